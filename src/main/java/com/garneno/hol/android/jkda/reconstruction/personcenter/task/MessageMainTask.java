/*
 * Posts a healthAccount to the MESSAGE_MAIN URL and delivers the reply to the callback as
 * MessageListBean. Callers set healthAccount, then call run(), which sets the method, URL and the
 * one parameter before the base AsyncTask takes over. The constructor attaches a
 * JztDialogProcessor built from the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.MessageListBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MessageMainTask extends AsyncTask<MessageListBean> {
    private String healthAccount;

    public MessageMainTask(Activity activity, HttpCallback<MessageListBean> callback, Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    private int typeId;

    @Override
    public void run() throws DatabaseException, JSONException {

        this.method = JztHttpMethod.POST;
        this.url = URLs.MESSAGE_MAIN;

        // healthAccount is the only parameter sent. It is read at run time, so the setter must
        // come before run(), or null is put.
        params.put("healthAccount", healthAccount);
        super.run();

    }
}
