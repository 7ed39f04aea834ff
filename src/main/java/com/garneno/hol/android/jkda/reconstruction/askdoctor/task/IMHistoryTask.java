/*
 * Fetches a page of message history with a GET to URLs.WYS_HISTORY_QUESTION, sends msgIndex, page
 * and pageSize, and delivers the reply as IMHistoryBean. IMPostTask uses the same URL with POST,
 * so the two tasks differ there only in HTTP method and parameters.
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

public class IMHistoryTask extends AsyncTask<IMHistoryBean> {

    private String msgIndex;
    /**
     * page and pageSize are kept as strings, so the caller formats them, for example "1" and "20",
     * and they reach params unchanged.
     */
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

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public IMHistoryTask(Context context, HttpCallback<IMHistoryBean> callback, Class<IMHistoryBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.WYS_HISTORY_QUESTION;
        params.put("msgIndex", msgIndex);
        params.put("page", page);
        params.put("pageSize", pageSize);
        super.run();
    }
}
