/*
 * Butter Knife view binder for OneHourAddressListActivity: bind picks source as the root when it
 * is a View, otherwise the window's decor view, and returns the ViewBinding built from the target
 * and that root.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourAddressListActivity_ViewBinder implements ViewBinder<OneHourAddressListActivity> {
    @Override
    public Unbinder bind(Finder finder, OneHourAddressListActivity target, Object source) {
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new OneHourAddressListActivity_ViewBinding<>(target, view);
    }
}
