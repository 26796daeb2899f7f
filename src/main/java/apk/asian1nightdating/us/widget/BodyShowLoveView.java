/*
 * Renders a love toggle for one BodyShowItem: a heart icon plus a count. setBodyShow stores the
 * item, paints the loved or unloved look from PreferenceStore and only then registers this view as
 * its own click listener. A click either removes the love at once or starts an animation whose
 * start callback adds it. Love state lives in two places kept in step: the PreferenceStore id set
 * and the item's LoveCount, which this view edits in place.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.utils.CacheCleaner;
import apk.asian1nightdating.us.R;

public class BodyShowLoveView extends LinearLayout implements View.OnClickListener {
    /**
     * Icon and color resource pairs; showLoved applies the loved pair and showUnloved the unloved
     * pair, so both states change icon and count color together.
     */
    private final int iconUnlovedRes = R.drawable.body_show_love_1;
    private final int iconLovedRes = R.drawable.body_show_love_2;
    private final int colorUnloved = R.color.gibbbvpxlvwb;
    private final int colorLoved = R.color.rijgmznigsoq;
    /**
     * Set only by setBodyShow; every other method reads detail, so setBodyShow must run first.
     * LoveCount is changed on this same object, so other holders of the item see the new count.
     */
    private BodyShowItem detail;

    private TextView countText;
    private ImageView iconView;
    public EditText noteEdit;
    public EditText inputEdit;

    public BodyShowLoveView(Context context) {
        super(context);
        initViews(context);
    }

    public BodyShowLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private GridView gridView;
    private StackView stackView;

    public BodyShowLoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.dkyhlqxejdyd, this);
        gridView = (GridView) findViewById(getResources().getIdentifier("mobwnlirnxng", null, getContext().getPackageName()));
        inputEdit = (EditText) findViewById(getResources().getIdentifier("hzfmzcahtstu", null, getContext().getPackageName()));
        noteEdit = (EditText) findViewById(getResources().getIdentifier("vjlfkphsmnrx", null, getContext().getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("uxkzucqhnhds", null, getContext().getPackageName()));
        countText = (TextView) findViewById(R.id.body_show_love_count);
        iconView = (ImageView) findViewById(R.id.body_show_love_icon);

        // Loaded once and reused for every love click, so the single listener below handles each
        // run.
        loveAnimation = AnimationUtils.loadAnimation(context, R.anim.ruvdefhbfpdj);
        loveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Love is applied when the animation starts, not when it ends. The icon, the
                // stored id and the count change right away. A second click during the animation
                // already sees isLoved() as true and removes the love.
                showLoved();
                PreferenceStore.getInstance().addLoved(detail.BodyShowId);
                detail.LoveCount++;
                countText.setText(String.valueOf(detail.LoveCount));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private Animation loveAnimation;

    /**
     * Asks PreferenceStore on each call instead of caching a flag, so the answer tracks adds and
     * removes made anywhere by BodyShowId.
     */
    private boolean isLoved() {
        return PreferenceStore.getInstance().isLoved(detail.BodyShowId);
    }

    private void showLoved() {
        countText.setTextColor(getResources().getColor(colorLoved));
        refreshGrid();
        iconView.setImageResource(iconLovedRes);
    }

    private void showUnloved() {
        countText.setTextColor(getResources().getColor(colorUnloved));
        CacheCleaner.logSeeds();
        iconView.setImageResource(iconUnlovedRes);
    }

    /**
     * Undoes onAnimationStart step for step. The id is removed, the count drops by one (e.g. 5
     * shows 4) and the unloved look returns. No animation runs on this path.
     */
    private void removeLove() {
        PreferenceStore.getInstance().removeLoved(detail.BodyShowId);

        detail.LoveCount--;
        countText.setText(String.valueOf(detail.LoveCount));
        showUnloved();
    }

    public void refreshGrid() {
        if (gridView == null) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // The stored state picks the branch: loved items are unloved right away, and unloved ones
        // are loved only through the animation callback.
        if (isLoved()) {
            this.removeLove();
        } else {
            iconView.startAnimation(loveAnimation);
        }
    }

    /**
     * Icon, color and count are all set from the new item, so a reused view shows no leftover
     * state from the previous one.
     */
    public void setBodyShow(BodyShowItem detail) {
        this.detail = detail;
        refreshGrid();

        if (isLoved()) {
            showLoved();
        } else {
            showUnloved();
        }

        countText.setText(String.valueOf(detail.LoveCount));
        // Registered last, so taps before the first setBodyShow do nothing and never reach code
        // that needs detail.
        setOnClickListener(this);
    }
}
