/*
 * Fills the four view fields of a duty-doctor row holder from its row view and clears them again.
 * The constructor finds each view by id with Utils.findRequiredViewAsType, which throws if the id
 * is absent or the view is not of the requested type. unbind sets the same fields and the stored
 * target to null, so the holder no longer references its row views.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class DoctorMainFragment$DutyDoctorsHolder_ViewBinding<T extends DoctorMainFragment.DutyDoctorsHolder>
        implements Unbinder {
    /**
     * Becomes null after unbind, and the null check at the start of unbind uses that to reject a
     * second call.
     */
    protected T target;

    public DoctorMainFragment$DutyDoctorsHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.doctor_face_item_name =
                Utils.findRequiredViewAsType(source, R.id.doctor_face_item_name, "field 'doctor_face_item_name'",
                        TextView.class);
        target.doctor_face_item_section =
                Utils.findRequiredViewAsType(source, R.id.doctor_face_item_section, "field 'doctor_face_item_section'",
                        TextView.class);
        target.doctor_face_item_level =
                Utils.findRequiredViewAsType(source, R.id.doctor_face_item_level, "field 'doctor_face_item_level'",
                        TextView.class);
        target.doctor_face_item_img =
                Utils.findRequiredViewAsType(source, R.id.doctor_face_item_img, "field 'doctor_face_item_img'",
                        SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.doctor_face_item_name = null;
        target.doctor_face_item_section = null;
        target.doctor_face_item_level = null;
        target.doctor_face_item_img = null;

        this.target = null;
    }
}
