/*
 * Binds the four views of one duty-doctor list item onto a DutyDoctorsHolder and clears them
 * again. The constructor looks up each view by id and assigns it to the holder's package-visible
 * fields. unbind releases those references and then drops the holder itself, so the pair is meant
 * to be used once, in that order.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.quick;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class QuickConsultationActivity$DutyDoctorsHolder_ViewBinding<T extends QuickConsultationActivity.DutyDoctorsHolder>
        implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an exception naming the field if the view is absent or of another
     * type. The holder is stored first so unbind can reach it later.
     */
    public QuickConsultationActivity$DutyDoctorsHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.doctor_face_item_name = Utils.findRequiredViewAsType(source, R.id.doctor_face_item_name, "field 'doctor_face_item_name'", TextView.class);
        target.doctor_face_item_section = Utils.findRequiredViewAsType(source, R.id.doctor_face_item_section, "field 'doctor_face_item_section'", TextView.class);
        target.doctor_face_item_level = Utils.findRequiredViewAsType(source, R.id.doctor_face_item_level, "field 'doctor_face_item_level'", TextView.class);
        target.doctor_face_item_img = Utils.findRequiredViewAsType(source, R.id.doctor_face_item_img, "field 'doctor_face_item_img'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target was cleared, throws here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.doctor_face_item_name = null;
        target.doctor_face_item_section = null;
        target.doctor_face_item_level = null;
        target.doctor_face_item_img = null;

        // Nulling the target marks this binding as spent. The check above depends on it.
        this.target = null;
    }
}
