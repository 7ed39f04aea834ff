// Stand-in for Pgyer crash reporting (needs the maker's cloud): records nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context) {
    }

    public static void unregister() {
    }
}
