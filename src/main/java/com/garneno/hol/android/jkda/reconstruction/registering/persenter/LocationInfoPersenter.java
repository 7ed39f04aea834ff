/*
 * Starts a location lookup with an optional dialog, and destroyLocation releases the location
 * resources.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

/**
 * 功能描述 : 获取位置信息类
 */

public interface LocationInfoPersenter {
    void getLocationInfo(boolean showDialog);
    void destroyLocation();
}
