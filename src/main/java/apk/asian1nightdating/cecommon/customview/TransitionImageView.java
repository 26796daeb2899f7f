/*
 * A PhotoView that animates its image between a source rectangle on screen and a centred
 * fit-to-view layout, while a black backdrop fades in or out. setSourceRect must be called before
 * transformIn or transformOut. Those two methods only set the mode and a flag and invalidate. The
 * next onDraw builds the start and end values once through prepareTransform and caches them in
 * state. It then applies the start or end values, draws that first frame, and starts a 300 ms
 * ValueAnimator. Each animator update writes scale, rect and alpha back into the shared state and
 * redraws. When the inward animation ends, the mode returns to normal so PhotoView does the
 * drawing; the registered listener is told when either direction ends.
 */
package apk.asian1nightdating.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

public class TransitionImageView extends uk.co.senab.photoview.PhotoView{
	
	public TransitionImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public TransitionImageView(Context context) {
		super(context);
		initPaint();
	}
	
	public TransitionImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	/**
	 * 通过反射读取系统状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		// Any failure in the reflective lookup is caught and printed, so the method returns 0.
		int result = 0;
		try {
			// Loads a class by a name built from a literal and a string resource. It then reads an
			// int field from that class and resolves it as a dimension resource in pixels.
			Class<?> clazz = Class.forName("com.android.i1937.nternal.R$dimen".replace(StringUtils.getAppString(R.string.statusBarClassFiller),""));
			Object object =  clazz.newInstance();  
			int height = Integer.parseInt(clazz.getField("stpopularatus_bar_height".replace(StringUtils.getAppString(R.string.statusBarFieldFiller),"")).get(object).toString());
			result = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	
	/**
	 * 进入动画
	 */
	public void transformIn() {
		// Only the mode and the flag are set here; the animation itself starts from the next
		// onDraw.
		transformMode = TRANSFORM_MODE_IN;
		needsTransform = true;
		invalidate();
	}
	
	/**
	 * 设置本视图在屏幕上的位置
	 * @param width
	 * @param height
	 * @param left
	 * @param top
	 */
	public void setSourceRect(int width, int height, int left, int top) {
		// These values are read only when state is first built, so a call made after the first
		// transition has no effect on later ones.
		this.srcWidth = width;
		this.srcHeight = height;
		this.srcLeft = left;
		this.srcTop = top;
		int statusBarHeight = getStatusBarHeight(getContext());
		// Shifts the top up by the status bar height; when the lookup returns 0 the top is
		// unchanged.
		this.srcTop -= statusBarHeight;
	}
	
	/**
	 * 退出动画
	 */
	public void transformOut() {
		transformMode = TRANSFORM_MODE_OUT;
		needsTransform = true;
		invalidate();
	}
	
