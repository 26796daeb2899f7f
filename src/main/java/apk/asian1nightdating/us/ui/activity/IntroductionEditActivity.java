/*
 * The AppBarActivity base supplies the layout through getLayoutResId and then calls initViews,
 * which fills the single text field from the profile in memory. The only write path is the
 * right-area click: it sends the whole text to the server, and once the server answers, the
 * profile it returns replaces the stored one before the screen closes.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;

import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Edits the user's own introduction. The app bar's right area saves it on the server and in the
 * stored profile, then returns RESULT_OK so EditProfileActivity shows it again; on failure the
 * screen stays open.
 */
public class IntroductionEditActivity extends AppBarActivity implements View.OnClickListener {

    /** The profile field the introduction is kept in (MemberProfile.Description). */
    private static final String FIELD_DESCRIPTION = "Description";

    private EditText inputIntroduction;

    @Override
    public int getLayoutResId() {
        return R.layout.us_activity_introduction_edit;
    }

    @Override
    public void initViews() {
        // This activity is the click listener passed here, so onClick receives the app bar's
        // clicks and filters them by the right area's id.
        setupAppBarSimple((AppBarLayout) findViewById(R.id.app_bar_layout),
                getString(R.string.introduction_edit_title), R.drawable.xmdyneudcfxm, this);
        inputIntroduction = (EditText) findViewById(R.id.introduction_edit_input);
        // The field starts from the current user's Description; a null one leaves the field empty.
        inputIntroduction.setText(UserUtils.getCurrentUser().Description);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_bar_right_area) {
            saveIntroduction();
        }
    }

    private void saveIntroduction() {
        // Sends the text unchanged, so an empty field saves an empty introduction; this activity
        // goes in as the last argument of the call.
        UserApi.setProfileField(FIELD_DESCRIPTION, inputIntroduction.getText().toString(),
                new ResponseCallback<MemberProfile>() {
                    @Override
                    public void onSuccess(MemberProfile profile) {
                        // The server's copy of the profile is stored before finishing, so a screen
                        // that reads the stored profile after RESULT_OK sees the new text.
                        PreferenceStore.getInstance().saveProfile(profile);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                    }
                }, this);
    }
}
