/*
 * Binds the SimpleDraweeView image and the title, description and price TextViews of a
 * PECenterSuitListFragment.PECenterSuitListHolder by id, and nulls all four on unbind. Each lookup
 * is required, so a layout that lacks an id fails when the holder is created.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class PECenterSuitListFragment$PECenterSuitListHolder_ViewBinding<T extends PECenterSuitListFragment.PECenterSuitListHolder> implements Unbinder {
  protected T target;

  public PECenterSuitListFragment$PECenterSuitListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pe_item_img = Utils.findRequiredViewAsType(source, R.id.pe_item_img, "field 'pe_item_img'", SimpleDraweeView.class);
    target.pe_item_title = Utils.findRequiredViewAsType(source, R.id.pe_item_title, "field 'pe_item_title'", TextView.class);
    target.pe_item_desc = Utils.findRequiredViewAsType(source, R.id.pe_item_desc, "field 'pe_item_desc'", TextView.class);
    target.pe_item_price = Utils.findRequiredViewAsType(source, R.id.pe_item_price, "field 'pe_item_price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Setting target to null at the end of unbind marks the binding as spent, so calling unbind a
    // second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pe_item_img = null;
    target.pe_item_title = null;
    target.pe_item_desc = null;
    target.pe_item_price = null;

    this.target = null;
  }
}
