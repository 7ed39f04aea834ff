/*
 * Starts a search from a SearchHomeInput and reports the WikiSearchResult or the failure through
 * the FetchDataListener; the returned Disposable lets the caller dispose of the request.
 */
package com.garneno.hol.android.jkda.reconstruction.function.listener;

import com.garneno.hol.android.jkda.data.bean.search.SearchHomeInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public interface NotifyAllSearchListener {
    Disposable notifyAllSearch(RxAppCompatActivity activity, SearchHomeInput searchHomeInput,
        FetchDataListener<WikiSearchResult> fetchDataListener);
}
