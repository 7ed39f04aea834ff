/*
 * Starts the target directly when the preference "login_val" reads exactly "1". Any other result,
 * null included, opens LoginTabsActivity with a JumpInvoker for the target attached under
 * Interceptor.INVOKER.
 */
package com.garneno.hol.android.jkda.reconstruction.base.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;

public class UserInterceptor implements Interceptor {


    @Override
    public void startActivity(Context context, String action) {
        // Null extras become an empty Bundle inside JumpInvoker.
        startActivity(context,action,null);
    }

    @Override
    public void startActivity(Context context, String action, Bundle params) {
        Intent intent=new Intent(context,LoginTabsActivity.class);
        JumpInvoker jumpInvoker=new JumpInvoker(action,params);
        if("1".equals(GlobalUtil.sharedPreferencesRead(context,"login_val"))){
            jumpInvoker.invoke(context);
        }else{
            intent.putExtra(Interceptor.INVOKER,jumpInvoker);
            context.startActivity(intent);
        }
    }
}
