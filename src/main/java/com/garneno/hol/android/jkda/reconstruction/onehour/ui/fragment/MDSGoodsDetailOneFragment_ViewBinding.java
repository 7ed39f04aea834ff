/*
 * Looks up each listed view in the source hierarchy by resource id, casts it to its widget type
 * and stores it in the same-named field of the target fragment. The lookups are required, so a
 * missing view or a wrong type fails construction with an exception that names the field. unbind
 * reverses this by nulling every field and then the target, so the fragment keeps no view
 * references after its view is gone.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.convenientbanner.CusConvenientBanner;

public class MDSGoodsDetailOneFragment_ViewBinding<T extends MDSGoodsDetailOneFragment> implements Unbinder {
  protected T target;

  /**
   * The constructor does all binding eagerly, so every field is set before it returns. A failed
   * lookup throws and leaves the remaining fields unset.
   */
  public MDSGoodsDetailOneFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is used only in the error message when the id is absent or the view
    // has another type.
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_discr_content = Utils.findRequiredViewAsType(source, R.id.tv_discr_content, "field 'tv_discr_content'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_tejia = Utils.findRequiredViewAsType(source, R.id.tv_tejia, "field 'tv_tejia'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_otc = Utils.findRequiredViewAsType(source, R.id.tv_otc, "field 'tv_otc'", TextView.class);
    target.convenientBanner_top = Utils.findRequiredViewAsType(source, R.id.convenientBanner_top, "field 'convenientBanner_top'", CusConvenientBanner.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_goods_name = null;
    target.tv_discr_content = null;
    target.tv_price = null;
    target.tv_tejia = null;
    target.tv_company_name = null;
    target.tv_otc = null;
    target.convenientBanner_top = null;
    target.tv_shop_name = null;
    target.ratingbar = null;
    target.tv_location = null;
    target.iv_phone = null;

    // Clearing the target last makes the null check above catch any repeated unbind.
    this.target = null;
  }
}
