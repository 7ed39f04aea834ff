/*
 * Connects a BLEBloodPressureActivity to its layout. The constructor looks up each bound view id
 * in the source view, casts it to the field's type, and stores it on the target. It also hooks the
 * back and bottom buttons to target.onClick through debouncing listeners. unbind reverses all of
 * this, nulling the fields and detaching both listeners, and a second call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget.DoughnutProgress;

public class BLEBloodPressureActivity_ViewBinding<T extends BLEBloodPressureActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can remove its click listener; view2131689860 plays the same
   * role for the bottom button.
   */
  private View view2131689853;

  private View view2131689860;

  public BLEBloodPressureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131689853 = view;
    // The debouncing listener drops taps that arrive in rapid succession, then forwards the view
    // to onClick, whose switch on the id tells the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.fl_yuan = Utils.findRequiredViewAsType(source, R.id.fl_yuan, "field 'fl_yuan'", FrameLayout.class);
    target.mDoughnutProgress = Utils.findRequiredViewAsType(source, R.id.mDoughnutProgress, "field 'mDoughnutProgress'", DoughnutProgress.class);
    target.iv_shebeiyichang = Utils.findRequiredViewAsType(source, R.id.iv_shebeiyichang, "field 'iv_shebeiyichang'", ImageView.class);
    target.ll_measure_data = Utils.findRequiredViewAsType(source, R.id.ll_measure_data, "field 'll_measure_data'", LinearLayout.class);
    target.tv_high_pressure_data = Utils.findRequiredViewAsType(source, R.id.tv_high_pressure_data, "field 'tv_high_pressure_data'", TextView.class);
    target.tv_low_pressure_data = Utils.findRequiredViewAsType(source, R.id.tv_low_pressure_data, "field 'tv_low_pressure_data'", TextView.class);
    target.tv_heart_rate_data = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_data, "field 'tv_heart_rate_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'onClick'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    view2131689860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and checked, and this.target is cleared last, so any later
    // call hits the "Bindings already cleared." check.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_state = null;
    target.fl_yuan = null;
    target.mDoughnutProgress = null;
    target.iv_shebeiyichang = null;
    target.ll_measure_data = null;
    target.tv_high_pressure_data = null;
    target.tv_low_pressure_data = null;
    target.tv_heart_rate_data = null;
    target.tv_sub = null;

    view2131689853.setOnClickListener(null);
    view2131689853 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;

    this.target = null;
  }
}
