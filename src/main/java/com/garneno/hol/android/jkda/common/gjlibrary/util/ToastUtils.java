/*
 * Shows short toasts from either a string resource id or text. The int overload treats its
 * argument as a resource id, so a number that is not one fails.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
