/*
 * Base screen for signed-in member pages: onCreate inflates a shared layout, binds its views by
 * resource name, makes the status bar translucent on newer devices, then starts loadMemberData.
 * That method records the subclass's app version and adjusts the views. When a stored user id and
 * password exist and the stored alert flag is off, it logs in again. Subclasses get the outcome
 * through the abstract hooks onLoadFailed, showNoData and onBatchHiAlertChanged.
 */
package apk.asian1nightdating.cecommon.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.LoginResult;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class BaseMemberActivity extends BaseActivity {
    public static final String TAG = BaseMemberActivity.class.getSimpleName();

    public CalendarView calendarView;

    public EditText editText;

    public CheckBox checkBox;

    public ListView listView;

    private TextView titleView;
    private Button actionButton;

    public ListView secondListView;

    public GridView gridView;

    public ScrollView scrollView;

    /**
     * Receives the member's ShowBatchHiAlert flag after a successful login, once the profile and
     * categories have been saved.
     */
    protected abstract void onBatchHiAlertChanged(boolean hasAlert);

    /**
     * Supplies the version that loadMemberData stores on the application before any login request
     * is made.
     */
    public abstract CoreEnums.AppVersion getAppVersion();

    private void loadMemberData() {
        // Set first so the application already holds the subclass's version when configureViews
        // and the login run.
        DatingApplication.getInstance().setAppVersion(getAppVersion());
        configureViews();

        // Log in again with the stored credentials unless the stored flag says not to
        if (PreferenceStore.getInstance().getUserId() != null && PreferenceStore.getInstance().getPassword() != null
                && !PreferenceStore.getInstance().isAlertEnabled()) {
            UserApi.loginWithPassword(PreferenceStore.getInstance().getUserId().longValue(), PreferenceStore.getInstance().getPassword(),
                    new ResponseCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    // A response without a Member counts as a failure, so saveProfile and
                    // saveCategories are not called.
                    if (result == null || result.Member == null) {
                        onLoadFailed();
                    } else {
                        // Profile and categories are saved before the subclass hook runs, so
                        // onBatchHiAlertChanged can read the fresh data from PreferenceStore.
                        PreferenceStore.getInstance().saveProfile(result.Member);
                        PreferenceStore.getInstance().saveCategories(result.Area);
                        onBatchHiAlertChanged(result.Member.ShowBatchHiAlert);
                    }
                }

                @Override
                public void onFailure(Request request, Response response, Exception exc) {
                    onLoadFailed();
                }
            }, null);
        } else {
            // Reached when either credential is missing or the alert flag is set; no request is
            // sent in that case.
            showNoData();
        }

    }

    /**
     * Called both for a request error and for a login response without a Member.
     */
    protected abstract void onLoadFailed();

    protected abstract void showNoData();

    /**
     * Acts only when secondListView was found, and then uses editText, gridView and calendarView
     * without null checks, so those must be bound too.
     */
    public void configureViews() {
        if (secondListView != null) {
            editText.setActivated(true);
            gridView.setVisibility(View.VISIBLE);
            calendarView.setLongClickable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, since findViewById searches the current
        // content view.
        setContentView(R.layout.activity_base_member);
        // Each id is resolved by name at runtime; getIdentifier returns 0 for a name it cannot
        // find, so any of these fields can end up null.
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("ogmbfvbqcada", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("ekqgnbafxszl", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("qidkhmgpqmul", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("djefzokujwjz", null, getPackageName()));

        titleView = (TextView) findViewById(getResources().getIdentifier("xpmzkudsfxfc", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("ngovgqgbktdx", null, getPackageName()));

        secondListView = (ListView) findViewById(getResources().getIdentifier("pauwjqpdqipn", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("rjzqbmpktgus", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("ngjbohhieupy", null, getPackageName()));

        // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on, so older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Called last so every view field is bound before configureViews reads them.
        loadMemberData();
    }

}
