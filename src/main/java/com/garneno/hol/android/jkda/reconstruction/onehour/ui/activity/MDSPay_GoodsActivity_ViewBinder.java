package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ViewBinding for the target. The returned Unbinder clears those bindings when called.
 */
public final class MDSPay_GoodsActivity_ViewBinder implements ViewBinder<MDSPay_GoodsActivity> {
    @Override
    public Unbinder bind(Finder finder, MDSPay_GoodsActivity target, Object source) {
        return new MDSPay_GoodsActivity_ViewBinding<>(target, finder, source);
    }
}
