/*
 * Creates a SectionListFragment binding, rooted at the source if it is a View and otherwise at the
 * fragment's view, and returns it so the caller can unbind later.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SectionListFragment_ViewBinder implements ViewBinder<SectionListFragment> {
  @Override
  public Unbinder bind(Finder finder, SectionListFragment target, Object source) {
    View view = source instanceof View ? (View) source : target.getView();
    return new SectionListFragment_ViewBinding<>(target, view);
  }
}
