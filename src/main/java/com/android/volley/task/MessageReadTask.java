/*
 * Marks one message as read by POSTing its id to the MESSAGE_READ address, expecting a
 * MessageReadBean. It is built on an Activity with a new JztDialogProcessor. The caller sets the
 * id before calling run(), which delegates to the base class run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MessageReadBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 阅读消息
 */
public class MessageReadTask extends AsyncTask<MessageReadBean> {
    /**
     * Sent under the key messageId, not id. As a primitive int it defaults to 0 if never set.
     */
    private int id;

    public MessageReadTask(Activity activity, HttpCallback<MessageReadBean> httpCallback, Class c) {
        super(activity, httpCallback, new JztDialogProcessor(activity), c);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MESSAGE_READ;
        // The int goes through ConvUtil.NS before being put. For example, setId(42) leads to
        // ConvUtil.NS(42) under messageId.
        params.put("messageId", ConvUtil.NS(id));
        super.run();
    }
}
