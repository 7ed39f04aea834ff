/*
 * Wires the fragment's four input fields and its location row to views found under a given root
 * view. The constructor looks up each one by id, failing when a view is missing or has the wrong
 * type, and routes clicks on the row to clickLocation. unbind clears those references and the
 * click listener, and it can run only once per binding.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class OneHourNewAddressFragment_ViewBinding<T extends OneHourNewAddressFragment> implements Unbinder {
  protected T target;

  private View llSetteingLin;

  public OneHourNewAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ed_consignee_name = Utils.findRequiredViewAsType(source, R.id.ed_consignee_name, "field 'ed_consignee_name'", EditText.class);
    target.et_consignee_phone = Utils.findRequiredViewAsType(source, R.id.et_consignee_phone, "field 'et_consignee_phone'", EditText.class);
    target.tv_consignee_city = Utils.findRequiredViewAsType(source, R.id.tv_consignee_city, "field 'tv_consignee_city'", TextView.class);
    target.et_consignee_address = Utils.findRequiredViewAsType(source, R.id.et_consignee_address, "field 'et_consignee_address'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_setteing_lin, "method 'clickLocation'");
    llSetteingLin = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one, so a
    // double tap starts the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_consignee_name = null;
    target.et_consignee_phone = null;
    target.tv_consignee_city = null;
    target.et_consignee_address = null;

    // Removing the listener drops the view's reference to the anonymous listener, which in turn
    // holds the fragment.
    llSetteingLin.setOnClickListener(null);
    llSetteingLin = null;

    this.target = null;
  }
}
