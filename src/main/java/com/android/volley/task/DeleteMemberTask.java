/*
 * Removes a member tied to an account by posting inquiryerHealthAccount to
 * URLs.INQUIRY_DELETE_MEMBER. The result is typed as MemberResultBean. The account is set through
 * the setter and read when run builds params, just before the base run takes over.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MemberResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class DeleteMemberTask extends AsyncTask<MemberResultBean> {

    public DeleteMemberTask(Activity context,
                            HttpCallback<MemberResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }
    private String inquiryerHealthAccount;

    public String getInquiryerHealthAccount() {
        return inquiryerHealthAccount;
    }

    public void setInquiryerHealthAccount(String inquiryerHealthAccount) {
        this.inquiryerHealthAccount = inquiryerHealthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.INQUIRY_DELETE_MEMBER;
        // The value is read through the getter, and the parameter key matches the field name
        // exactly.
        params.put("inquiryerHealthAccount", getInquiryerHealthAccount());
        super.run();
    }
}
