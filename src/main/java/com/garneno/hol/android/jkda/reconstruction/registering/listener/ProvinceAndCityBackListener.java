/*
 * Provinces and cities share the ProvinceBean.ProvinceInfo element type and arrive through
 * separate success callbacks. Both share one error path.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.ProvinceBean;

import java.util.List;

/**
 * 功能描述 : 获取省或市列表的回调类
 */

public interface ProvinceAndCityBackListener {
    void getProvinceListSuccess(List<ProvinceBean.ProvinceInfo> listData);
    void getCityistSuccess(List<ProvinceBean.ProvinceInfo> listData);
    void httpError(String message, int errorCode);
}
