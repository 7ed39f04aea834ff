/*
 * Wires BLEBloodIntelligenceActivity's annotated fields and click method to the views under a
 * given root. The constructor looks up each required view, casts it into the matching field, and
 * routes clicks on the back arrow and the bottom button to target.onClick. unbind reverses this by
 * nulling every field and detaching both listeners, and it can run only once per binding.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget.DoughnutProgress;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget.MyRadioGroup;

import pl.droidsonroids.gif.GifImageView;

/**
 * The type bound lets the same binding serve subclasses of the activity.
 */
public class BLEBloodIntelligenceActivity_ViewBinding<T extends BLEBloodIntelligenceActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees this and throws.
   */
  protected T target;

  /**
   * Kept so unbind can remove the back arrow's click listener.
   */
  private View view2131689853;

  /**
   * Kept so unbind can remove the bottom button's click listener.
   */
  private View view2131689860;

  /**
   * Each lookup throws if the view is missing or of another type, naming the field in the message,
   * so a layout change that drops or retypes an id fails here rather than later as a null field.
   */
  public BLEBloodIntelligenceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131689853 = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the view's next
    // posted message, then passes the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.fl_yuan = Utils.findRequiredViewAsType(source, R.id.fl_yuan, "field 'fl_yuan'", FrameLayout.class);
    target.mDoughnutProgress = Utils.findRequiredViewAsType(source, R.id.mDoughnutProgress, "field 'mDoughnutProgress'", DoughnutProgress.class);
    target.iv_lanya = Utils.findRequiredViewAsType(source, R.id.iv_lanya, "field 'iv_lanya'", GifImageView.class);
    target.iv_shebeiyichang = Utils.findRequiredViewAsType(source, R.id.iv_shebeiyichang, "field 'iv_shebeiyichang'", ImageView.class);
    target.fl_yuan2 = Utils.findRequiredViewAsType(source, R.id.fl_yuan2, "field 'fl_yuan2'", FrameLayout.class);
    target.rl_yuan2 = Utils.findRequiredViewAsType(source, R.id.rl_yuan2, "field 'rl_yuan2'", RelativeLayout.class);
    target.iv_dian2 = Utils.findRequiredViewAsType(source, R.id.iv_dian2, "field 'iv_dian2'", ImageView.class);
    target.tv_data_title2 = Utils.findRequiredViewAsType(source, R.id.tv_data_title2, "field 'tv_data_title2'", TextView.class);
    target.tv_data2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tv_data2'", TextView.class);
    target.ll_measure_time = Utils.findRequiredViewAsType(source, R.id.ll_measure_time, "field 'll_measure_time'", LinearLayout.class);
    target.rg_measure = Utils.findRequiredViewAsType(source, R.id.rg_measure, "field 'rg_measure'", MyRadioGroup.class);
    // The bottom button is looked up with findRequiredView rather than AsType because its view is
    // also kept and given a listener.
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
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_state = null;
    target.fl_yuan = null;
    target.mDoughnutProgress = null;
    target.iv_lanya = null;
    target.iv_shebeiyichang = null;
    target.fl_yuan2 = null;
    target.rl_yuan2 = null;
    target.iv_dian2 = null;
    target.tv_data_title2 = null;
    target.tv_data2 = null;
    target.ll_measure_time = null;
    target.rg_measure = null;
    target.tv_sub = null;

    // Clearing the listeners stops the views from reaching the activity through the anonymous
    // listeners after unbinding.
    view2131689853.setOnClickListener(null);
    view2131689853 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;

    this.target = null;
  }
}
