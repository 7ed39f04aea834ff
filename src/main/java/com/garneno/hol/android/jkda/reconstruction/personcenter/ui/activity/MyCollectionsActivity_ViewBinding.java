/*
 * Wires MyCollectionsActivity's views. The constructor looks up the tab layout and the pager by id
 * into the target's fields, and attaches a debounced click handler on the back view that calls
 * click_my_collections_top_back. unbind undoes all of this and may run only once.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class MyCollectionsActivity_ViewBinding<T extends MyCollectionsActivity> implements Unbinder {
  protected T target;

  private View view2131690208;

  public MyCollectionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.my_collections_tabs = Utils.findRequiredViewAsType(source, R.id.my_collections_tabs, "field 'my_collections_tabs'", TabLayout.class);
    target.my_collections_viewpager = Utils.findRequiredViewAsType(source, R.id.my_collections_viewpager, "field 'my_collections_viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.my_collections_top_back, "method 'click_my_collections_top_back'");
    view2131690208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_my_collections_top_back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_collections_tabs = null;
    target.my_collections_viewpager = null;

    view2131690208.setOnClickListener(null);
    view2131690208 = null;

    this.target = null;
  }
}
