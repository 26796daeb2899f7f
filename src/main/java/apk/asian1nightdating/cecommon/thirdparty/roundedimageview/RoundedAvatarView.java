/*
 * Makes a RoundedImageView that becomes an oval in every constructor, so views inflated from XML
 * and views built in code both draw round.
 */
package apk.asian1nightdating.cecommon.thirdparty.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Round avatar: a RoundedImageView always drawn as an oval.
 */
public class RoundedAvatarView extends RoundedImageView {

    public RoundedAvatarView(Context context) {
        super(context);
        setOval(true);
    }

    /**
     * setOval runs after super, so it overrides any oval setting read from the XML attributes.
     */
    public RoundedAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }

    public RoundedAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOval(true);
    }
}
