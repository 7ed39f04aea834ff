/*
 * Requests a page of questions tied to one doctor with a GET to URLs.INQUIRY_DOCTOR_LIST_QUESTION
 * and types the reply as InquiryQuestionResultBean. The caller sets the health account, the
 * doctor's account number and the page, then calls run. run puts all three into the inherited
 * params and delegates to the base run.
 */
package com.garneno.hol.android.jkda.inquiry.doctor;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.inquiry.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class DoctorListQuesitonTask extends AsyncTask<InquiryQuestionResultBean> {

    private String healthAccount;
    /**
     * This is held as an int, unlike healthAccount, which is a String. It is sent under the key
     * account, not docAccount.
     */
    private int docAccount;
    /**
     * The page number stays 0 until setCurrentPage is called, and no range check is made here.
     */
    private int currentPage;

    public DoctorListQuesitonTask(Activity activity,
            HttpCallback<InquiryQuestionResultBean> callback,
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


    /**
     * @return the docAccount
     */
    public int getDocAccount() {
        return docAccount;
    }


    /**
     * @param docAccount the docAccount to set
     */
    public void setDocAccount(int docAccount) {
        this.docAccount = docAccount;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.android.volley.task.base.AsyncTask#run()
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.INQUIRY_DOCTOR_LIST_QUESTION;
        params.put("healthAccount", healthAccount);
        params.put("currentPage", ConvUtil.NS(currentPage));
        // The key is "account" rather than the field name. Renaming the field leaves the request
        // unchanged, but changing this key changes the parameter name that is sent.
        params.put("account", ConvUtil.NS(docAccount));
        super.run();
    }
}
