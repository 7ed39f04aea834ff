/*
 * Builds the OneHourNewAddressFragment binding. It uses source when source is a View, otherwise
 * the fragment's own getView(), which is null until the fragment's view exists.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourNewAddressFragment_ViewBinder implements ViewBinder<OneHourNewAddressFragment> {
  @Override
  public Unbinder bind(Finder finder, OneHourNewAddressFragment target, Object source) {
    View view = source instanceof View ? (View) source : target.getView();
    return new OneHourNewAddressFragment_ViewBinding<>(target, view);
  }
}
