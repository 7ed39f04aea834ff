/*
 * Looks up the tab layout and view pager in the given view tree, type-checks them, assigns them to
 * the activity's fields, and clears those fields again on unbind.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class ShoppingCommonCartActivity_ViewBinding<T extends ShoppingCommonCartActivity> implements Unbinder {
  protected T target;

  public ShoppingCommonCartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shopping_cart_tabs = Utils.findRequiredViewAsType(source, R.id.shopping_cart_tabs, "field 'shopping_cart_tabs'", TabLayout.class);
    target.shopping_viewpager = Utils.findRequiredViewAsType(source, R.id.shopping_viewpager, "field 'shopping_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopping_cart_tabs = null;
    target.shopping_viewpager = null;

    this.target = null;
  }
}
