/*
 * Both outcomes carry a LocationInfoBean, so the error path also receives a bean rather than a
 * message string.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.reconstruction.registering.bean.LocationInfoBean;

/**
 * 功能描述 : 获取位置信息的回调接口
 */

public interface LocationBackListener {
    void getLocationSuccess(LocationInfoBean locationInfoBean);
    void getLocationError(LocationInfoBean locationInfoBean);
}
