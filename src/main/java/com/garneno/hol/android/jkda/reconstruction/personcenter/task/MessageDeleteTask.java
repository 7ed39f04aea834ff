/*
 * Deletes one message on the server. Callers set the account, message id and resource id through
 * the setters, then run() fills the POST parameters from them and delegates to the base task,
 * which was given a JztDialogProcessor in the constructor.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;

import com.android.volley.task.AsyncTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 删除消息
 */
public class MessageDeleteTask extends AsyncTask<JZTResult> {
    private String healthAccount;
    private int messageId;
    private int resourceId;

    public MessageDeleteTask(Activity activity, HttpCallback<JZTResult> callback, Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // Method, URL and parameters are all set before delegating to super.run().
        this.method = JztHttpMethod.POST;
        this.url = URLs.MESSAGE_DELETE;
        // Values are read at run time, so the setters must be called before run(); ids never set
        // are sent as ConvUtil.NS of 0.
        this.params.put("healthAccount", healthAccount);
        this.params.put("messageId", ConvUtil.NS(messageId));
        this.params.put("resourceId", ConvUtil.NS(resourceId));
        super.run();
    }

}
