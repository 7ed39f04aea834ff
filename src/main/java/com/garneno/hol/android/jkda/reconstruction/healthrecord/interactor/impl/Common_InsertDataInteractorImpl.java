/*
 * Uploads a BLEDeviceUploadBean's readings through BLE_Manual_InputAsyncTask with NO_CACHE and
 * reports to an InsertKPIDataCallBackListener. The result goes to InsertKPIDataSuccess unchecked,
 * so a null or unsuccessful result reaches the listener as is. Task failures go to fail with the
 * caller's type.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;

import com.android.volley.task.BLE_Manual_InputAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.BLEResultBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.Common_InsertDataInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.InsertKPIDataCallBackListener;

public class Common_InsertDataInteractorImpl implements Common_InsertDataInteractor {
    private Context mContext;

    public Common_InsertDataInteractorImpl(Context context) {
        this.mContext = context;
    }

    //录入KPI
    @Override
    public void insertData(final int type, final InsertKPIDataCallBackListener callBackListener, BLEDeviceUploadBean bLEDeviceUploadBean) {
        BLE_Manual_InputAsyncTask ble_manual_inputAsyncTask;
        // A new task is built on each call, and type is captured only so the callback can tag
        // failures.
        ble_manual_inputAsyncTask = new BLE_Manual_InputAsyncTask(mContext, new HttpCallback<BLEResultBean>() {
            @Override
            public void success(BLEResultBean result) {
                callBackListener.InsertKPIDataSuccess(result);
            }

            @Override
            public void fail(Exception e) {
                callBackListener.fail(type,e);
            }
        }, BLEResultBean.class);
        try {
            ble_manual_inputAsyncTask.setCacheType(CacheType.NO_CACHE);
            ble_manual_inputAsyncTask.setBleDeviceUploadBean(bLEDeviceUploadBean);
            ble_manual_inputAsyncTask.setIsMonopolize(false);
            ble_manual_inputAsyncTask.run();
        } catch (Exception e) {
            ToastUtil.show(mContext,  VolleyErrorHelper.getMessage(e, mContext));
            e.printStackTrace();
        }
    }
}
