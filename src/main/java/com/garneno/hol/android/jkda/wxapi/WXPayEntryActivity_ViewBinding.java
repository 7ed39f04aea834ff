// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garneno.hol.android.jkda.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * Keeps the button the click listener was set on, so that unbind can detach it. It stays null
   * when the layout has no payment_button.
   */
  private View view2131429930;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Searches the activity's whole window, through its decor view, for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // Both field lookups are optional: a missing id leaves the field null instead of failing.
    target.paymentLayout = source.findViewById(R.id.payment_layout);
    target.paymentCount = Utils.findOptionalViewAsType(source, R.id.payment_count, "field 'paymentCount'", TextView.class);
    view = source.findViewById(R.id.payment_button);
    if (view != null) {
      view2131429930 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pay();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentLayout = null;
    target.paymentCount = null;

    if (view2131429930 != null) {
      view2131429930.setOnClickListener(null);
      view2131429930 = null;
    }
  }
}
