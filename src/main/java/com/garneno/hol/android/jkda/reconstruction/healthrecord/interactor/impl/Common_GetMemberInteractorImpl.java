/*
 * Fetches the member list for a health account through InquiryerListTask and reports the outcome
 * to a GetMemberListCallBackListener. The listener hears of success only when the response is
 * non-null and its success code is 1. A null or rejected response goes to fail with a null
 * exception. A task failure, or a DatabaseException or JSONException thrown while starting the
 * task, goes to fail with that exception. Every failure carries the caller's type.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.Common_GetMemberInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.GetMemberListCallBackListener;

import org.json.JSONException;

public class Common_GetMemberInteractorImpl implements Common_GetMemberInteractor{
    private Context mContext;

    public Common_GetMemberInteractorImpl(Context context){
        this.mContext=context;
    }
    @Override
    public void getMemberList(final int type, final GetMemberListCallBackListener callBackListener, String healthAccount) {
        // A new task is built on each call, and type is captured only so the callback can tag
        // failures.
        InquiryerListTask task = new InquiryerListTask(mContext, new HttpCallback<InquiryerResultBean>() {
            @Override
            public void success(InquiryerResultBean result) {
                if (result != null) {
                    if (result.getSuccess()==1){
                        callBackListener.getMemberDataSuccess(result);
                    }else {
                        callBackListener.fail(type,null);
                    }
                }else {
                    callBackListener.fail(type,null);
                }
            }
            @Override
            public void fail(Exception e) {
                callBackListener.fail(type,e);
            }
        }, InquiryerResultBean.class);
        try {
            // The cache mode is fixed here instead of being taken from the caller, unlike
            // getReportNew.
            task.setCacheType(CacheType.CACHE_AVAILABLE);
            task.setHealthAccount(healthAccount);
            task.setIsMonopolize(false);
            task.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
            callBackListener.fail(type,e);
        } catch (JSONException e) {
            e.printStackTrace();
            callBackListener.fail(type,e);
        }
    }
}
