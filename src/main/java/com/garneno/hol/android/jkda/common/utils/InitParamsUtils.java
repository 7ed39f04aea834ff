/*
 * Reads the contact number and mail fee from shared preferences with built-in fallbacks, and opens
 * the phone dialer for a number.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 初始化相关调用配置参数操作类
 */
public class InitParamsUtils {
    private InitParamsUtils() {
        throw new IllegalArgumentException("工具类不能实例化");
    }

    public static void dialPhone(Context context, String phoneNum) {
        Uri number = Uri.parse("tel:" + phoneNum);
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        context.startActivity(callIntent);
    }

    public static void dialPhone(Context context) {
        dialPhone(context, fetPhoneNum(context));
    }

    public static String fetPhoneNum(Context context) {
        String phoneNum = GlobalUtil.sharedPreferencesRead(context, "contractNum");
        // An empty or missing preference falls back to a fixed default number.
        if(StringUtils.isEmpty(phoneNum)) {
            phoneNum = "4001234567";//默认联系方式
        }
        return phoneNum;
    }

    public static int fetchMailfee(Context context) {
        int mailfee = GlobalUtil.sharedPreferencesReadInt(context, "mailfee");
        // Zero is treated as unset, so a stored fee of 0 still yields 79.
        if(mailfee == 0) {
            mailfee = 79;
        }
        return mailfee;
    }


}
