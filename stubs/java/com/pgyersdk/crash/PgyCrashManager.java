package com.pgyersdk.crash;

import android.content.Context;

/**
 * Stand-in for Pgyer crash reporting (crash reports go to Pgyer's cloud, which cannot be reached here).
 */
public class PgyCrashManager {
    private static Context registered;

    public static void register(Context context) {
        registered = context;
    }

    public static void unregister() {
        registered = null;
    }
}
