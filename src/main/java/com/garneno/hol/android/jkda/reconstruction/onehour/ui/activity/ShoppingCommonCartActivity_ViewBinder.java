/*
 * Builds the ShoppingCommonCartActivity binding. It uses source when source is a View, and
 * otherwise the activity window's decor view, so it can bind to any View or to the whole window.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCommonCartActivity_ViewBinder implements ViewBinder<ShoppingCommonCartActivity> {
  @Override
  public Unbinder bind(Finder finder, ShoppingCommonCartActivity target, Object source) {
    View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
    return new ShoppingCommonCartActivity_ViewBinding<>(target, view);
  }
}
