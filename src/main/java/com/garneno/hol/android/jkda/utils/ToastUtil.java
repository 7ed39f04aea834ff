package com.garneno.hol.android.jkda.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast显示控件类

 */

public class ToastUtil {

    /**
     * 文本Toast信息
     *
     * @param context
     * @param info
     */
    public static void show(Context context, String info) {
        // Toast needs a thread with a Looper, usually the main thread.
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 文本长Toast信息
     *
     * @param context
     * @param info
     */
    public static void longShow(Context context, String info) {
        // Same as show but with the long duration.
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

}
