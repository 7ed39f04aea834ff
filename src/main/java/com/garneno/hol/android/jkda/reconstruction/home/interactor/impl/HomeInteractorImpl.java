/*
 * Home-page data calls: each method builds a Volley task, runs it, and passes the outcome to a
 * callback or, for unread messages, to the HomeView badge. Login state and the account are both
 * read from shared preferences on each call.
 */
package com.garneno.hol.android.jkda.reconstruction.home.interactor.impl;

import android.content.Context;

import com.android.volley.task.HomeHotAsyncTask;
import com.android.volley.task.HotArticlesAsyncTask;
import com.android.volley.task.MessageUnReadTask;
import com.android.volley.task.MsgRemindTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.bean.HomeHotBean;
import com.garneno.hol.android.jkda.common.bean.MessageListBackBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.reconstruction.home.interactor.HomeInteractor;
import com.garneno.hol.android.jkda.reconstruction.home.view.HomeView;

/**
 * Runs the home page's Volley tasks without a progress dialog. Calls that need an account are
 * skipped while logged out (login_val other than "1"); a task that cannot start reports fail.
 */
public class HomeInteractorImpl implements HomeInteractor {

    private final Context context;
    private final HomeView homeView;

    public HomeInteractorImpl(Context context, HomeView homeView) {
        this.context = context;
        this.homeView = homeView;
    }

    private boolean isLogin() {
        // Logged in only when the stored login_val is exactly "1"; any other value, or none,
        // counts as logged out.
        return "1".equals(GlobalUtil.sharedPreferencesRead(context, "login_val"));
    }

    private String healthAccount() {
        return GlobalUtil.sharedPreferencesRead(context, "healthAccount");
    }

    @Override
    public void getHomeHotBean(HttpCallback<HomeHotBean> callback) {
        try {
            new HomeHotAsyncTask(context, callback, HomeHotBean.class).run();
        } catch (Exception e) {
            // Exceptions thrown while building or starting the task are reported through fail.
            callback.fail(e);
        }
    }

    @Override
    public void getMsg(HttpCallback<BaseResult> callback) {
        if (!isLogin()) {
            // When logged out, the caller still hears back, through success(null) rather than
            // fail, so it must accept a null result.
            callback.success(null);
            return;
        }
        try {
            MsgRemindTask task = new MsgRemindTask(context, callback, BaseResult.class);
            task.putParams("healthAccount", healthAccount());
            task.run();
        } catch (Exception e) {
            callback.fail(e);
        }
    }

    @Override
    public void getUnReadMsg() {
        if (!isLogin()) {
            homeView.rightmsgBge(false);
            return;
        }
        MessageUnReadTask task = new MessageUnReadTask(context, new HttpCallback<MessageListBackBean>() {
            @Override
            public void success(MessageListBackBean result) {
                // The badge shows only when the answer exists, reports success as 1 and has a
                // positive count.
                homeView.rightmsgBge(result != null && result.getSuccess() == 1 && result.getNum() > 0);
            }

            @Override
            public void fail(Exception e) {
                homeView.rightmsgBge(false);
            }
        }, MessageListBackBean.class);
        // The account is passed through a setter here, unlike the putParams call in getMsg.
        task.setHealthAccount(healthAccount());
        try {
            task.run();
        } catch (Exception e) {
            // An exception while starting the task also hides the badge, just as the fail callback
            // does.
            homeView.rightmsgBge(false);
        }
    }

    @Override
    public void getHotArticles(HttpCallback<DayHotArtBean> callback) {
        try {
            new HotArticlesAsyncTask(context, callback, DayHotArtBean.class).run();
        } catch (Exception e) {
            callback.fail(e);
        }
    }
}
