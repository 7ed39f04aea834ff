/*
 * Looks up nineteen views in the PESubmitOrderActivity layout by id and stores each directly into
 * the same-named field of the activity. unbind clears those fields again. The type parameter lets
 * the binding also serve subclasses of the activity. No listeners are attached here; only
 * references are set.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class PESubmitOrderActivity_ViewBinding<T extends PESubmitOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the view to exist and to be of the given class, otherwise
   * findRequiredViewAsType throws with the quoted field name in its message. A layout change must
   * therefore keep these ids and view types.
   */
  public PESubmitOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These assignments write the activity's fields directly, so those fields cannot be private.
    target.tv_pe_order_name = Utils.findRequiredViewAsType(source, R.id.tv_pe_order_name, "field 'tv_pe_order_name'", TextView.class);
    target.ed_pe_name = Utils.findRequiredViewAsType(source, R.id.ed_pe_name, "field 'ed_pe_name'", EditText.class);
    target.tv_pe_order_num = Utils.findRequiredViewAsType(source, R.id.tv_pe_order_num, "field 'tv_pe_order_num'", TextView.class);
    target.tv_pe_hospital_name = Utils.findRequiredViewAsType(source, R.id.tv_pe_hospital_name, "field 'tv_pe_hospital_name'", TextView.class);
    target.tv_pe_money = Utils.findRequiredViewAsType(source, R.id.tv_pe_money, "field 'tv_pe_money'", TextView.class);
    target.tv_pe_sex = Utils.findRequiredViewAsType(source, R.id.tv_pe_sex, "field 'tv_pe_sex'", TextView.class);
    target.tv_pe_birthday = Utils.findRequiredViewAsType(source, R.id.tv_pe_birthday, "field 'tv_pe_birthday'", TextView.class);
    target.ed_pe_id = Utils.findRequiredViewAsType(source, R.id.ed_pe_id, "field 'ed_pe_id'", EditText.class);
    target.tv_pe_marriage = Utils.findRequiredViewAsType(source, R.id.tv_pe_marriage, "field 'tv_pe_marriage'", TextView.class);
    target.ed_pe_phone = Utils.findRequiredViewAsType(source, R.id.ed_pe_phone, "field 'ed_pe_phone'", EditText.class);
    target.tv_pe_time = Utils.findRequiredViewAsType(source, R.id.tv_pe_time, "field 'tv_pe_time'", TextView.class);
    target.tv_pe_submit = Utils.findRequiredViewAsType(source, R.id.tv_pe_submit, "field 'tv_pe_submit'", TextView.class);
    // ll_ fields are bound as LinearLayout, tv_ fields as TextView and ed_ fields as EditText,
    // matching the class passed to each lookup.
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.ll_marriage = Utils.findRequiredViewAsType(source, R.id.ll_marriage, "field 'll_marriage'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_agency = Utils.findRequiredViewAsType(source, R.id.ll_agency, "field 'll_agency'", LinearLayout.class);
    target.tv_pe_agency = Utils.findRequiredViewAsType(source, R.id.tv_pe_agency, "field 'tv_pe_agency'", TextView.class);
    // rl_all_peclass is the only view bound as a RelativeLayout.
    target.rl_all_peclass = Utils.findRequiredViewAsType(source, R.id.rl_all_peclass, "field 'rl_all_peclass'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Every bound field is reset to null, so the activity holds no view references after
    // unbinding. Activity code that reads these fields afterwards gets null.
    target.tv_pe_order_name = null;
    target.ed_pe_name = null;
    target.tv_pe_order_num = null;
    target.tv_pe_hospital_name = null;
    target.tv_pe_money = null;
    target.tv_pe_sex = null;
    target.tv_pe_birthday = null;
    target.ed_pe_id = null;
    target.tv_pe_marriage = null;
    target.ed_pe_phone = null;
    target.tv_pe_time = null;
    target.tv_pe_submit = null;
    target.ll_sex = null;
    target.ll_birthday = null;
    target.ll_marriage = null;
    target.ll_time = null;
    target.ll_agency = null;
    target.tv_pe_agency = null;
    target.rl_all_peclass = null;

    // Clearing target last marks this binding as used for the check above.
    this.target = null;
  }
}
