package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call builds a new binding whose unbind() releases the bound views.
 */
public final class PEPayFinishedActivity_ViewBinder implements ViewBinder<PEPayFinishedActivity> {

    @Override
    public Unbinder bind(Finder finder, PEPayFinishedActivity target, Object source) {
        return new PEPayFinishedActivity_ViewBinding<PEPayFinishedActivity>(target, finder, source);
    }
}
