/*
 * Finds the top bar, both list views and both view animators in the source view, stores them on
 * the target activity, and makes the error view call clickRefresh through a debouncing listener.
 * The error view is held in view2131692625 rather than on the target, so unbind can detach its
 * listener. unbind clears the five fields and that listener, then nulls target so a second call
 * throws.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;

public class PEChoseAgencyCityAcitvity_ViewBinding<T extends PEChoseAgencyCityAcitvity> implements Unbinder {
  protected T target;

  private View view2131692625;

  public PEChoseAgencyCityAcitvity_ViewBinding(final T target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.common_search_topbar, "field 'topBar'", TopBar.class);
    target.lv_province = Utils.findRequiredViewAsType(source, R.id.lv_province, "field 'lv_province'", ListView.class);
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    target.city_view_animator = Utils.findRequiredViewAsType(source, R.id.lv_city_animator, "field 'city_view_animator'", ViewAnimator.class);
    target.province_view_animator = Utils.findRequiredViewAsType(source, R.id.pe_city_view_animator, "field 'province_view_animator'", ViewAnimator.class);
    View view;
    // Looked up with findRequiredView only, since it is used as a plain View and needs no type
    // check.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.lv_province = null;
    target.lv_city = null;
    target.city_view_animator = null;
    target.province_view_animator = null;

    // Removing the listener stops the error view from calling clickRefresh on the activity after
    // unbinding.
    view2131692625.setOnClickListener(null);
    view2131692625 = null;

    this.target = null;
  }
}
