/*
 * Runs the doctor search. Filter options are bound on initialized, and each search passes a
 * DoctorParameter and this HttpCallback to SearchDoctorListInteractor. success binds the returned
 * list to SearchDoctorView, and fail shows the error state.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DoctorParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.search.interactor.SearchDoctorListInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchDoctorListInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.SearchDoctorListPresenter;
import com.garneno.hol.android.jkda.search.view.SearchDoctorView;

/**
 * 医生列表Presenter
 */
public class SearchDoctorListPresenterImpl implements SearchDoctorListPresenter,HttpCallback<SearchDoctorListEntity>{
    private SearchDoctorListInteractor doctorListInteractor;
    private SearchDoctorView doctorView;

    private Context mContext;

    public SearchDoctorListPresenterImpl(Context context,SearchDoctorView doctorView){
        this.mContext = context;
        this.doctorView = doctorView;
        doctorListInteractor= new SearchDoctorListInteractorImpl(mContext);
    }

    @Override
    public void initialized() {
        // The interactor returns the filter directly, so it is bound without waiting for a
        // request.
        doctorView.bindFilter(doctorListInteractor.getFilter());
    }

    @Override
    public void search(DoctorParameter doctorParameter) {
        doctorListInteractor.getSearchDoctorList(doctorParameter,this);
    }

    @Override
    public void success(SearchDoctorListEntity result) {
        // The list is passed to bindData as returned, whatever its value, with no separate no-data
        // branch.
        doctorView.bindData(result.getList());
    }

    @Override
    public void fail(Exception e) {
        // The exception is not inspected; the view gets showError with an empty message.
        doctorView.showError("");
    }
}
