/*
 * Connects HealthRecordInputFragment's eighteen annotated fields to views in a given view tree,
 * and later disconnects them. The constructor looks up each id in source, checks the view's type
 * and assigns it to the fragment's field. unbind sets every one of those fields back to null and
 * drops the fragment reference. The two steps must happen in that order, once each, because a
 * second unbind finds the target gone and throws.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.JZTRulerView;

public class HealthRecordInputFragment_ViewBinding<T extends HealthRecordInputFragment> implements Unbinder {
  /**
   * Set at construction and null after unbind; unbind uses that null to detect a repeated call.
   */
  protected T target;

  /**
   * Each lookup is required, so a missing id or a view of another class stops binding with an
   * exception. The quoted description names the field in that exception's message.
   */
  public HealthRecordInputFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in declaration order. If one fails, the fields before it are already assigned
    // and the ones after it stay null.
    target.health_record_input_num = Utils.findRequiredViewAsType(source, R.id.health_record_input_num, "field 'health_record_input_num'", TextView.class);
    target.ruler_view = Utils.findRequiredViewAsType(source, R.id.ruler_view, "field 'ruler_view'", JZTRulerView.class);
    target.health_record_input_num1 = Utils.findRequiredViewAsType(source, R.id.health_record_input_num1, "field 'health_record_input_num1'", TextView.class);
    target.ruler_view1 = Utils.findRequiredViewAsType(source, R.id.ruler_view1, "field 'ruler_view1'", JZTRulerView.class);
    target.health_record_input_num2 = Utils.findRequiredViewAsType(source, R.id.health_record_input_num2, "field 'health_record_input_num2'", TextView.class);
    target.ruler_view2 = Utils.findRequiredViewAsType(source, R.id.ruler_view2, "field 'ruler_view2'", JZTRulerView.class);
    target.health_record_input_num3 = Utils.findRequiredViewAsType(source, R.id.health_record_input_num3, "field 'health_record_input_num3'", TextView.class);
    target.ruler_view3 = Utils.findRequiredViewAsType(source, R.id.ruler_view3, "field 'ruler_view3'", JZTRulerView.class);
    target.health_record_input_num4 = Utils.findRequiredViewAsType(source, R.id.health_record_input_num4, "field 'health_record_input_num4'", TextView.class);
    target.ruler_view4 = Utils.findRequiredViewAsType(source, R.id.ruler_view4, "field 'ruler_view4'", JZTRulerView.class);
    target.health_record_input_num5 = Utils.findRequiredViewAsType(source, R.id.health_record_input_num5, "field 'health_record_input_num5'", TextView.class);
    target.ruler_view5 = Utils.findRequiredViewAsType(source, R.id.ruler_view5, "field 'ruler_view5'", JZTRulerView.class);
    target.health_record_input_num6 = Utils.findRequiredViewAsType(source, R.id.health_record_input_num6, "field 'health_record_input_num6'", TextView.class);
    target.ruler_view6 = Utils.findRequiredViewAsType(source, R.id.ruler_view6, "field 'ruler_view6'", JZTRulerView.class);
    target.health_record_input_num7 = Utils.findRequiredViewAsType(source, R.id.health_record_input_num7, "field 'health_record_input_num7'", TextView.class);
    target.ruler_view7 = Utils.findRequiredViewAsType(source, R.id.ruler_view7, "field 'ruler_view7'", JZTRulerView.class);
    target.health_record_input_num8 = Utils.findRequiredViewAsType(source, R.id.health_record_input_num8, "field 'health_record_input_num8'", TextView.class);
    target.ruler_view8 = Utils.findRequiredViewAsType(source, R.id.ruler_view8, "field 'ruler_view8'", JZTRulerView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so that the null check and the clearing below both work on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the views be collected while the fragment object lives on.
    // After this, any listener in the fragment that touches one of these fields would hit null.
    target.health_record_input_num = null;
    target.ruler_view = null;
    target.health_record_input_num1 = null;
    target.ruler_view1 = null;
    target.health_record_input_num2 = null;
    target.ruler_view2 = null;
    target.health_record_input_num3 = null;
    target.ruler_view3 = null;
    target.health_record_input_num4 = null;
    target.ruler_view4 = null;
    target.health_record_input_num5 = null;
    target.ruler_view5 = null;
    target.health_record_input_num6 = null;
    target.ruler_view6 = null;
    target.health_record_input_num7 = null;
    target.ruler_view7 = null;
    target.health_record_input_num8 = null;
    target.ruler_view8 = null;

    // Cleared last, so a second unbind fails the check above instead of nulling the fields again.
    this.target = null;
  }
}