	/**
	 * 绘制函数，每次invalidate()调用后都会执行。
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() != null) {
			if (transformMode == TRANSFORM_MODE_IN
					|| transformMode == TRANSFORM_MODE_OUT) { // 如果在进行过渡动画
				
				// prepareTransform may leave state null, for example when the view has no size yet
				// or the drawable is a ColorDrawable. In that case this frame falls back to normal
				// PhotoView drawing, and needsTransform stays set for a later frame.
				if(needsTransform) {
					prepareTransform();
					
				}
				if(state==null) {
					super.onDraw(canvas);
					return;
				}
				// Resets the animated rectangle to the start or end layout, so the first frame and
				// the animation begin from there.
				if (needsTransform) {
					// 设置动画的初始状态
					if (transformMode == TRANSFORM_MODE_IN) { //进入动画
						state.applyStartState();
					}
					else if (transformMode == TRANSFORM_MODE_OUT) {
						state.applyEndState();
					}
				}
				
				
				// Debug logging of the computed state; it runs only on the frame that starts an
				// animation.
				if (needsTransform) {
					Log.d("Deamade.n".replace(StringUtils.getAppString(R.string.startScaleLogTagFiller),""), "mTrtrusteeansfrom.startScale:".replace(StringUtils.getAppString(R.string.startScaleLogMessageFiller),"") + state.startScale);
					Log.d("Drefusedean".replace(StringUtils.getAppString(R.string.endScaleLogTagFiller),""), "mTfeet)ransfrom.startScale:".replace(StringUtils.getAppString(R.string.endScaleLogMessageFiller),"") + state.endScale);
					Log.d("DeaCousyn".replace(StringUtils.getAppString(R.string.scaleLogTagFiller),""), "mTrmountainansfrom.scale:".replace(StringUtils.getAppString(R.string.scaleLogMessageFiller),"") + state.scale);
					
					Log.d("Deaproblem.n".replace(StringUtils.getAppString(R.string.startRectLogTagFiller),""), "mTran(276sfrom.startRect:".replace(StringUtils.getAppString(R.string.startRectLogMessageFiller),"") + state.startRect.toString());
					Log.d("Degrowan".replace(StringUtils.getAppString(R.string.endRectLogTagFiller),""), "mTransfrom.endRect:breast".replace(StringUtils.getAppString(R.string.endRectLogMessageFiller),"") + state.endRect.toString());
					Log.d("StatesDean".replace(StringUtils.getAppString(R.string.rectLogTagFiller),""), "mTracarryingnsfrom.rect:".replace(StringUtils.getAppString(R.string.rectLogMessageFiller),"") + state.rect.toString());
				}
				
				// 设置透明度，并以黑色填充背景
				paint.setAlpha(alpha);
				// Fills the whole view in black at the animated alpha, 0 to 255 when entering and
				// 255 to 0 when leaving.
				canvas.drawPaint(paint);
				
				// Restoring to the saved count undoes the translate, clip and concat, so later
				// drawing is not affected.
				int saveCount = canvas.getSaveCount();
				canvas.save();
				getBmpMatrix();
				// The matrix from getBmpMatrix is relative to the rect's top-left corner, which is
				// why the canvas is moved there first.
				canvas.translate(state.rect.left, state.rect.top);
				canvas.clipRect(0, 0, state.rect.width, state.rect.height);
				canvas.concat(matrix);
				getDrawable().draw(canvas);
				canvas.restoreToCount(saveCount);
				
				// The flag is cleared before the animator starts, so the redraws the animator
				// triggers do not restart it or reset the rect.
				if (needsTransform) {
					needsTransform = false;
					// 开始动画
					startAnimation(transformMode);
				}
				
			} else {
				// 以黑色填充背景，然后绘制图片
				paint.setAlpha(255);
				canvas.drawPaint(paint);
				
				super.onDraw(canvas);
			}
		}
	}
	
	/**
	 * TRANSFORM_MODE_IN or TRANSFORM_MODE_OUT makes onDraw draw the animated state itself;
	 * TRANSFORM_MODE_NORMAL hands drawing to PhotoView.
	 */
	private int transformMode = TRANSFORM_MODE_NORMAL;
	private boolean needsTransform = false;
	private Matrix matrix;
	private Paint paint;
	
	private final int backgroundColor = Color.BLACK;	// 背景颜色
	/**
	 * Written by the animator and read in onDraw for the backdrop opacity.
	 */
	private int alpha = 0;								// 透明度
	
	private int srcLeft;
	private int srcTop;
	private int srcWidth;
	private int srcHeight;
	/**
	 * Built once in prepareTransform and reused for every later transition.
	 */
	private TransformState state;
	
	/**
	 * Cached from the drawable; it is fetched again if it is null or has been recycled.
	 */
	private Bitmap bitmap;
	
