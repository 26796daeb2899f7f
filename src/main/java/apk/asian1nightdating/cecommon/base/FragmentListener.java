/*
 * Callback that a host activity implements to receive events from its fragments, each one
 * identified by a tag.
 */
package apk.asian1nightdating.cecommon.base;

public interface FragmentListener {

	public void onEvent(String tag, int event, Object param);
}
