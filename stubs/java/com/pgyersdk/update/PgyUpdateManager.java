package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Pgyer's update check (it asks Pgyer's cloud, which cannot be reached here). There is
 * never a newer version to offer: the listener hears "no update" on the main thread, as the SDK
 * answers after its check.
 */
public class PgyUpdateManager {

    public static void register(Activity activity, String fileProviderAuthority, final UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
