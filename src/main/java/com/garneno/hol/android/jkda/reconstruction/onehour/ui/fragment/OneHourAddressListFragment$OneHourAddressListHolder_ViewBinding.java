/*
 * Binds the views of one address-list row into its holder. Unlike required bindings, the lookups
 * here tolerate a missing view. The first four use typed optional lookups that leave the field
 * null when the id is absent. The last four use plain findViewById and are stored as View. unbind
 * nulls all eight fields and the target, and a repeated call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class OneHourAddressListFragment$OneHourAddressListHolder_ViewBinding<T extends OneHourAddressListFragment.OneHourAddressListHolder> implements Unbinder {
  protected T target;

  public OneHourAddressListFragment$OneHourAddressListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An optional lookup returns null when the id is missing but still checks the type when the
    // view is found.
    target.tv_name = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findOptionalViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone = Utils.findOptionalViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_tolerant = Utils.findOptionalViewAsType(source, R.id.iv_tolerant, "field 'iv_tolerant'", ImageView.class);
    // A plain lookup does no type check. The field is a View, and it is null if the layout lacks
    // the id.
    target.ll_tolerant = source.findViewById(R.id.ll_tolerant);
    target.ll_delete = source.findViewById(R.id.ll_delete);
    target.ll_edit = source.findViewById(R.id.ll_edit);
    target.tv_tolerant = source.findViewById(R.id.tv_tolerant);
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.iv_tolerant = null;
    target.ll_tolerant = null;
    target.ll_delete = null;
    target.ll_edit = null;
    target.tv_tolerant = null;

    this.target = null;
  }
}
