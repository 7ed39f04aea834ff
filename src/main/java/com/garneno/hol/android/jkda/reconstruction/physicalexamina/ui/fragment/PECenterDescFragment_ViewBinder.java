/*
 * Binds a fragment's views: the root view is the source when that is a View, otherwise the
 * fragment's own view, and the new binding is returned as the Unbinder.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PECenterDescFragment_ViewBinder implements ViewBinder<PECenterDescFragment> {
  @Override
  public Unbinder bind(Finder finder, PECenterDescFragment target, Object source) {
    View view = source instanceof View ? (View) source : target.getView();
    return new PECenterDescFragment_ViewBinding(target, view);
  }
}
