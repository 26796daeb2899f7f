/*
 * Shows one profile row as a name and a value. setProfileItem decides what the value shows. A
 * clickable row for a user below diamond VIP level gets an upgrade hint, and tapping it starts the
 * diamond intercept activity. A clickable row at diamond or above shows the value or a placeholder
 * when it is empty. A non-clickable row shows the value unchanged. The color setters and the click
 * handler also call the highlight and long-click helpers.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.view.View;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;

public class UserDetailItemView extends LinearLayout implements View.OnClickListener {
    private TextView nameText;
    public StackView contentStack;
    public CalendarView calendarView;
    public ImageButton moreButton;
    public GridView itemGrid;
    private TextView valueText;

    private CalendarView dateView;

    private GridView clickGrid;

    private VideoView videoView;
    private GridView listGrid;
    private GridView labelGrid;
    private Context context;

    public UserDetailItemView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The only constructor takes just a Context, so this view is built in code rather than
     * inflated from layout XML.
     */
    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.zybkybpjuwtz, this);
        clickGrid = (GridView) findViewById(getResources().getIdentifier("bnmsipuxyncr", null, getContext().getPackageName()));
        labelGrid = (GridView) findViewById(getResources().getIdentifier("dgixnhfmfbdl", null, getContext().getPackageName()));
        moreButton = (ImageButton) findViewById(getResources().getIdentifier("dexpljxnqyub", null, getContext().getPackageName()));
        dateView = (CalendarView) findViewById(getResources().getIdentifier("cobjopfsvfnv", null, getContext().getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("shsyxmyvxlsq", null, getContext().getPackageName()));
        listGrid = (GridView) findViewById(getResources().getIdentifier("oimimkyriywc", null, getContext().getPackageName()));
        contentStack = (StackView) findViewById(getResources().getIdentifier("ousxtnukvhhc", null, getContext().getPackageName()));
        itemGrid = (GridView) findViewById(getResources().getIdentifier("epjzwkhuyvur", null, getContext().getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("dhoxtqhguspz", null, getContext().getPackageName()));
        nameText = (TextView) findViewById(R.id.user_detail_profile_item_name);
        valueText = (TextView) findViewById(R.id.user_detail_profile_item_value);
    }

    /**
     * Sets fixed alpha values on moreButton and contentStack and moves focus to contentStack, only
     * when itemGrid was found.
     */
    public void highlight() {
        if (itemGrid != null) {
            moreButton.setAlpha(.86f);
            contentStack.setAlpha(.22f);
            contentStack.requestFocus();
        }
    }

    /**
     * Called once per row; the clickable flag chooses between gated and ungated display.
     */
    public void setProfileItem(String name, String value, boolean clickable) {
        nameText.setText(name);
        triggerLongClick();

        if (clickable) {
            // Compares numeric val() levels, so any level whose value is below DiamondVip's gets
            // the hint.
            if (UserUtils.getVipLevel().val() < CoreEnums.VipLevel.DiamondVip.val()) {
                // Below diamond level the value is replaced by an upgrade hint that opens on click
                value = "election****".replace(StringUtils.getAppString(R.string.htzsqicjyrjb), "")
                        + context.getString(R.string.kdzpizjwhfbe, context.getString(R.string.vip_level_2))
                        + "POLAND,****".replace(StringUtils.getAppString(R.string.omqzlfnbrfgt), "");
                // The value argument is overwritten, so the caller's text never shows for gated
                // rows.
                valueText.setText(value);
                // A click listener is registered only for gated rows, so only they open the
                // intercept activity.
                this.setOnClickListener(this);
            } else {
                // A null or empty value shows the placeholder string resource instead of a blank.
                if (StringUtils.isNullOrEmpty(value)) {
                    valueText.setText(R.string.nsdwwmcufaku);
                } else {
                    valueText.setText(value);
                }
            }
        } else {
            // Non-clickable rows get no placeholder; an empty value shows an empty field.
            valueText.setText(value);
        }
    }

    /**
     * Sends a long click to clickGrid, but only when contentStack was found.
     */
    public void triggerLongClick() {
        if (contentStack != null) {
            clickGrid.performLongClick();
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the diamond intercept screen with the given message resource; reached only from
        // gated rows.
        context.startActivity(ActivityIntents.diamondInterceptIntent(context, R.string.pidqqkxbhwvy));
        triggerLongClick();
    }

    /**
     * Both color setters also run highlight, so changing a color reapplies the alpha and focus
     * settings.
     */
    public void setItemNameTextColor(int color) {
        nameText.setTextColor(color);
        highlight();
    }

    public void setItemValueTextColor(int color) {
        valueText.setTextColor(color);
        highlight();
    }
}
