package com.garneno.android.platform.util;

import android.content.Context;

/**
 * The toasts of the platform library: those of utils.ToastUtil.
 */
public class ToastUtil {

    public static void showToast(Context context, String info) {
        com.garneno.hol.android.jkda.utils.ToastUtil.show(context, info);
    }

    public static void longShow(Context context, String info) {
        com.garneno.hol.android.jkda.utils.ToastUtil.longShow(context, info);
    }
}
