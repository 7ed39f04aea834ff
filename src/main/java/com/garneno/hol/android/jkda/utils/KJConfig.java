/*
 * Configuration constants: a version number, a preference file name and key, and two receiver
 * strings.
 */
package com.garneno.hol.android.jkda.utils;

/**
 * 配置类
 * 
 */
@SuppressWarnings("ALL")
public final class KJConfig {
	/** 版本号 */
    public static final double VERSION = 2.229D;
    /** 配置文件 */
    public static final String SETTING_FILE = "kjframe_preference";
    /**
     * This is a preference key name; each receiver string below joins this class's fully qualified
     * name directly to a suffix string.
     */
    public static final String ONLY_WIFI = "only_wifi";
    /** 接收错误 */
    public static final String RECEIVER_ERROR = KJConfig.class.getName()
            + "org.kymjs.android.frame.error"; 
    /** 接收无网络 */
    public static final String RECEIVER_NOT_NET_WARN = KJConfig.class
            .getName() + "org.kymjs.android.frame.notnet";
}
