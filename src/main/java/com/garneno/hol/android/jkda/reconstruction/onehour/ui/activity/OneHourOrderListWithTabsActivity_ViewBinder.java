/*
 * Butter Knife view binder for OneHourOrderListWithTabsActivity: bind chooses source as the root
 * when it is a View, otherwise the activity window's decor view, and returns the ViewBinding built
 * from target and root.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourOrderListWithTabsActivity_ViewBinder implements ViewBinder<OneHourOrderListWithTabsActivity> {
    @Override
    public Unbinder bind(Finder finder, OneHourOrderListWithTabsActivity target, Object source) {
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new OneHourOrderListWithTabsActivity_ViewBinding<>(target, view);
    }
}
