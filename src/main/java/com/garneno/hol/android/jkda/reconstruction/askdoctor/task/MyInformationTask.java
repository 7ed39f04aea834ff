/*
 * Loads one page of the account's information list. run POSTs healthAccount, currentPage and type
 * to URLs.MY_INFORMATION_LIST, and the reply is parsed as MyInformationResultBean. The caller
 * either picks the dialog handling through the four-argument constructor or gets a
 * JztDialogProcessor from the context through the three-argument one.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MyInformationTask  extends AsyncTask<MyInformationResultBean> {

    private String healthAccount;
    /**
     * type and currentPage are ints that default to 0 when their setters are not called, in which
     * case 0 is sent as "0".
     */
    private int type;
    private int currentPage;

    public MyInformationTask(Context context, HttpCallback<MyInformationResultBean> callback, DialogProcessor dialogProcessor, Class responseType) {
        super(context, callback, dialogProcessor, responseType);
    }

    public MyInformationTask(Context context, HttpCallback<MyInformationResultBean> callback, Class<MyInformationResultBean>  doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MY_INFORMATION_LIST;
        params.put("healthAccount", healthAccount);
        // Concatenating with an empty string turns the int into its decimal text, so page 3 goes
        // out as "3" and -1 as "-1".
        params.put("currentPage", currentPage+"");
        params.put("type", type+"");
        super.run();
    }
}
