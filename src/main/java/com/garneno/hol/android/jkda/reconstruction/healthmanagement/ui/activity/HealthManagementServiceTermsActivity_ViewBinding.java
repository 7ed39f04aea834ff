/*
 * Binds HealthManagementServiceTermsActivity's ten view fields and five click handlers to an
 * inflated layout. Views that serve as both a field and a click target (contract number, sign
 * button and share view) are looked up once. Each gets its listener attached, and the two that are
 * TextViews are cast with castView. order_detail_error and top_back are looked up for clicks only.
 * The five clicked views are kept privately, so unbind can null every field, detach the listeners,
 * clear target, and throw if it is called again.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class HealthManagementServiceTermsActivity_ViewBinding<T extends HealthManagementServiceTermsActivity> implements Unbinder {
  protected T target;

  /**
   * References to the clicked views, held only so unbind can remove their listeners.
   */
  private View serviceContractNumView;
  private View signTvView;
  private View informationDetailShareView;
  private View orderDetailErrorView;
  private View topBackView;

  public HealthManagementServiceTermsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.service_detail_animator = Utils.findRequiredViewAsType(source, R.id.service_detail_animator, "field 'service_detail_animator'", ViewAnimator.class);
    target.service_terms_content = Utils.findRequiredViewAsType(source, R.id.service_terms_content, "field 'service_terms_content'", TextView.class);
    target.service_date_available = Utils.findRequiredViewAsType(source, R.id.service_date_available, "field 'service_date_available'", TextView.class);
    target.service_use_guide = Utils.findRequiredViewAsType(source, R.id.service_use_guide, "field 'service_use_guide'", TextView.class);
    target.service_hearty_reminder = Utils.findRequiredViewAsType(source, R.id.service_hearty_reminder, "field 'service_hearty_reminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_contract_num, "field 'service_contract_num' and method 'clickService_contract_num'");
    // castView checks that the view already found is a TextView; its description names only the
    // field, because the method needs no cast.
    target.service_contract_num = Utils.castView(view, R.id.service_contract_num, "field 'service_contract_num'", TextView.class);
    serviceContractNumView = view;
    // Debouncing drops a second tap arriving before the main thread resets the listener, so
    // repeated taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickService_contract_num();
      }
    });
    target.present_price_tv = Utils.findRequiredViewAsType(source, R.id.present_price_tv, "field 'present_price_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'sign_tv' and method 'clickSign_tv'");
    // The field and the listener share one lookup, so the activity's setEnabled calls on sign_tv
    // affect the same view that receives the clicks.
    target.sign_tv = Utils.castView(view, R.id.sign_tv, "field 'sign_tv'", TextView.class);
    signTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSign_tv();
      }
    });
    // These two fields are plain Views, so no type check is made.
    target.service_detail_bottom = Utils.findRequiredView(source, R.id.service_detail_bottom, "field 'service_detail_bottom'");
    view = Utils.findRequiredView(source, R.id.information_detail_share, "field 'information_detail_share' and method 'clickInformation_detail_share'");
    target.information_detail_share = view;
    informationDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInformation_detail_share();
      }
    });
    // Required here as well, so the terms layout must contain an order_detail_error view, or
    // binding fails.
    view = Utils.findRequiredView(source, R.id.order_detail_error, "method 'clickOrder_detail_error'");
    orderDetailErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder_detail_error();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_back, "method 'clickTop_back'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTop_back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check turns a repeated unbind into an
    // exception instead of a null dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.service_detail_animator = null;
    target.service_terms_content = null;
    target.service_date_available = null;
    target.service_use_guide = null;
    target.service_hearty_reminder = null;
    target.service_contract_num = null;
    target.present_price_tv = null;
    target.sign_tv = null;
    target.service_detail_bottom = null;
    target.information_detail_share = null;

    // Detaching the listeners drops their references to target, so views that outlive the activity
    // do not hold it.
    serviceContractNumView.setOnClickListener(null);
    serviceContractNumView = null;
    signTvView.setOnClickListener(null);
    signTvView = null;
    informationDetailShareView.setOnClickListener(null);
    informationDetailShareView = null;
    orderDetailErrorView.setOnClickListener(null);
    orderDetailErrorView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;

    this.target = null;
  }
}
