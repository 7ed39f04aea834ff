package com.garneno.hol.android.jkda.utils;

/**
 * The settings store of common.utils.GlobalUtil (same file, same keys) under the name some
 * screens import.
 */
public class GlobalUtil extends com.garneno.hol.android.jkda.common.utils.GlobalUtil {
}
