/*
 * Shows one small dot view per page of a ViewPager in a centered horizontal row. The current
 * page's dot gets the selected background and animation, and the dot of the page left behind gets
 * the unselected ones. Construction reads XML attributes, then fills in defaults and builds four
 * animators: a played one and a zero-length one for each state. setViewPager() attaches a page
 * listener that moves the mark and a data set observer that rebuilds the dots when the page count
 * changes. Both share lastPosition, and setOnPageChangeListener() needs setViewPager() to have run
 * first.
 */
package apk.asian1nightdating.cecommon.customview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

public class PageIndicator extends LinearLayout {

    /**
     * Sizes and margin use -1 for not given, so applyDefaults() can replace them with 5dp; an
     * explicit 0 from XML is kept, since only values below zero are replaced.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;
    private int animatorResId = R.anim.wnayljfezpof;
    /**
     * Zero means no reverse animation was given, so createUnselectedAnimator() plays the selected
     * animation backwards instead.
     */
    private int animatorReverseResId = 0;
    private int selectedBackgroundResId = R.drawable.xcyhmkjfxwgg;
    private int unselectedBackgroundResId = R.drawable.xcyhmkjfxwgg;
    /**
     * Index of the child now showing the selected state; -1 means none was marked through
     * onPageSelected, so nothing is reset on the next change.
     */
    private int lastPosition = -1;
    private ViewPager viewPager;
    /**
     * The adapter that dataSetObserver is registered with, so that the next setViewPager() can
     * unregister it.
     */
    private PagerAdapter observedAdapter;
    /**
     * The played animators run on page changes. The reset pair get duration 0 in applyDefaults()
     * and serve addIndicator(), so new dots take an animation's end state at once.
     */
    private Animator selectedAnimator;
    private Animator selectedResetAnimator;
    private Animator unselectedAnimator;
    private Animator unselectedResetAnimator;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With no adapter or no pages there are no dots, so getChildAt() below would have
            // nothing to style.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }

            // A running animator is ended and cancelled before it gets a new target, so the
            // previous dot does not keep animating while the new one starts.
            if (unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }

            if (selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }

            // Skipped when lastPosition is -1, as on the first attach, so only the new dot is
            // animated.
            if (lastPosition >= 0) {
                View currentIndicator = getChildAt(lastPosition);
                currentIndicator.setBackgroundResource(unselectedBackgroundResId);
                unselectedAnimator.setTarget(currentIndicator);
                unselectedAnimator.start();
            }

