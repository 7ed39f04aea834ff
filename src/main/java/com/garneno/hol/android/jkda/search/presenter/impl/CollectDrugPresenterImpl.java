/*
 * Presenter for the collected-drug list. It takes requests from the view through
 * CollectDrugPresenter and gives itself to CollectDrugInteractor as a CollectListListener. Fetch
 * and delete calls are forwarded with PAGE_SIZE or the ALL_PAGE/ALL_NUM pair from
 * CollectMainActivity. List, delete and error results are passed unchanged to CollectDrugView by
 * the listener methods.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.search.interactor.CollectDrugInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.CollectDrugInteractorImpl;
import com.garneno.hol.android.jkda.search.listener.CollectListListener;
import com.garneno.hol.android.jkda.search.presenter.CollectDrugPresenter;
import com.garneno.hol.android.jkda.search.ui.activity.CollectMainActivity;
import com.garneno.hol.android.jkda.search.view.CollectDrugView;

public class CollectDrugPresenterImpl implements CollectDrugPresenter,CollectListListener {

    private CollectDrugView collectDrugView;
    private CollectDrugInteractor collectDrugInteractor;
    private Context context;

    public CollectDrugPresenterImpl(Context context,CollectDrugView collectDrugView) {
        this.context = context;
        this.collectDrugView = collectDrugView;
        // The view must already be set when the interactor receives this presenter, which is why
        // the assignment comes first.
        collectDrugInteractor = new CollectDrugInteractorImpl(context,this);
    }

    @Override
    public void getCollectDrugListHttp(CacheType cacheType, Boolean showDialog, int pageNo) {
        // One page of size CollectMainActivity.PAGE_SIZE; pageNo is not validated here.
        collectDrugInteractor.getCollectDrugList(cacheType,showDialog,pageNo,CollectMainActivity.PAGE_SIZE);
    }

    @Override
    public void getCollectDrugAllListHttp(CacheType cacheType, Boolean showDialog) {
        // Note the method name order here (AllList) differs from the other Collect presenters. The
        // request swaps in ALL_PAGE and ALL_NUM.
        collectDrugInteractor.getCollectDrugList(cacheType,showDialog, CollectMainActivity.ALL_PAGE,CollectMainActivity.ALL_NUM);
    }

    @Override
    public void getCollectListBack(CollectMainResultBean resultList) {
        // The result bean is bound as received, with no null or empty check.
        collectDrugView.bindDrugList(resultList);
    }

    @Override
    public void deleteCollectHttp(Boolean showDialog, String ids) {
        collectDrugInteractor.deleteCollent(showDialog,ids);
    }

    @Override
    public void deleteCollectBack(HttpBackResult result) {
        collectDrugView.deletCollect(result);
    }

    @Override
    public void httpEror(String message, int contentType) {
        collectDrugView.showHttpError(message,contentType);
    }

    @Override
    public void initialized() {
        // Startup fetch: page 1, bypassing the cache, with a dialog.
        getCollectDrugListHttp(CacheType.NO_CACHE, true, 1);
    }


}
