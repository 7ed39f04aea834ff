package com.garneno.hol.android.jkda.activity.orders.base;

import android.os.Bundle;

/**
 * Lazy fragment of the health-index (KPI) pages: subclasses build their content in
 * onCreateFragment, which runs once when the page is first shown.
 */
public class KPILazyFragment extends LazyFragment {

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        onCreateFragment(savedInstanceState);
    }

    protected void onCreateFragment(Bundle savedInstanceState) {
    }
}
