package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife pairs this binder with PESubmitOrderActivity by name, so keep the names matching.
 */
public final class PESubmitOrderActivity_ViewBinder implements ViewBinder<PESubmitOrderActivity> {

    @Override
    public Unbinder bind(Finder finder, PESubmitOrderActivity target, Object source) {
        return new PESubmitOrderActivity_ViewBinding<PESubmitOrderActivity>(target, finder, source);
    }
}
