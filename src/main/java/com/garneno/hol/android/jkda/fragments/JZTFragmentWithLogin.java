package com.garneno.hol.android.jkda.fragments;

import android.os.Bundle;

import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.UserInterceptor;

/**
 * 含有登录跳转判断的fragment请继承这个
 */
public abstract class JZTFragmentWithLogin extends JZTBaseFragment {

    private final UserInterceptor userInterceptor = new UserInterceptor();

    /**
     * 通过UserInterceptor打开activity: a user who is not logged in goes to the login screen first.
     */
    public void startActivity(String action) {
        startActivity(action, null);
    }

    public void startActivity(String action, Bundle bundle) {
        userInterceptor.startActivity(getActivity(), action, bundle);
    }
}
