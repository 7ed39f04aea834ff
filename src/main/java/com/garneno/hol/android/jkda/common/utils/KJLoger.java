package com.garneno.hol.android.jkda.common.utils;

import android.util.Log;

/**
 * Debug log under the tag "KJLoger".
 */
public class KJLoger {

    private KJLoger() {
    }

    public static void debug(String msg) {
        Log.d("KJLoger", String.valueOf(msg));
    }
}
