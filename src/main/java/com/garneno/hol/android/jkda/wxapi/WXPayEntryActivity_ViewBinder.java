/*
 * A Butter Knife binder for WXPayEntryActivity. bind finds the root view and returns a new
 * WXPayEntryActivity_ViewBinding for the activity and that view, which serves as the Unbinder.
 */
package com.garneno.hol.android.jkda.wxapi;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WXPayEntryActivity_ViewBinder implements ViewBinder<WXPayEntryActivity> {
  @Override public Unbinder bind(Finder finder, WXPayEntryActivity target, Object source) {
    // When the source is a View, bindings are looked up inside it. Otherwise the activity's window
    // decor view is used as the root.
    View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
    return new WXPayEntryActivity_ViewBinding(target, view);
  }
}
