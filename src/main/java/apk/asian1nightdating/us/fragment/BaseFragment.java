/*
 * Fragment base that inflates the layout named by getLayoutResId, binds ButterKnife fields to it
 * once the view exists, and then calls initViews. The binding is released in onDestroyView, so a
 * recreated view is bound again on the next onViewCreated.
 */
package apk.asian1nightdating.us.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment.
 */
public abstract class BaseFragment extends apk.asian1nightdating.cecommon.base.BaseFragment{
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(getLayoutResId(), container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    initViews();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  public abstract int getLayoutResId();

  /** Called after the views have been bound. */
  public abstract void initViews();
}
