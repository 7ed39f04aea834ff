/*
 * Requests the unread message list for one health account as a MessageListBackBean by POSTing to
 * the MESSAGE_UN_READ address. It has two constructors, so it can run with or without a dialog
 * processor. The caller sets the account before run().
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MessageListBackBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 未读列表
 */
public class MessageUnReadTask extends AsyncTask<MessageListBackBean> {

    private String healthAccount;

    /**
     * Java overload resolution picks this more specific constructor whenever the argument's static
     * type is Activity, so those callers get a JztDialogProcessor.
     */
    public MessageUnReadTask(Activity activity, HttpCallback<MessageListBackBean> httpCallback, Class c) {
        super(activity, httpCallback, new JztDialogProcessor(activity), c);
    }

    /**
     * Reached only when the argument is typed as a Context that is not statically an Activity; no
     * dialog processor is passed to the base class.
     */
    public MessageUnReadTask(Context activity, HttpCallback<MessageListBackBean> httpCallback, Class c) {
        super(activity, httpCallback, c);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    /**
     * Both constructors lead to this same run(), so the request does not depend on which one built
     * the task.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MESSAGE_UN_READ;
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
