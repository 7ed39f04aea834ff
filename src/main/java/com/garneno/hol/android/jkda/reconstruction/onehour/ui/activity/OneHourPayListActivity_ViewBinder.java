/*
 * Butter Knife view binder for OneHourPayListActivity: bind uses source as the root when it is a
 * View, otherwise the window's decor view, and returns the ViewBinding built on that root.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourPayListActivity_ViewBinder implements ViewBinder<OneHourPayListActivity> {
    @Override
    public Unbinder bind(Finder finder, OneHourPayListActivity target, Object source) {
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new OneHourPayListActivity_ViewBinding<>(target, view);
    }
}
