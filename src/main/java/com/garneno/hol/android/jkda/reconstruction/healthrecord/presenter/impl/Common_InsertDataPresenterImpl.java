/*
 * Submits one BLE device upload through an interactor and turns the reply into a toast. insertData
 * sends the bean with a fixed tag and names this object as the callback listener. The reply then
 * lands in InsertKPIDataSuccess or fail. A success flag of 1 gives a fixed confirmation toast, and
 * any other value shows the result's own message.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.BLEResultBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.Common_InsertDataInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.Common_InsertDataInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.InsertKPIDataCallBackListener;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.Common_InsertDataPresenter;

/**
 * 首页-蓝牙 通用响应实现类
 */

public class Common_InsertDataPresenterImpl implements Common_InsertDataPresenter, InsertKPIDataCallBackListener {

    private Common_InsertDataInteractor insertDataInteractor;
    private Context mContext;

    /**
     * Only one kind of request is made here, so the tag is constant, and fail does not look at it.
     */
    private final int INSERT_TAG = 1;

    public Common_InsertDataPresenterImpl(Context context){
        mContext = context;
        insertDataInteractor = new Common_InsertDataInteractorImpl(mContext);
    }

    @Override
    public void insertData(BLEDeviceUploadBean vo) {
        insertDataInteractor.insertData(INSERT_TAG,this,vo);
    }

    @Override
    public void InsertKPIDataSuccess(BLEResultBean result) {
        // A reply that arrives after the hosting Activity has started finishing is dropped
        // silently. A context that is not an Activity always gets the toast.
        if(mContext instanceof Activity && ((Activity) mContext).isFinishing()){
            return;
        }
        // Any value other than 1, such as 0 or -1, takes the message branch.
        if(result.getSuccess() == 1){
            ToastUtil.show(mContext, "提交成功");
        }else{
            ToastUtil.show(mContext, result.getMsg());
        }
    }

    /**
     * 调用接口失败
     */
    @Override
    public void fail(int tag, Exception e) {
        // Unlike the success path, this toast runs without a finishing check. It shows whatever
        // text VolleyErrorHelper derives from the exception.
        ToastUtil.show(mContext, VolleyErrorHelper.getMessage(e, mContext));
    }
}
