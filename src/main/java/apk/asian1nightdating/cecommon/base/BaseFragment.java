/*
 * Forwards events from a fragment to its host activity and reports page start and end to
 * MobclickAgent on resume and pause. A host opts in by implementing FragmentListener, and onAttach
 * then keeps it. notifyListener tags each event with the fragment's simple class name, so one host
 * can tell its fragments apart.
 */
package apk.asian1nightdating.cecommon.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

	private FragmentListener listener;
	private boolean visible = false;
	/**
	 * Does nothing when the host does not implement FragmentListener, or before onAttach has run.
	 */
	public void notifyListener(int event, Object param) {
		if (listener != null) {
			listener.onEvent(this.getClass().getSimpleName(), event, param);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof FragmentListener) {
			this.listener = (FragmentListener) context;
		}
	}

	public void notifyListener(int event) {
		notifyListener(event, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(this.getClass().getSimpleName(),
				"onResumcitruse".replace(StringUtils.getAppString
						(R.string.xdnbripqtftj), ""));
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(this.getClass().getSimpleName(),
				"onPaArabicuse".replace(StringUtils.getAppString
						(R.string.leyaibpfbkjw), ""));
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

}
