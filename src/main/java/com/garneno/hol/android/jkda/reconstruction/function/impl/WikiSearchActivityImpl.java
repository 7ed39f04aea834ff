/*
 * Forwards the two kinds of wiki search request to pluggable delegates: SearchHomeInput requests
 * go to a NotifyAllSearchListener, and SearchCategoryInput requests go to a
 * NotifySpecificSearchListener. The no-argument constructor plugs in WikiNotifySpecificSearchImpl
 * and WikiNotifyAllSearchImpl, while the second constructor lets callers supply their own. Each
 * call returns the Disposable its delegate returns, or null without calling anything when that
 * delegate is null, so callers must handle a null result.
 */
package com.garneno.hol.android.jkda.reconstruction.function.impl;

import com.garneno.hol.android.jkda.data.bean.search.SearchCategoryInput;
import com.garneno.hol.android.jkda.data.bean.search.SearchHomeInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.NotifyAllSearchListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.NotifySpecificSearchListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener.WikiSearchActivityListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

/**
 * Wiki相关操作的监听实现
 */

public class WikiSearchActivityImpl implements WikiSearchActivityListener{

    /**
     * Either delegate may be null if passed that way to the second constructor; the matching
     * method then returns null.
     */
    private NotifySpecificSearchListener mNotifySpecificSearchListener;
    private NotifyAllSearchListener mNotifyAllSearchListener;

    /**
     * 缺省的构造方法，默认使用的是系统封装实现的通知特定类型的网络请求和通知所有网络类型的网络请求
     */
    public WikiSearchActivityImpl(){
        this(new WikiNotifySpecificSearchImpl(),new WikiNotifyAllSearchImpl());
    }

    /**
     * 可定制具体实现的构造方法
     */
    public WikiSearchActivityImpl(NotifySpecificSearchListener mNotifySpecificSearchListener,
        NotifyAllSearchListener mNotifyAllSearchListener) {
        this.mNotifySpecificSearchListener = mNotifySpecificSearchListener;
        this.mNotifyAllSearchListener = mNotifyAllSearchListener;
    }

    @Override
    public Disposable notifyAllSearch(RxAppCompatActivity activity,
        SearchHomeInput searchHomeInput, FetchDataListener<WikiSearchResult> fetchDataListener) {
        return null == mNotifyAllSearchListener ? null :
            mNotifyAllSearchListener.notifyAllSearch(activity,searchHomeInput,fetchDataListener);
    }

    @Override
    public Disposable notifySpecificSearch(RxAppCompatActivity activity,
        SearchCategoryInput searchCategoryInput, FetchDataListener<WikiSearchResult> fetchDataListener) {
        return null == mNotifySpecificSearchListener ? null :
            mNotifySpecificSearchListener.notifySpecificSearch(activity,searchCategoryInput,fetchDataListener);
    }
}
