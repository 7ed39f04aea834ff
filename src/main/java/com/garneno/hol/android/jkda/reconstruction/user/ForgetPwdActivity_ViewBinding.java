/*
 * Connects ForgetPwdActivity's annotated fields to views found in the inflated layout, and routes
 * three clicks to clickAuthCode, clickSubmit and clickBack through DebouncingOnClickListener,
 * which filters rapid repeat clicks. The findRequired lookups throw if an id is absent or the view
 * has the wrong type. unbind undoes the work in reverse: it nulls the activity's fields, detaches
 * each stored listener view and clears target, so a second unbind throws IllegalStateException.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Each view field below keeps a clicked view so unbind can remove its listener.
   */
  private View view2131690026;

  private View view2131690030;

  private View view2131690033;

  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.forget_phone_num = Utils.findRequiredViewAsType(source, R.id.forget_phone_num, "field 'forget_phone_num'", EditText.class);
    target.forget_auth_code = Utils.findRequiredViewAsType(source, R.id.forget_auth_code, "field 'forget_auth_code'", EditText.class);
    // The view is looked up once and then cast, so the field and the click listener refer to the
    // same instance.
    view = Utils.findRequiredView(source, R.id.forget_phone_auth_code, "field 'forget_phone_auth_code' and method 'clickAuthCode'");
    target.forget_phone_auth_code = Utils.castView(view, R.id.forget_phone_auth_code, "field 'forget_phone_auth_code'", TextView.class);
    view2131690030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAuthCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_login, "field 'forget_login' and method 'clickSubmit'");
    target.forget_login = Utils.castView(view, R.id.forget_login, "field 'forget_login'", Button.class);
    view2131690033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    target.login_toast = Utils.findRequiredView(source, R.id.login_toast, "field 'login_toast'");
    target.login_toast_txtv = Utils.findRequiredViewAsType(source, R.id.login_toast_txtv, "field 'login_toast_txtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_top_back, "method 'clickBack'");
    view2131690026 = view;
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
    // target is nulled at the end of unbind, which makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forget_phone_num = null;
    target.forget_auth_code = null;
    target.forget_phone_auth_code = null;
    target.forget_login = null;
    target.login_toast = null;
    target.login_toast_txtv = null;

    view2131690030.setOnClickListener(null);
    view2131690030 = null;
    view2131690033.setOnClickListener(null);
    view2131690033 = null;
    view2131690026.setOnClickListener(null);
    view2131690026 = null;

    this.target = null;
  }
}
