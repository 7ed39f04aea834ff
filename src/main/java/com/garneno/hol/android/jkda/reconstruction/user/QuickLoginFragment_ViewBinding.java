/*
 * Binds QuickLoginFragment's four view fields and its four click methods to views under a source
 * view, using ButterKnife's Utils lookups. Those lookups fail when a required view is missing or
 * has the wrong type. Each click goes through a DebouncingOnClickListener to the matching fragment
 * method, and each clicked view is kept in a view2131691269-style field so unbind can detach it.
 * unbind clears the fragment's fields, removes the four listeners and drops the target, so a
 * second call throws IllegalStateException.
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

public class QuickLoginFragment_ViewBinding<T extends QuickLoginFragment> implements Unbinder {

    protected T target;
    private View view2131691269;
    private View view2131691272;
    private View view2131691273;
    private View view2131691274;

    /**
     * target is final so the anonymous listeners can capture it, and it is also stored so unbind
     * can clear it later.
     */
    public QuickLoginFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.quick_phone_num = Utils.findRequiredViewAsType(source, R.id.quick_phone_num, "field 'quick_phone_num'", EditText.class);
        target.quick_auth_code = Utils.findRequiredViewAsType(source, R.id.quick_auth_code, "field 'quick_auth_code'", EditText.class);
        View view;
        // This view is both a field and a click source, so it is looked up once as a plain View
        // and then cast; the description string names both uses for the lookup's error message.
        view = Utils.findRequiredView(source, R.id.quick_phone_auth_code, "field 'quick_phone_auth_code' and method 'clickAuthCode'");
        target.quick_phone_auth_code = Utils.castView(view, R.id.quick_phone_auth_code, "field 'quick_phone_auth_code'", TextView.class);
        view2131691269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.clickAuthCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_login, "field 'quick_login' and method 'clickLogin'");
        target.quick_login = Utils.castView(view, R.id.quick_login, "field 'quick_login'", Button.class);
        view2131691272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.clickLogin();
            }
        });
        // quick_forget_pwd and quick_register get only listeners, because the fragment has no
        // field for either of them.
        view = Utils.findRequiredView(source, R.id.quick_forget_pwd, "method 'clickForget'");
        view2131691273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.clickForget();
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_register, "method 'clickRegister'");
        view2131691274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.clickRegister();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and every held reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.quick_phone_num = null;
        target.quick_auth_code = null;
        target.quick_phone_auth_code = null;
        target.quick_login = null;

        // Each listener is removed before its view reference is dropped, so no view keeps a link
        // back to the fragment.
        view2131691269.setOnClickListener(null);
        view2131691269 = null;
        view2131691272.setOnClickListener(null);
        view2131691272 = null;
        view2131691273.setOnClickListener(null);
        view2131691273 = null;
        view2131691274.setOnClickListener(null);
        view2131691274 = null;

        this.target = null;
    }
}
