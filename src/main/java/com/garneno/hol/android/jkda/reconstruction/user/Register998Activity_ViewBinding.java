/*
 * Connects Register998Activity to its inflated layout. The constructor looks up each view by
 * resource id, stores typed references in the activity's fields, and attaches click listeners that
 * forward to the activity's click methods. Each view that gets a listener is also kept in a
 * private field so that unbind can detach it later. unbind reverses the binding once, and a second
 * call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class Register998Activity_ViewBinding<T extends Register998Activity> implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * These views are kept only so that unbind can remove their listeners. The back button and the
   * agreement view have no matching field on the activity, so these fields are the only references
   * to them here.
   */
  private View registerPhoneAuthCodeView;
  private View registerLoginView;
  private View ivCheckView;
  private View registerTopBackView;
  private View tvXieyiView;

  public Register998Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the description string if the id
    // is missing from the layout or the view has the wrong type, so a layout mismatch fails at
    // bind time rather than later.
    target.register_phone_num = Utils.findRequiredViewAsType(source, R.id.register_phone_num, "field 'register_phone_num'", EditText.class);
    // One lookup serves both the field and the listener, and castView then checks the found view
    // against TextView.
    View view = Utils.findRequiredView(source, R.id.register_phone_auth_code, "field 'register_phone_auth_code' and method 'clickAuthcode'");
    target.register_phone_auth_code = Utils.castView(view, R.id.register_phone_auth_code, "field 'register_phone_auth_code'", TextView.class);
    registerPhoneAuthCodeView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click's
    // handling is re-enabled, so a double tap does not call clickAuthcode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAuthcode();
      }
    });
    target.register_auth_code = Utils.findRequiredViewAsType(source, R.id.register_auth_code, "field 'register_auth_code'", EditText.class);
    target.register_pwd_txt = Utils.findRequiredViewAsType(source, R.id.register_pwd_txt, "field 'register_pwd_txt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_login, "field 'register_login' and method 'clickRegister'");
    target.register_login = Utils.castView(view, R.id.register_login, "field 'register_login'", Button.class);
    registerLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    target.login_toast = Utils.findRequiredView(source, R.id.login_toast, "field 'login_toast'");
    target.login_toast_txtv = Utils.findRequiredViewAsType(source, R.id.login_toast_txtv, "field 'login_toast_txtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'clickCheck'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
    // This view is bound only for its click, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.TitleBackButton, "method 'clickBack'");
    registerTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.jkda_agreement, "method 'clickXieYi'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickXieYi();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is read into a local first, so a second unbind fails loudly instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.register_phone_num = null;
    target.register_phone_auth_code = null;
    target.register_auth_code = null;
    target.register_pwd_txt = null;
    target.register_login = null;
    target.login_toast = null;
    target.login_toast_txtv = null;
    target.iv_check = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable after unbind.
    registerPhoneAuthCodeView.setOnClickListener(null);
    registerPhoneAuthCodeView = null;
    registerLoginView.setOnClickListener(null);
    registerLoginView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    registerTopBackView.setOnClickListener(null);
    registerTopBackView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;

    this.target = null;
  }
}
