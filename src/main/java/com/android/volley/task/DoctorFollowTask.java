/*
 * Posts a follow change for a doctor to URLs.GET_WYS_DOCTOR_FOLLOW, typed as DoctorFollowBean. The
 * caller sets healthAccount, the int action and operatorId. run then puts all three into params,
 * with action passed through ConvUtil.NS, and calls the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorFollowBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 关注或取消关注
 *
 */

public class DoctorFollowTask extends AsyncTask<DoctorFollowBean> {
    public DoctorFollowTask(Context context,
                            HttpCallback<DoctorFollowBean> callback, Class<DoctorFollowBean> cls) {
        super(context, callback, new JztDialogProcessor(context), cls);
    }

    private String healthAccount;
    /**
     * action is an int that is converted only in run. An unset action keeps Java's default of 0
     * until then.
     */
    private int action;
    private String operatorId;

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

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_WYS_DOCTOR_FOLLOW;
        params.put("healthAccount", healthAccount);
        params.put("action", ConvUtil.NS(action));
        // operatorId is a String and is put as is, next to healthAccount.
        params.put("operatorId", operatorId);
        super.run();
    }
}
