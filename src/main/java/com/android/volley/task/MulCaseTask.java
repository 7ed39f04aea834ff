/*
 * Queries a paged list of cases for one health account, typed as MulCaseResultBean. It is built on
 * an Activity with a new JztDialogProcessor. Unlike the other tasks here, run() uses GET, sending
 * the account and the page number to the INQUIRY_CASE_LIST address before delegating to the base
 * class run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MulCaseResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 多案件查询接口
 */
public class MulCaseTask extends AsyncTask<MulCaseResultBean> {

    /**
     * A primitive int, so it is 0 until setCurrentPage is called. Whether 0 or 1 means the first
     * page is not decided here.
     */
    private int currentPage;
    private String healthAccount;

    public MulCaseTask(Activity activity, HttpCallback<MulCaseResultBean> httpCallback, Class c) {
        super(activity, httpCallback, new JztDialogProcessor(activity), c);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // GET is chosen here while the neighbouring tasks POST. The params still go through the
        // same inherited map, and currentPage is converted with ConvUtil.NS first; for example,
        // page 3 becomes ConvUtil.NS(3).
        method = JztHttpMethod.GET;
        url = URLs.INQUIRY_CASE_LIST;
        params.put("healthAccount", healthAccount);
        params.put("currentPage", ConvUtil.NS(currentPage));
        super.run();
    }
}
