/*
 * Asks for runtime permissions on behalf of an activity through ActivityCompat.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionUtil {

    private PermissionUtil() {
        throw new IllegalArgumentException("工具类不能实例化");
    }

    /**
     * Applying for permissions
     *
     * @param context         上下文
     * @param deniModelList   需申请的权限
     * @param permissionCode  请求码
     */
    public static void requestPermison(Activity context, String[] deniModelList, int permissionCode) {
        // A null or empty list makes no request, so the activity receives no permission result for
        // permissionCode.
        if (deniModelList != null && deniModelList.length != 0) {
            ActivityCompat.requestPermissions(context, deniModelList, permissionCode);
        }
    }
}
