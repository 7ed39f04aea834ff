/*
 * Butter Knife view binder for ChooseLocationWithMapActivity: bind uses source as the root when it
 * is a View, otherwise the activity window's decor view, and returns the matching ViewBinding
 * created from the target and that root.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseLocationWithMapActivity_ViewBinder implements ViewBinder<ChooseLocationWithMapActivity> {
    @Override
    public Unbinder bind(Finder finder, ChooseLocationWithMapActivity target, Object source) {
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new ChooseLocationWithMapActivity_ViewBinding<>(target, view);
    }
}
