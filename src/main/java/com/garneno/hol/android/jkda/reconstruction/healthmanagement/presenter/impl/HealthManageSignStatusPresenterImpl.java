/*
 * Looks up the user's signing status with a health manager and turns the answer into navigation.
 * The constructor builds one status task, whose callback runs handleSuccess, and every
 * signStatusHttpRun call reuses it. handleSuccess updates the stored IdentityBean and opens a
 * screen chosen by the status and fromType. It then reports the bean to the
 * HealthManageSignStatusPresenter given at construction. A separate doctor-specific lookup builds
 * a fresh task on each call and ends in a toast or a screen, without reporting to that presenter.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.task.WYSSignDoctorStatusTask;
import com.android.volley.task.WYSSignStatusTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusByDoctorBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementInfoActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementListActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementOrderDetailActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

import java.io.Serializable;

public class HealthManageSignStatusPresenterImpl {
    private Context context;
    private HealthManageSignStatusPresenter presenter;
    private WYSSignStatusTask wysSignStatusTask;
    private WYSSignDoctorStatusTask wysSignDoctorStatusTask;
    private Integer mCardType;
    /**
     * Only 0 and 1 let a status of "2" navigate; other values still cache the operator id and
     * notify the presenter.
     */
    private int fromType  = 0;

    public HealthManageSignStatusPresenterImpl(Context context, HealthManageSignStatusPresenter presenter,int fromType) {
        this.context = context;
        this.presenter = presenter;
        this.fromType = fromType;
        initSignStatusHttp();
    }
    public HealthManageSignStatusPresenterImpl(Context context, HealthManageSignStatusPresenter presenter,int fromType, Integer cardType) {
        this.context = context;
        this.presenter = presenter;
        this.fromType = fromType;
        this.mCardType = cardType;
        initSignStatusHttp();
    }

    /**
     * Built in each constructor, and built again when a dialog is requested after a run without
     * one. Other signStatusHttpRun calls reuse this same task and callback.
     */
    private void initSignStatusHttp() {
        wysSignStatusTask = new WYSSignStatusTask(context, new HttpCallback<WYSSignStatusBean>() {
            @Override
            public void success(WYSSignStatusBean wysSignStatusBean) {
                handleSuccess(wysSignStatusBean);
            }

            @Override
            public void fail(Exception e) {
                // The exception message, which may be null, is passed on unchanged, and no screen
                // is opened on failure.
                presenter.getSignStatusFail(e.getMessage());
                Log.e(HealthManageSignStatusPresenterImpl.class.getName(), "error at EaseChatFragment ", e);
            }
        }, WYSSignStatusBean.class);
        wysSignStatusTask.setCancel(false);
    }

    /**
     * A null getIsSigned() counts as any other value. "1" opens the order detail.
     * "2" caches the operator id and then opens chat or the list. Any other value clears the
     * cached id and opens the list.
     */
    public void handleSuccess(WYSSignStatusBean wysSignStatusBean){
        // Loaded once here and saved after the branches, so the operator id written or cleared
        // below is persisted before the presenter is notified.
        IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
        if ("1".equals(wysSignStatusBean.getIsSigned())) {//正式合约跳转到健管师服务详情
            Intent intent = new Intent(context, HealthManagementOrderDetailActivity.class);
            context.startActivity(intent);
        } else if ("2".equals(wysSignStatusBean.getIsSigned())) {//可获取健管师，记录健管师operateId缓存
            // If the doctor or its operator id is missing, the previously stored operator id is
            // kept as it was.
            if(wysSignStatusBean.getHealthyDoctor() != null && wysSignStatusBean.getHealthyDoctor().getOperatorId() != null) {
                identityBean.setOperateId(wysSignStatusBean.getHealthyDoctor().getOperatorId());
            }
            // Example: isSigned "2" with fromType 2 opens nothing; only the id caching, the save
            // and the presenter callback below take place.
            if (fromType == 0 || fromType == 1){
                GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(context, "isResume", "");
                if (wysSignStatusBean.getHealthyDoctor()!=null) {//即时跳转聊天
                    StatisticsEventDao.insert(StatisticsEventEnum.JIANGUANSHI_ZIXUN_CLICK, context);
                    Intent intent = new Intent(context, SingleChatActivity.class);
                    intent.putExtra("operateId", wysSignStatusBean.getHealthyDoctor().getOperatorId());
                    intent.putExtra("drName", wysSignStatusBean.getHealthyDoctor().getName());
                    intent.putExtra("doctorPhoto", wysSignStatusBean.getHealthyDoctor().getHeadImgUrl());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context,HealthManagementListActivity.class);
                    context.startActivity(intent);
                }
            }
        } else {//跳转健管师列表界面
            identityBean.setOperateId("");
            GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(context, "isResume", "");
            StatisticsEventDao.insert(StatisticsEventEnum.JIANGUANSHI_YISHENG_CLICK, context);
            Intent intent = new Intent(context,HealthManagementListActivity.class);
            context.startActivity(intent);
        }
        PreferenceHelper.save(context, identityBean);

        // Reached after every branch, including when fromType skipped navigation, so the presenter
        // hears of each successful response.
        presenter.getSignStatusSuccess(wysSignStatusBean);
    }

    /**
     * Works on the shared task, so the dialog processor and cache type set here stay on it until
     * the next call changes them.
     */
    public void signStatusHttpRun(CacheType cacheType, Boolean isShowDialog) {
        try {
            // A null isShowDialog throws on unboxing; the catch below only prints it, so the task
            // does not run and no callback fires.
            wysSignStatusTask.dialogProcessor = isShowDialog ? new JztDialogProcessor(context) : null;
            wysSignStatusTask.setCacheType(cacheType);
            wysSignStatusTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSignStatusByDoctorHttp() {

    }

    public void signStatusByDoctorHttpRun(CacheType cacheType, Boolean isShowDialog, String doctorId) {
        // A new task and callback are built on each call, so each lookup carries its own doctorId
        // and nothing is shared with the status task.
        wysSignDoctorStatusTask = new WYSSignDoctorStatusTask(context, new HttpCallback<WYSSignStatusByDoctorBean>() {
            @Override
            public void success(WYSSignStatusByDoctorBean wysSignStatusByDoctorBean) {
                // Any success value other than 1 shows the server's message as a toast instead.
                if (wysSignStatusByDoctorBean.getSuccess() == 1) {
                    //跳转到健管师详情界面
                    if (wysSignStatusByDoctorBean.getData().getList() == null || wysSignStatusByDoctorBean.getData().getList().size() == 0) {
                        ToastUtil.longShow(context, "您已经签约健管师.");
                    } else if (wysSignStatusByDoctorBean.getData().getList().size() == 1) {
                        GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(context, "isResume", "");
                        Intent intent = new Intent(context, HealthManagementInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // The entry is cast to Serializable so that it can be put into the Bundle
                        // under the key the info screen is started with.
                        bundle.putSerializable("WYSManagementInfo", (Serializable) wysSignStatusByDoctorBean.getData().getList().get(0));
                        bundle.putInt("status",0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context,HealthManagementListActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    ToastUtil.longShow(context, wysSignStatusByDoctorBean.getMsg());
                }
            }

            @Override
            public void fail(Exception e) {
                // Failures are only logged; neither the presenter nor the user is told.
                Log.e(HealthManageSignStatusPresenterImpl.class.getName(), "error at EaseChatFragment ", e);
            }
        }, WYSSignStatusByDoctorBean.class);
        try {
            wysSignDoctorStatusTask.setCacheType(cacheType);
            // When a dialog is wanted, whatever processor the task already holds is kept; only
            // false removes it.
            if (!isShowDialog) {
                wysSignDoctorStatusTask.dialogProcessor = null;
            }
            wysSignDoctorStatusTask.setOperatorId(doctorId);
            wysSignDoctorStatusTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
