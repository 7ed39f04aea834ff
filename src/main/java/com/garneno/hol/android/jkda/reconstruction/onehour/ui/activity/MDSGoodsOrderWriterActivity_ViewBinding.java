/*
 * Connects the address-info row of MDSGoodsOrderWriterActivity to its clickLocation method when
 * constructed, and removes that listener when unbound. The found view is kept in view2131691428 so
 * unbind can clear its listener; unbind may run only once, because a second call finds target null
 * and throws.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class MDSGoodsOrderWriterActivity_ViewBinding<T extends MDSGoodsOrderWriterActivity> implements Unbinder {
    protected T target;

    private View view2131691428;


    public MDSGoodsOrderWriterActivity_ViewBinding(final T target, View source) {

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_address_info, "method 'clickLocation'");
        view2131691428 = view;
        // DebouncingOnClickListener ignores further clicks briefly after one is handled, so a
        // quick double tap does not run clickLocation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLocation();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        view2131691428.setOnClickListener(null);
        view2131691428 = null;


        this.target = null;
    }
}
