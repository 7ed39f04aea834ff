// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garneno.hol.android.jkda.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the sale-amount TextView of OneHourOrderDetailsActivity to its field, and clears that
 * field again on unbind.
 */
public class OneHourOrderDetailsActivity_ViewBinding implements Unbinder {
  private OneHourOrderDetailsActivity target;

  @UiThread
  public OneHourOrderDetailsActivity_ViewBinding(OneHourOrderDetailsActivity target) {
    // For an activity, views are looked up under the window's decor view, so this constructor must
    // run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneHourOrderDetailsActivity_ViewBinding(OneHourOrderDetailsActivity target, View source) {
    this.target = target;

    target.one_hour_order_sale_amount = Utils.findRequiredViewAsType(source, R.id.one_hour_order_sale_amount, "field 'one_hour_order_sale_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneHourOrderDetailsActivity target = this.target;
    // unbind works once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one_hour_order_sale_amount = null;
  }
}
