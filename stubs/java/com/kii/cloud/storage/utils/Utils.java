// Stand-in for the Kii Cloud SDK's Utils (only the string check is used; the SDK itself is not): isEmpty.
package com.kii.cloud.storage.utils;

public class Utils {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
