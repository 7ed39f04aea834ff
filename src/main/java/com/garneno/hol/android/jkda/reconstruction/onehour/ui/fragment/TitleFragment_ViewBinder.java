/*
 * Builds the TitleFragment binding. It binds against source when source is a View, otherwise
 * against the fragment's getView() root view.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TitleFragment_ViewBinder implements ViewBinder<TitleFragment> {
  @Override
  public Unbinder bind(Finder finder, TitleFragment target, Object source) {
    View view = source instanceof View ? (View) source : target.getView();
    return new TitleFragment_ViewBinding<>(target, view);
  }
}
