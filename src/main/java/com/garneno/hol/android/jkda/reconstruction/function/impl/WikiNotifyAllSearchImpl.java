/*
 * Runs a search across all categories for the given SearchHomeInput and passes the
 * WikiSearchResult or the error to the listener. Work happens on the IO scheduler with callbacks
 * on the main thread, and the subscription ends when the activity is destroyed. The returned
 * Disposable lets the caller cancel sooner.
 */
package com.garneno.hol.android.jkda.reconstruction.function.impl;

import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.search.SearchHomeInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.NotifyAllSearchListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WikiNotifyAllSearchImpl implements NotifyAllSearchListener {

    @Override
    public Disposable notifyAllSearch(final RxAppCompatActivity activity, SearchHomeInput searchHomeInput, final FetchDataListener<WikiSearchResult> fetchDataListener) {
        // Any missing argument returns null without a request, so callers must null-check the
        // Disposable before disposing it.
        if (activity == null || fetchDataListener == null || searchHomeInput == null) {
            return null;
        }
        // Subscribes at once; the request starts on this call, not when the caller uses the
        // returned Disposable.
        return ApiService.search.seachAllCategories(searchHomeInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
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
