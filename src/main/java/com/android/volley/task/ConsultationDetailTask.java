/*
 * Loads the detail of one consultation record for a main account, typed as
 * MainQueDetailResultBean. The caller sets healthAccount and id. run then builds a GET to
 * URLs.INQUIRY_MY_CONSULTATION_DETAIL with those two parameters and hands off to the base run,
 * which receives the Activity and a JztDialogProcessor built from it.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MainQueDetailResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 我的咨询详情
 */

public class ConsultationDetailTask extends AsyncTask<MainQueDetailResultBean> {

    public ConsultationDetailTask(Activity context,
                                  HttpCallback<MainQueDetailResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }

    private Context context;
    private String healthAccount;	//主账号
    private int id;	//问题记录id

    public Context getContext() {
        return context;
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public String getHealthAccount() {
        return healthAccount;
    }
    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.INQUIRY_MY_CONSULTATION_DETAIL;
        params.put("healthAccount", healthAccount);
        // The record id is concatenated into text, so an unset id is sent as "0". A negative id is
        // sent with its minus sign, e.g. -3 becomes "-3".
        params.put("id", id + "");
        super.run();
    }

}
