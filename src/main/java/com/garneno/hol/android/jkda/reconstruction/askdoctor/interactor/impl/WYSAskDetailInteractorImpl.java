/*
 * Loads one detail record by vid and reports it to the WYSAskDetailPresenter given at
 * construction. Each call checks connectivity and then builds a new WYSAskDetailTask, so no
 * request state is kept between calls. Each path ends in a presenter call, either success with the
 * bean or error with a message text.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.impl;

import android.content.Context;

import com.android.volley.task.WYSAskDetailTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.WYSAskDetailBean;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.WYSAskDetailInteractor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.WYSAskDetailPresenter;

/**
 * WYSAskDetailActivity 的 Interactor
 */

public class WYSAskDetailInteractorImpl implements WYSAskDetailInteractor {


    private Context context;
    private WYSAskDetailPresenter wysAskDetailPresenter;

    public WYSAskDetailInteractorImpl(Context context,
                                      WYSAskDetailPresenter wysAskDetailPresenter) {
        this.context = context;
        this.wysAskDetailPresenter = wysAskDetailPresenter;
    }

    @Override
    public void getWYSAskDetailTask(String vid) {
        // Without a connection the presenter gets the network error immediately and no task is
        // created.
        if (!SystemUtil.checkNet(context)) {
            wysAskDetailPresenter.error("网络异常，请检查网络!");
        } else {
            WYSAskDetailTask wysAskDetailTask = new WYSAskDetailTask(context, new HttpCallback<WYSAskDetailBean>() {
                @Override
                public void success(WYSAskDetailBean result) {
                    // A null reply gives the generic server-error text. A non-null reply whose
                    // success flag is not 1 passes the server's own message through.
                    if (result != null) {
                        if (1 == result.getSuccess()) {
                            wysAskDetailPresenter.success(result);
                        } else {
                            wysAskDetailPresenter.error(result.getMsg());
                        }

                    } else {
                        wysAskDetailPresenter.error("服务器异常");
                    }

                }

                @Override
                public void fail(Exception e) {
                    wysAskDetailPresenter.error("服务器异常");
                }
            }, WYSAskDetailBean.class);
            try {
                wysAskDetailTask.setVid(vid);
                wysAskDetailTask.run();
            } catch (Exception e) {
                // Exceptions from configuring or starting the task are reported the same way as a
                // transport failure.
                e.printStackTrace();
                wysAskDetailPresenter.error("服务器异常");
            }
        }
    }
}
