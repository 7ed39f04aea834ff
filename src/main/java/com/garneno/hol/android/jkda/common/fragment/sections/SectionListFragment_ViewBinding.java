/*
 * Binding object that finds the two required views in the fragment's root, stores them in the
 * fragment's fields and sends debounced taps on the overlay to clickOutSide. unbind clears those
 * fields and the click listener. A second unbind throws because target is already null.
 */
package com.garneno.hol.android.jkda.common.fragment.sections;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.common.R;

public class SectionListFragment_ViewBinding<T extends SectionListFragment> implements Unbinder {
  protected T target;

  private View ifLayoutView;

  public SectionListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the inflated
    // layout.
    view = Utils.findRequiredView(source, R.id.if_layout, "field 'if_layout' and method 'clickOutSide'");
    target.if_layout = view;
    ifLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickOutSide();
      }
    });
    target.if_list = Utils.findRequiredViewAsType(source, R.id.if_list, "field 'if_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.if_layout = null;
    target.if_list = null;

    ifLayoutView.setOnClickListener(null);
    ifLayoutView = null;

    this.target = null;
  }
}
