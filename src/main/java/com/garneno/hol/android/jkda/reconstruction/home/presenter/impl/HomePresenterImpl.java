package com.garneno.hol.android.jkda.reconstruction.home.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.task.HomeDrugListTask;
import com.android.volley.task.base.HttpCallback;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.bean.HomeDrugListBean;
import com.garneno.hol.android.jkda.common.bean.HomeHotBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;
import com.garneno.hol.android.jkda.reconstruction.home.interactor.HomeInteractor;
import com.garneno.hol.android.jkda.reconstruction.home.interactor.impl.HomeInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.home.presenter.HomePresenter;
import com.garneno.hol.android.jkda.reconstruction.home.view.HomeView;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageMainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the home screen. It is also the callback passed by initHot, so success and fail
 * here handle only HomeHotBean results.
 */
public class HomePresenterImpl implements HomePresenter, HttpCallback<HomeHotBean> {

    private Context context;
    private HomeView homeView;

    private HomeInteractor homeInteractor;
    private HomeDrugListTask homeDrugListTask;

    public HomePresenterImpl(Context context, HomeView homeView) {
        this.context = context;
        this.homeView = homeView;

        homeInteractor = new HomeInteractorImpl(context, homeView);
    }

    @Override
    public void initHot() {
        homeInteractor.getHomeHotBean(this);
    }

    @Override
    public void initialized() {
        initRightUnReadMsg();
        initMsg();
        initBanner();
        initHotArticles();
        registerReceiver();
    }

    @Override
    public void initMsg() {
        homeInteractor.getMsg(msg_callback);
    }

    @Override
    public void success(HomeHotBean homeHotBean) {
        if (null != homeHotBean) {
            int success = homeHotBean.getSuccess();
            // A code of 0 toasts the server message and 1 hands the data to the view. Any other
            // code is ignored.
            switch (success) {
                case 0://请求失败
                    // Prefixing "" turns a null message into the text "null" instead of throwing.
                    ToastUtil.show(context, "" + homeHotBean.getMsg());
                    break;
                case 1://获取成功
                    homeView.initHot(homeHotBean.getData());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void fail(Exception e) {

    }

    @Override
    public void initBanner() {

        // The request runs on the io scheduler and results come back on the main thread, so
        // homeView is only touched on the UI thread.
        ApiService.home.getHomeBanner("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeBannerResultBean>() {
                    @Override
                    public void accept(@NonNull HomeBannerResultBean homeBannerResultBean) throws Exception {
                        // success is a string flag compared to "true". An exception thrown inside
                        // this consumer is routed by RxJava to the error consumer, which clears
                        // the banner.
                        if (homeBannerResultBean != null && homeBannerResultBean.getSuccess().equals("true")) {
                            if (homeBannerResultBean.getData() != null && homeBannerResultBean.getData().size() > 0) {
                                for (int i = 0; i < homeBannerResultBean.getData().size(); i++) {
                                    HomeBannerResultBean.HomeBannerBean superBean = homeBannerResultBean.getData().get(i);
                                    if (superBean != null && superBean.getClassifyList() != null && superBean.getClassifyList().size() > 0) {
                                        for (int j = 0; j < superBean.getClassifyList().size(); j++) {
                                            // Each classify item carries its detail as a JSON
                                            // string. It is parsed here and stored on the item so
                                            // the view gets a typed object. A null or empty string
                                            // yields a null detail, and malformed JSON ends in the
                                            // error consumer.
                                            String detailJson = superBean.getClassifyList().get(j).getDetailJson();
                                            Gson gson = new Gson();
                                            HomeBannerResultBean.HomeBannerDetail bean = gson.fromJson(detailJson, HomeBannerResultBean.HomeBannerDetail.class);
                                            homeBannerResultBean.getData().get(i).getClassifyList().get(j).setHomeBannerDetail(bean);
                                        }
                                    }
                                }
                            }


                            // A successful response passes its data through even when it is empty
                            // or null.
                            homeView.initBanner(homeBannerResultBean.getData());
                        } else {
                            homeView.initBanner(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        homeView.initBanner(null);
                    }
                });

    }

    /**
     * The badge shows only for result 1 with a nonzero remindCount. Every other outcome, including
     * failure, hides it.
     */
    HttpCallback<BaseResult> msg_callback = new HttpCallback<BaseResult>() {

        @Override
        public void success(BaseResult result) {
            if (null != result && result.getSuccess() == 1) {
                int count = result.getRemindCount();
                if (count != 0) {
                    homeView.msgBge(true);
                } else {
                    homeView.msgBge(false);
                }
            } else {
                homeView.msgBge(false);
            }
        }

        @Override
        public void fail(Exception e) {
            homeView.msgBge(false);
        }
    };

    //=============================右上角红点===========================
    @Override
    public void initRightUnReadMsg() {
        // Also re-run whenever a NEW_MESSAGE broadcast arrives.
        homeInteractor.getUnReadMsg();
    }

    @Override
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageMainActivity.NEW_MESSAGE);
        // Must be balanced by unRegisterReceiver on the same context. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void unRegisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    // 广播接受者  消息是否全部已读
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(MessageMainActivity.NEW_MESSAGE)) {
                initRightUnReadMsg();
            }
        }
    };

    HttpCallback<DayHotArtBean> hotArticles_callBack = new HttpCallback<DayHotArtBean>() {

        @Override
        public void success(DayHotArtBean bean) {
            // A null bean is ignored, and an unsuccessful one toasts its message.
            if (null != bean) {
                if (bean.isSuccess()) {
                    homeView.hotArticles(bean);
                } else {
                    ToastUtil.show(context, "" + bean.getMessage());
                }
            }
        }

        @Override
        public void fail(Exception e) {
            ToastUtil.show(context, "" + e.getMessage());
        }
    };

    @Override
    public void initHotArticles() {
        homeInteractor.getHotArticles(hotArticles_callBack);
    }

    @Override
    public void getHomeDrugMall() {
        try {
            // The task is built once and reused, so each call resets its fields and runs it again.
            if (null == homeDrugListTask) {
                homeDrugListTask = new HomeDrugListTask(context, new HttpCallback<HomeDrugListBean>() {
                    @Override
                    public void success(HomeDrugListBean result) {
                        homeView.drugMallList(result);
                    }

                    @Override
                    public void fail(Exception e) {

                    }
                }, HomeDrugListBean.class);
            }
            // Reset before every run, with no progress dialog and isMonopolize false.
            homeDrugListTask.isMonopolize = false;
            homeDrugListTask.dialogProcessor = null;
            homeDrugListTask.run();
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the task land here. Request
            // failures go to the empty fail callback above.
            ToastUtil.show(context, "服务器异常");
        }
    }

}
