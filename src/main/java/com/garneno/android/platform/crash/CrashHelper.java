package com.garneno.android.platform.crash;

import com.garneno.hol.android.jkda.utils.LoggerUtils;

/**
 * 记录crash日志
 */
public class CrashHelper {
    /**
     * 记录代码执行异常的信息
     *
     * @param tag
     * @param ex
     */
    public static void write(String tag, Exception ex) {
        // Logs only the exception, with an empty message.
        LoggerUtils.e(tag, "", ex);
    }

    /**
     * 记录代码执行异常的信息
     *
     * @param tag
     * @param msg
     * @param ex
     */
    public static void write(String tag, String msg, Exception ex) {
        LoggerUtils.e(tag, msg, ex);
    }

}
