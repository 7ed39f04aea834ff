/*
 * Requests unread messages for one health account, typed as MessageListBackBean. run() POSTs to
 * the MESSAGE_UN_READ address, the same address and key that MessageUnReadTask uses. It is built
 * on an Activity with a new JztDialogProcessor.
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

public class MessageNewUnReadTask extends AsyncTask<MessageListBackBean> {

    private String healthAccount;

    /**
     * Has only this Activity constructor, so unlike MessageUnReadTask it cannot be built from a
     * plain Context.
     */
    public MessageNewUnReadTask(Activity activity, HttpCallback<MessageListBackBean> httpCallback, Class c) {
        super(activity, httpCallback, new JztDialogProcessor(activity), c);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    /**
     * healthAccount must be set before this call, since it is read here and then handed on through
     * super.run().
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MESSAGE_UN_READ;
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
