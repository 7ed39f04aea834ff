/*
 * Forwards each string check to the method of the same name in common.utils.StringUtils, so
 * callers of the platform library get the common results; none of these methods adds logic of its
 * own.
 */
package com.garneno.android.platform.util;

import com.garneno.hol.android.jkda.common.utils.StringUtils;

/**
 * The string checks of the platform library: those of common.utils.StringUtils.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNull(String str) {
        return StringUtils.isNull(str);
    }

    public static String getText(String str) {
        return StringUtils.getText(str);
    }

    public static boolean idMobleNum(String str) {
        return StringUtils.idMobleNum(str);
    }

    public static boolean isNumChars(String str) {
        return StringUtils.isNumChars(str);
    }
}
