/*
 * Lets the logged-in user change their password. onCreate shows the stored user id and the current
 * password from PreferenceStore and wires the confirm button to submitPasswordChange. That method
 * checks the new password locally, then sends the stored old password and the new one through
 * UserApi.changePassword. The server's reply decides between showing its message in a dialog and
 * saving the new password locally before closing. The updateView and updateFooter helpers act only
 * when their guard field was found.
 */
package apk.asian1nightdating.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.PasswordResult;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class ModifyPasswordActivity extends BaseActivity {

    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();

    /**
     * 错误提示.
     */
    private TextView errorTip;

    /**
     * 新密码编辑框.
     */
    private EditText newPwdInput;

    /**
     * 确认新密码编辑框.
     */
    private EditText confirmPwdInput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lhhwhztdgfdj);
        // These views are looked up by resource name at runtime, so any of them can be null. The
        // helper methods check one of them before use.
        gridView = (GridView) findViewById(getResources().getIdentifier("crpwyavuvewt", null, getPackageName()));
        showPwdCheck = (CheckBox) findViewById(getResources().getIdentifier("mjdqmfmjxgdf", null, getPackageName()));
        oldPwdInput = (EditText) findViewById(getResources().getIdentifier("thopzaxioojl", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("mfxztzokwjbg", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("vmzjrteeeniy", null, getPackageName()));
        clearButton = (ImageButton) findViewById(getResources().getIdentifier("moinhuolonly", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("nctojltciinn", null, getPackageName()));
        optionList = (ListView) findViewById(getResources().getIdentifier("ghtktjjgwfsy", null, getPackageName()));

        TextView userIdInput = (TextView) findView(R.id.f_activity_modify_password_user_id);
        TextView userPwdInput = (TextView) findView(R.id.f_activity_modify_password_current_password);
        newPwdInput = (EditText) findView(R.id.modify_act_input_new_pwd);
        confirmPwdInput = (EditText) findView(R.id.modify_act_confirm_new_pwd);
        errorTip = (TextView) findViewById(R.id.modify_act_pwd_error_tip);

        // String.valueOf turns a null Long into the text "null".
        Long userId = PreferenceStore.getInstance().getUserId();
        userIdInput.setText(String.valueOf(userId));

        // Shows the stored password as the current one; the same stored value is sent as the old
        // password on submit.
        String oldPwd = PreferenceStore.getInstance().getPassword();
        userPwdInput.setText(oldPwd);

        findView(R.id.modify_act_pwd_config_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordChange();
            }
        });

        initViews();
    }

    private EditText oldPwdInput;

    private GridView gridView;

    private CheckBox showPwdCheck;

    public ImageButton backButton;

    private ListView optionList;

    private ImageButton clearButton;

    private CheckBox checkBox;

    public ListView listView;

    /**
     * Empty hook called at the end of onCreate. Subclasses can override it to add setup once all
     * views are bound.
     */
    protected void initViews() {

    }

    /**
     * Guarded only by clearButton but also uses showPwdCheck and optionList, so those must be
     * non-null whenever clearButton is found.
     */
    public void updateFooter() {
        if (clearButton != null) {
            showPwdCheck.requestFocus();
            optionList.setActivated(false);
            optionList.showContextMenu();
            optionList.setActivated(true);
        }
    }

    /**
     * Guarded by oldPwdInput, yet it calls into optionList and backButton, which must then be
     * non-null too.
     */
    public void updateView() {
        if (oldPwdInput != null) {
            optionList.showContextMenu();
            optionList.onHoverChanged(false);
            optionList.showContextMenu();
            backButton.requestFocus();
        }
    }

    /**
     * The old password comes from PreferenceStore, not from anything the user types on this
     * screen.
     */
    private void submitPasswordChange() {
        String oldPwd = PreferenceStore.getInstance().getPassword();
        updateView();
        final String newPwd = newPwdInput.getText().toString();
        updateFooter();
        String confirmPwd = confirmPwdInput.getText().toString();
        updateView();

        // The length check comes first, so a short pair that also differs shows only the length
        // error. For example, "abc12" (5 characters) is rejected, while "abc123" goes on to the
        // match check.
        if(newPwd.length() < 6) {
            errorTip.setText(R.string.muddgmliscbv);
            errorTip.setVisibility(View.VISIBLE);
        } else if (!newPwd.equals(confirmPwd)) {
            errorTip.setText(R.string.ujhyyxsxthvc);
            errorTip.setVisibility(View.VISIBLE);
        } else {
            // newPwd is final so the anonymous callback can capture it and save it once the server
            // accepts the change.
            UserApi.changePassword(oldPwd, newPwd, new ResponseCallback<PasswordResult>() {
                @Override
                public void onSuccess(PasswordResult response) {
                    // A result of 1 shows the server's msg and keeps the screen open. Any other
                    // value counts as success: for example, 0 saves newPwd, shows a toast and
                    // finishes.
                    if (response.result == 1) {
                        showDialog(response.msg,null,null);
                    } else {
                        // Saving here keeps the stored password in step with the server, so a
                        // later change sends the right old password.
                        PreferenceStore.getInstance().savePassword(newPwd);
                        showToast(R.string.qexpcfkujrjz);
                        finish();
                    }
                }

                @Override
                public void onFailure(Request request, Response response, Exception error) {
                }
            }, ModifyPasswordActivity.this);
            updateView();
        }
    }
}
