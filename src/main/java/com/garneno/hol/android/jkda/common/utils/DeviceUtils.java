/*
 * Static helpers that read the app's version name from the package manager and find a local IP
 * address by walking the network interfaces; both return null when the value cannot be found.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息工具类
 */
public class DeviceUtils {
    /**
     * Throws so that creating an instance fails even though the constructor is public.
     */
    public DeviceUtils() {
        throw new IllegalArgumentException("工具类不能实例化!");
    }

    /**
     * 获取当前程序的版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {

        // Stays null when the package lookup throws, since the exception is swallowed.
        String versionName = null;
        try {
            //获取包名
            String pkName = context.getPackageName();
            //返回当前程序版本名
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /***
     * 获取ip地址
     *
     * @param useIPv4
     *            是否用IPv4
     * @return
     */
    public static String getIp(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Returns the first non-loopback address of the wanted family, in the order the
            // interfaces and their addresses are listed.
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        // Upper-cased, so IPv6 hex digits and zone names come back in capitals.
                        String sAddr = addr.getHostAddress().toUpperCase();
                        // The colon test keeps the IPv4 result to dotted addresses.
                        boolean isIPv4 = addr instanceof Inet4Address && sAddr.indexOf(":") < 0;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no address matches or the interface lookup threw.
        return null;
    }
}
