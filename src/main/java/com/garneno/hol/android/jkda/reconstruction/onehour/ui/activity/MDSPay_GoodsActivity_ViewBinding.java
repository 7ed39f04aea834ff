// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garneno.hol.android.jkda.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binder that fills the activity's lv field with the ListView of id lv and sets it
 * back to null in unbind().
 */
public class MDSPay_GoodsActivity_ViewBinding implements Unbinder {
  private MDSPay_GoodsActivity target;

  @UiThread
  public MDSPay_GoodsActivity_ViewBinding(MDSPay_GoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MDSPay_GoodsActivity_ViewBinding(MDSPay_GoodsActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with id lv, naming the field in the message.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MDSPay_GoodsActivity target = this.target;
    // Calling unbind() twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
