/*
 * Builds the OneHourOrderFeedbackListFragment binding by handing the finder and untyped source to
 * its constructor, which resolves the views itself.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourOrderFeedbackListFragment_ViewBinder implements ViewBinder<OneHourOrderFeedbackListFragment> {
  @Override
  public Unbinder bind(Finder finder, OneHourOrderFeedbackListFragment target, Object source) {
    return new OneHourOrderFeedbackListFragment_ViewBinding<>(target, finder, source);
  }
}
