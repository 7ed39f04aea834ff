// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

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
 * Binds the TextView pe_center_desc of PECenterDescFragment from the given view, and clears that
 * field on unbind.
 */
public class PECenterDescFragment_ViewBinding implements Unbinder {
  private PECenterDescFragment target;

  @UiThread
  public PECenterDescFragment_ViewBinding(PECenterDescFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no such id, so a missing view fails at bind
    // time and not later as a null field.
    target.pe_center_desc = Utils.findRequiredViewAsType(source, R.id.pe_center_desc, "field 'pe_center_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PECenterDescFragment target = this.target;
    // unbind is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pe_center_desc = null;
  }
}
