/*
 * Collects information from Android system services: the app version name, the device identifier,
 * the OS release, a channel value from manifest meta-data, and whether location providers are
 * enabled. Failures are caught and return an empty or null value instead of being rethrown.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class SystemManageUtils {
    //获取应用程序版本
    public static String getAppVersionName(Context context) {
        // Any exception, or a null or empty versionName, gives the empty string.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versionCode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // With these argument types Java resolves to LoggerUtils.e(String, Object...). So
            // "VersionInfo" is logged as the message with the other two values as format
            // arguments, and only in debug builds.
            LoggerUtils.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    //获取IMEI
    public static String getDeviceId(Context context) {
        // Any exception, for example a SecurityException when phone-state permission is missing,
        // is printed and null is returned.
        String deviceId = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = manager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取操作系统版本
     *
     * @return android_版本代码
     */
    public static String getSys() {
        // This prefixes the release string, unlike getVersion(), which returns it without the
        // prefix.
        return "android_" + Build.VERSION.RELEASE;
    }

    /**
     * 获取当前客户端版本信息
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        return getAppVersionName(context);
    }

    /**
     * 获取发布版本
     *
     * @return android发布版本
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前app渠道名称
     *
     * @param cxt
     * @return
     */
    public static String getChannelName(Context cxt) {
        if (cxt == null) {
            return null;
        }

        // Null is returned for a null context, a missing package, absent meta-data, or no channel
        // entry.
        String channelName = null;
        // 渠道号存放在 meta-data 中
        try {
            PackageManager packageManager = cxt.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(cxt.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channelName;
    }

    /**
     * 判断定位是否开启
     *
     * @return
     */
    public static final boolean isOPen(final Context context) {
        // One enabled provider is enough; false is returned only when both the GPS and network
        // providers are off.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS 定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // WLAN 或移动网络定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        } else {
            return false;
        }
    }
}
