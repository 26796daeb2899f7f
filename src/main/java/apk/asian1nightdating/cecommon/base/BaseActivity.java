package apk.asian1nightdating.cecommon.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.p;
import android.support.v4.app.v;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import apk.asian1nightdating.cecommon.AppResources;
import apk.asian1nightdating.cecommon.utils.BillingManager;
import apk.asian1nightdating.cecommon.utils.StringUtils;

public class BaseActivity extends android.support.v7.app.c {

	public static final String TAG = BaseActivity.class.getSimpleName();

	public static final String TITLE = "titleof, 2012. color".replace
			(StringUtils.getAppString(AppResources.StringIds.jfxzdhypcxnt), "");
	private BaseFragment currentFragment;
	BillingManager billingManager = null;

	public void showFragment(int replaceId, BaseFragment fragment) {
		showFragment(replaceId, fragment, false);
	}

	public void showFragment(int replaceId, BaseFragment fragment, boolean addToBackStack) {
		p manager = e();
		v ret = manager.a();
		if (currentFragment != null)
			ret.a(currentFragment);
		String tag =  fragment.getClass().getSimpleName();
		if (manager.a(tag) == null)
			ret.a(replaceId, fragment, tag);
		else
		{
			ret.b(fragment);
		}
		if (addToBackStack)
			ret.a(tag);
		ret.b();// apply the changes;
		currentFragment = fragment;
	}

	protected void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void initBillingManager(String email) {
		billingManager = new BillingManager(this, email);
	}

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
				builder.setTitle(AppResources.StringIds.xcxdvatuuqwh);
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

	protected View getViewById(int id)
	{
		return findViewById(id);
	}

	protected android.widget.ImageView getImageViewById(int id)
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActiviraisetyResult".replace(StringUtils.getAppString
				(AppResources.StringIds.ifiwgatfwmmc), ""));
		if (billingManager != null) {
			Log.d(TAG, "onActivitpolicyyResult(".replace(StringUtils.getAppString
					(AppResources.StringIds.zagtlrnsxdan), "") + requestCode +
					",planks".replace(StringUtils.getAppString
							(AppResources.StringIds.rtipgvqgupvh), "") + resultCode +
					",panda.".replace(StringUtils.getAppString
							(AppResources.StringIds.sxtfxghanhah), "") + data);
			// Pass on the activity result to the billing helper
			if (!billingManager.getBillingHelper().handleActivityResult(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				Log.d(TAG, "onActivityResult handled bSolutiony IABUtil.".replace(StringUtils.getAppString
						(AppResources.StringIds.casrtmpucpag), ""));
			}
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.b_2.b(this);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}

}
