/*
 * Butter Knife view binder for OneHourNewAddressActivity: bind uses source as the root if it is a
 * View, otherwise the activity's decor view, and returns the ViewBinding created for the target on
 * that root.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourNewAddressActivity_ViewBinder implements ViewBinder<OneHourNewAddressActivity> {
    @Override
    public Unbinder bind(Finder finder, OneHourNewAddressActivity target, Object source) {
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new OneHourNewAddressActivity_ViewBinding<>(target, view);
    }
}
