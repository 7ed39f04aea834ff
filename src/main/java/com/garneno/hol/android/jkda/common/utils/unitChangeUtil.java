package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;

/**
 * Unit conversions for layout sizes.
 */
public class unitChangeUtil {

    private unitChangeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
