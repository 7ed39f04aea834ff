/*
 * Connects this activity's thirteen annotated fields and seven handlers to the layout's views, and
 * tears them down in `unbind`. The constructor handles the date label, then each caption, number
 * label and ruler group in turn. It attaches a touch listener to each of the four rulers and click
 * listeners to cancel, save and the time row. Every view with a listener is kept in a field, so
 * `unbind` can clear the target's fields, detach each listener and then drop the target. A second
 * `unbind` fails.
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

public class WriteTxIndexDataActivity_ViewBinding<T extends WriteTxIndexDataActivity> implements Unbinder {
  protected T target;

  /**
   * One field per listened-to view: four rulers and three clickable views. Each is released in
   * `unbind`.
   */
  private View view2131693269;

  private View view2131693276;

  private View view2131693279;

  private View view2131693282;

  private View view2131689716;

  private View view2131690581;

  private View view2131693266;

  /**
   * Each required lookup fails at once if the layout lacks that id or has the wrong view type, so
   * a missing view shows up when the screen opens rather than later.
   */
  public WriteTxIndexDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    target.tv_type_num1 = Utils.findRequiredViewAsType(source, R.id.tv_type_num1, "field 'tv_type_num1'", TextView.class);
    // The ruler is looked up once and used both for its field and as the source of the touch
    // callback.
    view = Utils.findRequiredView(source, R.id.ruler_view_v1, "field 'ruler_view_v1' and method 'toucheRuler_view_v1'");
    target.ruler_view_v1 = Utils.castView(view, R.id.ruler_view_v1, "field 'ruler_view_v1'", JZTRulerView.class);
    view2131693269 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returns the handler's false, so the ruler still handles the drag after the highlight.
        return target.toucheRuler_view_v1();
      }
    });
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.tv_type_num2 = Utils.findRequiredViewAsType(source, R.id.tv_type_num2, "field 'tv_type_num2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ruler_view_v2, "field 'ruler_view_v2' and method 'toucheRuler_view_v2'");
    target.ruler_view_v2 = Utils.castView(view, R.id.ruler_view_v2, "field 'ruler_view_v2'", JZTRulerView.class);
    view2131693276 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.toucheRuler_view_v2();
      }
    });
    target.tv_type3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tv_type3'", TextView.class);
    target.tv_type_num3 = Utils.findRequiredViewAsType(source, R.id.tv_type_num3, "field 'tv_type_num3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ruler_view_v3, "field 'ruler_view_v3' and method 'toucheRuler_view_v3'");
    target.ruler_view_v3 = Utils.castView(view, R.id.ruler_view_v3, "field 'ruler_view_v3'", JZTRulerView.class);
    view2131693279 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.toucheRuler_view_v3();
      }
    });
    target.tv_type4 = Utils.findRequiredViewAsType(source, R.id.tv_type4, "field 'tv_type4'", TextView.class);
    target.tv_type_num4 = Utils.findRequiredViewAsType(source, R.id.tv_type_num4, "field 'tv_type_num4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ruler_view_v4, "field 'ruler_view_v4' and method 'toucheRuler_view_v4'");
    target.ruler_view_v4 = Utils.castView(view, R.id.ruler_view_v4, "field 'ruler_view_v4'", JZTRulerView.class);
    view2131693282 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.toucheRuler_view_v4();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    view2131689716 = view;
    // Debounced so that rapid taps do not run the handler repeatedly; this matters most for Save,
    // which sends a request.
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
    // `target` is null only after an earlier `unbind`, so calling it twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tv_date = null;
    target.tv_type1 = null;
    target.tv_type_num1 = null;
    target.ruler_view_v1 = null;
    target.tv_type2 = null;
    target.tv_type_num2 = null;
    target.ruler_view_v2 = null;
    target.tv_type3 = null;
    target.tv_type_num3 = null;
    target.ruler_view_v3 = null;
    target.tv_type4 = null;
    target.tv_type_num4 = null;
    target.ruler_view_v4 = null;

    // Each listener is removed, so no view still calls into the old target.
    view2131693269.setOnTouchListener(null);
    view2131693269 = null;
    view2131693276.setOnTouchListener(null);
    view2131693276 = null;
    view2131693279.setOnTouchListener(null);
    view2131693279 = null;
    view2131693282.setOnTouchListener(null);
    view2131693282 = null;
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131690581.setOnClickListener(null);
    view2131690581 = null;
    view2131693266.setOnClickListener(null);
    view2131693266 = null;

    this.target = null;
  }
}
