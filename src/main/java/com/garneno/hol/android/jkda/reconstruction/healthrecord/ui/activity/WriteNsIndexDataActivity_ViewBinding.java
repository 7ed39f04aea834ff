/*
 * Connects the activity's annotated fields and handlers to the views in its layout and undoes this
 * on `unbind`. The constructor looks up each required view, assigns the fields, and attaches one
 * touch listener and three click listeners that call back into the target. It keeps each
 * listened-to view so that `unbind` can detach its listener. `unbind` can be called only once.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.JZTRulerView;

public class WriteNsIndexDataActivity_ViewBinding<T extends WriteNsIndexDataActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept here so `unbind` can remove those listeners without
   * looking the views up again.
   */
  private View view2131693269;

  private View view2131689716;

  private View view2131690581;

  private View view2131693266;

  public WriteNsIndexDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    target.tv_type_num1 = Utils.findRequiredViewAsType(source, R.id.tv_type_num1, "field 'tv_type_num1'", TextView.class);
    // The ruler is looked up once and serves both as the field value and as the source of the
    // touch callback.
    view = Utils.findRequiredView(source, R.id.ruler_view_v1, "field 'ruler_view_v1' and method 'toucheRuler_view_v1'");
    target.ruler_view_v1 = Utils.castView(view, R.id.ruler_view_v1, "field 'ruler_view_v1'", JZTRulerView.class);
    view2131693269 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Passes the handler's false result back, so the touch is not consumed.
        return target.toucheRuler_view_v1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    view2131689716 = view;
    // The debouncing listener drops a click that comes too soon after another, so Save cannot fire
    // twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
    view2131690581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_time, "method 'clickChooseTime'");
    view2131693266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseTime();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second `unbind` throws, because `target` was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_date = null;
    target.tv_type1 = null;
    target.tv_type_num1 = null;
    target.ruler_view_v1 = null;

    // Detaching listeners means the views no longer reference the target activity through the
    // callbacks.
    view2131693269.setOnTouchListener(null);
    view2131693269 = null;
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131690581.setOnClickListener(null);
    view2131690581 = null;
    view2131693266.setOnClickListener(null);
    view2131693266 = null;

    this.target = null;
  }
}
