/*
 * Shows one VIP kind with its icon, its name and an expiry line. The constructor reads the
 * vipLevel attribute, stores the level as the tag and fills icon and name unless the level is
 * missing or None. setVipInfo later sets the tag again, redraws icon and name, and picks the
 * expiry date matching the level from VipInfo. Click handlers elsewhere can therefore read the
 * level from the tag at any time.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.VipInfo;
import apk.asian1nightdating.cecommon.utils.DateFormatUtils;
import apk.asian1nightdating.cecommon.utils.VipUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.VipIconResolver;

import java.util.Date;

/**
 * One VIP kind on the my-profile tab: its icon, its name and until when the user has it. The
 * level comes from the layout (vipLevel) and is the view's tag, so a tap knows which VIP screen
 * to open before the VIP info has loaded.
 */
public class ProfileVipItem extends LinearLayout {
    private final ImageView icon;
    private final TextView name;
    private final TextView expiry;

    public ProfileVipItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.us_view_profile_vip_item, this);
        icon = (ImageView) findViewById(R.id.profile_vip_item_icon);
        name = (TextView) findViewById(R.id.profile_vip_item_name);
        expiry = (TextView) findViewById(R.id.profile_vip_item_expiry);

        // Reads this view's attributes from the layout; the TypedArray must be recycled, which the
        // finally block ensures even if valueOf throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileVipItem);
        try {
            CoreEnums.VipLevel level = CoreEnums.VipLevel.valueOf(
                    typedArray.getInt(R.styleable.ProfileVipItem_vipLevel, 0));
            // The tag is set even for a null or None level, so readers of the tag must handle
            // those cases.
            setTag(level);
            if (level != null && level != CoreEnums.VipLevel.None) {
                showLevel(level);
            }
        } finally {
            typedArray.recycle();
        }
    }

    private void showLevel(CoreEnums.VipLevel level) {
        // Both lookups take the level's int value, not the enum.
        icon.setImageResource(VipIconResolver.getVipIconSmall(getContext(), level.val()));
        name.setText(VipUtils.getVipLevelName(getContext(), level.val()));
    }

    /** Shows the level and the end of the user's VIP of that kind, or that it is not opened. */
    public void setVipInfo(CoreEnums.VipLevel level, VipInfo vipInfo) {
        // Level must not be null, as the switch below would throw on it.
        setTag(level);
        showLevel(level);
        Date time = null;
        // Only the three kinds with a date are mapped; any other level keeps time null and shows
        // as not opened.
        switch (level) {
            case MessageVip:
                // vipInfo must not be null once one of these cases is reached.
                time = vipInfo.MessageVipTime;
                break;
            case DiamondVip:
                time = vipInfo.DiamondVipTime;
                break;
            case TopVip:
                time = vipInfo.TopVipTime;
                break;
        }
        if (time == null) {
            expiry.setText(R.string.profile_vip_not_opened);
        } else {
            // The date is formatted with DateFormatUtils and put into the profile_vip_until
            // string.
            expiry.setText(getContext().getString(R.string.profile_vip_until, DateFormatUtils.formatDate(time)));
        }
    }
}
