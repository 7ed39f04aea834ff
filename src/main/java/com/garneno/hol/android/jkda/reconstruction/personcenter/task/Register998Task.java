/*
 * Builds a POST registration request from a user id, password, old password and verification code
 * that the caller sets through setters before run. run writes the method, url and these four
 * params into the inherited fields, then delegates to the base task's run.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.activity.personalcenter.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class Register998Task extends AsyncTask<ChoseHealthAssessmentBean> {
    private String UserId;
    private String password;
    private String referral_code;
    private String verificationCode;
    private String oldpass;

    /**
     * Attaches a JztDialogProcessor for the given Activity; the Context overload below passes none
     * to the base task.
     */
    public Register998Task(Activity context, HttpCallback<ChoseHealthAssessmentBean> callBack, Class mclass) {
        super(context, callBack, new JztDialogProcessor(context), mclass);
    }
    /**
     * Uses the base constructor without a dialog processor, so the task can be built from any
     * Context rather than only an Activity.
     */
    public Register998Task(Context context, HttpCallback<ChoseHealthAssessmentBean> callBack, Class mclass) {
        super(context, callBack, mclass);
    }
    public String getOldpass() {
        return oldpass;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return UserId;
    }

    public void setOldpass(String oldpass) {
        this.oldpass = oldpass;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MOBILE_REG;
        // params is not cleared here, so entries already in the map stay next to these four; a
        // field whose setter was never called passes null to put.
        params.put("UserId", UserId);
        params.put("password",password);
        params.put("oldpass",oldpass);
        params.put("verificationCode", verificationCode);

        super.run();
    }

}
