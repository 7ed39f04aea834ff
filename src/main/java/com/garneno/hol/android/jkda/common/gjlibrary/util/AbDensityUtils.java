/*
 * Converts dp values to pixels.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.util;

import android.content.Context;

public class AbDensityUtils {
    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
