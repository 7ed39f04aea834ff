/*
 * Wires a lipid fragment's views and click handlers from an inflated view tree, then undoes that
 * wiring. The constructor lets the parent binding run first, then looks up each required view by
 * id and stores it in the target's field. For nine clickable views it also keeps a private
 * reference and attaches a debounced listener that forwards to a no-argument method on the target.
 * unbind() clears the target fields and detaches those nine listeners, so each listener set in the
 * constructor is removed there.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

/**
 * The type parameter lets a subclass of LipidFourIndexFrgment be bound, and the same target type
 * is passed to the parent binding.
 */
public class LipidFourIndexFrgment_ViewBinding<T extends LipidFourIndexFrgment> extends HealthRecordDataFragment_ViewBinding<T> {
  /**
   * Each of these nine fields holds one clickable view so unbind() can remove its listener; the
   * number in each name serves only as a label.
   */
  private View view2131691395;

  private View view2131691481;

  private View view2131692084;

  private View view2131692088;

  private View view2131691377;

  private View view2131690164;

  private View view2131690165;

  private View view2131690166;

  private View view2131690167;

  /**
   * source is the root searched for views; target receives the found views and the click calls,
   * and the listeners capture it, so it stays referenced until unbind() detaches them.
   */
  public LipidFourIndexFrgment_ViewBinding(final T target, View source) {
    // The parent binding runs first, so its own lookups on the same source finish before this
    // class's.
    super(target, source);

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout lacking any of these ids cannot be bound.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    View view;
    // Clickable views are found once as a plain View, then cast for the field and kept privately,
    // so the same object gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_dialog, "field 'tv_dialog' and method 'clickDialog'");
    target.tv_dialog = Utils.castView(view, R.id.tv_dialog, "field 'tv_dialog'", TextView.class);
    view2131691395 = view;
    // DebouncingOnClickListener drops a click that arrives before its debounce resets, so a fast
    // double tap calls clickDialog() once; the clicked view p0 is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialog();
      }
    });
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_abnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'tv_abnormal'", TextView.class);
    // Same pattern as tv_dialog, repeated for the second, third and fourth dialog triggers with
    // clickDialog2 to clickDialog4.
    view = Utils.findRequiredView(source, R.id.tv_dialog2, "field 'tv_dialog2' and method 'clickDialog2'");
    target.tv_dialog2 = Utils.castView(view, R.id.tv_dialog2, "field 'tv_dialog2'", TextView.class);
    view2131691481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialog2();
      }
    });
    target.tv_data2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tv_data2'", TextView.class);
    target.tv_abnormal2 = Utils.findRequiredViewAsType(source, R.id.tv_abnormal2, "field 'tv_abnormal2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog3, "field 'tv_dialog3' and method 'clickDialog3'");
    target.tv_dialog3 = Utils.castView(view, R.id.tv_dialog3, "field 'tv_dialog3'", TextView.class);
    view2131692084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialog3();
      }
    });
    target.tv_data3 = Utils.findRequiredViewAsType(source, R.id.tv_data3, "field 'tv_data3'", TextView.class);
    target.tv_abnormal3 = Utils.findRequiredViewAsType(source, R.id.tv_abnormal3, "field 'tv_abnormal3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog4, "field 'tv_dialog4' and method 'clickDialog4'");
    target.tv_dialog4 = Utils.castView(view, R.id.tv_dialog4, "field 'tv_dialog4'", TextView.class);
    view2131692088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialog4();
      }
    });
    target.tv_data4 = Utils.findRequiredViewAsType(source, R.id.tv_data4, "field 'tv_data4'", TextView.class);
    target.tv_abnormal4 = Utils.findRequiredViewAsType(source, R.id.tv_abnormal4, "field 'tv_abnormal4'", TextView.class);
    // rl_log is bound as a RelativeLayout, unlike the TextView triggers, so the cast fails if the
    // layout declares another type for it.
    view = Utils.findRequiredView(source, R.id.rl_log, "field 'rl_log' and method 'clickLog'");
    target.rl_log = Utils.castView(view, R.id.rl_log, "field 'rl_log'", RelativeLayout.class);
    view2131691377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLog();
      }
    });
    // The four indicator tabs below each get their own handler, so a tap on one tab never calls
    // another tab's method.
    view = Utils.findRequiredView(source, R.id.health_all_choles, "field 'health_all_choles' and method 'clickHealthTotal'");
    target.health_all_choles = Utils.castView(view, R.id.health_all_choles, "field 'health_all_choles'", TextView.class);
    view2131690164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHealthTotal();
      }
    });
    view = Utils.findRequiredView(source, R.id.health_trigly, "field 'health_trigly' and method 'clickHealthTrigly'");
    target.health_trigly = Utils.castView(view, R.id.health_trigly, "field 'health_trigly'", TextView.class);
    view2131690165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHealthTrigly();
      }
    });
    view = Utils.findRequiredView(source, R.id.health_low_egg, "field 'health_low_egg' and method 'clickHealthLowEgg'");
    target.health_low_egg = Utils.castView(view, R.id.health_low_egg, "field 'health_low_egg'", TextView.class);
    view2131690166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHealthLowEgg();
      }
    });
    view = Utils.findRequiredView(source, R.id.health_high_egg, "field 'health_high_egg' and method 'clickHealthHighEgg'");
    target.health_high_egg = Utils.castView(view, R.id.health_high_egg, "field 'health_high_egg'", TextView.class);
    view2131690167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHealthHighEgg();
      }
    });
    // These two layouts get fields only, with no listener, so unbind() has no private view
    // reference to release for them.
    target.ll_celiang_time = Utils.findRequiredViewAsType(source, R.id.ll_celiang_time, "field 'll_celiang_time'", LinearLayout.class);
    target.ll_messure_data = Utils.findRequiredViewAsType(source, R.id.ll_messure_data, "field 'll_messure_data'", LinearLayout.class);
  }

  /**
   * This is the only place the nine listeners are removed; a listener added in the constructor but
   * left out here would stay on its view.
   */
  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the clearing below works whatever
    // the parent does with its own state.
    T target = this.target;
    super.unbind();

    target.tv_time = null;
    target.tv_dialog = null;
    target.tv_data = null;
    target.tv_abnormal = null;
    target.tv_dialog2 = null;
    target.tv_data2 = null;
    target.tv_abnormal2 = null;
    target.tv_dialog3 = null;
    target.tv_data3 = null;
    target.tv_abnormal3 = null;
    target.tv_dialog4 = null;
    target.tv_data4 = null;
    target.tv_abnormal4 = null;
    target.rl_log = null;
    target.health_all_choles = null;
    target.health_trigly = null;
    target.health_low_egg = null;
    target.health_high_egg = null;
    target.ll_celiang_time = null;
    target.ll_messure_data = null;

    // Each listener is set to null before the field is dropped, because the listener holds the
    // target and the view would otherwise keep it reachable.
    view2131691395.setOnClickListener(null);
    view2131691395 = null;
    view2131691481.setOnClickListener(null);
    view2131691481 = null;
    view2131692084.setOnClickListener(null);
    view2131692084 = null;
    view2131692088.setOnClickListener(null);
    view2131692088 = null;
    view2131691377.setOnClickListener(null);
    view2131691377 = null;
    view2131690164.setOnClickListener(null);
    view2131690164 = null;
    view2131690165.setOnClickListener(null);
    view2131690165 = null;
    view2131690166.setOnClickListener(null);
    view2131690166 = null;
    view2131690167.setOnClickListener(null);
    view2131690167 = null;
  }
}
