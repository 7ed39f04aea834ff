/*
 * Binds the four TextViews of a PESuitListAdapter.PESuitListHolder (real price, open price, name
 * and sold count) by view id when the binding is built, and sets them back to null on unbind.
 * Every lookup is required, so a row layout without one of these ids fails as soon as the holder
 * is constructed, not later when onBindViewHolder writes text.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class PESuitListAdapter$PESuitListHolder_ViewBinding<T extends PESuitListAdapter.PESuitListHolder> implements Unbinder {
  protected T target;

  public PESuitListAdapter$PESuitListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pe_suit_real_price = Utils.findRequiredViewAsType(source, R.id.pe_suit_real_price, "field 'pe_suit_real_price'", TextView.class);
    target.pe_suit_open_price = Utils.findRequiredViewAsType(source, R.id.pe_suit_open_price, "field 'pe_suit_open_price'", TextView.class);
    target.pe_suit_name = Utils.findRequiredViewAsType(source, R.id.pe_suit_name, "field 'pe_suit_name'", TextView.class);
    target.pe_suit_num = Utils.findRequiredViewAsType(source, R.id.pe_suit_num, "field 'pe_suit_num'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target below marks the binding as used up, so a second unbind call finds null here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pe_suit_real_price = null;
    target.pe_suit_open_price = null;
    target.pe_suit_name = null;
    target.pe_suit_num = null;

    this.target = null;
  }
}
