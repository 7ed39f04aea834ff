/*
 * Builds the LocationsListFragment binding by passing the finder and raw source straight to the
 * binding's constructor, which does its own view lookup with them.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationsListFragment_ViewBinder implements ViewBinder<LocationsListFragment> {
  @Override
  public Unbinder bind(Finder finder, LocationsListFragment target, Object source) {
    return new LocationsListFragment_ViewBinding<>(target, finder, source);
  }
}
