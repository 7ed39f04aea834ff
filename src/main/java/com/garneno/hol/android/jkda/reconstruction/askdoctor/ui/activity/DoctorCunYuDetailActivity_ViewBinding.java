/*
 * Connects DoctorCunYuDetailActivity's fields to views found in the source view and wires three
 * taps to its methods, then undoes it all in unbind. The constructor looks up each view by id with
 * required lookups and stores those with click handlers in fields. unbind clears the target's
 * fields, removes the three listeners and drops target, so it can run only once.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

/**
 * T lets the binding assign the activity's package-visible view fields and call its click methods
 * directly.
 */
public class DoctorCunYuDetailActivity_ViewBinding<T extends DoctorCunYuDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Kept, like the next two view fields, only so unbind can remove its listener.
   */
  private View view2131689975;

  private View view2131689761;

  private View view2131689739;

  public DoctorCunYuDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.doctor_detail_view_animator = Utils.findRequiredViewAsType(source, R.id.doctor_detail_view_animator, "field 'doctor_detail_view_animator'", ViewAnimator.class);
    target.doctor_detail_avatar = Utils.findRequiredViewAsType(source, R.id.doctor_detail_avatar, "field 'doctor_detail_avatar'", SimpleDraweeView.class);
    target.doctor_detail_name_txt = Utils.findRequiredViewAsType(source, R.id.doctor_detail_name_txt, "field 'doctor_detail_name_txt'", TextView.class);
    target.doctor_detail_hospital = Utils.findRequiredViewAsType(source, R.id.doctor_detail_hospital, "field 'doctor_detail_hospital'", TextView.class);
    target.doctor_detail_section_txt = Utils.findRequiredViewAsType(source, R.id.doctor_detail_section_txt, "field 'doctor_detail_section_txt'", TextView.class);
    target.doctor_detail_pos_txt = Utils.findRequiredViewAsType(source, R.id.doctor_detail_pos_txt, "field 'doctor_detail_pos_txt'", TextView.class);
    target.doctor_detail_ask_price = Utils.findRequiredViewAsType(source, R.id.doctor_detail_ask_price, "field 'doctor_detail_ask_price'", TextView.class);
    target.doctor_detail_good_tv = Utils.findRequiredViewAsType(source, R.id.doctor_detail_good_tv, "field 'doctor_detail_good_tv'", TextView.class);
    target.doctor_detail_desc_tv = Utils.findRequiredViewAsType(source, R.id.doctor_detail_desc_tv, "field 'doctor_detail_desc_tv'", TextView.class);
    // doctor_detail_ask_ll is both a field and a click source, so it is stored in the target and
    // also given the clickZX listener.
    view = Utils.findRequiredView(source, R.id.doctor_detail_ask_ll, "field 'doctor_detail_ask_ll' and method 'clickZX'");
    target.doctor_detail_ask_ll = view;
    view2131689975 = view;
    // The debouncing listener forwards a tap to clickZX and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZX();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_back, "method 'clickBack'");
    view2131689761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The error view's tap calls clickError, which reloads the screen.
    view = Utils.findRequiredView(source, R.id.order_detail_error, "method 'clickError'");
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickError();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doctor_detail_view_animator = null;
    target.doctor_detail_avatar = null;
    target.doctor_detail_name_txt = null;
    target.doctor_detail_hospital = null;
    target.doctor_detail_section_txt = null;
    target.doctor_detail_pos_txt = null;
    target.doctor_detail_ask_price = null;
    target.doctor_detail_good_tv = null;
    target.doctor_detail_desc_tv = null;
    target.doctor_detail_ask_ll = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    view2131689975.setOnClickListener(null);
    view2131689975 = null;
    view2131689761.setOnClickListener(null);
    view2131689761 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;

    this.target = null;
  }
}
