package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Pgyer's update listener (the update check needs Pgyer's cloud, which cannot be
 * reached here). Only the members the app calls.
 */
public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Reads the download address out of an update answer ({"data":{"downloadURL":...}}). */
    public static AppBean getAppBeanFromString(String result) {
        AppBean bean = new AppBean();
        try {
            JSONObject data = new JSONObject(result).optJSONObject("data");
            if (data != null) {
                bean.setDownloadURL(data.optString("downloadURL", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /** Hands the download address to the system, which fetches the new version. */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        if (downloadURL == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL));
        activity.startActivity(intent);
    }
}
