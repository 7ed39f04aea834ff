/*
 * Finds the first_tip view in the given source and stores it in the activity's first_tip field.
 * unbind nulls that field and the target, and throws IllegalStateException if called a second
 * time.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class OneHourNewAddressActivity_ViewBinding<T extends OneHourNewAddressActivity> implements Unbinder {
    protected T target;


    public OneHourNewAddressActivity_ViewBinding(T target, View source) {

        this.target = target;

        target.first_tip = Utils.findRequiredView(source, R.id.first_tip, "field 'first_tip'");

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.first_tip = null;


        this.target = null;
    }
}
