/*
 * Tells whether the device has a connected active network, going from the Context to the
 * ConnectivityManager to the active NetworkInfo. A null context, manager or network each counts as
 * not connected.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small helpers of the chat screens.
 */
public class EaseCommonUtils {

    /**
     * Whether any network is connected now.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
