/*
 * Sends a follow request for a doctor. The caller fills action, operatorId and healthAccount
 * through the setters, then run puts them into the inherited params and POSTs them to
 * URLs.GET_WYS_DOCTOR_FOLLOW. The reply is parsed as DoctorFollowBean and delivered through the
 * HttpCallback, while a JztDialogProcessor made from the same context handles the dialog.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.DoctorFollowBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 关注医生
 */
public class DoctorFollowTask  extends AsyncTask<DoctorFollowBean> {

    /**
     * Sent as a string after passing through ConvUtil.NS; if it is never set it stays 0, the int
     * default.
     */
    private int action;
    private String operatorId;
    private String healthAccount;

    public int getAction() {
        return action;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public DoctorFollowTask(Context context, HttpCallback<DoctorFollowBean> callback, Class<DoctorFollowBean> responseType) {
        super(context,callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_WYS_DOCTOR_FOLLOW;
        // The fields are copied into params only here, so every setter must be called before run.
        params.put("healthAccount", healthAccount);
        params.put("action", ConvUtil.NS(action));
        params.put("operatorId", operatorId);
        super.run();
    }

}
