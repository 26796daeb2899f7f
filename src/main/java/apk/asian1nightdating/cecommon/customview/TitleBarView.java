/*
 * Builds a title bar with left, center and right texts, left and right icons, and a background
 * with its own alpha. initViews inflates the layout, reads every setting from XML attributes into
 * fields, and calls updateTitle, which applies them all. The public setters then change one field
 * and redraw only that part. The left area finishes the hosting Activity when the left icon is
 * shown at build time.
 */
package apk.asian1nightdating.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.DialogHelper;
import apk.asian1nightdating.cecommon.utils.KeyboardUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;

public class TitleBarView extends RelativeLayout {

    private static final String TAG = TitleBarView.class.getSimpleName();

    /**
     * These field defaults are replaced in initViews; TypedArray.getString returns null for a
     * missing attribute, so a title absent from the XML leaves its text view hidden.
     */
    private boolean showLeftIcon = false;
    private boolean showRightIcon = false;

    // default texts carry filler that the named string resource removes
    private String centerTitle = "Turkish".replace(StringUtils.getAppString(R.string.defaultCenterTitleFiller), "");
    private String leftTitle = "variety".replace(StringUtils.getAppString(R.string.defaultLeftTitleFiller), "");
    private String rightTitle = "basket).".replace(StringUtils.getAppString(R.string.defaultRightTitleFiller), "");

    private float centerTextSize;
    private float leftTextSize;
    private float rightTextSize;

    /**
     * Integer.MAX_VALUE means "no color given": setTextView then keeps the layout's color, so that
     * exact color value cannot be applied.
     */
    private int centerTextColor = Integer.MAX_VALUE;
    private int leftTextColor = Integer.MAX_VALUE;
    private int rightTextColor = Integer.MAX_VALUE;

    private int bgColor;
    /**
     * Opacity in 0..1; applyBackground combines it with the RGB part of bgColor.
     */
    private float barAlpha;

    /**
     * -1 means "no padding given"; updateTitle applies only values of 0 or more.
     */
    private float leftIconPadding = -1;
    private float rightIconPadding = -1;

    private View titleBarLayout;
    private Drawable leftIconDrawable = null;
    private Drawable rightIconDrawable = null;

    private ImageView leftIconView;
    private ImageView rightIconView;

    private TextView centerTextView;

    private View leftAreaView;
    private View rightAreaView;

    public TextView subtitleView;
    public TextView titleView;

    public GridView gridView;

    private ImageButton backButton;
    public EditText searchEdit;
    private ScrollView titleScroll;
    private StackView titleStack;

