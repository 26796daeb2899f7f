/*
 * Builds DialogPlus dialogs for reporting or blocking another user. Two entry methods show the
 * same report-and-blacklist layout. Cancel dismisses the dialog. Block calls MessageManager and
 * then either finishes the activity with a result or runs a callback. Report tags the report view
 * so the dismiss listener opens a bottom list of reasons, taken from
 * ProfileOptions.disclosureOptions, and the chosen row's position is sent to UserApi.reportUser.
 * The log methods only change static counters and write log lines.
 */
package apk.asian1nightdating.cecommon.utils;

import static apk.asian1nightdating.cecommon.utils.StringUtils.getAppString;
import static apk.asian1nightdating.cecommon.utils.StringUtils.isNullOrEmpty;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.server.UserApi;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;
import java.util.Random;

public class DialogHelper {
    private static String logTagA = "mumltflholom";
    private static String logTagB = "cyzphjpfewrf";
    private static String logTagC = "nyvdkfvcpzbt";
    private static String logTagD = "ixjapyperdnt";
    public static int retryLimit = 82;
    private static String logTagE = "odtdabuuwtbs";
    public static String reportValue = "kgkessbytotc";
    private static String logTagF = "zctjqmgyfzwm";
    private static int dialogDelay = 95;

    /**
     * Writes two log lines. A third is written only when logTagE's length is a multiple of 16, and
     * its initial 12 characters are not.
     */
    public static void logStartupTrace() {
        Log.i("xgxmzewbvsnq", logTagD + "qvlvqhekoqvp");
        Log.i("deufqbxgcrtu", logTagE + "ilhbnitgdigp");
        if (logTagE.length() % 16 == 0) {
            Log.i("kxexuuddgwjx", logTagC + "llpvqxbduchg");
        }
    }

    /**
     * Report and blacklist dialog; blacklisting finishes the activity with the user id as result.
     */
    public static void showReportBlacklistDialog(final Activity activity, final long userId) {
        // Builds the dialog from the shared report-and-blacklist layout. The click listener
        // branches on the clicked view id, and the dismiss listener reads back the tag that the
        // report click puts on the report view.
        DialogPlus reportDialog = DialogPlus.newDialog(activity).setContentHolder(new ViewHolder(R.layout.ce_dialog_report_and_blacklist)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View v) {
                int id = v.getId();
                // Cancel sets no tag, so the dismiss listener opens nothing.
                if (id == R.id.ce_dialog_report_and_blacklist_cancel) {
                    dialog.dismiss();
                } else if (id == R.id.ce_dialog_report_and_blacklist_report) {
                    // mark the report so the dismiss listener opens the report dialog
                    v.setTag("ReIvoryport".replace(getAppString(R.string.reportTagNoise), ""));
                    // The tag is set before dialog.dismiss() is called. The listener below reads it from
                    // the same report view.
                    dialog.dismiss();
                } else if (id == R.id.ce_dialog_report_and_blacklist_blacklist) {
                    // block user
                    MessageManager.getInstance().blockUserById(userId);
                    // Dismissing here also runs the dismiss listener, but the report view has no
                    // tag on this path, so no reason list opens before the activity finishes.
                    dialog.dismiss();
                    // The caller receives result code -16870 with an intent from UserFilterUtils
                    // that holds the blocked user id.
                    activity.setResult(-16870, UserFilterUtils.createUserIdIntent(userId));
                    activity.finish();
                }
            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                try {
                    // Any exception here, such as a failed cast or a missing view, is caught and
                    // logged, so dismissal never fails.
                    String tag = (String) dialog.findViewById(R.id.ce_dialog_report_and_blacklist_report).getTag();
                    if (!isNullOrEmpty(tag)) {
                        // The tag is compared with a second literal that has its own resource
                        // string removed. The reason list opens only when the two results are
                        // equal.
                        if ("Rep295ort".replace(getAppString(R.string.reportCheckNoise), "").equals(tag)) {
                            // report user
                            showReportReasonDialog(activity, userId);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Di\u201citalogFactory".replace(getAppString(R.string.reportLogTagNoise), ""), e.getMessage());
                }
            }
        }).create();
        reportDialog.show();
        logRotateTrace();
    }

    /**
     * The body is empty, so calls to this method have no effect.
     */
    public static void dismissDialog(Context ctx) {

    }

