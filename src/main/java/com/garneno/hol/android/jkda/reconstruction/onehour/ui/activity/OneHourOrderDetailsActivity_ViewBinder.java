/*
 * Butter Knife view binder for OneHourOrderDetailsActivity: bind uses source as the root when it
 * is a View, else the window's decor view, and returns a new
 * OneHourOrderDetailsActivity_ViewBinding built on that root.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourOrderDetailsActivity_ViewBinder implements ViewBinder<OneHourOrderDetailsActivity> {
    @Override
    public Unbinder bind(Finder finder, OneHourOrderDetailsActivity target, Object source) {
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new OneHourOrderDetailsActivity_ViewBinding(target, view);
    }
}
