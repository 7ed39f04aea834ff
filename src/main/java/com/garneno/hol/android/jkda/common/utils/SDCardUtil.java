package com.garneno.hol.android.jkda.common.utils;

import android.os.Environment;

/**
 * The SD card (external storage).
 */
public class SDCardUtil {

    /** True when the SD card is mounted and writable. */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
