/*
 * Looks up the app's own version name from the package manager and returns null when the lookup
 * throws any exception.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;

public class DeviceUtils {
    public DeviceUtils(){
        throw new IllegalArgumentException("工具类不能实例化!");
    }
    public static String getVertionName(Context cxt){
        String name=null;
        try {
            String pkName = cxt.getPackageName();
            name = cxt.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return name;
    }
}
