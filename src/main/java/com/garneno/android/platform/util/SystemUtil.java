package com.garneno.android.platform.util;

import android.content.Context;

/**
 * The system checks of the platform library: those of common.utils.SystemUtil.
 */
public class SystemUtil {

    public static boolean checkNet(Context context) {
        return com.garneno.hol.android.jkda.common.utils.SystemUtil.checkNet(context);
    }
}
