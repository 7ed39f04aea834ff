/*
 * Binds the list view with id lv_goods into the target fragment's field as a required lookup, so a
 * missing view fails binding. unbind nulls the field and the target, and a second call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.MedicalListView;

public class MDSGoodsDetailTwoFragment_ViewBinding<T extends MDSGoodsDetailTwoFragment> implements Unbinder {
  protected T target;

  public MDSGoodsDetailTwoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_goods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv_goods'", MedicalListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_goods = null;

    this.target = null;
  }
}
