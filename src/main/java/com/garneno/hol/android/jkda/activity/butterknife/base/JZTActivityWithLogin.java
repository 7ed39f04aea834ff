/*
 * Base activity that routes navigation through login-aware helpers: plain startActivity calls are
 * rewritten by IntentUtils.jumpIntent, URL-based starts go through a UserInterceptor, and
 * startActivityDefault and defaultFinish reach the unaltered superclass behaviour.
 */
package com.garneno.hol.android.jkda.activity.butterknife.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.UserInterceptor;
import com.garneno.hol.android.jkda.utils.IntentUtils;

/**
 * 含有登录跳转判断的activity请继承这个
 */

public abstract class JZTActivityWithLogin extends JZTBaseActivity {

    private UserInterceptor userInterceptor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so that anything the parent's onCreate triggers can
        // already use startActivity(url, bundle) without hitting a null interceptor.
        userInterceptor = new UserInterceptor();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every Intent started the usual way is first passed to jumpIntent, which may return a
        // different Intent.
        super.startActivity(IntentUtils.jumpIntent(this, intent));
    }

    /**
     * Skips jumpIntent and starts the given Intent as is.
     */
    public void startActivityDefault(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Calls the parent finish directly, bypassing any finish override in a subclass.
     */
    public void defaultFinish() {
        super.finish();
    }
    /**
     * 通过UserInterceptor打开activity
     */
    public void startActivity(String url, Bundle bundle) {
        userInterceptor.startActivity(this, url, bundle);
    }
}
