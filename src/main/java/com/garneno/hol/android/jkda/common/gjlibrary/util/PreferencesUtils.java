/*
 * Reads and writes strings in one private preferences file.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以键值存取字符串的 SharedPreferences 工具
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "gjlibrary";

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded, and that result is
        // passed back to the caller.
        return settings.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent. A key stored with a non-string value throws
        // ClassCastException.
        return settings.getString(key, defaultValue);
    }
}
