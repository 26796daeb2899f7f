/*
 * Common base for the app's activities: it swaps fragments inside a container, shows toasts and
 * OK/Cancel dialogs from any thread, and reports each resume and pause to MobclickAgent. Fragments
 * are kept one per class and found again by their simple class name, and currentFragment records
 * which one is on show. When initBillingManager has been called, activity results are first
 * offered to that manager's billing helper and reach the framework only if the helper declines
 * them. Receivers registered through this class are exported on API 33 and above.
 */
package apk.asian1nightdating.cecommon.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.BillingManager;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

	public static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Subclasses that declare their own TAG hide the inherited one, but logTag always holds
	 * BaseActivity's name.
	 */
	public static final String logTag = TAG;

	/** Int extra: colour resource for the title bar's centre text (-1 = none). */
	public static final String centerTextColorExtra = "centerTextColor";

	/**
	 * Computed once at class load by removing a resource string from a literal, so
	 * StringUtils.getAppString must work during class initialisation.
	 */
	public static final String TITLE = "titleof, 2012. color".replace
			(StringUtils.getAppString(R.string.jfxzdhypcxnt), "");
	/**
	 * Fragment last shown by showFragment, which the next call hides. It is null until the first
	 * call.
	 */
	private BaseFragment currentFragment;
	/**
	 * Set only by initBillingManager. onActivityResult consults it only when it is non-null.
	 */
	BillingManager billingManager = null;

	public void showFragment(int replaceId, BaseFragment fragment) {
		showFragment(replaceId, fragment, false);
	}

	/**
	 * Fragments are keyed by simple class name, so at most one per class is added. If this is
	 * called twice with new instances of the same class, the first call adds its instance, and the
	 * second shows that first instance again and ignores the new one. The previous fragment is
	 * hidden rather than removed, so it keeps its state. The commit is scheduled, not run at once,
	 * and like any commit it throws if the activity state has already been saved.
	 */
	public void showFragment(int replaceId, BaseFragment fragment, boolean addToBackStack) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (currentFragment != null)
			transaction.hide(currentFragment);
		String tag =  fragment.getClass().getSimpleName();
		Fragment found = manager.findFragmentByTag(tag);
		if (found == null)
			transaction.add(replaceId, fragment, tag);
		else
		{
			transaction.show(found);
			// From here on the existing instance, not the argument, counts as current, so the next
			// call hides the fragment that is actually shown.
			fragment = (BaseFragment) found;
		}
		if (addToBackStack)
			transaction.addToBackStack(tag);
		transaction.commit();// apply the changes;
		currentFragment = fragment;
	}

	/**
	 * From Android 14 on a receiver must say whether other apps may reach it; this keeps the
	 * exported behaviour that receivers registered without a flag had before.
	 */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// On API 33 (TIRAMISU) and above, the three-argument overload is used with
		// RECEIVER_EXPORTED; older versions use the plain call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return super.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
		}
		return super.registerReceiver(receiver, filter);
	}

	protected void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void initBillingManager(String email) {
		billingManager = new BillingManager(this, email);
	}

	/**
	 * Can be called from any thread, because building and showing the dialog happen in a posted
	 * Runnable. A null negative listener leaves only the OK button, while a null positive listener
	 * still shows OK, which then just dismisses the dialog.
	 */
	public void showDialog(final String message,
			final DialogInterface.OnClickListener positive, final DialogInterface.OnClickListener negative) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this).setMessage(message);
				builder.setPositiveButton(android.R.string.ok, positive);
				if (negative != null) {
					builder.setNegativeButton(android.R.string.cancel, negative);
				}
				builder.setTitle(R.string.xcxdvatuuqwh);
				builder.create().show();
			}
		});
	}

	protected void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id)
	{
		// The cast is unchecked: asking for the wrong view type fails with ClassCastException
		// where the result is assigned, not here.
		return (T) findViewById(id);
	}

	protected android.widget.ImageView findImageView(int id)
	{
		return (android.widget.ImageView)findViewById(id);
	}

	protected void showToast(final int msgId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msgId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void showMessage(int msgId) {
		showToast(msgId);
	}

	protected void showErrorMessage(int msgId) {
		showToast(msgId);
	}

	/**
	 * When the billing helper reports the request as handled, the framework's onActivityResult is
	 * skipped. Results therefore reach fragments only when there is no billing manager or its
	 * helper declines them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActiviraisetyResult".replace(StringUtils.getAppString
				(R.string.ifiwgatfwmmc), ""));
		if (billingManager != null) {
			Log.d(TAG, "onActivitpolicyyResult(".replace(StringUtils.getAppString
					(R.string.zagtlrnsxdan), "") + requestCode +
					",planks".replace(StringUtils.getAppString
							(R.string.rtipgvqgupvh), "") + resultCode +
					",panda.".replace(StringUtils.getAppString
							(R.string.sxtfxghanhah), "") + data);
			// Pass on the activity result to the billing helper
			if (!billingManager.getBillingHelper().handleActivityResult(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				Log.d(TAG, "onActivityResult handled bSolutiony IABUtil.".replace(StringUtils.getAppString
						(R.string.casrtmpucpag), ""));
			}
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Paired with onResume. A subclass overriding either method must call super, or the
	 * MobclickAgent call is skipped.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public String toString() {
		// Returns only the simple class name, for example BlacklistActivity, which keeps logged
		// activities short.
		return this.getClass().getSimpleName();
	}

}
