/*
 * Loads province data and binds it in a single synchronous step. The interactor is built without a
 * listener, and its return value goes straight to LocationProvinceView.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.search.interactor.LocationProvinceInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.LocationProvinceInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.LocationProvincePresenter;
import com.garneno.hol.android.jkda.search.view.LocationProvinceView;

public class LocationProvincePresenterImpl implements LocationProvincePresenter {

    private LocationProvinceView locationProvinceView;
    private LocationProvinceInteractor locationProvinceInteractor;
    private Context context;

    public LocationProvincePresenterImpl(Context context, LocationProvinceView locationProvinceView) {
        this.context = context;
        this.locationProvinceView = locationProvinceView;
        locationProvinceInteractor = new LocationProvinceInteractorImpl(context);
    }


    @Override
    public void getProvinceDatas() {
        // Binding happens as soon as the interactor returns, on the calling thread. The stored
        // context is passed again here.
        locationProvinceView.bindProvinceDatas(locationProvinceInteractor.getProvinceDatas(context));
    }
}
