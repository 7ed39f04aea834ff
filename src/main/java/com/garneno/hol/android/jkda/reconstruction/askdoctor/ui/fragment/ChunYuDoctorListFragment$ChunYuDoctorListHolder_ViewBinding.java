/*
 * Fills the seven view fields of one ChunYuDoctorListHolder from its item view and clears them in
 * unbind. Each lookup is optional, so an id absent from the layout leaves its field null instead
 * of failing, which matches the @Nullable fields. ChunYuDoctorListAdapter calls into all seven
 * without null checks, so the item layout is expected to contain every id. The dollar sign in the
 * class name follows the holder's binary name, which is how ButterKnife.bind in the holder's
 * constructor finds this class.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class ChunYuDoctorListFragment$ChunYuDoctorListHolder_ViewBinding<T extends ChunYuDoctorListFragment.ChunYuDoctorListHolder> implements Unbinder {
  protected T target;

  public ChunYuDoctorListFragment$ChunYuDoctorListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.doctor_item_avatar = Utils.findOptionalViewAsType(source, R.id.doctor_item_avatar, "field 'doctor_item_avatar'", SimpleDraweeView.class);
    target.doctor_item_name_txt = Utils.findOptionalViewAsType(source, R.id.doctor_item_name_txt, "field 'doctor_item_name_txt'", TextView.class);
    target.doctor_item_hospital = Utils.findOptionalViewAsType(source, R.id.doctor_item_hospital, "field 'doctor_item_hospital'", TextView.class);
    target.doctor_item_section_txt = Utils.findOptionalViewAsType(source, R.id.doctor_item_section_txt, "field 'doctor_item_section_txt'", TextView.class);
    target.doctor_item_pos_txt = Utils.findOptionalViewAsType(source, R.id.doctor_item_pos_txt, "field 'doctor_item_pos_txt'", TextView.class);
    target.doctor_item_introduce_txt = Utils.findOptionalViewAsType(source, R.id.doctor_item_introduce_txt, "field 'doctor_item_introduce_txt'", TextView.class);
    target.doctor_item_price = Utils.findOptionalViewAsType(source, R.id.doctor_item_price, "field 'doctor_item_price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doctor_item_avatar = null;
    target.doctor_item_name_txt = null;
    target.doctor_item_hospital = null;
    target.doctor_item_section_txt = null;
    target.doctor_item_pos_txt = null;
    target.doctor_item_introduce_txt = null;
    target.doctor_item_price = null;

    this.target = null;
  }
}
