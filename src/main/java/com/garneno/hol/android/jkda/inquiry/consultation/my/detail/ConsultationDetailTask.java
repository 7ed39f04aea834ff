/*
 * Fetches the detail of one consultation with a GET to URLs.INQUIRY_MY_CONSULTATION_DETAIL and
 * types the reply as MainQueDetailResultBean. The caller sets healthAccount and id, then calls
 * run. run puts both into the inherited params and passes control to the base run. The context
 * field is only stored and returned through its accessors; run never reads it.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.my.detail;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.inquiry.question.MainQueDetailResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class ConsultationDetailTask extends AsyncTask<MainQueDetailResultBean> {

    private String healthAccount;
    private Context context;
    /**
     * The identifier of the consultation to load. It is a primitive int, so it is 0 if setId is
     * never called.
     */
    private int id;

    public ConsultationDetailTask(Activity activity,
            HttpCallback<MainQueDetailResultBean> callback,
            Class clazz) {
        super(activity, callback, new JztDialogProcessor(activity), clazz);
    }
    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }
    /**
     * @param context the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * @return the healthAccount
     */
    public String getHealthAccount() {
        return healthAccount;
    }
    /**
     * @param healthAccount the healthAccount to set
     */
    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }
    /**
     * @return the id
     */
    public int getId() {
        return id;
    }
    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.android.volley.task.base.AsyncTask#run()
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.INQUIRY_MY_CONSULTATION_DETAIL;
        params.put("healthAccount", healthAccount);
        // Concatenating with an empty string turns the int into its decimal text, so an id of 42
        // is sent as "42". This task uses concatenation where several other tasks call
        // ConvUtil.NS.
        params.put("id", id+"");
        super.run();
    }
}
