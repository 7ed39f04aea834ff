/*
 * Binds a PEHomepageActivity by resolving a root view and returning a
 * PEHomepageActivity_ViewBinding for that activity and view, typed as Unbinder.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PEHomepageActivity_ViewBinder implements ViewBinder<PEHomepageActivity> {

    @Override
    public Unbinder bind(Finder finder, PEHomepageActivity target, Object source) {
        // Uses the source itself if it is a View, and the activity window's decor view in every
        // other case.
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new PEHomepageActivity_ViewBinding<PEHomepageActivity>(target, view);
    }
}
