// Stand-in for the Pgyer update check (needs the maker's cloud): the check always finds no newer version.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    /** Reports at once that no update is available, so the caller carries on. */
    public static void register(Activity activity, String fileProviderAuthority, UpdateManagerListener listener) {
        listener.onNoUpdateAvailable();
    }
}
