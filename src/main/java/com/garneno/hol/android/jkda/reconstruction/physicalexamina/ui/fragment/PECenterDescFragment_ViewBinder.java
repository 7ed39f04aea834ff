package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for this fragment. Each call creates a new binding, and calling unbind
 * on it releases the views it set.
 */
public final class PECenterDescFragment_ViewBinder implements ViewBinder<PECenterDescFragment> {
  @Override
  public Unbinder bind(Finder finder, PECenterDescFragment target, Object source) {
    return new PECenterDescFragment_ViewBinding<>(target, finder, source);
  }
}
