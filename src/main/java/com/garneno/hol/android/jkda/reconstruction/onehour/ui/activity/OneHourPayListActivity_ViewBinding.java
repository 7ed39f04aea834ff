/*
 * Binds OneHourPayListActivity's views through ButterKnife's Utils helpers. The constructor copies
 * three required views from the source view into the activity's fields and routes taps on the
 * payment button to target.pay(). unbind() undoes each step, nulling those fields and detaching
 * the click listener so the binding stops holding the activity's views. Each binding can be
 * unbound once; a second call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class OneHourPayListActivity_ViewBinding<T extends OneHourPayListActivity> implements Unbinder {
  protected T target;

  private View paymentButton;

  public OneHourPayListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so a
    // layout mismatch fails here rather than later.
    target.paymentSelectDesc = Utils.findRequiredViewAsType(source, R.id.payment_select_desc, "field 'paymentSelectDesc'", TextView.class);
    target.paymentCount = Utils.findRequiredViewAsType(source, R.id.payment_count, "field 'paymentCount'", TextView.class);
    target.paymentLayout = Utils.findRequiredView(source, R.id.payment_layout, "field 'paymentLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.payment_btn, "method 'pay'");
    // The button is kept in a field only so unbind() can detach its listener.
    paymentButton = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables on the
    // main thread, so a quick double tap calls pay() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeat call fails here instead of reaching
    // the already nulled paymentButton.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paymentSelectDesc = null;
    target.paymentCount = null;
    target.paymentLayout = null;

    paymentButton.setOnClickListener(null);
    paymentButton = null;

    this.target = null;
  }
}
