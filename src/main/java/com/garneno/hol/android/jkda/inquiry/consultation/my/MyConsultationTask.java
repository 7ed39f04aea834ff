/*
 * Requests one page of consultations for a health account with a GET to
 * URLs.INQUIRY_MY_CONSULTATION and types the reply as MyConsultationResultBean. The caller sets
 * the health account and the page number, then calls run. run puts both into the inherited params
 * before the base run executes. To load another page, set a new currentPage and run the task
 * again.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.my;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MyConsultationTask extends AsyncTask<MyConsultationResultBean> {

    private String healthAccount;
    /**
     * The page number sent as currentPage. It defaults to 0 when never set, and nothing here
     * checks its range.
     */
    private int currentPage;


    public MyConsultationTask(Activity activity,
            HttpCallback<MyConsultationResultBean> callback,
            Class clazz) {
        super(activity, callback, new JztDialogProcessor(activity), clazz);
    }
    /**
     * @return the currentPage
     */
    public int getCurrentPage() {
        return currentPage;
    }
    /**
     * @param currentPage the currentPage to set
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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
    /*
     * (non-Javadoc)
     * 
     * @see com.android.volley.task.base.AsyncTask#run()
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.INQUIRY_MY_CONSULTATION;
        params.put("healthAccount", healthAccount);
        // The page is converted with ConvUtil.NS, which matches how the other int parameters in
        // these tasks are written.
        params.put("currentPage",ConvUtil.NS(currentPage));
        super.run();
    }
}
