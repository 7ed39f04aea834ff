/*
 * Takes a SearchCategoryInput, reports the WikiSearchResult or the error through the
 * FetchDataListener, and returns a Disposable the caller can dispose to stop receiving the result.
 */
package com.garneno.hol.android.jkda.reconstruction.function.listener;

import com.garneno.hol.android.jkda.data.bean.search.SearchCategoryInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

/**
 * 向特定类型的服务器发起搜索请求
 */

public interface NotifySpecificSearchListener {
    Disposable notifySpecificSearch(RxAppCompatActivity activity,
        SearchCategoryInput searchCategoryInput, FetchDataListener<WikiSearchResult> fetchDataListener);
}
