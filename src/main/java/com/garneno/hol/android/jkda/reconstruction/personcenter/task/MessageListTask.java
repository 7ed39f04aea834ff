/*
 * Posts a healthAccount and an int typeId to the new-message-list URL, and the reply is parsed
 * into MessageListBean. Callers set both values, then run() sets the method and URL, fills params
 * and hands off to the base AsyncTask. The only constructor takes an Activity and attaches a
 * JztDialogProcessor built from it.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.Conv;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.MessageListBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MessageListTask extends AsyncTask<MessageListBean>{
    private String healthAccount;
    /**
     * typeId is a primitive int, so it is 0 when setTypeId was never called, never null.
     */
    private int typeId;

    public MessageListTask(Activity activity, HttpCallback<MessageListBean> callback, Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {

        this.method = JztHttpMethod.POST;
        this.url = URLs.MESSAGE_NEW_LIST;

        params.put("healthAccount", healthAccount);
        // params takes the typeId after Conv.NS converts it. For example, setTypeId(3) leads to
        // Conv.NS(3) being put under "typeId", and an unset typeId leads to Conv.NS(0).
        params.put("typeId", Conv.NS(typeId));
        super.run();

    }
}
