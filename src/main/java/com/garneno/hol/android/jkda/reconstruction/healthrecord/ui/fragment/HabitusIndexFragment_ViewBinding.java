/*
 * Butter Knife binding: looks up each view of HabitusIndexFragment in the inflated layout, stores
 * it in the matching fragment field, and wires debounced clicks to clickLog, clickHealthBMI and
 * clickHealthHaw. The parent binding runs first in both the constructor and unbind. unbind then
 * nulls every field and detaches the three listeners it kept references to.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class HabitusIndexFragment_ViewBinding<T extends HabitusIndexFragment> extends HealthRecordDataFragment_ViewBinding<T> {
  /**
   * Each saved clickable view lets unbind remove its listener, which would otherwise keep a
   * reference to the fragment.
   */
  private View view2131691377;

  private View view2131691478;

  private View view2131691479;

  public HabitusIndexFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_dialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tv_dialog'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_abnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'tv_abnormal'", TextView.class);
    target.tv_dialog2 = Utils.findRequiredViewAsType(source, R.id.tv_dialog2, "field 'tv_dialog2'", TextView.class);
    target.tv_data2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tv_data2'", TextView.class);
    target.tv_abnormal2 = Utils.findRequiredViewAsType(source, R.id.tv_abnormal2, "field 'tv_abnormal2'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_yw = Utils.findRequiredViewAsType(source, R.id.tv_yw, "field 'tv_yw'", TextView.class);
    // The view is fetched once, then cast for the field and reused for the click listener.
    view = Utils.findRequiredView(source, R.id.rl_log, "field 'rl_log' and method 'clickLog'");
    target.rl_log = Utils.castView(view, R.id.rl_log, "field 'rl_log'", RelativeLayout.class);
    view2131691377 = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLog();
      }
    });
    target.ll_messure_data = Utils.findRequiredViewAsType(source, R.id.ll_messure_data, "field 'll_messure_data'", LinearLayout.class);
    target.ll_celiang_time = Utils.findRequiredViewAsType(source, R.id.ll_celiang_time, "field 'll_celiang_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_health_bmi, "field 'tv_health_bmi' and method 'clickHealthBMI'");
    target.tv_health_bmi = Utils.castView(view, R.id.tv_health_bmi, "field 'tv_health_bmi'", TextView.class);
    view2131691478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHealthBMI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_health_haw, "field 'tv_health_haw' and method 'clickHealthHaw'");
    target.tv_health_haw = Utils.castView(view, R.id.tv_health_haw, "field 'tv_health_haw'", TextView.class);
    view2131691479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHealthHaw();
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the fields can still be cleared after the parent binding
    // finishes.
    T target = this.target;

    super.unbind();

    target.tv_time = null;
    target.tv_dialog = null;
    target.tv_data = null;
    target.tv_abnormal = null;
    target.tv_dialog2 = null;
    target.tv_data2 = null;
    target.tv_abnormal2 = null;
    target.tv_weight = null;
    target.tv_yw = null;
    target.rl_log = null;
    target.ll_messure_data = null;
    target.ll_celiang_time = null;
    target.tv_health_bmi = null;
    target.tv_health_haw = null;

    // Removing the listeners drops their references to the target so the fragment can be released.
    view2131691377.setOnClickListener(null);
    view2131691377 = null;
    view2131691478.setOnClickListener(null);
    view2131691478 = null;
    view2131691479.setOnClickListener(null);
    view2131691479 = null;
  }
}
