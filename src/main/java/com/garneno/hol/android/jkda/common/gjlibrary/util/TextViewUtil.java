/*
 * Resolves a color resource id to its color value through ContextCompat, which handles old and new
 * API levels.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class TextViewUtil {
    /**
     * 取颜色资源的颜色值
     */
    public static int getTextColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
