/*
 * Wires the disease tab of the collection screen to its interactor. Request methods forward to
 * CollectDiseaseInteractor, using paging values from CollectMainActivity.
 * getCollectDiseaseListBack, deleteCollectBack and httpEror pass whatever they receive straight to
 * CollectDiseaseView. The presenter keeps no list state of its own, and caching, dialog and page
 * choices come entirely from the arguments the caller supplies.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.search.interactor.CollectDiseaseInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.CollectDiseaseInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.CollectDiseasePresenter;
import com.garneno.hol.android.jkda.search.ui.activity.CollectMainActivity;
import com.garneno.hol.android.jkda.search.view.CollectDiseaseView;

public class CollectDiseasePresenterImpl implements CollectDiseasePresenter {

    private CollectDiseaseInteractor collectDiseaseInteractor;
    private CollectDiseaseView collectDiseaseView;

    private Context context;

    public CollectDiseasePresenterImpl(Context context, CollectDiseaseView collectDiseaseView) {
        this.context = context;
        this.collectDiseaseView = collectDiseaseView;
        // The interactor is created last and given this presenter, so the view field is already
        // assigned before any result can be routed back through it.
        collectDiseaseInteractor = new CollectDiseaseInteractorImpl(context, this);
    }

    @Override
    public void getCollectDiseaseListHttp(CacheType cacheType, Boolean showDialog, int pageNo) {
        // The page size is fixed at CollectMainActivity.PAGE_SIZE. pageNo is passed as given, with
        // no range check here.
        collectDiseaseInteractor.getCollectDiseaseList(cacheType, showDialog, pageNo,CollectMainActivity.PAGE_SIZE);
    }

    @Override
    public void getCollectDiseaseListAllHttp(CacheType cacheType, Boolean showDialog) {
        // Same request as the paged fetch, but the ALL_PAGE and ALL_NUM constants replace the
        // caller's page number and PAGE_SIZE.
        collectDiseaseInteractor.getCollectDiseaseList(cacheType, showDialog, CollectMainActivity.ALL_PAGE,CollectMainActivity.ALL_NUM);
    }

    @Override
    public void getCollectDiseaseListBack(CollectMainResultBean resultList) {
        collectDiseaseView.bindDiseaeList(resultList);
    }

    @Override
    public void deleteCollectHttp(Boolean showDialog, String ids) {
        collectDiseaseInteractor.deleteCollent(showDialog, ids);
    }

    @Override
    public void deleteCollectBack(HttpBackResult result) {
        collectDiseaseView.deletCollect(result);
    }

    @Override
    public void httpEror(String message, int contentType) {
        collectDiseaseView.showHttpError(message,contentType);
    }

    @Override
    public void initialized() {
        // The first load always requests page 1, skips the cache with NO_CACHE and shows the
        // dialog.
        getCollectDiseaseListHttp(CacheType.NO_CACHE, true, 1);
    }


}
