/*
 * Holds fixed constants: a version number, a preference file name and key, and two broadcast
 * action strings.
 */
package com.garneno.hol.android.jkda.common.utils;

public final class KJConfig {

    public static final double VERSION = 2.229;

    // --------- kjDataBase
    public static final String SETTING_FILE = "kjframe_preference";
    public static final String ONLY_WIFI = "only_wifi";

    // --------- receiver
    public static final String RECEIVER_ERROR = KJConfig.class.getName() + "org.kymjs.android.frame.error";
    /**
     * Both action strings are prefixed with this class's fully qualified name.
     */
    public static final String RECEIVER_NOT_NET_WARN = KJConfig.class.getName() + "org.kymjs.android.frame.notnet";
}
