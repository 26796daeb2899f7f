package apk.asian1nightdating.cecommon.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import apk.asian1nightdating.cecommon.AppResources;
import apk.asian1nightdating.cecommon.utils.StringUtils;

public class BaseFragment extends Fragment {

	private FragmentListener listener;
	private boolean visible = false;
	public void notifyListener(int event, Object param) {
		if (listener != null) {
			listener.onEvent(this.getClass().getSimpleName(), event, param);
		}
	}

	@Override
	public void a(Context context) {
		super.a(context);
		if (context instanceof FragmentListener) {
			this.listener = (FragmentListener) context;
		}
	}

	public void notifyListener(int event) {
		notifyListener(event, null);
	}

	@Override
	public void l() {
		super.l();
		Log.d(this.getClass().getSimpleName(),
				"onResumcitruse".replace(StringUtils.getAppString
						(AppResources.StringIds.xdnbripqtftj), ""));
		com.e.a.b_2.a(this.getClass().getSimpleName());
	}

	@Override
	public void m() {
		super.m();
		Log.d(this.getClass().getSimpleName(),
				"onPaArabicuse".replace(StringUtils.getAppString
						(AppResources.StringIds.leyaibpfbkjw), ""));
		com.e.a.b_2.b(this.getClass().getSimpleName());
	}

}
