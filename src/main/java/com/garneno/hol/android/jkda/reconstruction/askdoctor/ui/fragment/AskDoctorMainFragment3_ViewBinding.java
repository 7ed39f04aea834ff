/*
 * Assigns AskDoctorMainFragment3's two entry layouts and its hot-department list from a source
 * view, and clears those fields again in unbind. The constructor uses required lookups, so a
 * layout missing any of the three ids fails at bind time rather than later.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.MedicalListView;

public class AskDoctorMainFragment3_ViewBinding<T extends AskDoctorMainFragment3> implements Unbinder {
  protected T target;

  public AskDoctorMainFragment3_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_yswz = Utils.findRequiredViewAsType(source, R.id.ll_yswz, "field 'll_yswz'", LinearLayout.class);
    target.ll_ypzx = Utils.findRequiredViewAsType(source, R.id.ll_ypzx, "field 'll_ypzx'", LinearLayout.class);
    target.lv_hot_department = Utils.findRequiredViewAsType(source, R.id.lv_hot_department, "field 'lv_hot_department'", MedicalListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: after the fields and target are nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_yswz = null;
    target.ll_ypzx = null;
    target.lv_hot_department = null;

    this.target = null;
  }
}
