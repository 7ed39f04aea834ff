/*
 * Stores and reads string values in one private SharedPreferences file that every caller shares.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private SPUtils() {
        throw new IllegalArgumentException("工具类不能实例化");
    }

    private static final String SP_NAME = "jzt_api";

    public static void saveOrUpdate(Context context, String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after this sees the new value.
        editor.apply();
    }

    public static String read(Context context, String key) {
        String str = null;
        SharedPreferences preference = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if(preference != null){
            // A missing key reads back as the empty string.
            str = preference.getString(key, "");
        }
        return str;
    }
}
