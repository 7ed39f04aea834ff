/*
 * Binds the order detail activity's view fields and click handlers to an inflated layout, using
 * ButterKnife's Utils lookups. The constructor assigns thirteen typed view fields plus the cancel
 * button as a plain View. It attaches a debouncing click listener to each of five views, and each
 * listener forwards to one of the activity's methods. Those five views are also kept in private
 * fields so that unbind can detach them. After construction, unbind nulls every bound field and
 * listener and then clears target, so a second call throws IllegalStateException.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class HealthManagementOrderDetailActivity_ViewBinding<T extends HealthManagementOrderDetailActivity> implements Unbinder {
  /**
   * Held until unbind, which nulls it last; unbind reads it first to tell whether bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Private references to the five clicked views, kept only so unbind can remove their listeners.
   * The top back, phone, pay and error views are not stored on the activity at all.
   */
  private View orderDetailButtonCancelView;
  private View topBackView;
  private View orderDetailPhoneView;
  private View orderDetailButtonPayView;
  private View orderDetailErrorView;

  /**
   * Each findRequired call throws when its id is not in source, and the description string names
   * the field or method that needed it. A layout missing any of these ids therefore fails during
   * binding.
   */
  public HealthManagementOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts to the given class, so a widget of the wrong type fails
    // here rather than at a later use.
    target.order_detail_animator = Utils.findRequiredViewAsType(source, R.id.order_detail_animator, "field 'order_detail_animator'", ViewAnimator.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.order_detail_logistics_state = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics_state, "field 'order_detail_logistics_state'", TextView.class);
    target.order_detail_logistics_state_image = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics_state_image, "field 'order_detail_logistics_state_image'", ImageView.class);
    target.suit_item_icon = Utils.findRequiredViewAsType(source, R.id.suit_item_icon, "field 'suit_item_icon'", SimpleDraweeView.class);
    target.suit_item_name = Utils.findRequiredViewAsType(source, R.id.suit_item_name, "field 'suit_item_name'", TextView.class);
    target.suit_item_desc = Utils.findRequiredViewAsType(source, R.id.suit_item_desc, "field 'suit_item_desc'", TextView.class);
    target.suit_item_price_num = Utils.findRequiredViewAsType(source, R.id.suit_item_price_num, "field 'suit_item_price_num'", TextView.class);
    target.order_service_terms = Utils.findRequiredViewAsType(source, R.id.order_service_terms, "field 'order_service_terms'", TextView.class);
    target.order_detail_phone_num = Utils.findRequiredViewAsType(source, R.id.order_detail_phone_num, "field 'order_detail_phone_num'", TextView.class);
    target.order_detail_logistics_num = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics_num, "field 'order_detail_logistics_num'", TextView.class);
    target.order_detail_add_time = Utils.findRequiredViewAsType(source, R.id.order_detail_add_time, "field 'order_detail_add_time'", TextView.class);
    target.suit_item_price_unit = Utils.findRequiredViewAsType(source, R.id.suit_item_price_unit, "field 'suit_item_price_unit'", TextView.class);
    // Cancel is both a field and a click target, so one lookup serves both. The field is typed as
    // a plain View, so no cast is made.
    view = Utils.findRequiredView(source, R.id.order_detail_button_cancel, "field 'order_detail_button_cancel' and method 'order_detail_button_cancel'");
    target.order_detail_button_cancel = view;
    orderDetailButtonCancelView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has been posted to the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order_detail_button_cancel();
      }
    });
    // The remaining four views are bound for clicks only, which is why each description names just
    // a method.
    view = Utils.findRequiredView(source, R.id.top_back, "method 'top_back'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.top_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_phone, "method 'order_detail_phone'");
    orderDetailPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order_detail_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_button_pay, "method 'order_detail_button_pay'");
    orderDetailButtonPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order_detail_button_pay();
      }
    });
    // The error view's handler is clickOrder_detail_error; here it forwards to the activity method
    // of that name.
    view = Utils.findRequiredView(source, R.id.order_detail_error, "method 'clickOrder_detail_error'");
    orderDetailErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder_detail_error();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_detail_animator = null;
    target.top_title = null;
    target.order_detail_logistics_state = null;
    target.order_detail_logistics_state_image = null;
    target.suit_item_icon = null;
    target.suit_item_name = null;
    target.suit_item_desc = null;
    target.suit_item_price_num = null;
    target.order_service_terms = null;
    target.order_detail_phone_num = null;
    target.order_detail_logistics_num = null;
    target.order_detail_add_time = null;
    target.suit_item_price_unit = null;
    target.order_detail_button_cancel = null;

    // Removing each listener drops the anonymous class's reference to target, so a view that
    // outlives the activity does not keep it reachable.
    orderDetailButtonCancelView.setOnClickListener(null);
    orderDetailButtonCancelView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
    orderDetailPhoneView.setOnClickListener(null);
    orderDetailPhoneView = null;
    orderDetailButtonPayView.setOnClickListener(null);
    orderDetailButtonPayView = null;
    orderDetailErrorView.setOnClickListener(null);
    orderDetailErrorView = null;

    this.target = null;
  }
}