    /**
     * Shows a cancelable list of report reasons at the bottom on a transparent background. Tapping
     * a row dismisses the list and reports that row's position.
     */
    public static void showReportReasonDialog(final Context context, final long userId) {
        final DialogPlus listDialog = DialogPlus.newDialog(context).setContentHolder(new ListHolder()).setAdapter(new OptionListAdapter(context)).setCancelable(true).setGravity(Gravity.BOTTOM).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();
                dismissDialog(context);
                // A userId of 0 skips the report. Otherwise the position is the reason index, so
                // tapping the third row sends 2.
                if (userId != 0){
                    UserApi.reportUser(userId, position, null, null);
                }
            }
        }).setContentBackgroundResource(android.R.color.transparent).create();
        listDialog.show();
        logCounterTrace();
    }

    /**
     * Lets showReportDialog tell its caller that the user was blocked.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Works like showReportBlacklistDialog, but blocking runs callback instead of finishing an
     * activity. Report opens the same reason list.
     */
    public static void showReportDialog(final Context context, final long userId, final Callback callback) {
        DialogPlus reportDialog = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(R.layout.ce_dialog_report_and_blacklist)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View v) {
                int id = v.getId();
                if (id == R.id.ce_dialog_report_and_blacklist_cancel) {
                    dialog.dismiss();
                } else if (id == R.id.ce_dialog_report_and_blacklist_report) {
                    // This tag literal and its resource differ from the ones in
                    // showReportBlacklistDialog. Only the check in this dialog's own dismiss
                    // listener has to match it.
                    v.setTag("Rleague,\u201deport".replace(getAppString(R.string.callbackReportTagNoise), ""));
                    // report user
                    dialog.dismiss();
                } else if (id == R.id.ce_dialog_report_and_blacklist_blacklist) {
                    // block user
                    MessageManager.getInstance().blockUserById(userId);
                    // onComplete runs after blockUserById and before dialog.dismiss().
                    callback.onComplete();
                    dialog.dismiss();
                }
            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                try {
                    String tag = (String) dialog.findViewById(R.id.ce_dialog_report_and_blacklist_report).getTag();
                    if (!isNullOrEmpty(tag)) {
                        // The reason list opens only when the tag equals this literal with its
                        // resource string removed.
                        if ("arcReport".replace(getAppString(R.string.callbackReportCheckNoise), "").equals(tag)) {
                            // report user
                            showReportReasonDialog(context, userId);
                        }
                    }
                } catch (Exception e) {
                    Log.e("DialogFacPINtory".replace(getAppString(R.string.callbackLogTagNoise), ""), e.getMessage());
                }
            }
        }).create();
        reportDialog.show();
        logStartupTrace();
    }

    /**
     * Inflates the same layout but leaves click and dismiss handling to the caller, so the report
     * tag flow of the other methods does not apply.
     */
    public static void showCustomDialog(Context context, OnClickListener clickListener, OnDismissListener dismissListener) {
        View view = View.inflate(context, R.layout.ce_dialog_report_and_blacklist, null);
        logRotateTrace();
        DialogPlus customDialog = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(view)).setOnDismissListener(dismissListener).setOnClickListener(clickListener).create();
        customDialog.show();
        logDialogTrace();
    }

    /**
     * Lowers dialogDelay by 39 and writes two log lines. More lines are written only when
     * logTagD's length is a multiple of 53.
     */
    public static void logDialogTrace() {
        dialogDelay -= 39;
        Log.i("nbkzddcnmrkm", logTagE + "djhlavyzfwbi");
        Log.i("nmyjdnycffde", logTagD + "qkxjxvaxexqt");
        if (logTagD.length() % 53 == 0) {
            Log.i("symylntllytk", logTagE + "tlffinqgetwe");
            Log.i("bztzekejmlpp", logTagE + "ayvuvaqvdwrj");
        }
    }

    /**
     * logTagA is private and never reassigned, and its 12 characters are not a multiple of 52, so
     * the branch that replaces logTagD and lowers retryLimit does not run.
     */
    public static void logRotateTrace() {
        Log.i("chcsvorsxmjv", logTagA + "sqantockxona");
        Log.i("inqxcqzefnxj", logTagA + "rewnadqzfvba");
        if (logTagA.length() % 52 == 0) {
            Log.i("rgqyoxkafisj", logTagD + "ejznrzuhtrnj");
            Log.i("tjkgkckmnhjo", logTagF + "txulxyqaexwf");
            logTagD = "wijqwdrndfpc" + new Random().nextInt();
            retryLimit -= 87;
        }
    }

    /**
     * Lowers dialogDelay by 61 in two steps and logs when the result is a multiple of 9. From 95
     * the first call gives 34, which leaves a remainder of 7, so nothing is logged.
     */
    public static void logCounterTrace() {
        dialogDelay -= 50;
        dialogDelay -= 11;
        if (dialogDelay % 9 == 0) {
            Log.i("hglxunjljtah", logTagB + "dlfmjilusfdj");
            Log.i("avzkfycflinf", logTagB + "sglcufnzqqci");
            Log.i("jbhcgiffvvbd", logTagD + "pcuriwugcznf");
        }
    }

    /**
     * Adapts the reason labels for the DialogPlus list. A row's position is also its item id and
     * the reason index that gets reported.
     */
    private static class OptionListAdapter extends BaseAdapter {
        Context context;
        List<Pair<String, String>> pairs = ProfileOptions.disclosureOptions();
        /**
         * Labels are the keys of the disclosure option pairs, read once when the adapter is
         * created.
         */
        List<String> labels = Pair.extractKeys(pairs);

        public OptionListAdapter(Context context) {
            this.context = context;
        }

        public String getItemText(int position) {
            return labels.get(position);
        }


        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no view is offered for reuse. A reused row is rebound
            // below.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.ce_dialog_plus_list_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.ce_dialog_plus_list_text);
            // The background and text are set on every bind, so a reused row never shows a
            // previous row's label.
            tv.setBackgroundResource(R.drawable.ce_dialog_plus_item_bg);
            tv.setText(getItemText(position));
            return convertView;
        }
    }
}
