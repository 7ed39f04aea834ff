/*
 * Deletes one message, identified by a message id and a resource id, and expects an HttpBackResult
 * back. The constructor takes an Activity and passes the base class a new JztDialogProcessor built
 * on it. run() converts both int ids into params entries and then delegates to the base class
 * run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 消息删除
 */
public class MessageDeleteTask extends AsyncTask<HttpBackResult> {
    /**
     * Both ids are primitive ints, so if a setter is never called the value sent is 0 rather than
     * null.
     */
    private int messageId;// 消息Id
    private int resourceId;// 资源Id

    /**
     * Requires an Activity rather than a plain Context, because it also builds the
     * JztDialogProcessor.
     */
    public MessageDeleteTask(Activity activity, HttpCallback<HttpBackResult> httpCallback, Class c) {
        super(activity, httpCallback, new JztDialogProcessor(activity), c);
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

    /**
     * Each int passes through ConvUtil.NS before it is put. With no setters called, ConvUtil.NS(0)
     * is what goes out for both keys.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MESSAGE_DELETE;
        params.put("messageId", ConvUtil.NS(messageId));// 消息Id
        params.put("resourceId", ConvUtil.NS(resourceId));// 资源Id
        super.run();
    }
}
