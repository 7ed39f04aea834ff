/*
 * Reports whether the device's SDK level is at least the given API number.
 */
package com.garneno.hol.android.jkda.widget.JZTListVIew;

import android.os.Build;

public class APIUtil {
    public static boolean isSupport(int apiNo) {
        return Build.VERSION.SDK_INT >= apiNo;
    }
}
