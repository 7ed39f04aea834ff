/*
 * Fetches three kinds of health data for an account (report content, indicator records and the
 * member list), each through its own request task, and forwards the results to
 * MyHealthReportMainPresenter. Each task is created lazily on the first call of its method and
 * reused afterwards, with its cache type and parameters reassigned before every run. Success calls
 * the matching getReportSuccess, getRecordSuccess or getMemberSuccess. Any failure, whether
 * reported by the task or thrown synchronously, becomes httpEror with a message from
 * VolleyErrorHelper and code 0.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;

import com.android.volley.task.HealthReportTask;
import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.RetrieveIndicatorsTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.HealthReportBackBean;
import com.garneno.hol.android.jkda.common.bean.IndicatorDataSet;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.MyHealthReportMainInterface;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MyHealthReportMainPresenter;

public class MyHealthReportMainInterfaceImpl implements MyHealthReportMainInterface {
    /**
     * Task instances are kept between calls; each is bound to its callback once, when it is first
     * created.
     */
    private InquiryerListTask inquiryerTask;
    private HealthReportTask healthReportTask;
    private RetrieveIndicatorsTask retrieveIndicatorsTask;

    private MyHealthReportMainPresenter myHealthReportMainPresenter;
    private Context context;

    public MyHealthReportMainInterfaceImpl(Context context, MyHealthReportMainPresenter myHealthReportMainPresenter) {
        this.context = context;
        this.myHealthReportMainPresenter = myHealthReportMainPresenter;
    }

    /**
     * 描述：获取报告内容
     *
     * @param cacheType
     * @param showDialogid
     * @param healthAccount
     * @param srId
     */
    @Override
    public void getReportData(CacheType cacheType,
                              final Boolean showDialogid, String healthAccount, String srId) {


        try {
            // Built only once; later calls reuse this task and its callback instead of
            // constructing a new one.
            if (healthReportTask==null){
                healthReportTask = new HealthReportTask(
                        context, new HttpCallback<HealthReportBackBean>() {
                    @Override
                    public void success(HealthReportBackBean result) {
                        myHealthReportMainPresenter.getReportSuccess(result);
                    }

                    @Override
                    public void fail(Exception e) {
                        // The code 0 is the same for every request here, so the presenter cannot
                        // tell from it which of the three fetches failed.
                        myHealthReportMainPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);

                    }
                }, HealthReportBackBean.class);
            }
            // Because the task is reused, all four settings are reapplied before each run so
            // values from the previous call do not carry over; for example, a second call with a
            // different srId overwrites the first.
            healthReportTask.setCacheType(cacheType);
            healthReportTask.setHealthAccount(healthAccount);
            healthReportTask.setSrId(srId);
            healthReportTask.setIsMonopolize(false);
            healthReportTask.run();
        } catch (Exception e) {
            myHealthReportMainPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

    /**
     * 描述：获取全部记录集合
     *
     * @param cacheType
     * @param showDialogid
     * @param healthAccount
     */
    @Override
    public void getRecordData(CacheType cacheType,
                              final Boolean showDialogid, String healthAccount) {
        try {
            if (retrieveIndicatorsTask==null){
                retrieveIndicatorsTask = new RetrieveIndicatorsTask(
                        context, new HttpCallback<IndicatorDataSet>() {
                    @Override
                    public void success(IndicatorDataSet result) {

                        myHealthReportMainPresenter.getRecordSuccess(result);
                    }

                    @Override
                    public void fail(Exception e) {
                        myHealthReportMainPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
                    }
                }, IndicatorDataSet.class);
            }
            // As in getReportData, settings are reassigned on the reused task before run; this
            // request takes no srId.
            retrieveIndicatorsTask.setCacheType(cacheType);

            retrieveIndicatorsTask.setHealthAccount(healthAccount);
            retrieveIndicatorsTask.setIsMonopolize(false);
            retrieveIndicatorsTask.run();
        } catch (Exception e) {
            myHealthReportMainPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

    /**
     * 描述：获取亲友账户管理成员列表
     *
     * @param cacheType
     * @param showDialogid
     * @param healthAccount
     */
    @Override
    public void getMemberData(CacheType cacheType,
                              final Boolean showDialogid, String healthAccount) {
        try {
            if (inquiryerTask==null){
                inquiryerTask = new InquiryerListTask(
                        context, new HttpCallback<InquiryerResultBean>() {
                    @Override
                    public void success(InquiryerResultBean result) {
                        myHealthReportMainPresenter.getMemberSuccess(result);
                    }

                    @Override
                    public void fail(Exception e) {
                        myHealthReportMainPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
                    }
                }, InquiryerResultBean.class);
            }
            // Same reuse pattern: cache type and account are set anew on each call before run
            // starts the member list request.
            inquiryerTask.setCacheType(cacheType);
            inquiryerTask.setHealthAccount(healthAccount);
            inquiryerTask.setIsMonopolize(false);
            inquiryerTask.run();
        } catch (Exception e) {
            myHealthReportMainPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }
}
