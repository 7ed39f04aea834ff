/*
 * Binds a PEPayFinishedActivity. It resolves the root view and returns a new
 * PEPayFinishedActivity_ViewBinding holding the activity and that view as the Unbinder.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PEPayFinishedActivity_ViewBinder implements ViewBinder<PEPayFinishedActivity> {

    @Override
    public Unbinder bind(Finder finder, PEPayFinishedActivity target, Object source) {
        // A View source is taken as the root. Anything else falls back to
        // getWindow().getDecorView().
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new PEPayFinishedActivity_ViewBinding<PEPayFinishedActivity>(target, view);
    }
}
