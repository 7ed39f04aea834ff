/*
 * Binds the views of the center detail screen to fields of the target activity, wires four
 * clickable views to its handler methods, and undoes all of this on unbind. The constructor looks
 * up every view in source by id. It also keeps each view that gets a click listener in one of the
 * private view fields, so that unbind can later detach those listeners. The constructor runs
 * first, and unbind can run only once: a second call finds target null and throws.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class PECenterDetailActivity_ViewBinding<T extends PECenterDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; each of the four such
   * fields holds one view looked up in the constructor.
   */
  private View view2131692632;

  private View view2131692633;

  private View view2131692634;

  private View view2131692638;

  public PECenterDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the quoted description, when the id is absent from source, so
    // a layout missing any of these views stops binding at that lookup.
    target.pe_center_img = Utils.findRequiredView(source, R.id.pe_center_img, "field 'pe_center_img'");
    target.pe_center_quality = Utils.findRequiredViewAsType(source, R.id.pe_center_quality, "field 'pe_center_quality'", TextView.class);
    target.pe_center_booking = Utils.findRequiredViewAsType(source, R.id.pe_center_booking, "field 'pe_center_booking'", TextView.class);
    target.pe_center_service_time = Utils.findRequiredViewAsType(source, R.id.pe_center_service_time, "field 'pe_center_service_time'", TextView.class);
    // The location icon is both stored on the target and given a listener, which is why the
    // description names a field and a method.
    view = Utils.findRequiredView(source, R.id.pe_center_location_icon, "field 'pe_center_location_icon' and method 'cliclLoactionIcon'");
    target.pe_center_location_icon = view;
    view2131692632 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a rapid double tap runs cliclLoactionIcon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliclLoactionIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.pe_center_address, "field 'pe_center_address' and method 'clickLocationText'");
    // castView checks that the view found just above is a TextView before storing it, while the
    // untyped view is kept for the listener and for unbind.
    target.pe_center_address = Utils.castView(view, R.id.pe_center_address, "field 'pe_center_address'", TextView.class);
    view2131692633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocationText();
      }
    });
    view = Utils.findRequiredView(source, R.id.pe_center_tel, "field 'pe_center_tel' and method 'dial'");
    target.pe_center_tel = view;
    view2131692634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dial();
      }
    });
    target.pe_center_tabs = Utils.findRequiredViewAsType(source, R.id.pe_center_tabs, "field 'pe_center_tabs'", TabLayout.class);
    target.pe_center_viewpager = Utils.findRequiredViewAsType(source, R.id.pe_center_viewpager, "field 'pe_center_viewpager'", ViewPager.class);
    target.pe_center_view_animator = Utils.findRequiredViewAsType(source, R.id.pe_center_view_animator, "field 'pe_center_view_animator'", ViewGroup.class);
    target.pe_item_img = Utils.findRequiredViewAsType(source, R.id.pe_item_img, "field 'pe_item_img'", SimpleDraweeView.class);
    // The retry view is not stored on the target; it is held only in view2131692638, so it gets a
    // listener but no field.
    view = Utils.findRequiredView(source, R.id.common_retry, "method 'clickRefresh'");
    view2131692638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pe_center_img = null;
    target.pe_center_quality = null;
    target.pe_center_booking = null;
    target.pe_center_service_time = null;
    target.pe_center_location_icon = null;
    target.pe_center_address = null;
    target.pe_center_tel = null;
    target.pe_center_tabs = null;
    target.pe_center_viewpager = null;
    target.pe_center_view_animator = null;
    target.pe_item_img = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity after unbinding.
    view2131692632.setOnClickListener(null);
    view2131692632 = null;
    view2131692633.setOnClickListener(null);
    view2131692633 = null;
    view2131692634.setOnClickListener(null);
    view2131692634 = null;
    view2131692638.setOnClickListener(null);
    view2131692638 = null;

    this.target = null;
  }
}
