/*
 * Lists the questions linked to one doctor, one page at a time, typed as
 * InquiryQuestionResultBean. The caller sets the page, the viewer's account, the doctor's account
 * and the operator. run then builds a GET to URLs.INQUIRY_DOCTOR_LIST_QUESTION, converts the two
 * ints with ConvUtil.NS, and calls the base run.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 问医生详情  查询医生关联的问题
 */

public class DoctorListQuesitonTask extends AsyncTask<InquiryQuestionResultBean> {

    public DoctorListQuesitonTask(Activity context,
                                  HttpCallback<InquiryQuestionResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }
    /**
     * The page number is an int. A different page needs a fresh setCurrentPage before the next
     * run, because the value is read only at run time.
     */
    private int currentPage;    //当前页码
    private String healthAccount;   //帐号
    /**
     * The doctor account is held as an int, even though the other accounts in this task are
     * Strings.
     */
    private int docAccount; //医生帐号
    private String operatorId;  //当前操作人主帐号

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

    public int getDocAccount() {
        return docAccount;
    }

    public void setDocAccount(int docAccount) {
        this.docAccount = docAccount;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.INQUIRY_DOCTOR_LIST_QUESTION;
        params.put("healthAccount", healthAccount);
        params.put("currentPage", ConvUtil.NS(currentPage));
        // The doctor account goes out under the key "account", not "docAccount", so the field name
        // and the request key differ here.
        params.put("account", ConvUtil.NS(docAccount));
        params.put("operatorId", operatorId);
        super.run();
    }

}
