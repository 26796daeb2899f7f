/*
 * Draws a round progress control with a grey background ring, a coloured arc for progress out of
 * max, a centre disc filled from a bitmap or colour, and a play triangle or pause bars on top. XML
 * attributes are read once at construction. onDraw works out all geometry again from the current
 * view size on every frame. setProgress and setState store values under the view's lock and call
 * invalidate, so the next onDraw shows them.
 */
package apk.asian1nightdating.cecommon.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import apk.asian1nightdating.cecommon.R;

public class CircleProgressView extends View {
    private static final String TAG = CircleProgressView.class.getSimpleName();
	
	/**
	 * circle stroke width
	 */
	int strokeWidth = 15;
	
	/**
	 * background color
	 */
	int bgColor = Color.GRAY;

	/**
	 * circle fill image, can be a color, a image
	 */
	Drawable image = null;
	
	/**
	 * These are placeholders: onDraw overwrites all three from the view width and height before it
	 * uses them.
	 */
	int centerX = 100;
	int centerY = 100;
	int radius = 50;
	
	int iconStrokeWidth = 3;		// start icon or pause icon stroke width if has
	int iconColor = Color.BLUE;		// start icon or pause icon color
	
	/**
	 * margin from edge
	 */
	int padding = 5;
	
	/* icon state here */
	public final int STATE_IDLE = 0;
	/**
	 * STATE_PAUSED is never assigned by setState, but onDraw draws the pause bars for any state
	 * other than STATE_IDLE.
	 */
	public final int STATE_PLAYING = 1;
	public final int STATE_PAUSED = 2;
	int iconState = STATE_IDLE;
	
	/**
	 * progress bar color
	 */
	int progressColor = Color.BLUE;
	
	/**
	 * Shared by every drawing step in onDraw, which resets its style, colour and stroke width
	 * before each use.
	 */
	Paint paint = null;
	
	/**
	 * current progress
	 */
	int progress = 0;
	/**
	 * Denominator of the progress sweep; progress equal to max gives a full 360-degree arc.
	 */
	int max = 10000;
	
	public static interface PlayStateChangerListener {
	}
	
	Path circlePath;
	RectF arcRect = null;
	
	boolean enabled = true;
	
