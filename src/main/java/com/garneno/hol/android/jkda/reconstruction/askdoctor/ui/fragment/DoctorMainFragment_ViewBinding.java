/*
 * Connects a DoctorMainFragment to its inflated layout. The constructor looks up each child view
 * by id and stores seven of them in the fragment's fields. It also attaches debounced click
 * listeners to four more views, and each listener forwards to one of the fragment's click methods.
 * unbind reverses all of this and may run only once: it nulls target at the end, so a second call
 * throws.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class DoctorMainFragment_ViewBinding<T extends DoctorMainFragment> implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; a null value here marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Views that carry click listeners are held only so unbind can detach those listeners again.
   */
  private View yszwView;

  private View ypzxView;

  private View msgRlView;

  private View messageView;

  public DoctorMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, so a layout that lacks any of these
    // ids fails during binding rather than later.
    target.doctor_face_layout = Utils.findRequiredView(source, R.id.doctor_face_layout, "field 'doctor_face_layout'");
    target.doctor_face_recycler_view = Utils.findRequiredViewAsType(source, R.id.doctor_face_recycler_view, "field 'doctor_face_recycler_view'", RecyclerView.class);
    target.doctor_section_recycler_view = Utils.findRequiredViewAsType(source, R.id.doctor_section_recycler_view, "field 'doctor_section_recycler_view'", RecyclerView.class);
    target.iv_message_status = Utils.findRequiredView(source, R.id.iv_message_status, "field 'iv_message_status'");
    target.tip_top_layout = Utils.findRequiredView(source, R.id.tip_top_layout, "field 'tip_top_layout'");
    target.tip_top_close = Utils.findRequiredViewAsType(source, R.id.tip_top_close, "field 'tip_top_close'", SimpleDraweeView.class);
    target.tip_top_text = Utils.findRequiredViewAsType(source, R.id.tip_top_text, "field 'tip_top_text'", TextView.class);
    // The local view is reused for each clickable view, so each one is first saved in its own
    // field; without that, unbind could not reach the earlier views.
    View view = Utils.findRequiredView(source, R.id.doctor_main_yszw, "method 'clickYSWZ'");
    yszwView = view;
    // The debouncing listener drops a click that comes too soon after another, so rapid taps do
    // not call clickYSWZ several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYSWZ();
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_main_ypzx, "method 'clickYPZX'");
    ypzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYPZX();
      }
    });
    // Both doctor_msg_rl and iv_message call clickMSG.
    view = Utils.findRequiredView(source, R.id.doctor_msg_rl, "method 'clickMSG'");
    msgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMSG();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'clickMSG'");
    messageView = view;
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
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doctor_face_layout = null;
    target.doctor_face_recycler_view = null;
    target.doctor_section_recycler_view = null;
    target.iv_message_status = null;
    target.tip_top_layout = null;
    target.tip_top_close = null;
    target.tip_top_text = null;

    // Listeners are removed because the anonymous listeners capture target, so leaving them on the
    // views would keep the fragment reachable.
    yszwView.setOnClickListener(null);
    yszwView = null;
    ypzxView.setOnClickListener(null);
    ypzxView = null;
    msgRlView.setOnClickListener(null);
    msgRlView = null;
    messageView.setOnClickListener(null);
    messageView = null;

    // Clearing target last makes any further unbind hit the guard above.
    this.target = null;
  }
}
