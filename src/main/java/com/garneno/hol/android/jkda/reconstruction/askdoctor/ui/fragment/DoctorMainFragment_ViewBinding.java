package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

/**
 * Binds DoctorMainFragment's views and click handlers in the constructor. unbind() reverses this
 * and may run only once.
 */
public class DoctorMainFragment_ViewBinding<T extends DoctorMainFragment> implements Unbinder {
  protected T target;

  private View messageStatusView;

  private View yswzLayoutView;

  private View ypzxLayoutView;

  private View messageButtonView;

  /**
   * findRequiredView throws if the id is absent from source. The quoted text names the field or
   * method in that error.
   */
  public DoctorMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.doctor_face_layout = Utils.findRequiredView(source, R.id.doctor_face_layout, "field 'doctor_face_layout'");
    target.doctor_face_recycler_view = Utils.findRequiredViewAsType(source, R.id.doctor_face_recycler_view, "field 'doctor_face_recycler_view'", RecyclerView.class);
    target.doctor_section_recycler_view = Utils.findRequiredViewAsType(source, R.id.doctor_section_recycler_view, "field 'doctor_section_recycler_view'", RecyclerView.class);
    // This view is both a field and a click target. Its reference is kept here so unbind can still
    // clear the listener after the target field is nulled.
    View view = Utils.findRequiredView(source, R.id.iv_message_status, "field 'iv_message_status' and method 'clickMSG'");
    target.iv_message_status = view;
    messageStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMSG();
      }
    });
    target.tip_top_layout = Utils.findRequiredView(source, R.id.tip_top_layout, "field 'tip_top_layout'");
    target.tip_top_close = Utils.findRequiredViewAsType(source, R.id.tip_top_close, "field 'tip_top_close'", SimpleDraweeView.class);
    target.tip_top_text = Utils.findRequiredViewAsType(source, R.id.tip_top_text, "field 'tip_top_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doctor_yswz_layout, "method 'clickYSWZ'");
    yswzLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYSWZ();
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_ypzx_layout, "method 'clickYPZX'");
    ypzxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYPZX();
      }
    });
    // Both iv_message_status and iv_message_button call clickMSG.
    view = Utils.findRequiredView(source, R.id.iv_message_button, "method 'clickMSG'");
    messageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMSG();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doctor_face_layout = null;
    target.doctor_face_recycler_view = null;
    target.doctor_section_recycler_view = null;
    target.iv_message_status = null;
    target.tip_top_layout = null;
    target.tip_top_close = null;
    target.tip_top_text = null;

    // Listeners are cleared because each one captures target and would otherwise keep the fragment
    // reachable from its views.
    messageStatusView.setOnClickListener(null);
    messageStatusView = null;
    yswzLayoutView.setOnClickListener(null);
    yswzLayoutView = null;
    ypzxLayoutView.setOnClickListener(null);
    ypzxLayoutView = null;
    messageButtonView.setOnClickListener(null);
    messageButtonView = null;

    // Nulling target last makes any second unbind() call throw instead of touching cleared views.
    this.target = null;
  }
}
