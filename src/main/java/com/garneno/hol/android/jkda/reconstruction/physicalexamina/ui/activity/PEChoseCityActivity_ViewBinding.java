/*
 * Connects PEChoseCityActivity's bound fields and click handlers to the views under source. The
 * constructor looks up each required view by id as its field type and wraps two views in debounced
 * click listeners that call refresh and clickRefresh. It keeps those two views so unbind can
 * detach their listeners, then clears every field. A second unbind throws, since target is null by
 * then.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;

public class PEChoseCityActivity_ViewBinding<T extends PEChoseCityActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * The iv_no_net view, kept only so unbind can remove its listener.
   */
  private View view2131689752;

  /**
   * The pe_city_error view, kept for the same reason.
   */
  private View view2131692625;

  public PEChoseCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent or of another type; the quoted string names the
    // field or method in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.common_search_topbar, "field 'topBar'", TopBar.class);
    target.ll_location_error = Utils.findRequiredViewAsType(source, R.id.ll_location_error, "field 'll_location_error'", LinearLayout.class);
    target.ll_location_success = Utils.findRequiredViewAsType(source, R.id.ll_location_success, "field 'll_location_success'", LinearLayout.class);
    target.lv_province = Utils.findRequiredViewAsType(source, R.id.lv_province, "field 'lv_province'", ListView.class);
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    target.tv_location_name = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tv_location_name'", TextView.class);
    target.city_view_animator = Utils.findRequiredViewAsType(source, R.id.lv_city_animator, "field 'city_view_animator'", ViewAnimator.class);
    target.province_view_animator = Utils.findRequiredViewAsType(source, R.id.pe_city_view_animator, "field 'province_view_animator'", ViewAnimator.class);
    view = Utils.findRequiredView(source, R.id.iv_no_net, "method 'refresh'");
    view2131689752 = view;
    // Debounced listener, so a quick double tap calls refresh only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.pe_city_error, "method 'clickRefresh'");
    view2131692625 = view;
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
    // Guards against a second unbind on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.ll_location_error = null;
    target.ll_location_success = null;
    target.lv_province = null;
    target.lv_city = null;
    target.tv_location_name = null;
    target.city_view_animator = null;
    target.province_view_animator = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
    view2131692625.setOnClickListener(null);
    view2131692625 = null;

    this.target = null;
  }
}
