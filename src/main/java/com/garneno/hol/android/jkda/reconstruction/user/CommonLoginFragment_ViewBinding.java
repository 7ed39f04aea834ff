/*
 * Connects CommonLoginFragment to its layout. The constructor finds each view by id, stores the
 * four annotated fields on the fragment, and installs listeners that call the fragment's handler
 * methods. It keeps its own reference to every view that got a listener, so unbind can remove
 * those listeners and clear the fragment's fields. unbind may be called only once.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class CommonLoginFragment_ViewBinding<T extends CommonLoginFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and the check in unbind relies on this.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View phoneNumEditorView;

  private View pwdTxtView;

  private View loginView;

  private View inputDelView;

  private View forgetPwdView;

  private View registerView;

  public CommonLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and this text names the field and
    // methods in that error.
    view = Utils.findRequiredView(source, R.id.user_phone_num, "field 'user_phone_num' and method 'onEditorPhoneNum'");
    // castView also fails if the view is not an EditText.
    target.user_phone_num = Utils.castView(view, R.id.user_phone_num, "field 'user_phone_num'", EditText.class);
    phoneNumEditorView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded, and the handler's boolean decides whether the key is
        // consumed.
        return target.onEditorPhoneNum(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_pwd_txt, "field 'user_pwd_txt', method 'onEditorPasswordNum', and method 'focusPWD'");
    target.user_pwd_txt = Utils.castView(view, R.id.user_pwd_txt, "field 'user_pwd_txt'", EditText.class);
    pwdTxtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorPasswordNum(p1);
      }
    });
    // The password view carries two listeners, so unbind clears both.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusPWD(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_login, "field 'user_login' and method 'clickLogin'");
    target.user_login = Utils.castView(view, R.id.user_login, "field 'user_login'", Button.class);
    loginView = view;
    // Debounced listeners ignore further clicks until a re-enable posted to the main thread has
    // run, so a quick double tap calls clickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_input_del, "field 'user_input_del' and method 'clickDel'");
    target.user_input_del = view;
    inputDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDel();
      }
    });
    // These two ids have a handler but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.user_forget_pwd, "method 'clickForget'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_register, "method 'clickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after unbind.
    target.user_phone_num = null;
    target.user_pwd_txt = null;
    target.user_login = null;
    target.user_input_del = null;

    ((TextView) phoneNumEditorView).setOnEditorActionListener(null);
    phoneNumEditorView = null;
    ((TextView) pwdTxtView).setOnEditorActionListener(null);
    pwdTxtView.setOnFocusChangeListener(null);
    pwdTxtView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    inputDelView.setOnClickListener(null);
    inputDelView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
