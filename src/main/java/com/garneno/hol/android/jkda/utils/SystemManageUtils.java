package com.garneno.hol.android.jkda.utils;

/**
 * The system and version helpers of common.utils.SystemManageUtils, under the name some screens
 * import.
 */
public class SystemManageUtils extends com.garneno.hol.android.jkda.common.utils.SystemManageUtils {
}
