/*
 * Posts a healthAccount to the unread-message URL and delivers the reply as MessageListBackBean.
 * The caller sets healthAccount, then run() sets the method, URL and that one parameter before
 * passing control to the base AsyncTask. The single constructor takes an Activity and attaches a
 * JztDialogProcessor built from it.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.message.MessageListBackBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MessageUnReadTask extends AsyncTask<MessageListBackBean> {
    private String healthAccount;

    public MessageUnReadTask(Activity activity, HttpCallback<MessageListBackBean> callback, Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {

        this.method = JztHttpMethod.POST;
        this.url = URLs.MESSAGE_UN_READ;

        // healthAccount is read only when run() executes, so setHealthAccount must be called
        // first; otherwise null is put.
        params.put("healthAccount", healthAccount);
        super.run();

    }
}
