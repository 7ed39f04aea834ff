package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds views for the payment callback screen. The returned Unbinder must be used to release them.
 */
public final class OneHourOrderPaymentCallbackActivity_ViewBinder implements ViewBinder<OneHourOrderPaymentCallbackActivity> {
    @Override
    public Unbinder bind(Finder finder, OneHourOrderPaymentCallbackActivity target, Object source) {
        return new OneHourOrderPaymentCallbackActivity_ViewBinding<>(target, finder, source);
    }
}
