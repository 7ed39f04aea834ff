/*
 * Connects LoginTabsActivity's tab bar, pager and toast views from the inflated layout, and routes
 * back-button clicks to clickBack through a debouncing listener. Missing ids or wrong view types
 * throw during binding. unbind nulls the fields, detaches the listener and clears target.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class LoginTabsActivity_ViewBinding<T extends LoginTabsActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button so unbind can remove its listener.
   */
  private View view2131690175;

  public LoginTabsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.login_tabs = Utils.findRequiredViewAsType(source, R.id.login_tabs, "field 'login_tabs'", TabLayout.class);
    target.login_viewpager = Utils.findRequiredViewAsType(source, R.id.login_viewpager, "field 'login_viewpager'", ViewPager.class);
    target.login_toast = Utils.findRequiredView(source, R.id.login_toast, "field 'login_toast'");
    target.login_toast_txtv = Utils.findRequiredViewAsType(source, R.id.login_toast_txtv, "field 'login_toast_txtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_top_back, "method 'clickBack'");
    view2131690175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_tabs = null;
    target.login_viewpager = null;
    target.login_toast = null;
    target.login_toast_txtv = null;

    view2131690175.setOnClickListener(null);
    view2131690175 = null;

    this.target = null;
  }
}
