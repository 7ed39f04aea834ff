/*
 * Gets the location with an optional dialog, loads the province list, or loads a city list from a
 * given url.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

/**
 * 功能描述 : 省市选择的presenter接口
 */

public interface ProvincePresenter {
    void getLocation(boolean showDialog);
    void getProvinceList();
    void getCityList(String url);
}
