/*
 * Connects a SectionListFragment to its layout. It looks up the backdrop and the RecyclerView by
 * id, stores them in the fragment's fields, and routes backdrop taps to clickOutSide through a
 * debouncing listener; unbind undoes all of this.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class SectionListFragment_ViewBinding<T extends SectionListFragment> implements Unbinder {
  protected T target;

  private View ifLayoutView;

  public SectionListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.if_layout, "field 'if_layout' and method 'clickOutSide'");
    target.if_layout = view;
    ifLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOutSide();
      }
    });
    target.if_list = Utils.findRequiredViewAsType(source, R.id.if_list, "field 'if_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.if_layout = null;
    target.if_list = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    ifLayoutView.setOnClickListener(null);
    ifLayoutView = null;

    this.target = null;
  }
}
