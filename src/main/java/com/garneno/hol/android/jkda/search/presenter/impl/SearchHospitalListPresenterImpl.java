/*
 * Drives a hospital search screen. search passes the parameters to an interactor with this
 * presenter as the HTTP callback. The interactor's later call to success or fail decides whether
 * the view receives the hospital list or an error message.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.HospitalParameter;
import com.garneno.hol.android.jkda.common.bean.SearchHospitalListEntity;
import com.garneno.hol.android.jkda.search.interactor.SearchHospitalListInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchHospitalListInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.SearchHospitalListPresenter;
import com.garneno.hol.android.jkda.search.view.SearchHospitalView;

public class SearchHospitalListPresenterImpl implements SearchHospitalListPresenter,
        HttpCallback<SearchHospitalListEntity> {

    private SearchHospitalView searchHospitalView;
    private Context mContext;

    private SearchHospitalListInteractor hospitalListInteractor;

    public SearchHospitalListPresenterImpl(Context context, SearchHospitalView searchHospitalView) {
        mContext = context;
        this.searchHospitalView = searchHospitalView;
        hospitalListInteractor = new SearchHospitalListInteractorImpl(mContext);
    }

    @Override
    public void initialized() {

    }

    @Override
    public void search(HospitalParameter hospitalParameter) {
        // Results come back later through success or fail below, because this presenter is the
        // callback.
        hospitalListInteractor.getSearchDoctorList(hospitalParameter, this);
    }

    @Override
    public void success(SearchHospitalListEntity entity) {
        if (entity.getList().size() == 0) {

        }
        // Loading is hidden first and the entity's list is bound afterwards, so an empty list is
        // bound the same way as a full one.
        searchHospitalView.hideLoading();
        searchHospitalView.bindData(entity.getList());
    }

    @Override
    public void fail(Exception e) {
        // Concatenating with an empty string turns a null exception message into the text null
        // instead of passing null to the view.
        searchHospitalView.showError(""+e.getMessage());
    }
}
