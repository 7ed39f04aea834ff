/*
 * Butter Knife view binder for OneHourOrderPaymentCallbackActivity: bind takes source as the root
 * view when it is a View, otherwise the window's decor view, and returns the ViewBinding created
 * for the target on that root.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourOrderPaymentCallbackActivity_ViewBinder implements ViewBinder<OneHourOrderPaymentCallbackActivity> {
    @Override
    public Unbinder bind(Finder finder, OneHourOrderPaymentCallbackActivity target, Object source) {
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new OneHourOrderPaymentCallbackActivity_ViewBinding<>(target, view);
    }
}
