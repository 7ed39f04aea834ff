/*
 * Binds a PEChoseCityActivity: it picks a root view, then returns a
 * PEChoseCityActivity_ViewBinding built from the activity and that view as the Unbinder.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PEChoseCityActivity_ViewBinder implements ViewBinder<PEChoseCityActivity> {

    @Override
    public Unbinder bind(Finder finder, PEChoseCityActivity target, Object source) {
        // The root is the source when it is a View. Otherwise it is the window's decor view.
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new PEChoseCityActivity_ViewBinding<PEChoseCityActivity>(target, view);
    }
}
