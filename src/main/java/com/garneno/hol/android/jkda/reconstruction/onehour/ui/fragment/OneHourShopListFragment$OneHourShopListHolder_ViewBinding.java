/*
 * Connects a OneHourShopListHolder to its item view with ButterKnife. The constructor looks up the
 * four views by id and stores them on the holder, and unbind clears them again, so each binding
 * object serves one holder for one bind/unbind cycle.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class OneHourShopListFragment$OneHourShopListHolder_ViewBinding<T extends OneHourShopListFragment.OneHourShopListHolder> implements Unbinder {
  protected T target;

  public OneHourShopListFragment$OneHourShopListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.shop_img = Utils.findOptionalViewAsType(source, R.id.shop_img, "field 'shop_img'", SimpleDraweeView.class);
    target.shop_name = Utils.findOptionalViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.ratingbar = Utils.findOptionalViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AppCompatRatingBar.class);
    target.shop_address = Utils.findOptionalViewAsType(source, R.id.shop_address, "field 'shop_address'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shop_img = null;
    target.shop_name = null;
    target.ratingbar = null;
    target.shop_address = null;

    this.target = null;
  }
}
