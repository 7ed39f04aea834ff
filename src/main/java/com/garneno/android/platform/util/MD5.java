package com.garneno.android.platform.util;

/**
 * The MD5 digest of the platform library: that of common.utils.MD5.
 */
public class MD5 {

    public static String MD5(String text) {
        return com.garneno.hol.android.jkda.common.utils.MD5.MD5(text);
    }
}
