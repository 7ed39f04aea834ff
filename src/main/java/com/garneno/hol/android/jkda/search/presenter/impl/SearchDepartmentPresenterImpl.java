/*
 * Loads doctors for one department page by page. initializeViews and getDepartmentDoctorHttp issue
 * requests through SearchDepartmentInteractor, which is given this presenter.
 * getDepartmentDoctorBack and httpEror pass results on to SearchDepartmentDoctorView.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.search.interactor.SearchDepartmentInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchDepartmentInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.SearchDepartmentPresenter;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDepartmentDoctorFragment;
import com.garneno.hol.android.jkda.search.view.SearchDepartmentDoctorView;

public class SearchDepartmentPresenterImpl implements SearchDepartmentPresenter{

	private SearchDepartmentInteractor searchDepartmentInteractor;
	private SearchDepartmentDoctorView searchDepartmentView;
	
	private Context context;
	
	public SearchDepartmentPresenterImpl(Context context,SearchDepartmentDoctorView searchDepartmentView){
		this.context = context;
		this.searchDepartmentView = searchDepartmentView;
		searchDepartmentInteractor = new SearchDepartmentInteractorImpl(context,this);
	}
	
	@Override
	public void initializeViews() {
		// The first request reads the department from the static
		// SearchDepartmentDoctorFragment.departmentId, so that field must hold the wanted id
		// before this runs. It loads page 1 without cache and with a dialog.
		searchDepartmentInteractor.getDepartmentDoctorList(CacheType.NO_CACHE,SearchDepartmentDoctorFragment.departmentId, true, 1);
	}

	@Override
	public void getDepartmentDoctorHttp(CacheType cacheType,int departmentId, Boolean showDialog, int pageNo) {
		// Later requests pass departmentId explicitly instead of reading the static field.
		searchDepartmentInteractor.getDepartmentDoctorList(cacheType,departmentId, showDialog, pageNo);
	}

	@Override
	public void getDepartmentDoctorBack(SearchDoctorListEntity result) {
		// The doctor list entity is handed to the view unchanged.
		searchDepartmentView.bindDoctorList(result);
	}

	@Override
	public void httpEror(String message, int contentType) {
		searchDepartmentView.showHttpError(message,contentType);
	}




}
