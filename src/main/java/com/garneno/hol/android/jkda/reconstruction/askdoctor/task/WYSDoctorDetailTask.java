/*
 * Builds the request for one doctor's detail record. Callers set the account and doctor id first.
 * run() then fills in a POST to the detail URL with both values and hands off to AsyncTask.run(),
 * which reports a WYSDoctorDetailResultBean to the callback.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorDetailResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * @Description:名医堂医生信息的详情
 */
public class WYSDoctorDetailTask extends AsyncTask<WYSDoctorDetailResultBean>{

    /**
     * 用户账号
     */
    private String healthAccount;
    /**
     * 医生id
     */
    private int docId;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    /**
     * The activity is used twice: passed straight to the base constructor, and wrapped in a new
     * JztDialogProcessor. The class argument is forwarded unchanged.
     */
    public WYSDoctorDetailTask(Activity activity, HttpCallback<WYSDoctorDetailResultBean> callback, Class doctorSectionBeanClass) {
        super(activity, callback, new JztDialogProcessor(activity), doctorSectionBeanClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // Method, URL and params are all assigned before super.run(), so the base call works with
        // this task's values.
        this.method = JztHttpMethod.POST;
        this.url = URLs.GET_WYS_DOCTOR_DETAIL;
        this.params.put("healthAccount",healthAccount);
        // docId is boxed and passed through ConvUtil.NS before it goes into params. If setDocId
        // was never called, the int field keeps its default of 0.
        this.params.put("docId", ConvUtil.NS(Integer.valueOf(docId)));
        super.run();
    }
}
