package com.garneno.hol.android.jkda.utils;

import android.app.Activity;
import android.content.Context;

import com.garneno.hol.android.jkda.utils.listener.UpdateApkButtonListener;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.PgyUpdateManager;

/**
 * The start page's update check, through the app's update service (Pgyer, as LoadPageActivity
 * uses it): a newer version opens its download; either way the listener then carries on.
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getUpdateManager() {
        return INSTANCE;
    }

    public void checkAppUpdate(Context context, boolean isShowMsg, final UpdateApkButtonListener listener) {
        final Activity activity = (Activity) context;
        PgyUpdateManager.register(activity, activity.getPackageName() + ".provider", new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(String result) {
                startDownloadTask(activity, getAppBeanFromString(result).getDownloadURL());
                listener.updateApkClickButton();
            }

            @Override
            public void onNoUpdateAvailable() {
                listener.updateApkClickButton();
            }
        });
    }
}