            View selectedIndicator = getChildAt(position);
            selectedIndicator.setBackgroundResource(selectedBackgroundResId);
            selectedAnimator.setTarget(selectedIndicator);
            selectedAnimator.start();
            lastPosition = position;
        }
    };
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            int newCount = viewPager.getAdapter().getCount();
            int currentCount = getChildCount();

            // An unchanged count keeps the existing dots. If the old mark still fits in the new
            // count, the pager's current item becomes the mark; otherwise the mark is cleared.
            // Example: five pages with the mark on 4 shrinking to three gives -1, since 4 is not
            // below 3.
            if (newCount == currentCount) {
                return;
            } else if (lastPosition < newCount) {
                lastPosition = viewPager.getCurrentItem();
            } else {
                lastPosition = -1;
            }

            createIndicators();
        }
    };


    public PageIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void createIndicators() {
        // Old dots are removed first, so with zero pages the row ends empty. Each new dot is
        // started with a reset animator, and the current item's dot uses the selected one.
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();

        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                addIndicator(selectedBackgroundResId, selectedResetAnimator);
            } else {
                addIndicator(unselectedBackgroundResId, unselectedResetAnimator);
            }
        }
    }

    private void addIndicator(int backgroundDrawableId, Animator animator) {
        // One reset animator is shared by all dots and retargeted for each, so a run still going
        // is stopped before it moves to the new view.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);
        addView(Indicator, indicatorWidth, indicatorHeight);
        // addView() with a width and height gives LinearLayout params here, so the cast holds and
        // only the side margins need setting.
        LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
        params.leftMargin = indicatorMargin;
        params.rightMargin = indicatorMargin;
        Indicator.setLayoutParams(params);
        animator.setTarget(Indicator);
        animator.start();
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Attributes must be read before defaults are applied, because applyDefaults() only fills
        // values still unset and builds the animators from the chosen resource ids.
        readAttributes(context, attrs);
        applyDefaults(context);
    }

    private void applyDefaults(Context context) {
        indicatorWidth = indicatorWidth < 0 ? dpToPx(5.0f) : indicatorWidth;
        indicatorHeight = indicatorHeight < 0 ? dpToPx(5.0f) : indicatorHeight;
        indicatorMargin = indicatorMargin < 0 ? dpToPx(5.0f) : indicatorMargin;
        animatorResId = (animatorResId == 0) ? R.anim.wnayljfezpof : animatorResId;
        selectedAnimator = createSelectedAnimator(context);
        selectedResetAnimator = createSelectedAnimator(context);
        selectedResetAnimator.setDuration(0);
        unselectedAnimator = createUnselectedAnimator(context);
        unselectedResetAnimator = createUnselectedAnimator(context);
        unselectedResetAnimator.setDuration(0);
        // The unselected background falls back to the selected one, so by default both states
        // share one drawable and only the animation tells them apart.
        selectedBackgroundResId = (selectedBackgroundResId == 0) ? R.drawable.xcyhmkjfxwgg : selectedBackgroundResId;
        unselectedBackgroundResId = (unselectedBackgroundResId == 0) ? selectedBackgroundResId : unselectedBackgroundResId;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, the field initial values stay
        // for applyDefaults().
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ylfogmzjubkc);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.ylfogmzjubkc_zbpduqzcgknb, -1);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.ylfogmzjubkc_axngsurgeker, -1);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.ylfogmzjubkc_gvejsvkhedhw, -1);
        animatorResId = typedArray.getResourceId(R.styleable.ylfogmzjubkc_lhpwbtpklotz, R.anim.wnayljfezpof);
        animatorReverseResId = typedArray.getResourceId(R.styleable.ylfogmzjubkc_soxtnjmbzooo, 0);
        selectedBackgroundResId = typedArray.getResourceId(R.styleable.ylfogmzjubkc_valmltyuwbui, R.drawable.xcyhmkjfxwgg);
        unselectedBackgroundResId = typedArray.getResourceId(R.styleable.ylfogmzjubkc_enfntdiulqwi, selectedBackgroundResId);
        // recycle() hands the TypedArray back to the framework and must come after the last read.
        typedArray.recycle();
    }

    private Animator createSelectedAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    private Animator createUnselectedAnimator(Context context) {
        Animator unselectedIndicator;
        // The fallback reuses the selected animation with ReverseInterpolator, so the dot plays it
        // from its end back to its start.
        if (animatorReverseResId == 0) {
            unselectedIndicator = AnimatorInflater.loadAnimator(context, animatorResId);
            unselectedIndicator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedIndicator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
        return unselectedIndicator;
    }

    public int dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 5dp at density 1.5
        // gives 7.5 + 0.5 = 8.0, so 8 px; at density 2 it gives 10.5, cast to 10.
        return (int) ((dp * metrics.density) + 0.5f);
    }

    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager == null) {
            throw new NullPointerException("csowsan not find Viewpager , setViewPager first".replace(StringUtils.getAppString(R.string.aaznmmnlxeev), ""));
        }
        // Removing the listener before adding it keeps a single registration when the same
        // listener is passed again.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Detaches from the pager set before, if any. When the pager or its adapter is null, the pager
     * is only stored and nothing is attached.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching uses this.viewPager before it is overwritten. observedAdapter is the adapter
        // the observer was registered on, even if the old pager's adapter has changed since.
        if (observedAdapter != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
            lastPosition = -1;
        }
        this.viewPager = viewPager;
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            createIndicators();
            // Remove before add keeps one registration when the same pager is set twice.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            this.viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
            observedAdapter = this.viewPager.getAdapter();
            // Marking the current item at once sets lastPosition, so later page changes know which
            // dot to reset.
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // Maps an input fraction f to 1 − f, so 0 gives 1, 0.25 gives 0.75 and 1 gives 0.
            return Math.abs(1.0f - value);
        }
    }
}
