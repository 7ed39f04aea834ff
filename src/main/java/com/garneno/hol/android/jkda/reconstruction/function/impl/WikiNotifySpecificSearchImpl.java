/*
 * Runs a search within one category described by SearchCategoryInput and passes the
 * WikiSearchResult or the error to the listener, with the request on the IO scheduler and
 * callbacks on the main thread. The activity is only checked for null; the stream is not bound to
 * its lifecycle, so the returned Disposable is the only way to stop delivery early.
 */
package com.garneno.hol.android.jkda.reconstruction.function.impl;

import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.search.SearchCategoryInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.NotifySpecificSearchListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WikiNotifySpecificSearchImpl implements NotifySpecificSearchListener {

    @Override
    public Disposable notifySpecificSearch(RxAppCompatActivity activity, SearchCategoryInput searchCategoryInput, final FetchDataListener<WikiSearchResult> fetchDataListener) {
        // Returns null without a request when any argument is missing; callers must check it
        // before disposing.
        if (activity == null || fetchDataListener == null || searchCategoryInput == null) {
            return null;
        }
        return ApiService.search.seachSpecificCategory(searchCategoryInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WikiSearchResult>() {
                    @Override
                    public void accept(@NonNull WikiSearchResult wikiSearchResult) throws Exception {
                        fetchDataListener.success(wikiSearchResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        fetchDataListener.fail(throwable);
                    }
                });

    }
}
