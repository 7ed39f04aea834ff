/*
 * Loads the message list for one health account as a MessageListBackBean. It is built on an
 * Activity with a new JztDialogProcessor for that activity. The caller sets the account before
 * run(), which POSTs it to the MESSAGE_LIST address through the base class run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MessageListBackBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 消息列表
 */
public class MessageListTask extends AsyncTask<MessageListBackBean> {
    private String healthAccount;

    /**
     * Builds the dialog processor from the same activity that is handed to the base class as the
     * context.
     */
    public MessageListTask(Activity activity, HttpCallback<MessageListBackBean> httpCallback, Class c) {
        super(activity, httpCallback, new JztDialogProcessor(activity), c);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    /**
     * Method, url and the single healthAccount key are set before super.run(), so the base call
     * sends them; an unset account goes in as null.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MESSAGE_LIST;
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
