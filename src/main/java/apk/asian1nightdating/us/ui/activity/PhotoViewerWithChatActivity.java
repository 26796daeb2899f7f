/*
 * Adapts the shared photo viewer so its chat action opens the user's profile screen, and sets its
 * page icons, pager colors and heart icon before the base onCreate runs.
 */
package apk.asian1nightdating.us.ui.activity;

import android.os.Bundle;

import apk.asian1nightdating.cecommon.ui.activity.photo.ViewPhotosActivity;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;

public class PhotoViewerWithChatActivity extends ViewPhotosActivity {
    @Override
    protected void openChat(long userId) {
        startActivity(ActivityIntents.profileIntent(this, userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These setters are called before super.onCreate.
        setPreviousPageIcons(R.drawable.view_photo_left_1, R.drawable.view_photo_left_2);
        setPagerSelectedColors(R.color.white, R.color.rijgmznigsoq);
        setHeartIcon(R.drawable.kpzegsoezzlo);
        super.onCreate(savedInstanceState);
    }
}
