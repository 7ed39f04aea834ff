/*
 * Reads the IdentityBean stored in preferences, loading it again on each call, and returns its
 * health account or its telephone.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;

import com.garneno.hol.android.jkda.ui.login.IdentityBean;

public class AccountUtils {
    /**
     * The constructor throws even when it is reached by reflection, so no instance can exist.
     */
    private AccountUtils() {
        throw new IllegalArgumentException("工具类不能初始化");
    }
    public static String getAccountId(Context cxt){
        IdentityBean identityBean = com.garneno.android.platform.Preference.PreferenceHelper.load(cxt, IdentityBean.class);
        return  identityBean.getHealthAccount();
    }
    public static String getTelephone(Context cxt){
        IdentityBean identityBean = com.garneno.android.platform.Preference.PreferenceHelper.load(cxt, IdentityBean.class);
       return identityBean.getTelephone();
    }

}
