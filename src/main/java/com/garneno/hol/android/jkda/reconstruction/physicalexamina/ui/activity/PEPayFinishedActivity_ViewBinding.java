/*
 * Connects the two buttons of PEPayFinishedActivity to its clickFinish and clickOrderDetail
 * methods. It keeps each view so unbind can detach the listener and release the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class PEPayFinishedActivity_ViewBinding<T extends PEPayFinishedActivity> implements Unbinder {
  protected T target;

  private View view2131692710;

  private View view2131692711;

  public PEPayFinishedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view, with the quoted method name in the error message.
    view = Utils.findRequiredView(source, R.id.pe_pay_finish, "method 'clickFinish'");
    view2131692710 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.pe_pay_order_detail, "method 'clickOrderDetail'");
    view2131692711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131692710.setOnClickListener(null);
    view2131692710 = null;
    view2131692711.setOnClickListener(null);
    view2131692711 = null;

    this.target = null;
  }
}
