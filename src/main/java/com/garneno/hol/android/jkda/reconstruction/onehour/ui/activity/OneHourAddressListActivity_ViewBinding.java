/*
 * Finds the add_new_address view in the given source, stores it in the activity's add_new_address
 * field and routes its clicks to onNewAddress. unbind clears the field, the listener and the
 * target, so it must be called only once; a second call throws IllegalStateException.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class OneHourAddressListActivity_ViewBinding<T extends OneHourAddressListActivity> implements Unbinder {
    protected T target;

    private View view2131692509;

    public OneHourAddressListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.add_new_address, "field 'add_new_address' and method 'onNewAddress'");
        target.add_new_address = view;
        view2131692509 = view;
        // DebouncingOnClickListener ignores further clicks briefly after one is handled, so a
        // quick double tap does not open the address screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewAddress();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.add_new_address = null;

        view2131692509.setOnClickListener(null);
        view2131692509 = null;
        this.target = null;
    }
}
