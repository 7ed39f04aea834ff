/*
 * Builds the MDSGoodsDetailOneFragment binding. When source is not a View it falls back to the
 * fragment's getView(), which is only non-null once the fragment's view has been created.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MDSGoodsDetailOneFragment_ViewBinder implements ViewBinder<MDSGoodsDetailOneFragment> {
  @Override
  public Unbinder bind(Finder finder, MDSGoodsDetailOneFragment target, Object source) {
    View view = source instanceof View ? (View) source : target.getView();
    return new MDSGoodsDetailOneFragment_ViewBinding<>(target, view);
  }
}
