/*
 * Requests the newest health report for an account through HealthReportNewTask and passes the
 * outcome to HealthRecordMainPresenter. On success it passes the bean. On failure it passes a
 * readable message from VolleyErrorHelper with code 0. The task and its callback are created on
 * the first call and reused, so later calls only reset the cache mode and account before running
 * it again.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;

import com.android.volley.task.HealthReportNewTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.HealthReportNewBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.HealthRecordMainInterface;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.HealthRecordMainPresenter;

public class HealthRecordMainInterfaceImpl implements HealthRecordMainInterface {
    private Context context;
    /**
     * Built on first use and kept for the life of this object, and reconfigured before every run.
     */
    private HealthReportNewTask healthReportNewTask;
    private HealthRecordMainPresenter healthRecordMainPresenter;

    public HealthRecordMainInterfaceImpl(Context context, HealthRecordMainPresenter healthRecordMainPresenter) {
        this.context = context;
        this.healthRecordMainPresenter = healthRecordMainPresenter;
    }

    //最新报告
    @Override
    public void getReportNew(CacheType cacheType, Boolean showDialogid, String healthAccount) {
        try {
            if (healthReportNewTask == null) {
                healthReportNewTask = new HealthReportNewTask(context, new HttpCallback<HealthReportNewBean>() {
                    @Override
                    public void success(HealthReportNewBean result) {
                        healthRecordMainPresenter.getReportNewSuccess(result);
                    }

                    @Override
                    public void fail(Exception e) {
                        healthRecordMainPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
                    }
                }, HealthReportNewBean.class);
            }
            // The cache mode is set on every call, since the reused task keeps whatever the
            // previous call set.
            healthReportNewTask.setCacheType(cacheType);
            healthReportNewTask.setHealthAccount(healthAccount);
            healthReportNewTask.setIsMonopolize(false);
            healthReportNewTask.run();
        } catch (Exception e) {
            healthRecordMainPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }
}
