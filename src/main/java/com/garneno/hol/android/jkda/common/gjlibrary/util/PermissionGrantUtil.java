/*
 * Checks the results of a runtime permission request.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.util;

import android.content.pm.PackageManager;

public class PermissionGrantUtil {
    /**
     * 全部授权时返回 true；没有结果时返回 false
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        // A single denied entry makes the result false; for example, {GRANTED, DENIED} returns
        // false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
