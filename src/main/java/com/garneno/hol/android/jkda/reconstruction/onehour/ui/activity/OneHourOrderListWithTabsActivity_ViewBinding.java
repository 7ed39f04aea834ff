/*
 * Looks up the activity's tab strip and view pager in the given view by id and type, and fails
 * naming the field if either view is missing or has the wrong type. unbind clears both fields and
 * the target reference, and throws if it is called a second time.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.tabs.PagerSlidingTabStrip;

public class OneHourOrderListWithTabsActivity_ViewBinding<T extends OneHourOrderListWithTabsActivity> implements Unbinder {
  protected T target;

  public OneHourOrderListWithTabsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orders_tabs = Utils.findRequiredViewAsType(source, R.id.orders_tabs, "field 'orders_tabs'", PagerSlidingTabStrip.class);
    target.orders_viewpager = Utils.findRequiredViewAsType(source, R.id.orders_viewpager, "field 'orders_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orders_tabs = null;
    target.orders_viewpager = null;

    this.target = null;
  }
}
