/*
 * Fills a chat upgrade panel: it inflates its layout into itself and sets three texts from format
 * strings. The first text uses the Diamond VIP level name from VipUtils; the other two share one
 * string built from the vip_level_2 name.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.utils.VipUtils;
import apk.asian1nightdating.us.R;

public class VipChatView extends LinearLayout {
    public VipChatView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        inflate(context, R.layout.keexvfnkrsrz, this);

        TextView textView = findViewById(R.id.vip_chat_up_diamond);
        String upDiamond = context.getString(R.string.gxiymdnlkmqw, VipUtils.getVipLevelName(context, CoreEnums.VipLevel.DiamondVip.val()));
        textView.setText(upDiamond);

        String diamondLevelName = context.getString(R.string.vip_level_2);
        String diamondContent = context.getString(R.string.bgpluodqglif, diamondLevelName);
        textView = findViewById(R.id.vip_chat_diamond_promote);
        textView.setText(diamondContent);

        // Gets the same diamondContent text as the promote view above.
        textView = findViewById(R.id.vip_chat_diamond_promote_message_count);
        textView.setText(diamondContent);
    }


}
