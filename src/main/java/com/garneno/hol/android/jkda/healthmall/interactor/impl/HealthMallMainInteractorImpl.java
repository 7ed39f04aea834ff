/*
 * Starts a mall data task with a callback supplied by the caller, so results go straight to that
 * caller; the interactor itself only holds the Context needed to build the task.
 */
package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import android.content.Context;

import com.android.volley.task.MallTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.MallBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.healthmall.interactor.HealthMallMainInteractor;

import org.json.JSONException;

public class HealthMallMainInteractorImpl implements HealthMallMainInteractor {

    private Context mContext;

    public HealthMallMainInteractorImpl(Context context){
        mContext = context;
    }

    @Override
    public void getMallTask(HttpCallback<MallBean> callback) {
        MallTask mMallTask = new MallTask(mContext, callback, MallBean.class);
        try {
            mMallTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
