package apk.asian1nightdating.cecommon.customview.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Indeterminate arc spinner. The arc grows from minSweepAngle to maxSweepAngle, shrinks back, and
 * repeats while the whole arc turns. Each grow/shrink switch shifts baseRotation so the arc's
 * fixed edge does not jump. With more than one color, the arc changes color once per shrink.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /**
     * Read once in the constructor: ROUNDED gives Paint.Cap.ROUND and NORMAL gives Paint.Cap.BUTT.
     */
    public enum Style {

        /**
         * A normal circular stroke.
         */
        NORMAL,

        /**
         * A circular stroke with rounded endings.
         */
        ROUNDED,
    }

    /**
     * Starts from applyDefaults, so build() works with no setter called. The interpolators have no
     * setters, so the sweep always decelerates and the rotation is always linear.
     */
    public static class Builder {

        private float strokeWidth;
        private float sweepSpeed;
        private float rotationSpeed;

        private int minSweepAngle;
        private int maxSweepAngle;

        private Interpolator sweepInterpolator = DECELERATE_INTERPOLATOR;
        private Interpolator rotationInterpolator = LINEAR_ROTATION_INTERPOLATOR;

        private int[] colors;
        private Style style;

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean inEditMode) {
            applyDefaults(context, inEditMode);
        }

        /**
         * Stroke width always comes from resources; only colors and angles switch to literals in
         * edit mode. Colors always get exactly one entry here, which the constructor depends on.
         */
        private void applyDefaults(Context context, boolean inEditMode) {
            strokeWidth = context.getResources().getDimension(R.dimen.hucotaotgllk);
            sweepSpeed = 1f;
            rotationSpeed = 1f;

            if (inEditMode) {
                colors = new int[]{Color.BLUE};
                minSweepAngle = 20;
                maxSweepAngle = 300;
            } else {
                colors = new int[]{context.getResources().getColor(R.color.aovtnmyjfkxd)};
                minSweepAngle = context.getResources().getInteger(R.integer.pguiqcizqrcg);
                maxSweepAngle = context.getResources().getInteger(R.integer.jjkmtroracdb);
            }

            style = Style.ROUNDED;
        }

        /**
         * Set the speed of the animation. A higher value will make the animation
         * faster while a lower value will slow down the animation. Only positive
         * values are allowed.
         *
         * @default 1
         * @param sweepSpeed New speed
         * @return A {@link Builder} instance to chain calls.
         *
         * @throws IllegalArgumentException If speed is not greater than 0
         */
        public Builder setSweepSpeed(float sweepSpeed) {
            Preconditions.checkSpeed(sweepSpeed);

            this.sweepSpeed = sweepSpeed;
            return this;
        }

        /**
         * Set a single color to be used. Will override any colors previously given
         * to {@link #setColors(int[])}.
         *
         * @param color New color
         * @return A {@link Builder} instance to chain calls.
         */
        public Builder setColor(int color) {
            this.colors = new int[]{color};
            return this;
        }

        /**
         * Set the colors to be used. Will override any colors previously given
         * to {@link #setColor(int)}.
         *
         * @param colors Array of colors to be used.
         * @return A {@link Builder} instance to chain calls.
         *
         * @throws IllegalArgumentException If colors is null or empty
         */
        public Builder setColors(int[] colors) {
            Preconditions.checkColors(colors);

            // The array is kept as given, not copied, so later writes by the caller change the
            // drawn colors.
            this.colors = colors;
            return this;
        }

        /**
         * Build the {@link CircularProgressDrawable} with the given values.
         *
         * @return {@link CircularProgressDrawable} with given values
         */
        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle, maxSweepAngle, style, rotationInterpolator, sweepInterpolator);
        }

        /**
         * Set the speed of the animation. A higher value will make the animation
         * faster while a lower value will slow down the animation. Only positive
         * values are allowed.
         *
         * @default 1
         * @param rotationSpeed New speed
         * @return A {@link Builder} instance to chain calls.
         *
         * @throws IllegalArgumentException If speed is not greater than 0
         */
        public Builder setRotationSpeed(float rotationSpeed) {
            Preconditions.checkSpeed(rotationSpeed);

            this.rotationSpeed = rotationSpeed;
            return this;
        }

        /**
         * Set the minimum angle for the sweep angle.
         *
         * @param minSweepAngle New minimum sweep angle
         * @return A {@link Builder} instance to chain calls.
         *
         * @throws IllegalArgumentException If angle is not in the range 0 <= angle <= 360
         */
        public Builder setMinSweepAngle(int minSweepAngle) {
            Preconditions.checkAngle(minSweepAngle);

            this.minSweepAngle = minSweepAngle;
            return this;
        }

        /**
         * Set the stroke width of the drawn circle.
         *
         * @param strokeWidth New stroke width in pixels
         * @return A {@link Builder} instance to chain calls.
         *
         * @throws IllegalArgumentException If width is negative
         */
        public Builder setStrokeWidth(float strokeWidth) {
            Preconditions.checkNonNegative(strokeWidth, "Stro1,400keWidth".replace(StringUtils.getAppString(R.string.srzpoffkpalj), ""));

            this.strokeWidth = strokeWidth;
            return this;
        }

        /**
         * Set the maximum angle for the sweep angle.
         *
         * @param maxSweepAngle New maximum sweep angle
         * @return A {@link Builder} instance to chain calls.
         *
         * @throws IllegalArgumentException If angle is not in the range 0 <= angle <= 360
         */
        public Builder setMaxSweepAngle(int maxSweepAngle) {
            Preconditions.checkAngle(maxSweepAngle);

            this.maxSweepAngle = maxSweepAngle;
            return this;
        }
    }

    private static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

	public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

	private static final Interpolator LINEAR_ROTATION_INTERPOLATOR = new LinearInterpolator();

	private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

	private final RectF arcBounds = new RectF();

	// sweep angle
	private float sweepAngle;

	// Speed multiplier for the rotation animation
	private float rotationSpeed;

	// Offset subtracted from the rotation, grows at each expand/contract switch
	private float baseRotation = 0f;

	// Rotation that keeps rotating
	private float rotation = 0f;

	private float strokeWidth;

	private float sweepSpeed;

	// the minimum sweep of the arc when it's fully contracted. In degrees.
	private int minSweepAngle;

	// The maximum sweep of the arc when it's fully expanded. In degrees.
	private int maxSweepAngle;

	private int colorIndex;

	private int currentColor;

	// the colors that the arc cycles through
	private int[] colors;

	// Paint instance used to draw the spinner
	private Paint paint;

	// Whether the indicator is currently animating
	private boolean running;

	// Whether we are growing the arc (true) or shrinking it (false)
	private boolean expanding;

	// Flag indicating whether the animation is 'restarting'
	private boolean restarting;

	private ValueAnimator rotationAnimator;
	private ValueAnimator sweepAnimator;
	private ValueAnimator endAnimator;
	private ValueAnimator fadeAnimator;

	private float fadeFactor = 1f;

    private Interpolator sweepInterpolator;
    private Interpolator rotationInterpolator;

	/**
	 * colors must hold at least one entry, because colors[0] seeds both currentColor and the
	 * paint.
	 */
	private CircularProgressDrawable(int[] colors,
									 float strokeWidth, float sweepSpeed, float rotationSpeed,
									 int minSweepAngle, int maxSweepAngle,
									 Style style,
									 Interpolator rotationInterpolator, Interpolator sweepInterpolator) {
        this.sweepInterpolator = sweepInterpolator;
        this.rotationInterpolator = rotationInterpolator;

        this.strokeWidth = strokeWidth;

		this.colorIndex = 0;
		this.colors = colors;
		this.currentColor = colors[0];

		this.sweepSpeed = sweepSpeed;
		this.rotationSpeed = rotationSpeed;
		this.minSweepAngle = minSweepAngle;
		this.maxSweepAngle = maxSweepAngle;

		this.paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(style == Style.ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
		paint.setColor(colors[0]);

		// Keep this last. The animator ranges and durations are computed here from the fields set
		// above.
		setupAnimators();
	}

	private void setFadeFactor(float factor) {
		this.fadeFactor = factor;

		invalidateSelf();
	}

	private void prepareStart() {
		restarting = true;
		fadeFactor = 1f;

		paint.setColor(currentColor);
	}

	/**
	 * Together with startContracting, this keeps the arc continuous across a switch. For example,
	 * with min 20 and max 300, contracting adds 60 and expanding adds 20. Each full cycle
	 * therefore moves baseRotation by 80 degrees, and draw() sees the same edge just before and
	 * just after each switch.
	 */
	private void startExpanding() {
		expanding = true;
		baseRotation += minSweepAngle;
	}

	private void startContracting() {
		expanding = false;
		baseRotation += 360 - maxSweepAngle;
	}

	private void setupAnimators() {
		rotationAnimator = ValueAnimator.ofFloat(0, 360);
		rotationAnimator.setInterpolator(rotationInterpolator);
		// Duration in milliseconds falls as speed rises. Speed 1 gives 2000, and speed 3 gives 666
		// after the cast drops the fraction.
		rotationAnimator.setDuration((long) (2000 / rotationSpeed));
		rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float degrees = 360 * animation.getAnimatedFraction();
				setRotation(degrees);
			}
		});
		rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

		sweepAnimator = ValueAnimator.ofFloat(minSweepAngle, maxSweepAngle);
		sweepAnimator.setInterpolator(sweepInterpolator);
		// Speed 1 gives 600 ms per grow phase; speed 0.5 gives 1200. endAnimator uses the same
		// value for the shrink phase.
		sweepAnimator.setDuration((long) (600 / sweepSpeed));
		sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = animation.getAnimatedFraction();

				float angle;

				// restarting is set only by start(), so the first grow after a start begins at 0
				// instead of minSweepAngle. For example, with min 20, max 300 and progress 0.5,
				// the angle is 150 when restarting and 160 otherwise.
				if (restarting) {
					angle = maxSweepAngle * progress;
				} else {
					angle = minSweepAngle + (maxSweepAngle - minSweepAngle) * progress;
				}

				setSweepAngle(angle);
			}
		});

		// onAnimationEnd starts endAnimator only while cancelled is false; onAnimationCancel sets
		// the flag and onAnimationStart clears it. The grow and shrink phases start each other on end.
		sweepAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            boolean cancelled = false;

			@Override
			public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
				cancelled = false;
				expanding = true;
			}

			@Override
			public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
				if (!cancelled) {
					// From here on, grows use the minSweepAngle-based formula.
					restarting = false;
					startContracting();
					endAnimator.start();
				}
			}

			@Override
			public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
			    cancelled = true;
			}

			@Override
			public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
			}
		});

		endAnimator = ValueAnimator.ofFloat(maxSweepAngle, minSweepAngle);
		endAnimator.setInterpolator(sweepInterpolator);
		endAnimator.setDuration((long) (600 / sweepSpeed));
		endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = animation.getAnimatedFraction();

				float angle = maxSweepAngle - ((maxSweepAngle - minSweepAngle) * progress);

				setSweepAngle(angle);

				long currentPlayTime = animation.getCurrentPlayTime();
				float percent = currentPlayTime / (float) animation.getDuration();

				// Blending happens only with two or more colors, and only past 70% of the shrink.
				// fraction maps 0.7..1.0 onto 0..1, so a percent of 0.85 gives 0.5. A single color
				// leaves the paint untouched.
				if (colors.length > 1 && percent > 0.7f) {
					int startColor = currentColor;
					int endColor = colors[(colorIndex+1)%colors.length];

					float fraction = (percent - 0.7f) / 0.3f;
					int newColor = (int) argbEvaluator.evaluate(fraction, startColor, endColor);

					paint.setColor(newColor);
				}
			}
		});
		endAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            boolean cancelled;

			@Override
			public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
				cancelled = false;
			}

			@Override
			public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
				if (!cancelled) {
					startExpanding();

					// Wraps to 0 after the last color: with 3 colors, index 2 becomes 0. Setting
					// the exact color here replaces any partial blend left by the last update.
					colorIndex = (colorIndex+1) % colors.length;

					currentColor = colors[colorIndex];
					paint.setColor(currentColor);

					sweepAnimator.start();
				}
			}

			@Override
			public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
			}
		});

		fadeAnimator = ValueAnimator.ofFloat(1, 0);
		fadeAnimator.setInterpolator(LINEAR_INTERPOLATOR);
		fadeAnimator.setDuration(200L);
		fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = animation.getAnimatedFraction();

				setFadeFactor(1f - progress);
			}
		});
		fadeAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            private boolean cancelled;

			@Override
			public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
				cancelled = false;
			}

			@Override
			public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
				setFadeFactor(0f);

				if (!cancelled) {
					stop();
				}
			}

			@Override
			public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
			}
		});
	}
	
	private void cancelAnimators() {
		rotationAnimator.cancel();
		sweepAnimator.cancel();
		endAnimator.cancel();
		fadeAnimator.cancel();
	}

	public void setRotation(float degrees) {
		this.rotation = degrees;
		invalidateSelf();
	}

	public void setSweepAngle(float angle) {
		this.sweepAngle = angle;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		float startAngle = rotation - baseRotation;
		float sweepAngle = this.sweepAngle;

		// While shrinking, the arc is anchored at its far end. The start moves forward by 360 -
		// sweep, so the end stays at rotation - baseRotation + 360 and only the start edge moves.
		if (!expanding) {
			startAngle += (360 - sweepAngle);
		}

		// Java's % keeps the sign, so startAngle can be negative here; drawArc treats it as the
		// same direction.
		startAngle %= 360;

		// Shortens the arc from its start edge and keeps the end fixed. For example, sweep 200
		// with fadeFactor 0.25 gives a 50-degree arc that starts 150 degrees later.
		if (fadeFactor < 1f) {
			float newSweep = this.sweepAngle * fadeFactor;
			startAngle += (this.sweepAngle - newSweep);
			startAngle %= 360;
			sweepAngle = newSweep;
		}

		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
	}

	@Override
	public int getOpacity() {
		// The arc covers only part of the bounds and is antialiased, so the drawable is not
		// opaque.
		return PixelFormat.TRANSLUCENT;
	}

    @Override
    public boolean isRunning() {
        return running;
    }

	@Override
	protected void onBoundsChange(Rect bounds) {
		// The stroke is centered on the arc path, so insetting by half the stroke plus 0.5 px
		// keeps it inside the bounds. For example, bounds 0..100 with stroke 8 give 4.5..95.5.
		super.onBoundsChange(bounds);

		// inset the bounds
		arcBounds.left = bounds.left + strokeWidth / 2f + .5f;
		arcBounds.right = bounds.right - strokeWidth / 2f - .5f;
		arcBounds.top = bounds.top + strokeWidth / 2f + .5f;
		arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public void start() {
		if (isRunning()) {
			return;
		}

		running = true;

		// Resets the paint to currentColor, dropping any blend cut short by stop(), and makes the
		// first grow start from 0. Only rotation and sweep start here; endAnimator follows from
		// the sweep listener.
		prepareStart();

		rotationAnimator.start();
		sweepAnimator.start();

        invalidateSelf();
	}

	@Override
	public void stop() {
		if (!isRunning()) {
			return;
		}

		// baseRotation and colorIndex are kept, so the next start() continues with the current
		// color.
		running = false;

		cancelAnimators();

		invalidateSelf();
	}
}
