/*
 * Sends a GET request to the base-info update URL that changes one profile attribute at a time.
 * The caller sets a UserInfo, the account and an index, then runs the task. run always sends srId
 * and healthAccount, and the index picks at most one extra attribute from the UserInfo to add.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.ui.report.bean.UserInfo;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class UpdateBaseInfoTask extends AsyncTask<HttpBackResult> {
    private UserInfo userInfo;
    public void setUserInfo(UserInfo userInfo){
        this.userInfo=userInfo;
    }
    private String healthAccount;
    /**
     * Selects the attribute to send: 1 age, 2 weight, 3 height, 4 name, 5 sex. For example, index
     * 2 sends srId, custWeight and healthAccount. The field defaults to 0, and any value outside 1
     * to 5 adds no attribute.
     */
    private int index;

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public UpdateBaseInfoTask(Context context, HttpCallback<HttpBackResult> callback, DialogProcessor processor, Class resultType) {
        super(context, callback, processor, resultType);
    }

    public UpdateBaseInfoTask(Context context, HttpCallback<HttpBackResult> callback, Class resultType) {
        super(context, callback, resultType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.REPORT_UPDATE_BASE_INFO;
        // userInfo is dereferenced here, so run throws NullPointerException if setUserInfo was not
        // called first.
        params.put("srId", userInfo.getSrId());
        if (index == 1) {
            params.put("custAge", userInfo.getCustAge());
        }
        if (index == 2) {

            params.put("custWeight", userInfo.getCustWeight());
        }
        if (index == 3) {

            params.put("custHeight", userInfo.getCustHeight());
        }
        if (index == 4) {

            params.put("custName", userInfo.getCustName());
        }
        if(index==5){
            params.put("custSex",userInfo.getCustSex());
        }
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
