/*
 * Presenter for the collected-hospital list, with the same shape as the other Collect tab
 * presenters. View calls arrive through CollectHospitalPresenter and go to
 * CollectHospitalInteractor with paging from CollectMainActivity. Replies come back through the
 * CollectListListener methods this class implements and are relayed to CollectHospitalView. The
 * presenter only routes calls and holds no list data.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.search.interactor.CollectHospitalInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.CollectHospitalInteractorImpl;
import com.garneno.hol.android.jkda.search.listener.CollectListListener;
import com.garneno.hol.android.jkda.search.presenter.CollectHospitalPresenter;
import com.garneno.hol.android.jkda.search.ui.activity.CollectMainActivity;
import com.garneno.hol.android.jkda.search.view.CollectHospitalView;

public class CollectHospitalPresenterImpl implements CollectHospitalPresenter,CollectListListener {

    private CollectHospitalView collectHospitalView;
    private CollectHospitalInteractor collectHospitalInteractor;

    private Context context;

    public CollectHospitalPresenterImpl(Context context,CollectHospitalView collectHospitalView) {
        this.context = context;
        this.collectHospitalView = collectHospitalView;
        // Built with this as its listener after the view is stored, so callbacks have a target.
        collectHospitalInteractor = new CollectHospitalInteractorImpl(context,this);
    }

    @Override
    public void getCollectHospitalListHttp(CacheType cacheType, Boolean showDialog, int pageNo) {
        // Paged request: the caller picks cacheType, showDialog and pageNo, and the size is always
        // PAGE_SIZE.
        collectHospitalInteractor.getCollectHospitalList(cacheType,showDialog,pageNo,CollectMainActivity.PAGE_SIZE);
    }

    @Override
    public void getCollectHospitalListAllHttp(CacheType cacheType, Boolean showDialog) {
        // Requests the full list by using ALL_PAGE and ALL_NUM in place of a page number and size.
        collectHospitalInteractor.getCollectHospitalList(cacheType,showDialog,CollectMainActivity.ALL_PAGE,CollectMainActivity.ALL_NUM);
    }

    @Override
    public void getCollectListBack(CollectMainResultBean resultList) {
        collectHospitalView.bindHospitalList(resultList);
    }

    @Override
    public void deleteCollectHttp(Boolean showDialog, String ids) {
        // Deletion takes a single ids string and a dialog flag. The outcome is delivered to the
        // view via deleteCollectBack.
        collectHospitalInteractor.deleteCollent(showDialog,ids);
    }

    @Override
    public void deleteCollectBack(HttpBackResult result) {
        collectHospitalView.deletCollect(result);
    }

    @Override
    public void httpEror(String message, int contentType) {
        collectHospitalView.showHttpError(message,contentType);
    }

    @Override
    public void initialized() {
        // Initial request: page 1, NO_CACHE, dialog on.
        getCollectHospitalListHttp(CacheType.NO_CACHE, true, 1);
    }
}
