/*
 * Wires ResetPwdActivity to its layout. The constructor finds the views by id, fills the
 * activity's four view fields, and attaches debounced click listeners that call clickSubmit and
 * clickBack. unbind clears those fields, detaches both listeners and drops the target, after which
 * a further unbind throws IllegalStateException.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only for unbind; the back view has no field on the activity.
   */
  private View resetLoginView;
  private View resetTopBackView;

  public ResetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText, with the field description in
    // the message.
    target.reset_auth_code = Utils.findRequiredViewAsType(source, R.id.reset_auth_code, "field 'reset_auth_code'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.reset_login, "field 'reset_login' and method 'clickSubmit'");
    target.reset_login = Utils.castView(view, R.id.reset_login, "field 'reset_login'", Button.class);
    resetLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    target.login_toast = Utils.findRequiredView(source, R.id.login_toast, "field 'login_toast'");
    target.login_toast_txtv = Utils.findRequiredViewAsType(source, R.id.login_toast_txtv, "field 'login_toast_txtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reset_top_back, "method 'clickBack'");
    resetTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reset_auth_code = null;
    target.reset_login = null;
    target.login_toast = null;
    target.login_toast_txtv = null;

    // Detaching the listeners releases the captured target from the views.
    resetLoginView.setOnClickListener(null);
    resetLoginView = null;
    resetTopBackView.setOnClickListener(null);
    resetTopBackView = null;

    this.target = null;
  }
}
