/*
 * Posts one message to URLs.WYS_HISTORY_QUESTION, the URL IMHistoryTask reads with GET, and types
 * the reply as IMHistoryBean. The seven String fields (fromUser, toUser, msgIndex, msgIndexId,
 * status, timestamp and message) are filled through setters and copied into params when run is
 * called. The inherited run then takes over. Nothing here formats or validates the fields, so the
 * caller supplies timestamp and status already as text.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.IMHistoryBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class IMPostTask extends AsyncTask<IMHistoryBean> {

	public IMPostTask (Context context, HttpCallback<IMHistoryBean> callback, Class<IMHistoryBean> c) {
		super(context, callback, new JztDialogProcessor(context), c);
	}

	private String fromUser;
	private String toUser;
	private String msgIndex;
	private String msgIndexId;
	private String status;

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

	private String timestamp;
	private String message;

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		// Shares its URL with IMHistoryTask; only the method (POST here, GET there) and the
		// parameters differ.
		url = URLs.WYS_HISTORY_QUESTION;
		params.put("fromUser", fromUser);
		params.put("toUser", toUser);
		params.put("msgIndex", msgIndex);//用户id_大写医生id
		params.put("msgIndexId", msgIndexId);
		params.put("status", status);
		params.put("timestamp", timestamp);
		params.put("message", message);
		super.run();
	}
}
