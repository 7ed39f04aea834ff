/*
 * Loads the measurement indicator list and the member list for one health account and routes each
 * reply to the view. The two load methods start requests on separate interactors with their own
 * tags and pass this object as the callback. Successful replies go to kpiDataList or memberList on
 * the view, and both kinds of failure share a single fail handler.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;

import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.KPIListBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.Common_GetMemberInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.MyHealthKPIInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.Common_GetMemberInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.MyHealthKPIInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.GetMemberListCallBackListener;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.MyHealthKpiCallBackListener;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.Common_GetMemberPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MyHealthKPIPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.MyHealthKPIMainView;

/**
 * 我的健康指标 通用响应实现类
 */

public class MyHealthKPIPresenterImpl implements MyHealthKPIPresenter,Common_GetMemberPresenter,MyHealthKpiCallBackListener,GetMemberListCallBackListener {

    /**
     * Both interactors are created from the same context in the constructor and are never replaced
     * afterwards.
     */
    private MyHealthKPIInteractor myHealthKPIInteractor;
    private Common_GetMemberInteractor commonGetMemberInteractor;
    private MyHealthKPIMainView myHealthKPIMainView;
    private Context mContext;

    /**
     * These tags mark which request a response belongs to. fail() shows the error for either, and
     * for KPI_TAG also hands the view a null list so that it stops loading.
     */
    private final int KPI_TAG = 1;
    /**
     * Must differ from KPI_TAG. If both were 1, a failed member request would also clear the
     * indicator list on the view.
     */
    private final int MEMBER_TAG = 2;

    public MyHealthKPIPresenterImpl(Context context, MyHealthKPIMainView myHealthKPIMainView){
        mContext = context;
        this.myHealthKPIMainView = myHealthKPIMainView;
        myHealthKPIInteractor = new MyHealthKPIInteractorImpl(mContext);
        commonGetMemberInteractor = new Common_GetMemberInteractorImpl(mContext);
    }

    @Override
    public void initialized() {

    }

    /**
     * 获取测量指标数据
     * @param healthAccount
     */
    @Override
    public void loadKPIList(String healthAccount) {
        // Because this object is the callback, the reply arrives in getKPIListSuccess, or in fail
        // with tag 1.
        myHealthKPIInteractor.getKPIList(KPI_TAG,this,healthAccount);
    }

    /**
     * 获取成员数据
     * @param healthAccount
     */
    @Override
    public void loadMemberList(String healthAccount) {
        // The reply arrives in getMemberDataSuccess, or in fail with tag 2.
        commonGetMemberInteractor.getMemberList(MEMBER_TAG,this,healthAccount);
    }

    /**
     * 调取接口成功-测量指标数据
     */
    @Override
    public void getKPIListSuccess(KPIListBean result) {
        // The bean goes to the view unchanged, so the view receives a non-null result here and a
        // null only from fail.
        myHealthKPIMainView.kpiDataList(result);
    }

    /**
     * 调取接口成功-成员数据
     */
    @Override
    public void getMemberDataSuccess(InquiryerResultBean result) {
        // Forwards the member result unchanged. This path never touches the indicator list.
        myHealthKPIMainView.memberList(result);
    }

    /**
     * 调用接口失败
     */
    @Override
    public void fail(int tag, Exception e) {
        // The toast comes first for both tags. For example, tag 2 shows only the message and
        // leaves the member list as it was.
        ToastUtil.show(mContext, VolleyErrorHelper.getMessage(e, mContext));
        if (tag == KPI_TAG) {
            myHealthKPIMainView.kpiDataList(null);
        }
    }
}
