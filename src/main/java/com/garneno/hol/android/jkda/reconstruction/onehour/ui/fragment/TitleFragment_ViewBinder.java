package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for this fragment. Call the returned Unbinder once to release its views.
 */
public final class TitleFragment_ViewBinder implements ViewBinder<TitleFragment> {
  @Override
  public Unbinder bind(Finder finder, TitleFragment target, Object source) {
    return new TitleFragment_ViewBinding<>(target, finder, source);
  }
}
