/*
 * Fills the package-list holder's view fields by looking up child views of the given root view by
 * resource ID, and clears them again on unbind. The four typed fields use optional lookups, so a
 * view missing from the layout leaves its field null instead of failing, and the detail view is
 * assigned untyped. The binding object keeps the holder until unbind.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class PESuitListFragment$PESuitListHolder_ViewBinding<T extends PESuitListFragment.PESuitListHolder> implements Unbinder {
  protected T target;

  public PESuitListFragment$PESuitListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pe_item_img = Utils.findOptionalViewAsType(source, R.id.pe_item_img, "field 'pe_item_img'", SimpleDraweeView.class);
    target.pe_item_title = Utils.findOptionalViewAsType(source, R.id.pe_item_title, "field 'pe_item_title'", TextView.class);
    target.pe_item_list = Utils.findOptionalViewAsType(source, R.id.pe_item_list, "field 'pe_item_list'", RecyclerView.class);
    target.pe_show_more = Utils.findOptionalViewAsType(source, R.id.pe_show_more, "field 'pe_show_more'", TextView.class);
    target.pe_item_detail = source.findViewById(R.id.pe_item_detail);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed: the first one nulls target at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pe_item_img = null;
    target.pe_item_title = null;
    target.pe_item_list = null;
    target.pe_show_more = null;
    target.pe_item_detail = null;

    this.target = null;
  }
}
