/*
 * Binds a PESubmitOrderActivity: it picks a root view and returns a
 * PESubmitOrderActivity_ViewBinding built from the activity and that view, typed as Unbinder.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PESubmitOrderActivity_ViewBinder implements ViewBinder<PESubmitOrderActivity> {

    @Override
    public Unbinder bind(Finder finder, PESubmitOrderActivity target, Object source) {
        // The root is the source when it is a View, or otherwise the activity's decor view.
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new PESubmitOrderActivity_ViewBinding<PESubmitOrderActivity>(target, view);
    }
}
