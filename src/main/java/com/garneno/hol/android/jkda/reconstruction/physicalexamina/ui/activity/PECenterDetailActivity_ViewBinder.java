package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this binder by the activity's name plus "_ViewBinder", so rename both
 * together.
 */
public final class PECenterDetailActivity_ViewBinder implements ViewBinder<PECenterDetailActivity> {

    @Override
    public Unbinder bind(Finder finder, PECenterDetailActivity target, Object source) {
        return new PECenterDetailActivity_ViewBinding<PECenterDetailActivity>(target, finder, source);
    }
}
