/*
 * Finds the guide screen's views by id inside a given root view and stores them in fields of an
 * AbsGuideActivity, or a subclass, then clears those fields again. The constructor does every
 * lookup at once and keeps the target. unbind nulls each field the constructor set, then drops the
 * target, so each binding can be cleared only once. The bound views are a start label, a container
 * layout, a set of SimpleDraweeView images and a set of GIF views.
 */
package com.garneno.hol.android.jkda.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * The type parameter lets the same binder fill the inherited fields of any subclass of
 * AbsGuideActivity.
 */
public class AbsGuideActivity_ViewBinding<T extends AbsGuideActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared, and unbind uses
   * that to reject a second call.
   */
  protected T target;

  /**
   * source is the root whose subtree is searched. Each lookup throws IllegalStateException if the
   * id is absent or the view has another type. The fields are filled in order, so a failure part
   * way leaves the earlier fields set and the later ones untouched.
   */
  public AbsGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is used only to name the field in the exception message when the
    // lookup fails.
    target.guide_start_text = Utils.findRequiredViewAsType(source, R.id.guide_start_text, "field 'guide_start_text'", TextView.class);
    target.guide_animation_layout = Utils.findRequiredViewAsType(source, R.id.guide_animation_layout, "field 'guide_animation_layout'", ViewGroup.class);
    // These drawee fields and the GIF fields below come in groups of five with the prefixes bl,
    // xt, xy, tx and xz; this first group adds an h. Adding a prefix means one more line in each
    // group here and in unbind.
    target.guide_animation_blh_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_blh_page2, "field 'guide_animation_blh_page2'", SimpleDraweeView.class);
    target.guide_animation_xth_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xth_page2, "field 'guide_animation_xth_page2'", SimpleDraweeView.class);
    target.guide_animation_xyh_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xyh_page2, "field 'guide_animation_xyh_page2'", SimpleDraweeView.class);
    target.guide_animation_txh_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_txh_page2, "field 'guide_animation_txh_page2'", SimpleDraweeView.class);
    target.guide_animation_xzh_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xzh_page2, "field 'guide_animation_xzh_page2'", SimpleDraweeView.class);
    target.guide_animation_bl_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_bl_page2, "field 'guide_animation_bl_page2'", SimpleDraweeView.class);
    target.guide_animation_xt_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xt_page2, "field 'guide_animation_xt_page2'", SimpleDraweeView.class);
    target.guide_animation_xy_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xy_page2, "field 'guide_animation_xy_page2'", SimpleDraweeView.class);
    target.guide_animation_tx_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_tx_page2, "field 'guide_animation_tx_page2'", SimpleDraweeView.class);
    target.guide_animation_xz_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xz_page2, "field 'guide_animation_xz_page2'", SimpleDraweeView.class);
    // These are looked up as GifImageView, so the matching activity fields must be able to hold
    // that type.
    target.guide_animation_bl_grey_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_bl_grey_chart_page2, "field 'guide_animation_bl_grey_chart_page2'", GifImageView.class);
    target.guide_animation_xt_grey_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xt_grey_chart_page2, "field 'guide_animation_xt_grey_chart_page2'", GifImageView.class);
    target.guide_animation_xy_grey_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xy_grey_chart_page2, "field 'guide_animation_xy_grey_chart_page2'", GifImageView.class);
    target.guide_animation_tx_grey_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_tx_grey_chart_page2, "field 'guide_animation_tx_grey_chart_page2'", GifImageView.class);
    target.guide_animation_xz_grey_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xz_grey_chart_page2, "field 'guide_animation_xz_grey_chart_page2'", GifImageView.class);
    target.guide_animation_bl_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_bl_chart_page2, "field 'guide_animation_bl_chart_page2'", GifImageView.class);
    target.guide_animation_xt_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xt_chart_page2, "field 'guide_animation_xt_chart_page2'", GifImageView.class);
    target.guide_animation_xy_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xy_chart_page2, "field 'guide_animation_xy_chart_page2'", GifImageView.class);
    target.guide_animation_tx_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_tx_chart_page2, "field 'guide_animation_tx_chart_page2'", GifImageView.class);
    target.guide_animation_xz_chart_page2 = Utils.findRequiredViewAsType(source, R.id.guide_animation_xz_chart_page2, "field 'guide_animation_xz_chart_page2'", GifImageView.class);
    // These two drawee views stand alone rather than in a group of five.
    target.guide_animation_doctor = Utils.findRequiredViewAsType(source, R.id.guide_animation_doctor, "field 'guide_animation_doctor'", SimpleDraweeView.class);
    target.guide_animation_spdh = Utils.findRequiredViewAsType(source, R.id.guide_animation_spdh, "field 'guide_animation_spdh'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and every field write below use the same reference.
    T target = this.target;
    // A second unbind throws instead of doing nothing, so the owner must call it exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set by the constructor is nulled so the activity stops holding the views; this
    // list must stay in step with the constructor.
    target.guide_start_text = null;
    target.guide_animation_layout = null;
    target.guide_animation_blh_page2 = null;
    target.guide_animation_xth_page2 = null;
    target.guide_animation_xyh_page2 = null;
    target.guide_animation_txh_page2 = null;
    target.guide_animation_xzh_page2 = null;
    target.guide_animation_bl_page2 = null;
    target.guide_animation_xt_page2 = null;
    target.guide_animation_xy_page2 = null;
    target.guide_animation_tx_page2 = null;
    target.guide_animation_xz_page2 = null;
    target.guide_animation_bl_grey_chart_page2 = null;
    target.guide_animation_xt_grey_chart_page2 = null;
    target.guide_animation_xy_grey_chart_page2 = null;
    target.guide_animation_tx_grey_chart_page2 = null;
    target.guide_animation_xz_grey_chart_page2 = null;
    target.guide_animation_bl_chart_page2 = null;
    target.guide_animation_xt_chart_page2 = null;
    target.guide_animation_xy_chart_page2 = null;
    target.guide_animation_tx_chart_page2 = null;
    target.guide_animation_xz_chart_page2 = null;
    target.guide_animation_doctor = null;
    target.guide_animation_spdh = null;

    // Releases the activity and arms the already-cleared check above for any later call.
    this.target = null;
  }
}
