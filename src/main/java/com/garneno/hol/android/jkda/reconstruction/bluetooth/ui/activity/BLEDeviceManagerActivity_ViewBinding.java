// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garneno.hol.android.jkda.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds BLEDeviceManagerActivity's device list, add and unbind rows, checkbox and unbind text,
 * routes four views' clicks to target.onClick, and clears all of it in unbind.
 */
public class BLEDeviceManagerActivity_ViewBinding implements Unbinder {
  private BLEDeviceManagerActivity target;

  /**
   * Each view field keeps a clicked view so unbind can detach its listener.
   */
  private View view2131427976;

  private View view2131427975;

  private View view2131427979;

  private View view2131427915;

  @UiThread
  public BLEDeviceManagerActivity_ViewBinding(BLEDeviceManagerActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLEDeviceManagerActivity_ViewBinding(final BLEDeviceManagerActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here when binding runs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_device, "field 'll_add_device' and method 'onClick'");
    target.ll_add_device = Utils.castView(view, R.id.ll_add_device, "field 'll_add_device'", LinearLayout.class);
    view2131427976 = view;
    // All four listeners call the same onClick with the clicked view, so onClick has to tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_unbind_device is bound as a field only and gets no click listener.
    target.ll_unbind_device = Utils.findRequiredViewAsType(source, R.id.ll_unbind_device, "field 'll_unbind_device'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_check, "field 'cb_check' and method 'onClick'");
    target.cb_check = Utils.castView(view, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    view2131427975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tv_unbind' and method 'onClick'");
    target.tv_unbind = Utils.castView(view, R.id.tv_unbind, "field 'tv_unbind'", TextView.class);
    view2131427979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right gets only a click listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view2131427915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEDeviceManagerActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from using views after unbind.
    target.mRecyclerView = null;
    target.ll_add_device = null;
    target.ll_unbind_device = null;
    target.cb_check = null;
    target.tv_unbind = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131427976.setOnClickListener(null);
    view2131427976 = null;
    view2131427975.setOnClickListener(null);
    view2131427975 = null;
    view2131427979.setOnClickListener(null);
    view2131427979 = null;
    view2131427915.setOnClickListener(null);
    view2131427915 = null;
  }
}
