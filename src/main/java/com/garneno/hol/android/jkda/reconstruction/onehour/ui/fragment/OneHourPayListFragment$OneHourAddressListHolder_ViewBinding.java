/*
 * Binds the four payment row views of a OneHourAddressListHolder from its item view and clears
 * them again on unbind. Each lookup is optional, so a missing id leaves that field null instead of
 * failing.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class OneHourPayListFragment$OneHourAddressListHolder_ViewBinding<T extends OneHourPayListFragment.OneHourAddressListHolder> implements Unbinder {
  protected T target;

  public OneHourPayListFragment$OneHourAddressListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findOptionalViewAsType casts the found view to the given class; the quoted field name only
    // labels error messages.
    target.pay_icon = Utils.findOptionalViewAsType(source, R.id.pay_icon, "field 'pay_icon'", SimpleDraweeView.class);
    target.pay_name = Utils.findOptionalViewAsType(source, R.id.pay_name, "field 'pay_name'", TextView.class);
    target.pay_desc = Utils.findOptionalViewAsType(source, R.id.pay_desc, "field 'pay_desc'", TextView.class);
    target.pay_radio = Utils.findOptionalViewAsType(source, R.id.pay_radio, "field 'pay_radio'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it at
    // its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pay_icon = null;
    target.pay_name = null;
    target.pay_desc = null;
    target.pay_radio = null;

    this.target = null;
  }
}
