/*
 * Sends or deletes a push registration link. The SendRelationInfoBean is serialized with Gson and
 * posted as one json parameter alongside useJson=true. setType chooses the endpoint: 0 uses
 * URLs.SEND_REGISTRATION_ID, and any other value uses that url with /delete appended.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.common.bean.SendRelationBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 发送或删除推送注册关联参数
 */
public class SendRelationTask extends AsyncTask<SendRelationBean> {
    private int type;
    private SendRelationInfoBean sendRelationInfoBean;
    private JztHttpMethod httpMethod;
    public SendRelationTask(Context context, HttpCallback<SendRelationBean> httpCallback, Class<SendRelationBean> doctorSectionBeanClass) {
        super(context, httpCallback, new JztDialogProcessor(context),doctorSectionBeanClass);
    }
    public SendRelationTask(Context context, HttpCallback<SendRelationBean> httpCallback, Class<SendRelationBean> doctorSectionBeanClass, JztHttpMethod method) {
        super(context, httpCallback, new JztDialogProcessor(context),doctorSectionBeanClass);
        this.httpMethod = method;
    }

    public SendRelationInfoBean getSendRelationInfoBean() {
        return sendRelationInfoBean;
    }

    public void setSendRelationInfoBean(SendRelationInfoBean sendRelationInfoBean) {
        this.sendRelationInfoBean = sendRelationInfoBean;
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        // type defaults to 0, so without setType the task takes the register path; for example,
        // setType(1) posts to SEND_REGISTRATION_ID + "/delete".
        if(type==0){
            this.url = URLs.SEND_REGISTRATION_ID;
        }else{
            this.url = URLs.SEND_REGISTRATION_ID+"/delete";
            // This clears the user id on the caller's own bean before serialization, so the
            // caller's object keeps the null afterwards. Gson by default omits null fields, so
            // userId is absent from the delete json. An unset bean throws a NullPointerException
            // here.
            sendRelationInfoBean.setUserId(null);
        }
        params.put("useJson","true");
        Gson gson = new Gson();
        // On the register path an unset bean is not dereferenced, and Gson serializes a null
        // object as the text null.
        String json = gson.toJson(sendRelationInfoBean);
        params.put("json",json);
        super.run();
    }
}
