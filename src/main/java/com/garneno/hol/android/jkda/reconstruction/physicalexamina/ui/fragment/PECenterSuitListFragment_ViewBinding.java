// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garneno.hol.android.jkda.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the RecyclerView pe_center_suit_list of PECenterSuitListFragment from the fragment's view,
 * and nulls that field on unbind.
 */
public class PECenterSuitListFragment_ViewBinding implements Unbinder {
  private PECenterSuitListFragment target;

  @UiThread
  public PECenterSuitListFragment_ViewBinding(PECenterSuitListFragment target, View source) {
    this.target = target;

    // Only source is searched, so it must be the fragment's inflated view; a missing view, or one
    // that is not a RecyclerView, throws here.
    target.pe_center_suit_list = Utils.findRequiredViewAsType(source, R.id.pe_center_suit_list, "field 'pe_center_suit_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PECenterSuitListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the fragment's reference to the view, so the view is not held after
    // unbind.
    target.pe_center_suit_list = null;
  }
}