	private PlayStateChangerListener playStateListener;

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircleProgressView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Attributes are read only when attrs are given; paint, arcRect and circlePath, which onDraw
	 * uses, are always created.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			readAttributes(context, attrs);
		}
		paint = new Paint(); // 画笔
		paint.setStyle(Paint.Style.FILL);
		// 去锯齿
		paint.setAntiAlias(true);
		arcRect = new RectF();
		circlePath = new Path();
		
		iconState = STATE_IDLE;
	}

	/**
	 * getIndexCount covers only the attributes actually set, so any field whose attribute is
	 * absent keeps its initializer value.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
		int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = a.getIndex(i);
			// 单位：像素
			if (attr == R.styleable.CircleProgressView_iconColor) {
				iconColor = a.getColor(attr, Color.BLUE);
			} else if (attr == R.styleable.CircleProgressView_iconStrokeWidth) {
				iconStrokeWidth = a.getDimensionPixelSize(attr,
					10);
			} else if (attr == R.styleable.CircleProgressView_progressColor) {
				progressColor = a.getColor(attr,
					Color.BLUE);
			} else if (attr == R.styleable.CircleProgressView_bgColor) {
				bgColor = a.getColor(attr, Color.GRAY);
			} else if (attr == R.styleable.CircleProgressView_strokeWidth) {
				strokeWidth = a.getDimensionPixelSize(attr,
					15);
			} else if (attr == R.styleable.CircleProgressView_image) {
				image = a.getDrawable(attr);
			} else if (attr == R.styleable.CircleProgressView_max) {
				max = a.getInteger(attr, 10000);
			}
		}
		// Hands the pooled TypedArray back; it must not be read after this.
		a.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int totalWidth = getWidth();
		int totalHeight = getHeight();
		
		// Radius comes from the width alone, so a view taller than it is wide gets a circle sized
		// by its width.
		centerX = totalWidth / 2;
		centerY = totalHeight / 2;
		radius = totalWidth / 2 - padding;
		
		// Insetting by padding plus strokeWidth keeps the whole stroke, which is centred on the
		// oval edge, inside the view.
		arcRect.set(padding + strokeWidth, 
				padding + strokeWidth, 
				totalWidth - padding - strokeWidth, 
				totalHeight - padding - strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(bgColor);
		paint.setStrokeWidth(strokeWidth);
		// -90 degrees is twelve o'clock, so the ring starts at the top and sweeps clockwise.
		canvas.drawArc(arcRect, -90.0f, 360.0f, false, paint);
		
		// draw progress on edge
		paint.setColor(progressColor);
		// For example, progress 2500 with max 10000 sweeps 2500*360/10000 = 90 degrees, a quarter
		// ring.
		canvas.drawArc(arcRect, -90.0f, progress * 360.0f / max, false, paint);
		
		// fill big circle with image
		paint.setStyle(Paint.Style.FILL);
		// Without the reset, each frame would add another circle to the same path.
		circlePath.reset();
		circlePath.addCircle(centerX, centerY, radius - strokeWidth, Path.Direction.CCW);
		// The clip is never restored in this method, so the icon lines drawn below are also
		// limited to this inner circle.
		canvas.clipPath(circlePath);
		if(image instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable)image).getBitmap();
			int imgHeight = bitmap.getHeight();
			int imgWidth = bitmap.getWidth();
			// The larger factor makes the bitmap cover the view. For a 300x300 view with padding 5
			// and a 100x50 bitmap, sx = 2.95 and sy = 5.9, so the bitmap scales by 5.9 from the
			// top-left corner and the circle clip crops it.
			float sx = 1.0f * (totalWidth - padding) / (1.0f * imgWidth);
			float sy = 1.0f * (totalHeight - padding) / (1.0f * imgHeight);
			float factor = sx >sy?sx:sy;
			Matrix matrix = new Matrix();
			matrix.setScale(factor, factor);
			canvas.drawBitmap(bitmap, matrix, paint);
		} else if (image instanceof ColorDrawable) {
			// A color fills the circle. With no image, or another kind of drawable, the center is
			// left unfilled.
			paint.setColor(((ColorDrawable)image).getColor());
			canvas.drawCircle(centerX, centerY, radius - strokeWidth, paint);
		}
		
		paint.setColor(iconColor);
		paint.setStrokeWidth(iconStrokeWidth);
		float []arr;
		if(iconState == STATE_IDLE) {// 开始 >
			// Three segments form a right-pointing triangle. For a 300 px width: the left edge is
			// at x = 150-28.9, the tip at x = 200, and y runs from 100 to 200.
			arr = new float[] {
					centerX - totalWidth/10.3923f, centerY - totalWidth/6.0f, 
					centerX - totalWidth/10.3923f, centerY + totalWidth/6.0f,
					
					centerX - totalWidth/10.3923f, centerY + totalWidth/6.0f,
					centerX + totalWidth/6.0f, centerY,
					
					centerX + totalWidth/6.0f, centerY,
					centerX - totalWidth/10.3923f, centerY - totalWidth/6.0f
			};
		} else {// 暂停 | |
			// Two vertical bars at ±width/10 from the centre. For a 300 px width they sit at x =
			// 120 and x = 180 and run from y = 100 to y = 200.
			arr = new float[] {
					centerX - totalWidth/10.0f, centerY - totalWidth/6.0f, 
					centerX - totalWidth/10.0f, centerY + totalWidth/6.0f,
					
					centerX + totalWidth/10.0f, centerY - totalWidth/6.0f, 
					centerX + totalWidth/10.0f, centerY + totalWidth/6.0f
			};
		}
		canvas.drawLines(arr, paint);
	}
	
	/**
	 * Does not call invalidate, so the new max appears only at the next redraw.
	 */
	public void setMax(int max) {
		synchronized (this) {
			this.max = max;			
		}
	}
	
	public void setPlayStateChangerListener(PlayStateChangerListener listener) {
		playStateListener = listener;
	}
	
	/**
	 * The view's lock is held while the field changes. invalidate only schedules a redraw; onDraw
	 * itself does not take the lock.
	 */
	public void setProgress(int progress) {
		synchronized (this) {
			this.progress = progress;
			invalidate();
		}
	}
	
	/**
	 * Every value other than STATE_IDLE is stored as STATE_PLAYING.
	 */
	public void setState(int state) {
		synchronized (this) {
			if(state == STATE_IDLE)
				iconState = STATE_IDLE;
			else 
				iconState = STATE_PLAYING;
			invalidate();
		}
	}
	
}
