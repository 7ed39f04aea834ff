package com.garneno.hol.android.jkda.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

import java.util.Map;

/**
 * The settings store of common.utils.GlobalUtil (same file, same keys) under the name the older
 * screens import.
 */
public class Global extends GlobalUtil {

    public static void sharedPreferencesRemove(Context context, String key) {
        sharedPreferencesRemoveVlaue(context, key);
    }

    /**
     * Stores every number of the map under its key in one write.
     */
    public static void sharedPreferencesWrite(Context context, Map<String, Integer> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Integer> entry : values.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
