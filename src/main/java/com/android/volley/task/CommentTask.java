/*
 * Fetches the review data for one patient question as a CommentResultBean. run sets a GET to
 * URLs.INQUIRY_GET_COMMENT with healthAccount and the question id, then defers to the base run.
 * Both values are read only when run is called.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.CommentResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 医生点评
 */

public class CommentTask extends AsyncTask<CommentResultBean> {

    public CommentTask(Activity context,
                       HttpCallback<CommentResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }

    private int id;	//患者问题id
    private String healthAccount;	//主账号

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getHealthAccount() {
        return healthAccount;
    }
    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // This is a read, so it uses GET, while CommentSubmitTask posts to a different URL.
        method = JztHttpMethod.GET;
        url = URLs.INQUIRY_GET_COMMENT;
        params.put("healthAccount", healthAccount);
        // The int id is sent as its decimal text. If setId was never called, it goes out as "0".
        params.put("id", id + "");
        super.run();
    }

}