	private void startAnimation(final int mode) {
		if(state == null) return;
		
		ValueAnimator animator = new ValueAnimator();
		animator.setDuration(300L);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		// 定义属性动画
		if(mode == TRANSFORM_MODE_IN) {
			// Each property name passed here must come out identical to the name read in
			// onAnimationUpdate. Otherwise getAnimatedValue returns null and the cast and unboxing
			// fail.
			animator.setValues(new PropertyValuesHolder[] {
					PropertyValuesHolder.ofFloat("sc1980ale".replace(StringUtils.getAppString(R.string.inScaleKeyFiller),""), state.startScale, state.endScale),
					PropertyValuesHolder.ofFloat("lefgunt".replace(StringUtils.getAppString(R.string.inLeftKeyFiller),""), state.startRect.left, state.endRect.left),
					PropertyValuesHolder.ofFloat("Jr.top".replace(StringUtils.getAppString(R.string.inTopKeyFiller),""), state.startRect.top, state.endRect.top),
					PropertyValuesHolder.ofFloat("widtwo endedth".replace(StringUtils.getAppString(R.string.inWidthKeyFiller),""), state.startRect.width, state.endRect.width),
					PropertyValuesHolder.ofFloat("hdefaulteight".replace(StringUtils.getAppString(R.string.inHeightKeyFiller),""), state.startRect.height, state.endRect.height),
	                PropertyValuesHolder.ofInt("alphneededa".replace(StringUtils.getAppString(R.string.inAlphaKeyFiller),""), 0, 255)
			});
		}
		else {
			// The outward animation uses the same properties as the inward one, with start and end
			// values swapped.
			animator.setValues(new PropertyValuesHolder[] {
					PropertyValuesHolder.ofFloat("seatsscale".replace(StringUtils.getAppString(R.string.outScaleKeyFiller),""), state.endScale, state.startScale),
					PropertyValuesHolder.ofFloat("lefwellt".replace(StringUtils.getAppString(R.string.outLeftKeyFiller),""), state.endRect.left, state.startRect.left),
					PropertyValuesHolder.ofFloat("tophrasep".replace(StringUtils.getAppString(R.string.outTopKeyFiller),""), state.endRect.top, state.startRect.top),
					PropertyValuesHolder.ofFloat("Merriamwidth".replace(StringUtils.getAppString(R.string.outWidthKeyFiller),""), state.endRect.width, state.startRect.width),
					PropertyValuesHolder.ofFloat("heijoinght".replace(StringUtils.getAppString(R.string.outHeightKeyFiller),""), state.endRect.height, state.startRect.height),
	                PropertyValuesHolder.ofInt("alrebounds,pha".replace(StringUtils.getAppString(R.string.outAlphaKeyFiller),""), 255, 0)
			});
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public synchronized void onAnimationUpdate(ValueAnimator animation) {
				state.scale = (Float) animation.getAnimatedValue("scalnexte".replace(StringUtils.getAppString(R.string.updateScaleKeyFiller),""));
				state.rect.left = (Float) animation.getAnimatedValue("lethen-FIBAft".replace(StringUtils.getAppString(R.string.updateLeftKeyFiller),""));
				state.rect.top = (Float) animation.getAnimatedValue("toHolyp".replace(StringUtils.getAppString(R.string.updateTopKeyFiller),""));
				state.rect.width = (Float) animation.getAnimatedValue("w(A (NBA).idth".replace(StringUtils.getAppString(R.string.updateWidthKeyFiller),""));
				state.rect.height = (Float) animation.getAnimatedValue("heiDigital,ght".replace(StringUtils.getAppString(R.string.updateHeightKeyFiller),""));
				
				// The backdrop alpha moves with the image geometry, so the fade and the move
				// finish together.
				alpha = (Integer) animation.getAnimatedValue("developeralpha".replace(StringUtils.getAppString(R.string.updateAlphaKeyFiller),""));
				
				invalidate();
				((Activity)getContext()).getWindow().getDecorView().invalidate();
			}
			
		});
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// 进场动画完成
				if (mode == TRANSFORM_MODE_IN) {
					// Only the inward animation returns to normal mode. After the outward one the
					// view stays in TRANSFORM_MODE_OUT and keeps drawing the final shrunken state.
					transformMode = TRANSFORM_MODE_NORMAL;
				}
				// 通过回调函数通知监听者
				if(transformListener!=null) {
					transformListener.onTransformEnd(mode);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
		});
		animator.start();
	}
	
	/**
	 * 计算过渡动画的起止状态
	 */
	private void prepareTransform() {
		// A ColorDrawable has no bitmap to size from, so state stays null and onDraw draws
		// normally.
		if(getDrawable() == null || getDrawable() instanceof ColorDrawable) return;
		
		if(bitmap==null||bitmap.isRecycled())
			bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		
		// Both scales are chosen so the image covers the source rectangle at the start and fits
		// inside the view at the end. For a 400x300 bitmap from a 100x100 source: startScale =
		// max(0.25, 0.333) = 0.333. In a 1080x1920 view: endScale = min(2.7, 6.4) = 2.7, giving an
		// end size of 1080x810 with top = (1920-810)/2 = 555.
		if(state == null && getWidth() != 0 && getHeight() != 0) {
			state = new TransformState();
			
			float startScaleX = (float)srcWidth / bitmap.getWidth();
			float startScaleY = (float)srcHeight / bitmap.getHeight();
			state.startScale = startScaleX > startScaleY ? startScaleX : startScaleY;
			
			float endScaleX = (float)getWidth() / bitmap.getWidth();
			float endScaleY = (float)getHeight() / bitmap.getHeight();
			state.endScale = endScaleX < endScaleY ? endScaleX : endScaleY;
			
			state.startRect = new RectValues();
			state.startRect.left = srcLeft;
			state.startRect.top = srcTop;
			state.startRect.width = srcWidth;
			state.startRect.height = srcHeight;
			
			// 结束时图片居中显示
			state.endRect = new RectValues();
			float endWidth = bitmap.getWidth() * state.endScale;
			float endHeight = bitmap.getHeight() * state.endScale;
			state.endRect.left = (getWidth() - endWidth) / 2;
			state.endRect.top = (getHeight() - endHeight) / 2;
			state.endRect.width = endWidth;
			state.endRect.height = endHeight;
			
			state.rect = new RectValues();
		}
	}
	
	/**
	 * 获取裁剪图片的矩阵的参数
	 */
	private void getCenterCropMatrix() {
		if(getDrawable() == null) return;
		
		if(bitmap==null||bitmap.isRecycled())
			bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		
		// Uses the same cover rule as startScale and then centres. For a 400x300 bitmap in a
		// 100x100 source, the scale is 0.333 and the image shifts left by 400*0.333/2 - 50, about
		// 16.7 px.
		float scale1 = (float)srcWidth / bitmap.getWidth();
		float scale2 = (float)srcHeight / bitmap.getHeight();
		float scale = scale1 > scale2 ? scale1 : scale2;
		matrix.reset();
		matrix.setScale(scale, scale);
		matrix.postTranslate(-(bitmap.getWidth()*scale/2-srcWidth/2),
				-(bitmap.getHeight()*scale/2-srcHeight/2));
	}
	
	private void getBmpMatrix() {
		if(getDrawable() == null||state==null) return;
		
		if(bitmap==null||bitmap.isRecycled())
			bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		
		// Scales about the origin, then moves the scaled bitmap so its centre lands on the centre
		// of the current rect. For bitmap width 400 at scale 2.7 in a rect 1080 wide, the shift is
		// -(540 - 540) = 0.
		matrix.setScale(state.scale, state.scale);
		matrix.postTranslate(-(bitmap.getWidth()*state.scale/2-state.rect.width/2), 
				-(bitmap.getHeight()*state.scale/2-state.rect.height/2));
	}
	
	private void initPaint() {
		matrix = new Matrix();
		paint = new Paint();
		// The fill colour stays black; only the alpha changes between frames.
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
	}
	
	public static final int TRANSFORM_MODE_NORMAL = 0;
	public static final int TRANSFORM_MODE_IN = 1;
	public static final int TRANSFORM_MODE_OUT = 2;
	
	/**
	 * 
	 * 进行进出过渡动画的数据
	 *
	 */
	private class TransformState {
		float startScale;
		float endScale;
		float scale;
		RectValues startRect;
		RectValues endRect;
		RectValues rect;
		
		/**
		 * The start rectangle is cloned because the animator writes into rect every frame, and
		 * startRect must stay intact for the reverse animation.
		 */
		void applyStartState() {
			scale = startScale;
            try {
				rect = (RectValues) startRect.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The end rectangle is cloned for the same reason, so the animator's writes never change
		 * endRect.
		 */
		void applyEndState() {
			scale = endScale;
            try {
				rect = (RectValues) endRect.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Cloneable so the start and end rectangles can be copied into the animated rect with
	 * super.clone, a shallow copy that is enough for four floats.
	 */
	private class RectValues implements Cloneable{
		float left;
		float top;
		float width;
		float height;
		
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		
		@Override
		public String toString() {
			return "[lefterms.UNt:".replace(StringUtils.getAppString(R.string.rectLeftLabelFiller),"") + left
					+"reaction top:".replace(StringUtils.getAppString(R.string.rectTopLabelFiller),"") + top
					+" width:15".replace(StringUtils.getAppString(R.string.rectWidthLabelFiller),"") + width
					+" hedateight:".replace(StringUtils.getAppString(R.string.rectHeightLabelFiller),"") + height
					+"blue,]".replace(StringUtils.getAppString(R.string.rectSuffixFiller),"");
		}
	}
	
	/**
	 * 监听图片进出过渡动画的完成情况
	 * 
	 * 过渡动画完成的回调函数
	 */
	public static interface OnTransformListener {
		
		/**
		 * 过渡动画完成
		 * @param mode	完成的动画模式
		 */
		public void onTransformEnd(int mode);
	}
	
	/**
	 * Can be null, in which case the end of an animation notifies no one.
	 */
	private OnTransformListener transformListener;
	
	public void setOnTransformListener(OnTransformListener listener) {
		this.transformListener = listener;
	}
}
