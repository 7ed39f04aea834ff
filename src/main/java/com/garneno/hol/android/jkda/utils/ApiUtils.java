/*
 * Empty holder class whose constructor always throws when called.
 */
package com.garneno.hol.android.jkda.utils;

/**
 * 接口管理类
 */

public class ApiUtils {

    public ApiUtils() {
        throw new IllegalArgumentException("工具类不能实例化");
    }

}
