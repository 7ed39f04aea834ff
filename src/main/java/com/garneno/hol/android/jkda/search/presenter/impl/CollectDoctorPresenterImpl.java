/*
 * Presenter for the collected-doctor list. It implements CollectDoctorPresenter, which the view
 * calls, and CollectListListener, which is the type it hands to the interactor it creates.
 * Requests go to CollectDoctorInteractor with paging constants from CollectMainActivity. List
 * results, delete results and errors are forwarded unchanged to CollectDoctorView. Nothing is
 * stored or transformed here.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.search.interactor.CollectDoctorInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.CollectDoctorInteractorImpl;
import com.garneno.hol.android.jkda.search.listener.CollectListListener;
import com.garneno.hol.android.jkda.search.presenter.CollectDoctorPresenter;
import com.garneno.hol.android.jkda.search.ui.activity.CollectMainActivity;
import com.garneno.hol.android.jkda.search.view.CollectDoctorView;

public class CollectDoctorPresenterImpl implements CollectDoctorPresenter,CollectListListener {

    private CollectDoctorView collectDoctorView;
    private CollectDoctorInteractor collectDoctorInteractor;
    private Context context;

    public CollectDoctorPresenterImpl(Context context, CollectDoctorView collectDoctorView) {
        this.context = context;
        this.collectDoctorView = collectDoctorView;
        // Passing this as the listener links the interactor to this presenter's
        // getCollectListBack, deleteCollectBack and httpEror. The view is assigned first, above.
        collectDoctorInteractor = new CollectDoctorInteractorImpl(context,this);
    }


    @Override
    public void getCollectDoctorListHttp(CacheType cacheType, Boolean showDialog, int pageNo) {
        // Paged fetch: pageNo comes from the caller and the size is always
        // CollectMainActivity.PAGE_SIZE.
        collectDoctorInteractor.getCollectDoctorList(cacheType,showDialog,pageNo, CollectMainActivity.PAGE_SIZE);
    }

    @Override
    public void getCollectDoctorListAllHttp(CacheType cacheType, Boolean showDialog) {
        // Whole-list variant: ALL_PAGE and ALL_NUM stand in for the page number and page size.
        collectDoctorInteractor.getCollectDoctorList(cacheType,showDialog,CollectMainActivity.ALL_PAGE,CollectMainActivity.ALL_NUM);
    }

    @Override
    public void deleteCollectHttp(Boolean showDialog, String ids) {
        // ids travels as a single string, and its format is left to the interactor.
        collectDoctorInteractor.deleteCollent(showDialog,ids);
    }

    @Override
    public void getCollectListBack(CollectMainResultBean resultList) {
        collectDoctorView.bindDoctorList(resultList);
    }

    @Override
    public void deleteCollectBack(HttpBackResult result) {
        collectDoctorView.deletCollect(result);
    }

    @Override
    public void httpEror(String message, int contentType) {
        collectDoctorView.showHttpError(message,contentType);
    }

    @Override
    public void initialized() {
        // Initial load: page 1, NO_CACHE, dialog shown.
        getCollectDoctorListHttp(CacheType.NO_CACHE, true, 1);
    }


}
