// Stand-in for the Pgyer update callback: the callers' two answers plus the helpers they call.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** The stand-in never reports an update, so there is no version text to read: the bean is empty. */
    public static AppBean getAppBeanFromString(String result) {
        return new AppBean();
    }

    /** Hands the download URL to whatever app opens web links. */
    public static void startDownloadTask(Activity activity, String downloadUrl) {
        if (downloadUrl != null && downloadUrl.length() > 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
    }
}
