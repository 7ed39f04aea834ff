/*
 * Binds the name TextView and the selection-mark SimpleDraweeView of a
 * PESectionListFragment.PESearchIfListHolder by id, failing at construction if either view is
 * missing, and nulls both on unbind. A second unbind throws because target has already been
 * cleared.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class PESectionListFragment$PESearchIfListHolder_ViewBinding<T extends PESectionListFragment.PESearchIfListHolder> implements Unbinder {
  protected T target;

  public PESectionListFragment$PESearchIfListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.section_name = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'section_name'", TextView.class);
    target.section_sel = Utils.findRequiredViewAsType(source, R.id.section_sel, "field 'section_sel'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.section_name = null;
    target.section_sel = null;

    this.target = null;
  }
}
