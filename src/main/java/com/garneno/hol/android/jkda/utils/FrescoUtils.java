/*
 * Wraps drawable resource ids as Uri objects for image loading.
 */
package com.garneno.hol.android.jkda.utils;

import android.net.Uri;
import android.support.annotation.DrawableRes;

/**
 * 与Fresco相关的util
 */

public class FrescoUtils {

    private FrescoUtils() {
        throw new IllegalArgumentException("工具类不能实例化");
    }

    public static Uri transDrawableToUri(@DrawableRes int drawableRes) {
        // The scheme is "res" and the path is the id written in decimal.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(drawableRes))
                .build();

        return uri;
    }

}
