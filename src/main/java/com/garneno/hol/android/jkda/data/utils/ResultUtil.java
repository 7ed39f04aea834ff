package com.garneno.hol.android.jkda.data.utils;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.bean.JZTOtherResult;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.CreateChunYuOrderResult;

import java.io.IOException;

/**
 * Reads the servers' replies of the Rx calls: isSuccess tells whether a reply reports success
 * and, when it does not, shows the server's reason (or a default) as a toast; getMessage turns a
 * failed call into the text to show.
 */
public class ResultUtil {

    private static final String DEFAULT_FAIL = "请求失败";

    /** success 1. */
    public static boolean isSuccess(JZTResult result, Context context) {
        return check(result != null && result.getSuccess() == 1, result == null ? null : result.getMsg(), context);
    }

    /** success true. */
    public static boolean isSuccess(JZTOtherResult result, Context context) {
        return check(result != null && result.isSuccess(), result == null ? null : result.getMessage(), context);
    }

    /** success 1. */
    public static boolean isSuccess(CreateChunYuOrderResult result, Context context) {
        return check(result != null && result.getSuccess() == 1, result == null ? null : result.getMsg(), context);
    }

    /** success 1. */
    public static boolean isSuccess(GetMainQuestionBean result, Context context) {
        return check(result != null && result.getSuccess() == 1, result == null ? null : result.getMsg(), context);
    }

    /** The ChunYu replies: error 0. */
    public static boolean isSuccess(ChunYuResult result, Context context) {
        return check(result != null && result.getError() == 0, result == null ? null : result.getError_msg(), context);
    }

    private static boolean check(boolean success, String msg, Context context) {
        if (!success && context != null) {
            ToastUtil.show(context, StringUtils.isEmpty(msg) ? DEFAULT_FAIL : msg);
        }
        return success;
    }

    /**
     * The text to show for a failed call: a network failure says so, anything else gives its own
     * message (null when it has none).
     */
    public static String getMessage(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        if (throwable instanceof IOException) {
            return "网络连接异常，请检查网络";
        }
        return throwable.getMessage();
    }
}
