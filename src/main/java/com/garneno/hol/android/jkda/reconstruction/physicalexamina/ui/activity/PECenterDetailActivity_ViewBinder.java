/*
 * Binds a PECenterDetailActivity by choosing a root view and wrapping it, with the activity, in a
 * PECenterDetailActivity_ViewBinding that is returned as the Unbinder.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PECenterDetailActivity_ViewBinder implements ViewBinder<PECenterDetailActivity> {

    @Override
    public Unbinder bind(Finder finder, PECenterDetailActivity target, Object source) {
        // A View source is used directly. Any other source falls back to the activity window's
        // decor view.
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new PECenterDetailActivity_ViewBinding<PECenterDetailActivity>(target, view);
    }
}
