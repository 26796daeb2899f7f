/*
 * Starts app-wide polling and two background fetches each time the screen is created, on top of
 * the billing base. The fetches are the question library and the reply alert info, and each saves
 * its result to a local store or only logs on failure. Back presses open a custom exit dialog,
 * whose confirm button asks the application to finish every activity.
 */
package apk.asian1nightdating.cecommon.ui.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.chat.QuestionStore;
import apk.asian1nightdating.cecommon.data.AlertConfig;
import apk.asian1nightdating.cecommon.data.QuestionConfig;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class BaseExitActivity extends
        IapBaseActivity {

    /**
     * Both tags are computed once at class load by removing an app string resource from a literal;
     * logTag is used only by the two fetch callbacks.
     */
    public static final String tag = "ShowGermany,BatchSayHi".replace(StringUtils.getAppString(R.string.uubbcllmnfkh), "");
    private final static String logTag = "fundBaseMainActivity".replace(StringUtils.getAppString(R.string.nojlcwokokfq), "");

    private void loadQuestionLibrary() {
        // The stored version goes with the request; a success saves the whole returned set as JSON
        // under its own Version, so later calls send that newer version.
        MessageService.updateQuestionsLibrary(QuestionStore.getStoredVersion(), new ResponseCallback<QuestionConfig>() {
            @Override
            public void onSuccess(QuestionConfig result) {
                QuestionStore.saveQuestionSet(result.Version, JsonUtils.toJson(result));
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // A failure only logs; the stored set and its version stay as they were.
                Log.e(logTag, "loadserially question library question failed".replace(StringUtils.getAppString(R.string.iwvqbhvbwcbv), ""));
            }
        }, null);
    }

    private void loadReplyAlertInfo() {
        // Fetched on every create (getAlertInfo never returns null), so a changed alert is saved.
        MessageService.fetchReplyAlertInfo(new ResponseCallback<AlertConfig>() {
            @Override
            public void onSuccess(AlertConfig data) {
                PreferenceStore.getInstance().saveAlertInfo(data);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Log.d(logTag, "load reply msg alert info is fai19775l".replace(StringUtils.getAppString(R.string.wngvfanvgdbl), "") + e.getMessage());
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; only the dialog's confirm button leaves.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's billing setup runs first; polling and both fetches start on every create,
        // recreations included.
        super.onCreate(savedInstanceState);
        DatingApplication.getInstance().startPolling();
        loadQuestionLibrary();
        loadReplyAlertInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isSubscriptionEnabled() {
        // Returning true makes the billing parent load server prices after setup instead of
        // querying the inventory directly.
        return true;
    }

    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.nyhvttlzgzcu, null);
        builder.setView(view);
        builder.create();
        // show() builds and displays the dialog the buttons act on; each button keeps it as its
        // tag so the listeners can reach it from the clicked view.
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.dialog_exit_cancel).setTag(dialog);
        view.findViewById(R.id.dialog_exit_confirm).setTag(dialog);
        view.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AlertDialog) view.getTag()).dismiss();
            }
        });
        view.findViewById(R.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AlertDialog) view.getTag()).dismiss();
                // The dialog is dismissed before the application is asked to finish all
                // activities.
                DatingApplication.getInstance().finishAllActivities();
            }
        });
    }

}
