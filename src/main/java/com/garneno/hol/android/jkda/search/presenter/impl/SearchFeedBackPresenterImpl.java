/*
 * Relays a search-result feedback submission. submitInfoHttp forwards the content, phone, order
 * number and loading flag to an interactor, which replies through submitInfoBack or httpEror on
 * this same object. Each reply is handed straight to the feedback view.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.search.interactor.SearchFeedBackInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchFeedBackInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.SearchFeedBackPresenter;
import com.garneno.hol.android.jkda.search.view.SearchFeedBackView;

/**
 * 搜索结果反馈的实现类
 */

public class SearchFeedBackPresenterImpl implements SearchFeedBackPresenter{
    private Context context;//上下文
    private SearchFeedBackView searchFeedBackView;
    private SearchFeedBackInteractor searchFeedBackInteractor;
    public SearchFeedBackPresenterImpl(Context context, SearchFeedBackView searchFeedBackView) {
        this.context = context;
        this.searchFeedBackView = searchFeedBackView;
        // The interactor receives this presenter at construction and later calls submitInfoBack or
        // httpEror on it, so its replies reach the view stored on the line above.
        this.searchFeedBackInteractor = new SearchFeedBackInteractorImpl(context,this);
    }

    @Override
    public void submitInfoHttp(String content, String phone, String orderNum, Boolean isShowLoading) {
        searchFeedBackInteractor.submitInfoHttp(content,phone,orderNum,isShowLoading);
    }

    @Override
    public void submitInfoBack(HttpBackResult httpBackResult) {
        searchFeedBackView.submitSuccess(httpBackResult);
    }

    @Override
    public void httpEror(String msg, int code) {
        searchFeedBackView.showHttpError(msg,code);
    }
}
