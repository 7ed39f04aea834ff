/*
 * Binds the fragment's two click handlers. The constructor finds rl_sbcj and rl_sdlr in the source
 * view, and both must exist; it then attaches debouncing listeners that call clickSbcj and
 * clickSdlr on the target. unbind detaches both listeners and drops the views and the target.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class HealthRecordFragment_ViewBinding<T extends HealthRecordFragment> implements Unbinder {
  protected T target;

  private View view2131691770;

  private View view2131691772;

  public HealthRecordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_sbcj, "method 'clickSbcj'");
    view2131691770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSbcj();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sdlr, "method 'clickSdlr'");
    view2131691772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSdlr();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131691770.setOnClickListener(null);
    view2131691770 = null;
    view2131691772.setOnClickListener(null);
    view2131691772 = null;

    this.target = null;
  }
}
