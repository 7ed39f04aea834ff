package com.garneno.hol.android.jkda.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garneno.hol.android.jkda.common.utils.LoggerUtils;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives what JPush delivers: a custom message goes to MessageExecuter (in-app broadcasts), a tap
 * on a notification goes to NotificationOpenExecuter (opens the screen the push points at). Both get
 * the push's extras as JSON.
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        LoggerUtils.d(TAG, "onReceive - " + action);
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            String extra = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
            MessageExecuter.execute(context, extra);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            String extra = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (extra != null) {
                NotificationOpenExecuter.execute(context, extra);
            }
        }
    }

    /**
     * True when none of the app's screens is in front (its process is not the foreground one).
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
