/*
 * onCreate builds the register form and, when the extra says the login failed, also a retry button
 * that hands control back to VersionRouterActivity. register reads the gender and age and calls
 * UserApi. On success the callback stores the new member's profile, id and password in
 * PreferenceStore and chooses the next screen by whether the member has a head photo; any failure
 * shows the same toast. The screen finishes itself once it has started the next one.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.RegisterResult;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.CacheCleaner;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * The entry screen, opened by VersionRouterActivity when there is no stored login (0) or the login
 * failed (1). It registers a new member from a gender and an age, keeps the id, password and
 * profile, and opens the main screen. After a failed login it also offers to log in again.
 */
public class TargetActivity extends BaseActivity {

    /** Int extra: 0 = no stored login, 1 = the login failed. */
    public static final String EXTRA_TARGET = "target";

    private RadioGroup genderGroup;
    private NumberPicker agePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        genderGroup = findView(R.id.target_gender);
        agePicker = findView(R.id.target_age);
        // Ages run from 18 to 99 with 25 preselected, so the value sent is always in that range.
        agePicker.setMinValue(18);
        agePicker.setMaxValue(99);
        agePicker.setValue(25);
        findView(R.id.target_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        // Any value other than 1, including a missing extra read as 0, keeps the retry button
        // hidden.
        if (getIntent().getIntExtra(EXTRA_TARGET, 0) == 1) {
            View retry = findView(R.id.target_retry);
            retry.setVisibility(View.VISIBLE);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing here lets the router try the login again without this screen left
                    // under it.
                    startActivity(new Intent(TargetActivity.this, VersionRouterActivity.class));
                    finish();
                }
            });
        }
    }

    private void register() {
        // Any checked id other than the female button, including no choice at all (-1), registers
        // a male.
        CoreEnums.Gender gender = genderGroup.getCheckedRadioButtonId() == R.id.target_female
                ? CoreEnums.Gender.Female : CoreEnums.Gender.Male;
        // The server takes no location at registration.
        UserApi.registerUser(gender, agePicker.getValue(), 0f, 0f, new ResponseCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult result) {
                // A reply without a member counts as a failure: nothing is stored and the screen
                // stays open for another try.
                if (result == null || result.Member == null) {
                    showToast(R.string.target_register_failed);
                    return;
                }
                PreferenceStore.getInstance().saveProfile(result.Member);
                // A member stored before (whose login failed) is replaced: its data go first.
                CacheCleaner.clearCacheOnUserChange(TargetActivity.this, result.Member.Id);
                // The id and password are kept together, so a later start has a stored login to
                // use.
                PreferenceStore.getInstance().saveUserId(result.Member.Id);
                PreferenceStore.getInstance().savePassword(result.Password);
                if (StringUtils.isNullOrEmpty(result.Member.IconUrl)) {
                    // Without a head photo the profile-completion screen comes first; its source
                    // 10 goes on to the main screen.
                    Intent intercept = new Intent(TargetActivity.this, ProfileInterceptActivity.class);
                    intercept.putExtra(ProfileInterceptActivity.EXTRA_SOURCE, 10);
                    startActivity(intercept);
                } else {
                    startActivity(new Intent(TargetActivity.this, ProfileDetailActivity.class));
                }
                // Finishes in both branches, so back from the next screen does not return to the
                // register form.
                finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showToast(R.string.target_register_failed);
            }
        }, this);
    }
}
