/*
 * Butter Knife binding for a member row holder. The constructor finds the row container, the
 * avatar and the name view in the given item view and stores them on the holder. unbind then
 * clears those fields so the holder no longer refers to the views.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

public class HealthRecordHomeFragment$MembersHolder_ViewBinding<T extends HealthRecordHomeFragment.MembersHolder> implements Unbinder {
  protected T target;

  public HealthRecordHomeFragment$MembersHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails at bind time if the layout lacks this id. The quoted field name is
    // used only in that error message.
    target.health_record_members_layout = Utils.findRequiredView(source, R.id.health_record_members_layout, "field 'health_record_members_layout'");
    target.health_record_members_avatar = Utils.findRequiredViewAsType(source, R.id.health_record_members_avatar, "field 'health_record_members_avatar'", SimpleDraweeView.class);
    target.health_record_members_text = Utils.findRequiredViewAsType(source, R.id.health_record_members_text, "field 'health_record_members_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.health_record_members_layout = null;
    target.health_record_members_avatar = null;
    target.health_record_members_text = null;

    this.target = null;
  }
}
