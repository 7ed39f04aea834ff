package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Network, storage and click checks.
 */
public class SystemUtil {

    private static long lastClickTime;

    private SystemUtil() {
    }

    /**
     * True when a network is connected.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when external storage is mounted; the app's folder (FileUtil.SDPATH) is made if missing.
     */
    public static boolean checkSDCardAndCreateFile(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = new File(FileUtil.SDPATH);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Free space of external storage in MB.
     */
    public static long getSDFreeSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (long) sf.getAvailableBlocks() * sf.getBlockSize() / 1024 / 1024;
    }

    /**
     * True for a second click within 500 ms of the previous one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
