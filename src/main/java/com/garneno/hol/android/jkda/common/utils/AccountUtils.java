/*
 * Each getter loads the IdentityBean afresh through PreferenceHelper, so it sees the latest stored
 * login values, and reading several fields means several loads.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;

/**
 * The logged-in user's account values, read from the stored IdentityBean on every call.
 */
public class AccountUtils {

    /**
     * Only static methods; the private constructor blocks instances.
     */
    private AccountUtils() {
    }

    public static String getAccountId(Context context) {
        return PreferenceHelper.load(context, IdentityBean.class).getHealthAccount();
    }

    public static String getAccountName(Context context) {
        return PreferenceHelper.load(context, IdentityBean.class).getUserName();
    }

    public static String getTelephone(Context context) {
        return PreferenceHelper.load(context, IdentityBean.class).getTelephone();
    }
}
