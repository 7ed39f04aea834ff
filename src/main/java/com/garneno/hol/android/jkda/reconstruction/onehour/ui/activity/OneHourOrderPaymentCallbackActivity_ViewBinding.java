/*
 * Binds the payment result activity's nine views by id and type, failing with the field name if
 * one is missing or has the wrong type. It also attaches a click listener on the callback button
 * that calls clickButton. The button view is kept in a field so unbind can detach that listener.
 * unbind then nulls every bound field and the target, and throws if called again.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class OneHourOrderPaymentCallbackActivity_ViewBinding<T extends OneHourOrderPaymentCallbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view2131692555;

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public OneHourOrderPaymentCallbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.order_detail_animator = Utils.findRequiredViewAsType(source, R.id.order_detail_animator, "field 'order_detail_animator'", ViewAnimator.class);
    target.order_detail_logistics_state = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics_state, "field 'order_detail_logistics_state'", TextView.class);
    target.order_detail_logistics_state_image = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics_state_image, "field 'order_detail_logistics_state_image'", ImageView.class);
    target.order_captcha = Utils.findRequiredViewAsType(source, R.id.order_captcha, "field 'order_captcha'", TextView.class);
    target.order_id = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
    target.order_pharm_name = Utils.findRequiredViewAsType(source, R.id.order_pharm_name, "field 'order_pharm_name'", TextView.class);
    target.order_pharm_contact = Utils.findRequiredViewAsType(source, R.id.order_pharm_contact, "field 'order_pharm_contact'", TextView.class);
    target.order_shipping = Utils.findRequiredViewAsType(source, R.id.order_shipping, "field 'order_shipping'", TextView.class);
    target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_callback_button, "method 'clickButton'");
    view2131692555 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap does not start the details screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_detail_animator = null;
    target.order_detail_logistics_state = null;
    target.order_detail_logistics_state_image = null;
    target.order_captcha = null;
    target.order_id = null;
    target.order_pharm_name = null;
    target.order_pharm_contact = null;
    target.order_shipping = null;
    target.order_amount = null;

    // Detaching the listener drops the captured reference to the activity held by the button.
    view2131692555.setOnClickListener(null);
    view2131692555 = null;

    this.target = null;
  }
}
