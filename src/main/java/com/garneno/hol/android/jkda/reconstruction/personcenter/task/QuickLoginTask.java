/*
 * Sends a phone number and verification code as a POST to the quick-login URL. Callers set both
 * through the setters and then run the task, whose result reaches the callback as HttpBackResult.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.AsyncTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 一键登录
 */
public class QuickLoginTask extends AsyncTask<HttpBackResult> {
    private String Telephone;
    private String VerificationCode;

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }

    /**
     * The Activity form adds a JztDialogProcessor; the Context form below passes none to the base
     * task.
     */
    public QuickLoginTask(Activity activity, HttpCallback<HttpBackResult> callback, Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
    }

    public QuickLoginTask(Context context, HttpCallback<HttpBackResult> callback, Class tClass) {
        super(context, callback, tClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        this.url = URLs.QUICK_LOGIN;
        // Parameter keys are capitalised to match the field names, and both values are read when
        // run() executes, so they must be set first.
        this.params.put("Telephone", Telephone);
        this.params.put("VerificationCode", VerificationCode);
        super.run();
    }
}
