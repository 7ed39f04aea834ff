/*
 * Creates this fragment's view binding, rooted at the source if it is a View and otherwise at the
 * fragment's current view, and returns it so it can later be unbound.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PECenterSuitListFragment_ViewBinder implements ViewBinder<PECenterSuitListFragment> {
  @Override
  public Unbinder bind(Finder finder, PECenterSuitListFragment target, Object source) {
    View view = source instanceof View ? (View) source : target.getView();
    return new PECenterSuitListFragment_ViewBinding(target, view);
  }
}
