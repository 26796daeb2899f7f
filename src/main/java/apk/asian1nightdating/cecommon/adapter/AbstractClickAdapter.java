/*
 * Abstract base joining a list adapter with a click listener, so concrete subclasses must supply
 * both the adapter methods and onClick.
 */
package apk.asian1nightdating.cecommon.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class AbstractClickAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = AbstractClickAdapter.class.getSimpleName();
}
