package com.garneno.hol.android.jkda.utils;

import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpException;
import com.garneno.hol.android.jkda.data.exceptions.JZTException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * The message shown to the user for a failed server call of the OkHttp/Rx stack.
 */
public class APIErrorUtils {

    private APIErrorUtils() {
    }

    public static String getMessage(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "连接超时";
        } else if (e instanceof HttpException) {
            // e.g. status 500 gives "服务器错误, 500".
            return "服务器错误, " + ((HttpException) e).getCode();
        } else if (e instanceof JZTException) {
            return e.getMessage();
        } else if (e instanceof IOException) {
            return "没有网络";
        }
        return "未知异常";
    }
}
