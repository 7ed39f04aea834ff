/*
 * Connects PEAppointmentResultActivity's views to its fields and click handlers. The constructor
 * finds the top bar and both text views in the source view, assigns them to the target, and wires
 * their clicks to complete() and orderDetail(). It keeps the two clickable views so that unbind()
 * can detach their listeners before it clears every field it set.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;

public class PEAppointmentResultActivity_ViewBinding<T extends PEAppointmentResultActivity> implements Unbinder {
  protected T target;

  private View completeView;

  private View orderDetailView;

  public PEAppointmentResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.common_search_topbar, "field 'topBar'", TopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'complete'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    completeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pe_order_detail, "field 'tv_pe_order_detail' and method 'orderDetail'");
    target.tv_pe_order_detail = Utils.castView(view, R.id.tv_pe_order_detail, "field 'tv_pe_order_detail'", TextView.class);
    orderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.tv_complete = null;
    target.tv_pe_order_detail = null;

    completeView.setOnClickListener(null);
    completeView = null;
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;

    this.target = null;
  }
}
