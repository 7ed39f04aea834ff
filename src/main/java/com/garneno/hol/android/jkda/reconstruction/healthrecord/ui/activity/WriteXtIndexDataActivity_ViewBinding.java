/*
 * Wires the views of WriteXtIndexDataActivity's layout to the activity's fields and sends their
 * touch, check and click events to its methods, then undoes all of it on request. The constructor
 * looks up each view by resource id under a source view and stores it in the target field. For
 * every view that gets a listener it also keeps a private reference and attaches a listener that
 * calls one target method. unbind nulls the target fields, detaches every listener through those
 * private references and drops the target, so it can succeed only once.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.JZTRulerView;

/**
 * Holds the activity being bound plus one View reference per view that has a listener; those
 * references let unbind remove listeners after the target's fields are already cleared.
 */
public class WriteXtIndexDataActivity_ViewBinding<T extends WriteXtIndexDataActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Each of these twenty fields stores a view that a listener was set on. Each is set once in the
   * constructor and cleared once in unbind, so adding a listener means adding a field and both
   * steps.
   */
  private View view2131693269;

  private View view2131693284;

  private View view2131693287;

  private View view2131693290;

  private View view2131693293;

  private View view2131693296;

  private View view2131693299;

  private View view2131693305;

  private View view2131693302;

  private View view2131693283;

  private View view2131693286;

  private View view2131693289;

  private View view2131693292;

  private View view2131693295;

  private View view2131693298;

  private View view2131693301;

  private View view2131693304;

  private View view2131689716;

  private View view2131690581;

  private View view2131693266;

  /**
   * The source view's hierarchy must already hold every id used below. Every lookup is required,
   * so a missing id or a view of the wrong class throws IllegalStateException here and leaves the
   * target partly bound. The listeners capture the final target so they call straight into the
   * activity.
   */
  public WriteXtIndexDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain field lookups like this one attach no listener, so no private reference is kept and
    // unbind only nulls the field.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_type_num1 = Utils.findRequiredViewAsType(source, R.id.tv_type_num1, "field 'tv_type_num1'", TextView.class);
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.ruler_view_v1, "field 'ruler_view_v1' and method 'toucheRuler_view_v1'");
    target.ruler_view_v1 = Utils.castView(view, R.id.ruler_view_v1, "field 'ruler_view_v1'", JZTRulerView.class);
    view2131693269 = view;
    // The touch listener returns whatever toucheRuler_view_v1 returns. True consumes the event,
    // while false lets the ruler's own onTouchEvent run, so the ruler's built-in touch handling
    // depends on that method.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.toucheRuler_view_v1();
      }
    });
    // The field iv_health_boo_wee is filled from the id iv_health_boo_lc, not from an id of the
    // same name; renaming either side must keep this pairing.
    view = Utils.findRequiredView(source, R.id.iv_health_boo_lc, "field 'iv_health_boo_lc' and method 'checkWee'");
    target.iv_health_boo_wee = Utils.castView(view, R.id.iv_health_boo_lc, "field 'iv_health_boo_lc'", RadioButton.class);
    // The checked-change listener ignores the new state. checkWee therefore runs both when the
    // button becomes checked and when it becomes unchecked, including changes made through
    // setChecked.
    view2131693284 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkWee();
      }
    });
    // Each radio button is followed by the TextView beside it; these text fields get no listeners.
    target.tv_health_boo_lc = Utils.findRequiredViewAsType(source, R.id.tv_health_boo_lc, "field 'tv_health_boo_lc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_health_boo_zcq, "field 'iv_health_boo_zcq' and method 'checkZq'");
    target.iv_health_boo_zcq = Utils.castView(view, R.id.iv_health_boo_zcq, "field 'iv_health_boo_zcq'", RadioButton.class);
    view2131693287 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkZq();
      }
    });
    target.tv_health_boo_zcq = Utils.findRequiredViewAsType(source, R.id.tv_health_boo_zcq, "field 'tv_health_boo_zcq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_health_boo_zch, "field 'iv_health_boo_zch' and method 'checkZh'");
    target.iv_health_boo_zch = Utils.castView(view, R.id.iv_health_boo_zch, "field 'iv_health_boo_zch'", RadioButton.class);
    view2131693290 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkZh();
      }
    });
    target.tv_health_boo_zch = Utils.findRequiredViewAsType(source, R.id.tv_health_boo_zch, "field 'tv_health_boo_zch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_health_boo_wq, "field 'iv_health_boo_wq' and method 'checkWq'");
    target.iv_health_boo_wq = Utils.castView(view, R.id.iv_health_boo_wq, "field 'iv_health_boo_wq'", RadioButton.class);
    view2131693293 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkWq();
      }
    });
    target.tv_health_boo_wq = Utils.findRequiredViewAsType(source, R.id.tv_health_boo_wq, "field 'tv_health_boo_wq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_health_boo_wh, "field 'iv_health_boo_wh' and method 'checkWh'");
    target.iv_health_boo_wh = Utils.castView(view, R.id.iv_health_boo_wh, "field 'iv_health_boo_wh'", RadioButton.class);
    view2131693296 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkWh();
      }
    });
    target.tv_health_boo_wh = Utils.findRequiredViewAsType(source, R.id.tv_health_boo_wh, "field 'tv_health_boo_wh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_health_boo_wcq, "field 'iv_health_boo_wcq' and method 'checkWcq'");
    target.iv_health_boo_wcq = Utils.castView(view, R.id.iv_health_boo_wcq, "field 'iv_health_boo_wcq'", RadioButton.class);
    view2131693299 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkWcq();
      }
    });
    target.tv_health_boo_wcq = Utils.findRequiredViewAsType(source, R.id.tv_health_boo_wcq, "field 'tv_health_boo_wcq'", TextView.class);
    // tv_health_boo_wch is bound here, ahead of its radio button, which comes after the sleep
    // pair; the order does not matter because each lookup is independent.
    target.tv_health_boo_wch = Utils.findRequiredViewAsType(source, R.id.tv_health_boo_wch, "field 'tv_health_boo_wch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_health_boo_sleep, "field 'iv_health_boo_sleep' and method 'checkSleep'");
    target.iv_health_boo_sleep = Utils.castView(view, R.id.iv_health_boo_sleep, "field 'iv_health_boo_sleep'", RadioButton.class);
    view2131693305 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkSleep();
      }
    });
    target.tv_health_boo_sleep = Utils.findRequiredViewAsType(source, R.id.tv_health_boo_sleep, "field 'tv_health_boo_sleep'", TextView.class);
    // The wch radio button goes into view2131693302 while the sleep button above used
    // view2131693305. unbind clears both, so only the pairing of view and field matters, not the
    // order.
    view = Utils.findRequiredView(source, R.id.iv_health_boo_wch, "field 'iv_health_boo_wch' and method 'checkWch'");
    target.iv_health_boo_wch = Utils.castView(view, R.id.iv_health_boo_wch, "field 'iv_health_boo_wch'", RadioButton.class);
    view2131693302 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkWch();
      }
    });
    // The wee row layout is also looked up by an lc id, and its clicks go to clickWee, which is
    // separate from checkWee on the radio button.
    view = Utils.findRequiredView(source, R.id.ll_health_boo_lc, "field 'll_health_boo_wee' and method 'clickWee'");
    target.ll_health_boo_wee = Utils.castView(view, R.id.ll_health_boo_lc, "field 'll_health_boo_wee'", LinearLayout.class);
    view2131693283 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches the
    // target method once. Its doClick is the method to override, not onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWee();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_boo_zcq, "field 'll_health_boo_zq' and method 'clickZq'");
    target.ll_health_boo_zq = Utils.castView(view, R.id.ll_health_boo_zcq, "field 'll_health_boo_zq'", LinearLayout.class);
    view2131693286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZq();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_boo_zch, "field 'll_health_boo_zh' and method 'clickZh'");
    target.ll_health_boo_zh = Utils.castView(view, R.id.ll_health_boo_zch, "field 'll_health_boo_zh'", LinearLayout.class);
    view2131693289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZh();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_boo_wq, "field 'll_health_boo_wq' and method 'clickWq'");
    target.ll_health_boo_wq = Utils.castView(view, R.id.ll_health_boo_wq, "field 'll_health_boo_wq'", LinearLayout.class);
    view2131693292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWq();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_boo_wh, "field 'll_health_boo_wh' and method 'clickWh'");
    target.ll_health_boo_wh = Utils.castView(view, R.id.ll_health_boo_wh, "field 'll_health_boo_wh'", LinearLayout.class);
    view2131693295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWh();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_boo_wcq, "field 'll_health_boo_wcq' and method 'clickWcq'");
    target.ll_health_boo_wcq = Utils.castView(view, R.id.ll_health_boo_wcq, "field 'll_health_boo_wcq'", LinearLayout.class);
    view2131693298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWcq();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_boo_wch, "field 'll_health_boo_wch' and method 'clickWch'");
    target.ll_health_boo_wch = Utils.castView(view, R.id.ll_health_boo_wch, "field 'll_health_boo_wch'", LinearLayout.class);
    view2131693301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_boo_sleep, "field 'll_health_boo_sleep' and method 'clickSleep'");
    target.ll_health_boo_sleep = Utils.castView(view, R.id.ll_health_boo_sleep, "field 'll_health_boo_sleep'", LinearLayout.class);
    view2131693304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSleep();
      }
    });
    // Cancel, save and time are bound only for their click methods, so they have no target field
    // and live only in the private references.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    view2131689716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    // clickSave is reached from this class only through this debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
    view2131690581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    // Last binding; the time row only forwards clicks to clickChooseTime and has no target field.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'clickChooseTime'");
    view2131693266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseTime();
      }
    });
  }

  /**
   * Releases the activity's views in two passes: first the target fields, then each listener
   * through the private references, which is why those references are kept separately.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of repeating the clears on references
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to its views; the views themselves and
    // their listeners are untouched in this pass.
    target.tv_date = null;
    target.tv_type_num1 = null;
    target.ruler_view_v1 = null;
    target.iv_health_boo_wee = null;
    target.tv_health_boo_lc = null;
    target.iv_health_boo_zcq = null;
    target.tv_health_boo_zcq = null;
    target.iv_health_boo_zch = null;
    target.tv_health_boo_zch = null;
    target.iv_health_boo_wq = null;
    target.tv_health_boo_wq = null;
    target.iv_health_boo_wh = null;
    target.tv_health_boo_wh = null;
    target.iv_health_boo_wcq = null;
    target.tv_health_boo_wcq = null;
    target.tv_health_boo_wch = null;
    target.iv_health_boo_sleep = null;
    target.tv_health_boo_sleep = null;
    target.iv_health_boo_wch = null;
    target.ll_health_boo_wee = null;
    target.ll_health_boo_zq = null;
    target.ll_health_boo_zh = null;
    target.ll_health_boo_wq = null;
    target.ll_health_boo_wh = null;
    target.ll_health_boo_wcq = null;
    target.ll_health_boo_wch = null;
    target.ll_health_boo_sleep = null;

    // Each listener is detached with the same setter that attached it, and passing null drops the
    // anonymous listener together with its captured target. The radio buttons below need the
    // CompoundButton cast because the checked-change setter is not on View.
    view2131693269.setOnTouchListener(null);
    view2131693269 = null;
    ((CompoundButton) view2131693284).setOnCheckedChangeListener(null);
    view2131693284 = null;
    ((CompoundButton) view2131693287).setOnCheckedChangeListener(null);
    view2131693287 = null;
    ((CompoundButton) view2131693290).setOnCheckedChangeListener(null);
    view2131693290 = null;
    ((CompoundButton) view2131693293).setOnCheckedChangeListener(null);
    view2131693293 = null;
    ((CompoundButton) view2131693296).setOnCheckedChangeListener(null);
    view2131693296 = null;
    ((CompoundButton) view2131693299).setOnCheckedChangeListener(null);
    view2131693299 = null;
    ((CompoundButton) view2131693305).setOnCheckedChangeListener(null);
    view2131693305 = null;
    ((CompoundButton) view2131693302).setOnCheckedChangeListener(null);
    view2131693302 = null;
    // The row layouts and the three method-only views had click listeners, so
    // setOnClickListener(null) detaches them.
    view2131693283.setOnClickListener(null);
    view2131693283 = null;
    view2131693286.setOnClickListener(null);
    view2131693286 = null;
    view2131693289.setOnClickListener(null);
    view2131693289 = null;
    view2131693292.setOnClickListener(null);
    view2131693292 = null;
    view2131693295.setOnClickListener(null);
    view2131693295 = null;
    view2131693298.setOnClickListener(null);
    view2131693298 = null;
    view2131693301.setOnClickListener(null);
    view2131693301 = null;
    view2131693304.setOnClickListener(null);
    view2131693304 = null;
    // Cancel, save and time are cleared only here, since they never had target fields.
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131690581.setOnClickListener(null);
    view2131690581 = null;
    view2131693266.setOnClickListener(null);
    view2131693266 = null;

    // Clearing target last marks this binder as spent, which the null check at the top relies on.
    this.target = null;
  }
}
