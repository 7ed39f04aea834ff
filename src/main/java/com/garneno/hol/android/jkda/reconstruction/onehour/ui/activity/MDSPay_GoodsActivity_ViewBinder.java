/*
 * Butter Knife view binder for MDSPay_GoodsActivity: bind takes source as the root if it is a
 * View, else the window's decor view, and returns a new MDSPay_GoodsActivity_ViewBinding built on
 * that root.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MDSPay_GoodsActivity_ViewBinder implements ViewBinder<MDSPay_GoodsActivity> {
    @Override
    public Unbinder bind(Finder finder, MDSPay_GoodsActivity target, Object source) {
        View view = source instanceof View ? (View) source : target.getWindow().getDecorView();
        return new MDSPay_GoodsActivity_ViewBinding(target, view);
    }
}
