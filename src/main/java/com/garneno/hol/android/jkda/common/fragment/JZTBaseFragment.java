/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife, then
 * passes the inflated view to initWithView once onViewCreated runs. It also holds one modal,
 * non-cancelable progress dialog and replaces any earlier one each time it is shown.
 */
package com.garneno.hol.android.jkda.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class JZTBaseFragment extends RxFragment {
  private Unbinder unbinder;
  private MaterialDialog progressDialog;


  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated with attachToRoot false because the fragment manager adds the returned view to the
    // container itself.
    View view = inflater.inflate(getContentViewResId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  protected abstract int getContentViewResId();

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initWithView(view);
  }

  protected void initWithView(View view) {

  }

  /**
   * Subclasses check this before using the activity, since getActivity returns null while the
   * fragment is not attached.
   */
  protected boolean isUseable() {
    return getActivity() != null;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  public void showProgressDialog(String text) {
    // Dismisses any earlier dialog first, so repeated calls leave only the newest dialog on
    // screen.
    hiddenProgressDialog();
    progressDialog =
        new MaterialDialog.Builder(getActivity()).content(text).cancelable(false).progress(true, 0).show();
    progressDialog.show();
  }

  public void showProgressDialog() {
    showProgressDialog("请稍等...");
  }

  public void hiddenProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }
}
