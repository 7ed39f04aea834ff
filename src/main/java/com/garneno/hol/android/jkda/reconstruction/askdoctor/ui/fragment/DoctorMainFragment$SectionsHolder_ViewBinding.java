/*
 * Fills the image and name fields of a department grid holder from its item view, throwing through
 * findRequiredViewAsType when an id is missing or a view has the wrong type. unbind nulls both
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class DoctorMainFragment$SectionsHolder_ViewBinding<T extends DoctorMainFragment.SectionsHolder>
        implements Unbinder {
    /**
     * Cleared by unbind; keeping it null is what makes a repeated unbind fail.
     */
    protected T target;

    public DoctorMainFragment$SectionsHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.doctor_section_item_img =
                Utils.findRequiredViewAsType(source, R.id.doctor_section_item_img, "field 'doctor_section_item_img'",
                        SimpleDraweeView.class);
        target.doctor_section_item_name =
                Utils.findRequiredViewAsType(source, R.id.doctor_section_item_name, "field 'doctor_section_item_name'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.doctor_section_item_img = null;
        target.doctor_section_item_name = null;

        this.target = null;
    }
}
