package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneHourPayListActivity_ViewBinder implements ViewBinder<OneHourPayListActivity> {
    @Override
    public Unbinder bind(Finder finder, OneHourPayListActivity target, Object source) {
        return new OneHourPayListActivity_ViewBinding<>(target, finder, source);
    }
}
