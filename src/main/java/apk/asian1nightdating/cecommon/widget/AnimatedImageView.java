/*
 * An image view that loads one animation resource in each of its three constructors and replays it
 * on demand; the listener set through setAnimListener is attached to that same Animation object,
 * so it applies to every later playAnimation call.
 */
package apk.asian1nightdating.cecommon.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import apk.asian1nightdating.cecommon.R;

public class AnimatedImageView extends AppCompatImageView {

	private Animation animation;

	public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimation(context);
	}

	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation(context);
	}

	public AnimatedImageView(Context context) {
		super(context);
		initAnimation(context);
	}
	
	private void initAnimation(Context context){
		animation = AnimationUtils.loadAnimation(context,
			R.anim.ruvdefhbfpdj);
		// With fill-after off, the view goes back to its untransformed state when the animation
		// ends instead of holding the last frame.
		animation.setFillAfter(false);
	}
	
	public void playAnimation(){
		// Each call restarts the single Animation loaded at construction, so the listener fires
		// again on every run.
		startAnimation(animation);
	}
	
	public void setAnimListener(Animation.AnimationListener animationListener){
		animation.setAnimationListener(animationListener);
	}
}
