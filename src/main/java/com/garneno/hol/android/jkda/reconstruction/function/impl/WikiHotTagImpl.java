/*
 * Requests hot search tags from the search API and passes the result or the error to a
 * FetchDataListener. The request runs on the IO scheduler, callbacks arrive on the Android main
 * thread, and the stream is bound to the activity so that it stops when the activity is destroyed.
 */
package com.garneno.hol.android.jkda.reconstruction.function.impl;

import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.search.HotTagResult;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.HotTagListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WikiHotTagImpl implements HotTagListener<HotTagResult> {

    @Override
    public void fetchHotTags(final RxAppCompatActivity activity, final FetchDataListener<HotTagResult> fetchDataListener) {
        // Without an activity there is nothing to bind the lifecycle to, and without a listener
        // there is nothing to notify, so no request is made.
        if (activity == null || fetchDataListener == null) {
            return;
        }
        // The subscription is not returned, so only the DESTROY binding below ends it early.
        ApiService.search.fetchHotTags().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HotTagResult>() {
                    @Override
                    public void accept(@NonNull HotTagResult hotTagResult) throws Exception {
                        fetchDataListener.success(hotTagResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        fetchDataListener.fail(throwable);
                    }
                });
    }
}