    public TitleBarView(Context context) {
        super(context);
        initViews(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * A null or empty title makes the view INVISIBLE, so it still takes up its space, and a later
     * non-empty title shows it again. A size of 0 keeps the layout's size. Sizes are raw pixels, as
     * getDimension() returns them.
     */
    private void setTextView(int textViewId, String title, int color, float size) {
        // The text view is looked up by the id passed in, so the same helper serves the center,
        // left and right texts.
        if (StringUtils.isNullOrEmpty(title)) {
            findViewById(textViewId).setVisibility(INVISIBLE);
        }
        else {
            if (color != Integer.MAX_VALUE) {
                ((TextView) findViewById(textViewId)).setTextColor(color);
            }

            if (size != 0) {
                ((TextView) findViewById(textViewId)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

            ((TextView) findViewById(textViewId)).setText(title);
            findViewById(textViewId).setVisibility(VISIBLE);
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, R.layout.ce_auto_title_bar_view, this);
        String packageName = getContext().getPackageName();
        int viewId = 0;

        viewId = getResources().getIdentifier("txvmpylxhijc", null, packageName);
        titleStack = ((StackView) findViewById(viewId));

        viewId = getResources().getIdentifier("hwxsbzjyfzpi", null, packageName);
        titleScroll = ((ScrollView) findViewById(viewId));

        viewId = getResources().getIdentifier("ovwrodjcmjxi", null, packageName);
        titleView = ((TextView) findViewById(viewId));

        viewId = getResources().getIdentifier("jfpspuyjsmbr", null, packageName);
        subtitleView = ((TextView) findViewById(viewId));

        viewId = getResources().getIdentifier("unhipqtbxzux", null, packageName);
        gridView = ((GridView) findViewById(viewId));

        viewId = getResources().getIdentifier("fteeaeoytdhr", null, packageName);
        backButton = ((ImageButton) findViewById(viewId));

        viewId = getResources().getIdentifier("jzrrjgvtidhi", null, packageName);
        searchEdit = ((EditText) findViewById(viewId));
        centerTextView = (TextView)findViewById(R.id.ce_title_bar_center_text);


        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBarView, 0, 0);

        try {
            // Each field is replaced even if its attribute is missing: titles become null, colors
            // MAX_VALUE, sizes 0, paddings -1 and alpha 1.
            centerTitle = typedArray.getString(R.styleable.TitleBarView_centerTitle);
            leftTitle = typedArray.getString(R.styleable.TitleBarView_leftTitle);
            rightTitle = typedArray.getString(R.styleable.TitleBarView_rightTitle);

            showLeftIcon = typedArray.getBoolean(R.styleable.TitleBarView_showLeftIcon, false);
            showRightIcon = typedArray.getBoolean(R.styleable.TitleBarView_showRightIcon, false);
            bgColor = typedArray.getColor(R.styleable.TitleBarView_bgColor, context.getResources().getColor(
                R.color.ce_default_title_bar_background));

            leftIconDrawable = typedArray.getDrawable(R.styleable.TitleBarView_leftIcon);
            rightIconDrawable = typedArray.getDrawable(R.styleable.TitleBarView_rightIcon);

            leftIconPadding = typedArray.getDimension(R.styleable.TitleBarView_leftIconPadding, -1);
            rightIconPadding = typedArray.getDimension(R.styleable.TitleBarView_rightIconPadding, -1);

            centerTextColor = typedArray.getColor(R.styleable.TitleBarView_centerTextColor, Integer.MAX_VALUE);
            leftTextColor = typedArray.getColor(R.styleable.TitleBarView_leftTextColor, Integer.MAX_VALUE);
            rightTextColor = typedArray.getColor(R.styleable.TitleBarView_rightTextColor, Integer.MAX_VALUE);

            centerTextSize = typedArray.getDimension(R.styleable.TitleBarView_centerTextSize, 0);
            leftTextSize = typedArray.getDimension(R.styleable.TitleBarView_leftTextSize, 0);
            rightTextSize = typedArray.getDimension(R.styleable.TitleBarView_rightTextSize, 0);

            barAlpha = typedArray.getFloat(R.styleable.TitleBarView_barAlpha, 1);
        }
        finally {
            typedArray.recycle();
        }

        titleBarLayout = findViewById(R.id.ce_title_bar_layout);
        updateTitle();
    }

    private void applyBackground() {
        // The alpha byte replaces bgColor's own. For barAlpha 0.5 and bgColor 0xFF3366CC: 0.5 *
        // 255 = 127.5, cast to 127 (0x7F), giving 0x7F3366CC. The shift assumes barAlpha is within
        // 0..1.
        int bg = (int) (barAlpha * 255);
        bg = (bg << 24) | (bgColor & 0x00ffffff);
        titleBarLayout.setBackgroundColor(bg);
    }

    private void bindBackClick() {
        // The cast assumes the view was created with an Activity as its context.
        findViewById(R.id.ce_title_bar_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void resetState() {
        if (gridView != null) {
            backButton.setLeft(16);
            gridView.setActivated(false);

            titleView.performClick();
        }
    }

    public void resetSearch() {
        if (titleView != null) {
            titleStack.performLongClick();
            titleStack.performLongClick();

            searchEdit.requestFocus();
        }

    }

    /**
     * Applies every stored field, so it can redraw the whole bar after several fields change. Icon
     * padding goes only on the outer side: left padding for the left icon, right padding for the
     * right one.
     */
    public void updateTitle() {
        setTextView(R.id.ce_title_bar_center_text, centerTitle, centerTextColor, centerTextSize);
        this.resetState();
        setTextView(R.id.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
        setTextView(R.id.ce_title_bar_right_text, rightTitle, rightTextColor, rightTextSize);

        findViewById(R.id.ce_title_bar_right_icon).setVisibility(showRightIcon ? VISIBLE : INVISIBLE);

        leftIconView = (ImageView) findViewById(R.id.ce_title_bar_left_icon);
        leftIconView.setVisibility(showLeftIcon ? VISIBLE : INVISIBLE);
        if (leftIconDrawable != null) {
            leftIconView.setImageDrawable(leftIconDrawable);
        }
        if (leftIconPadding >= 0) {
            leftIconView.setPadding((int) leftIconPadding, 0, 0, 0);
        }

        rightIconView = (ImageView) findViewById(R.id.ce_title_bar_right_icon);
        if (rightIconDrawable != null) {
            rightIconView.setImageDrawable(rightIconDrawable);
        }
        if (rightIconPadding >= 0) {
            rightIconView.setPadding(0, 0, (int) rightIconPadding, 0);
        }

        centerTextView = (TextView) findViewById(R.id.ce_title_bar_center_text);

        // The back action is bound only here; turning the left icon on later with setShowLeftIcon
        // shows it but does not bind the click.
        if (showLeftIcon) {
            bindBackClick();
        }

        applyBackground();
    }

    public void onBarShown() {

    }

    @Deprecated
    public void onBarHidden() {

    }

    /**
     * Looked up once, then cached in the field.
     */
    public View getLeftAreaView() {
        if (leftAreaView == null) {
            leftAreaView = findViewById(R.id.ce_title_bar_left);
        }
        return leftAreaView;
    }

    public String getLeftTitleText() {
        return leftTitle;
    }

    public View getRightAreaView() {
        if (rightAreaView == null) {
            rightAreaView = findViewById(R.id.ce_title_bar_right);
        }
        return rightAreaView;
    }

    /**
     * Clamps to 0..1 (for example 1.4 becomes 1) and redraws only when the value actually changes.
     */
    public void setBarBackgroundAlpha(float alpha) {
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }

        if (alpha != barAlpha) {
            barAlpha = alpha;
            applyBackground();
        }
    }

    public void setBarBackgroundColor(int color) {
        // bgColor is not updated, so a later alpha change redraws from bgColor and replaces this
        // color.
        titleBarLayout.setBackgroundColor(color);
        this.resetSearch();
    }

    public void setBarBackgroundColorRes(int colorRes) {
        // Like setBarBackgroundColor, this also leaves bgColor and barAlpha as they were.
        titleBarLayout.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setCenterTextColorRes(int colorRes) {
        centerTextColor = getResources().getColor(colorRes);
        setTextView(R.id.ce_title_bar_center_text, centerTitle, centerTextColor, centerTextSize);
        DialogHelper.logDialogTrace();
    }

    public void setCenterTitleText(String title) {
        // Stored so that a later updateTitle keeps the new title.
        this.centerTitle = title;
        this.resetState();

        setTextView(R.id.ce_title_bar_center_text, title, centerTextColor, centerTextSize);
        KeyboardUtils.bumpCounter();
    }

    public void setLeftIcon(int iconResource) {
        // leftIconView is set by updateTitle, which initViews calls, so it exists after
        // construction.
        this.leftIconDrawable = getResources().getDrawable(iconResource);
        if (leftIconDrawable != null) {
            leftIconView.setImageDrawable(leftIconDrawable);
        }
    }

    public void setLeftTextColorRes(int colorRes) {
        leftTextColor = getResources().getColor(colorRes);
        setTextView(R.id.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
    }

    public void setLeftTitleText(String title) {
        this.leftTitle = title;

        setTextView(R.id.ce_title_bar_left_text, title, leftTextColor, leftTextSize);
        this.resetState();
    }

    public void setRightIcon(int iconResource) {
        this.rightIconDrawable = getResources().getDrawable(iconResource);

        if (rightIconDrawable != null) {
            rightIconView.setImageDrawable(rightIconDrawable);
        }
    }

    public void setRightTextColorRes(int colorRes) {
        rightTextColor = getResources().getColor(colorRes);
        this.resetSearch();
        setTextView(R.id.ce_title_bar_right_text, rightTitle, rightTextColor, rightTextSize);
    }

    public void setRightTitleText(String title) {
        this.rightTitle = title;
        setTextView(R.id.ce_title_bar_right_text, title, rightTextColor, rightTextSize);
    }

    /**
     * Changes only visibility; it does not bind or remove the back click.
     */
    public void setShowLeftIcon(boolean showLeftIconFlag) {
        showLeftIcon = showLeftIconFlag;
        this.resetSearch();
        leftIconView.setVisibility(showLeftIcon ? VISIBLE : INVISIBLE);
        this.resetState();
    }

    public void setShowRightIcon(boolean showRightIconFlag) {
        // rightIconView is set by updateTitle during construction.
        showRightIcon = showRightIconFlag;
        this.resetSearch();
        rightIconView.setVisibility(showRightIcon ? VISIBLE : INVISIBLE);
    }

}
