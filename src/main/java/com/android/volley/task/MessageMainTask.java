/*
 * Fetches the first-level message list for one health account, typed as MessageListBean. It is
 * built on an Activity with a new JztDialogProcessor. Only the account setter feeds the request,
 * and run() POSTs it to the MESSAGE_MAIN address by way of the base class run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MessageListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 一级列表
 */
public class MessageMainTask extends AsyncTask<MessageListBean> {
    private int typeId;
    private String healthAccount;

    /**
     * Builds the dialog processor from the same activity that is handed to the base class as the
     * context.
     */
    public MessageMainTask(Activity activity, HttpCallback<MessageListBean> httpCallback, Class c) {
        super(activity, httpCallback, new JztDialogProcessor(activity), c);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    /**
     * Sends only healthAccount; it must be set before this call, or null is put.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MESSAGE_MAIN;
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
