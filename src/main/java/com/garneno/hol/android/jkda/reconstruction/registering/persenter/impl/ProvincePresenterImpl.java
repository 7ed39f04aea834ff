/*
 * Presenter for picking a province and city, and for fetching the device location. The constructor
 * builds two collaborators. The first is an interactor for the province and city requests, which
 * reports through the province-and-city listener. The second is a location presenter, which
 * reports through the separate location listener. Each public method only forwards to one of them,
 * so all results arrive later through those listeners.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.ProvinceInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.ProvinceInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.LocationBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.ProvinceAndCityBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.LocationInfoPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.ProvincePresenter;

public class ProvincePresenterImpl implements ProvincePresenter {

    private final ProvinceInteractor provinceInteractor;

    private Context context;
    private ProvinceAndCityBackListener provinceAndCityBackListener;
    private final LocationInfoPersenter locationInfoPersenter;


    public ProvincePresenterImpl(Context context, ProvinceAndCityBackListener provinceAndCityBackListener, LocationBackListener locationBackListener) {
        this.context = context;
        this.provinceAndCityBackListener = provinceAndCityBackListener;
        provinceInteractor =new ProvinceInteractorImpl(context,provinceAndCityBackListener);
        // The location presenter gets its own listener, so location results never arrive on the
        // province-and-city listener.
        locationInfoPersenter = new LocationInfoPresenterImpl(context, locationBackListener);
    }

    @Override
    public void getProvinceList() {
        provinceInteractor.getProvinceHttp(CacheType.NO_CACHE,true);
    }

    @Override
    public void getCityList(String code) {
        // Unlike the province list, the city request passes false as the second flag. The code
        // argument is handed on unchanged and without checks.
        provinceInteractor.getCityeHttp(CacheType.NO_CACHE,false,code);
    }

    @Override
    public void getLocation(boolean isCancel) {
        //此处进行定位信息获取
        locationInfoPersenter.getLocationInfo(isCancel);

    }
}
