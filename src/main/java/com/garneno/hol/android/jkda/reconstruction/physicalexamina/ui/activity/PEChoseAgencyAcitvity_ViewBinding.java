/*
 * Finds the top bar and agency list in the source view and stores them on the target activity,
 * then clears those two fields on unbind. Because unbind nulls target, a second call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;

public class PEChoseAgencyAcitvity_ViewBinding<T extends PEChoseAgencyAcitvity> implements Unbinder {
  protected T target;

  public PEChoseAgencyAcitvity_ViewBinding(T target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.common_search_topbar, "field 'topBar'", TopBar.class);
    target.lv_agency = Utils.findRequiredViewAsType(source, R.id.lv_agency, "field 'lv_agency'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.lv_agency = null;

    this.target = null;
  }
}
