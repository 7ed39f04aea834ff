/*
 * Runs the three physical exam home page requests through PERXJavaService. Each one performs the
 * HTTP call on the io scheduler and delivers onSuccess or onError to the caller's JZTApiCallback
 * on the Android main thread. Each request kind owns one subscription slot. Starting a request
 * first cancels the previous one of that kind, so only the newest reply reaches its callback.
 * Every live subscription is also kept in a shared list that onDestroy walks to cancel outstanding
 * work when the screen goes away.
 */
package com.garneno.hol.android.jkda.core.client.service.pe.mvp;

import com.garneno.hol.android.jkda.activity.butterknife.base.JZTBaseActivity;
import com.garneno.hol.android.jkda.core.client.JZTApiClient;
import com.garneno.hol.android.jkda.core.client.service.pe.PERXJavaService;
import com.garneno.hol.android.jkda.core.client.service.pe.PEType;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.ExamCenterListPageResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.ExamOrgListResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.PECityResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述: IPEHome
 */

public class PEHomepageApiImpl implements IPEHomepageApi {


    private JZTBaseActivity jztBaseActivity;


    /**
     * Each subscription started here that has not been replaced yet. unSubscription removes an
     * entry when its slot is reused, so the list holds at most one per request kind, three in
     * total.
     */
    protected List<Subscription> subscriptions = new ArrayList<>();

    public PEHomepageApiImpl(JZTBaseActivity jztBaseActivity) {
        this.jztBaseActivity = jztBaseActivity;
    }


    @Override
    public Subscription requestAreaList(Map<String, String> stringStringHashMap, final JZTApiCallback<PECityResult> apiCallback) {
        // Cancels any earlier area request so a slow old reply cannot reach the callback after a
        // newer one. It also removes that request from the list.
        unSubscription(subscription1);
        // Subscribing starts the request immediately. subscribeOn keeps the network work off the
        // main thread, and observeOn moves both callbacks onto it so the callback can update
        // views.
        subscription1 = perxJavaService.getAreaByParentName(PEType.Area.getUrl(), stringStringHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PECityResult>() {
                    // Left empty because the single result already went to onSuccess through
                    // onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures, non-2xx responses and parsing errors all arrive here
                        // instead of in onNext.
                        apiCallback.onError(e);
                    }

                    @Override
                    public void onNext(PECityResult peCityResult) {
                        apiCallback.onSuccess(peCityResult);
                    }
                });
        // Tracked so onDestroy can cancel it; the returned handle lets the caller cancel this
        // request alone.
        subscriptions.add(subscription1);

        return subscription1;
    }

    @Override
    public Subscription requestExamOrgList(final JZTApiCallback<ExamOrgListResult> apiCallback) {
        // Same cancel-then-resubscribe sequence as requestAreaList, using the second slot for the
        // exam organization list.
        unSubscription(subscription2);
        subscription2 = perxJavaService.getExamOrgList(PEType.ExamOrgList.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExamOrgListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        apiCallback.onError(e);
                    }

                    @Override
                    public void onNext(ExamOrgListResult examOrgListResult) {
                        apiCallback.onSuccess(examOrgListResult);
                    }
                });
        subscriptions.add(subscription2);

        return subscription2;
    }

    @Override
    public Subscription requestExamCenterList(Map<String, String> params, final JZTApiCallback<ExamCenterListPageResult> apiCallback) {
        // Third slot, for exam center pages; asking for a new page cancels a page request still in
        // flight.
        unSubscription(subscription3);
        subscription3 = perxJavaService.getExamCenterListPage(PEType.ExamCenterListPage.getUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExamCenterListPageResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        apiCallback.onError(e);
                    }

                    @Override
                    public void onNext(ExamCenterListPageResult examCenterListPageResult) {
                        apiCallback.onSuccess(examCenterListPageResult);
                    }
                });
        subscriptions.add(subscription3);

        return subscription3;
    }


    /**
     * Field initializers run before the constructor body, so this service exists before any
     * request method runs even though it is declared below them.
     */
    PERXJavaService perxJavaService = JZTApiClient.getRetrofit().create(PERXJavaService.class);
    /**
     * Latest subscription for each request kind. It is null until the first request of that kind.
     */
    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;


    /**
     * The null check lets the first request of a kind pass. Unsubscribing a finished subscription
     * is skipped. Removal from the list happens either way, so completed requests do not pile up.
     */
    private void unSubscription(Subscription subscription) {
        if (subscription != null) {
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
            subscriptions.remove(subscription);
        }
    }

    /**
     * 当前Activity销毁回调取消所有请求
     */
    @Override
    public void onDestroy() {
        // The list and slots are not cleared. A request made afterwards still cancels and removes
        // its own old entry before adding the new one.
        for (Subscription subscriptionTem : subscriptions) {
            if (subscriptionTem != null && !subscriptionTem.isUnsubscribed()) {
                subscriptionTem.unsubscribe();
            }
        }

    }

}
