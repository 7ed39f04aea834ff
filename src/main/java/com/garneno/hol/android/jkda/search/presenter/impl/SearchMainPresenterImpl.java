/*
 * Mediates the search home screen: history tags, hot searches, type-ahead matches and the search
 * box are all handled by one interactor, which holds this presenter as its listener. Requests from
 * the view, such as getHotSearchListHttp or getMatchSearchListHttp, are forwarded to that
 * interactor. Answers come back through getHotSearchListBack, getMatchSearchListBack and httpEror,
 * and this class relays each of them to the view. Stored history is the exception: it is read
 * synchronously in initialized.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.HotSearchResultBean;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;
import com.garneno.hol.android.jkda.search.interactor.SearchMainInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchMainInteractorImpl;
import com.garneno.hol.android.jkda.search.listener.SearchMainListener;
import com.garneno.hol.android.jkda.search.presenter.SearchMainPresenter;
import com.garneno.hol.android.jkda.search.view.SearchMainView;

import java.util.List;

/**
 * 搜索主页面的实现类
 */

public class SearchMainPresenterImpl implements SearchMainPresenter,SearchMainListener{
    private Context context;//上下文
    private SearchMainView searchMainView;
    private SearchMainInteractor searchMainInteractor;
    public SearchMainPresenterImpl(Context context, SearchMainView searchMainView) {
        this.context = context;
        this.searchMainView = searchMainView;
        // Giving the interactor this object as its SearchMainListener is what routes its
        // asynchronous results back through the callback methods below.
        searchMainInteractor = new SearchMainInteractorImpl(context,this);
    }

    @Override
    public void initialized() {
        // History comes back as a return value rather than through a callback, so the view is
        // filled immediately.
        searchMainView.getHistory(searchMainInteractor.getHistoryTags());
    }

    @Override
    public void saveHistory(String value) {
        searchMainInteractor.saveHistoryTags(value);
    }

    @Override
    public void clearHistory() {
        searchMainInteractor.clearHistoryTags();
    }

    @Override
    public void getHotSearchListHttp(CacheType cacheType, Boolean isShowLoading) {
        // The cache policy and loading flag pass through unchanged; the hot list arrives later
        // through getHotSearchListBack.
        searchMainInteractor.getHotSearchList(cacheType,isShowLoading);
    }

    @Override
    public void getMatchSearchListHttp(CacheType cacheType, Boolean isShowLoading,String params) {
        // params passes through unchanged along with the cache policy and loading flag; the
        // matches arrive later through getMatchSearchListBack.
        searchMainInteractor.getMatchSearchList(cacheType,isShowLoading,params);
    }

    @Override
    public void getHotSearchListBack(HotSearchResultBean hotSearchResultBean) {
        searchMainView.getHotSearch(hotSearchResultBean);
    }

    @Override
    public void getMatchSearchListBack(List<MatchSearchBean> matchSearchBeanList) {
        searchMainView.getMatchSearch(matchSearchBeanList);
    }

    @Override
    public void initSearchEditText(EditText editText, Boolean isFirstLoading) {
        searchMainInteractor.initSearchEditText(editText,isFirstLoading);
    }

    @Override
    public void httpEror(String msg, int code) {
        searchMainView.showHttpError(msg,code);
    }

    @Override
    public void search(String value) {
        // Whichever caller triggers it, running the actual search is left to the view's own search
        // method.
        searchMainView.search(value);
    }

    @Override
    public void bindMatchSearchList(Context context, View view, EditText editText, List<MatchSearchBean> matchSearchBeanList) {
        // The interactor receives the view, the edit text and the match list together and builds
        // the match list against them.
        searchMainInteractor.initMatchSearchList(context,view,editText,matchSearchBeanList);
    }

    @Override
    public int getHtmlType(int type) {
        // Mapping type to an HTML type is done entirely by the interactor; this method just
        // returns its value.
        return searchMainInteractor.getHtmlType(type);
    }
}
