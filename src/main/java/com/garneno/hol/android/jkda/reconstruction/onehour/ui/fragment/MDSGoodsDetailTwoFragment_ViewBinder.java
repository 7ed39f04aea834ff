/*
 * Builds the MDSGoodsDetailTwoFragment binding. It uses source when source is a View, otherwise
 * the fragment's getView(), which needs the fragment view to exist already.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MDSGoodsDetailTwoFragment_ViewBinder implements ViewBinder<MDSGoodsDetailTwoFragment> {
  @Override
  public Unbinder bind(Finder finder, MDSGoodsDetailTwoFragment target, Object source) {
    View view = source instanceof View ? (View) source : target.getView();
    return new MDSGoodsDetailTwoFragment_ViewBinding<>(target, view);
  }
}
