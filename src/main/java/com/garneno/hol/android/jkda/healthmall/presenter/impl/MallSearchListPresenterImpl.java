/*
 * Runs mall product searches for a list screen. mallSearch forwards the query and paging values to
 * an interactor that was built with this object as its MallSearchListListener. Results come back
 * to getSearchListSuccess and are bound to the view. Failures come back to fail and are shown with
 * their tag and message.
 */
package com.garneno.hol.android.jkda.healthmall.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.MallSearchResultBean;
import com.garneno.hol.android.jkda.healthmall.interactor.MallSearchListInteractor;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.MallSearchListInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.listener.MallSearchListListener;
import com.garneno.hol.android.jkda.healthmall.presenter.MallSearchListPresenter;
import com.garneno.hol.android.jkda.healthmall.view.MallSearchListView;

/**
 *
 *
 * 健康商城--查询列表显示插件实现
 * */
public class MallSearchListPresenterImpl implements MallSearchListPresenter, MallSearchListListener {
    private Context context;
    private MallSearchListView mallSearchListView;
    private MallSearchListInteractor mallSearchListInteractor;

    public MallSearchListPresenterImpl(Context context, MallSearchListView mallSearchListView){
        this.context = context;
        this.mallSearchListView = mallSearchListView;
        // Passing this makes the presenter the interactor's listener, so the two callbacks below
        // are entered from the interactor.
        mallSearchListInteractor = new MallSearchListInteractorImpl(context,this);
    }

    @Override
    public void mallSearch(String goodsName, String goodsKindId, int pageNow, int pageSize) {
        // Name, kind id, page number and page size pass through unchanged; no paging is computed
        // here.
        mallSearchListInteractor.mallSearch(goodsName,goodsKindId,pageNow,pageSize);
    }

    @Override
    public void getSearchListSuccess(MallSearchResultBean resultBean) {
        // The whole result bean goes to the view, which does the binding.
        mallSearchListView.bindDatas(resultBean);
    }

    @Override
    public void fail(int tag, String msg) {
        // The failure tag and message are passed to the view unchanged.
        mallSearchListView.showError(tag, msg);
    }
}
