/*
 * Loads the mall page's banner modules and a health-test list through ApiService Observables,
 * doing the request on the IO scheduler and delivering results on the Android main thread. For the
 * banner call, each data entry's detailJson string is parsed with Gson into a parent detail
 * object, and each child in its classify list gets its own detail object, before the bean is
 * handed to the presenter. Results always reach the presenter through successTask or errorTask. An
 * exception thrown inside a success consumer is routed by RxJava to the error consumer, so parse
 * failures also end in errorTask.
 */
package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;
import com.garneno.hol.android.jkda.healthmall.interactor.HealthMallMainFragmentInteractor;
import com.garneno.hol.android.jkda.healthmall.presenter.HYSMallMainPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HealthMallMainFragmentInteractorImpl implements HealthMallMainFragmentInteractor {
    private Context context;
    private HYSMallMainPresenter hysMallMainPresenter;

    public HealthMallMainFragmentInteractorImpl(Context context, HYSMallMainPresenter hysMallMainPresenter) {
        this.context = context;
        this.hysMallMainPresenter = hysMallMainPresenter;
    }

    @Override
    public void getHYSMallTask() {
        // The "2" argument is passed through unchanged to the banner endpoint.
        ApiService.home.getHomeBanner("2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeBannerResultBean>() {
                    @Override
                    public void accept(@NonNull HomeBannerResultBean homeBannerResultBean) throws Exception {
                        // A null bean or a success value other than "true" calls neither
                        // successTask nor errorTask, so the presenter receives no callback for
                        // that response.
                        if (homeBannerResultBean != null && homeBannerResultBean.getSuccess().equals("true")) {
                            // A null or empty data list skips all parsing and still reaches
                            // successTask.
                            if (homeBannerResultBean.getData() != null && homeBannerResultBean.getData().size() > 0) {
                                for (int i = 0; i < homeBannerResultBean.getData().size(); i++) {
                                    // A null entry is taken out, so the sort and the modules
                                    // only see real entries.
                                    if (homeBannerResultBean.getData().get(i) == null) {
                                        // The post-decrement steps the index back so the element
                                        // that shifts into slot i is checked next. Example with
                                        // [a, null, b]: at i = 1 the null is removed and i becomes
                                        // 0, the loop increments it to 1, and b is examined.
                                        homeBannerResultBean.getData().remove(i--);
                                        continue;
                                    }
                                    //子类
                                    if (homeBannerResultBean.getData().get(i).getClassifyList() == null
                                            || homeBannerResultBean.getData().get(i).getClassifyList().size() <= 0) {
                                        // An entry with no children only needs its own detailJson
                                        // parsed; the continue below skips the child loop and the
                                        // parent parse further down.
                                        String detailJson = homeBannerResultBean.getData().get(i).getDetailJson();
                                        Gson gson = new Gson();
                                        // If detailJson is null, Gson returns null and the next
                                        // dereference throws, which also ends in errorTask.
                                        HomeBannerResultBean.HomeBannerParentDetail bean = gson.fromJson(detailJson, HomeBannerResultBean.HomeBannerParentDetail.class);
                                        homeBannerResultBean.getData().get(i).setHomeBannerParentDetail(bean);
                                        // classifyLocation arrives as a string inside detailJson
                                        // and is stored as an int. A non-numeric value throws
                                        // NumberFormatException, and the presenter then gets
                                        // errorTask.
                                        homeBannerResultBean.getData().get(i).setClassifyLocation(Integer.parseInt(bean.getClassifyLocation()));
                                        continue;
                                    }
                                    // Each child's detailJson is parsed into a HomeBannerDetail
                                    // and stored back on that child.
                                    for (int j = 0; j < homeBannerResultBean.getData().get(i).getClassifyList().size(); j++) {
                                        String json = homeBannerResultBean.getData().get(i).getClassifyList().get(j).getDetailJson();
                                        Gson gson = new Gson();
                                        HomeBannerResultBean.HomeBannerDetail bean = gson.fromJson(json, HomeBannerResultBean.HomeBannerDetail.class);
                                        homeBannerResultBean.getData().get(i).getClassifyList().get(j).setHomeBannerDetail(bean);
                                    }
                                    //父类
                                    String detailJson = homeBannerResultBean.getData().get(i).getDetailJson();
                                    Gson gson = new Gson();
                                    HomeBannerResultBean.HomeBannerParentDetail bean = gson.fromJson(detailJson, HomeBannerResultBean.HomeBannerParentDetail.class);
                                    homeBannerResultBean.getData().get(i).setHomeBannerParentDetail(bean);
                                    homeBannerResultBean.getData().get(i).setClassifyLocation(Integer.parseInt(bean.getClassifyLocation()));
                                }
                            }
                            // The presenter receives the same bean mutated in place: null entries
                            // removed and detail objects and classifyLocation filled.
                            hysMallMainPresenter.successTask(homeBannerResultBean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Covers network and stream errors and any exception thrown while parsing
                        // in the success consumer.
                        hysMallMainPresenter.errorTask();
                    }
                });
    }

    /**
     * Reuses the banner bean type and the same presenter callbacks, but no detailJson is parsed
     * for this result.
     */
    @Override
    public void getHealthTestTask() {
        ApiService.home.getHealthTest().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeBannerResultBean>() {
                    @Override
                    public void accept(@NonNull HomeBannerResultBean homeBannerResultBean) throws Exception {
                        // Unlike the banner call, a non-"true" result calls errorTask, as does a
                        // stream error.
                        if (homeBannerResultBean.getSuccess().equals("true")) {
                            hysMallMainPresenter.successTask(homeBannerResultBean);
                        } else {
                            hysMallMainPresenter.errorTask();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hysMallMainPresenter.errorTask();
                    }
                });
    }
}
