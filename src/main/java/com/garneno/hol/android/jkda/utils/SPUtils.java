/*
 * Stores and reads string values in one private SharedPreferences file named by SP_NAME. Both
 * methods open that same file, so a value written by saveOrUpdate is what read returns for the
 * key.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>SharedPreferences操作工具类</p>
 */
public class SPUtils {
    //sp file name
    private static final String SP_NAME = "jzt_api";

    /**
     * <p>添加或者更新对应的键值对</p>
     * @param context
     * @param key
     * @param value
     */
    public static void saveOrUpdate(Context context, String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        editor.apply();
    }

    /**
     * <p>读取对应的key的value</p>
     * @param context
     * @param key
     * @return
     */
    public static String read(Context context, String key) {
        SharedPreferences preference = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A key that was never saved yields an empty string rather than null.
        return (preference != null) ? preference.getString(key, "") : null;
    }


    private SPUtils() {
        // Throwing here makes even reflective instantiation fail.
        throw new IllegalArgumentException("工具类不能实例化");
    }
}
