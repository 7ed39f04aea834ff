/*
 * Sends a GET to URLs.WYS_HISTORY_QUESTION, the URL IMPostTask posts to, with the reply typed as
 * IMHistoryBean. The four String fields are copied into params when run is called, so each setter
 * must come first. The constructor builds a JztDialogProcessor from the context.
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

public class IMHistoryTask extends AsyncTask<IMHistoryBean> {
	
	public IMHistoryTask (Context context, HttpCallback<IMHistoryBean> callback, Class<IMHistoryBean> c) {
		super(context, callback, new JztDialogProcessor(context), c);
	}

	private String msgIndex;
	private String msgIndexId;
    private String page;
    private String pageSize;
    
    public String getMsgIndex() {
		return msgIndex;
	}
	public String getPage() {
		return page;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setMsgIndex(String msgIndex) {
		this.msgIndex = msgIndex;
	}
	/** The question whose messages are read, as IMPostTask stores them. */
	public void setMsgIndexId(String msgIndexId) {
		this.msgIndexId = msgIndexId;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.WYS_HISTORY_QUESTION;
		params.put("msgIndex", msgIndex);//用户id_大写医生id
		params.put("msgIndexId", msgIndexId);//问题id
		// page and pageSize are Strings and go in unchanged, so callers format the numbers
		// themselves, for example "1" and "20". Nothing here checks their range.
		params.put("page", page);
		params.put("pageSize", pageSize);
		super.run();
	}
}
