/*
 * Binds and clears the view fields of OneHourShopsListFragment. The constructor looks up each id
 * in the given root view and assigns it to the matching field, and unbind sets those fields back
 * to null. A binder instance can be unbound only once.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

public class OneHourShopsListFragment_ViewBinding<T extends OneHourShopsListFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the view to exist and to have the given type, and the quoted field name
   * is used in the failure message. A layout that lacks any of these ids therefore fails when the
   * binding is created, not later when the view is first used.
   */
  public OneHourShopsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_search_value_layout = Utils.findRequiredViewAsType(source, R.id.ll_search_value_layout, "field 'll_search_value_layout'", LinearLayout.class);
    target.ll_search_hide_layout = Utils.findRequiredViewAsType(source, R.id.ll_search_hide_layout, "field 'll_search_hide_layout'", LinearLayout.class);
    target.iv_search_image_view = Utils.findRequiredViewAsType(source, R.id.iv_search_image_view, "field 'iv_search_image_view'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditTextWithDelete.class);
    target.lv_mds_shops_list = Utils.findRequiredViewAsType(source, R.id.lv_mds_shops_list, "field 'lv_mds_shops_list'", PullToRefreshListView.class);
    target.ll_refresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'll_refresh'", LinearLayout.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call cleared target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_search_value_layout = null;
    target.ll_search_hide_layout = null;
    target.iv_search_image_view = null;
    target.et_search = null;
    target.lv_mds_shops_list = null;
    target.ll_refresh = null;
    target.tv_refresh = null;
    target.tv_msg = null;
    target.iv_error = null;
    target.rl_content = null;

    // Clearing target releases the fragment and makes any repeated unbind fail the check above.
    this.target = null;
  }
}
