/*
 * Posts one chat message record to URLs.WYS_HISTORY_QUESTION. The caller fills sender, receiver,
 * message index, index id, status, timestamp and text through the setters, and run copies all
 * seven into params before the POST. The reply is parsed as IMHistoryBean, the same type
 * IMHistoryTask uses for a GET to that URL.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMHistoryBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class IMPostTask extends AsyncTask<IMHistoryBean> {

    /**
     * fromUser and toUser go out under keys of the same names, and this class does not check
     * whether they are empty or equal.
     */
    private String fromUser;
    private String toUser;
    private String msgIndex;
    private String msgIndexId;
    private String status;
    /**
     * timestamp and status are Strings, so no formatting or conversion happens here; the caller
     * decides their form.
     */
    private String timestamp;
    private String message;

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public String getMsgIndex() {
        return msgIndex;
    }

    public String getMsgIndexId() {
        return msgIndexId;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public void setMsgIndex(String msgIndex) {
        this.msgIndex = msgIndex;
    }

    public void setMsgIndexId(String msgIndexId) {
        this.msgIndexId = msgIndexId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public IMPostTask(Context context, HttpCallback<IMHistoryBean> callback, Class<IMHistoryBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.WYS_HISTORY_QUESTION;
        // Every field is read only here, so all setters must run before the task does; any field
        // left unset is still null when it is placed into params.
        params.put("fromUser",fromUser);
        params.put("toUser",toUser);
        params.put("msgIndex",msgIndex);
        params.put("msgIndexId",msgIndexId);
        params.put("status",status);
        params.put("timestamp",timestamp);
        params.put("message",message);
        super.run();
    }
}
