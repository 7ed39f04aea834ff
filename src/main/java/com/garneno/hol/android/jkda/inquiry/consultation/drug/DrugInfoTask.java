/*
 * Asks for the details of one drug with a GET to URLs.INQUIRY_DRUG_INFO and types the reply as
 * DrugInfoResultBean. The caller sets the health account and the drug id, then calls run. run puts
 * both values into the inherited params under the keys healthAccount and drugId before it
 * delegates to the base run.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.drug;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class DrugInfoTask extends AsyncTask<DrugInfoResultBean> {

    private String healthAccount;
    /**
     * This is a primitive int, so an id that was never set is sent as 0 rather than left out.
     */
    private int drugId;



    public DrugInfoTask(Activity activity,
            HttpCallback<DrugInfoResultBean> callback,
            Class clazz) {
        super(activity, callback, new JztDialogProcessor(activity), clazz);
    }
    /**
     * @return the drugId
     */
    public int getDrugId() {
        return drugId;
    }
    /**
     * @param drugId the drugId to set
     */
    public void setDrugId(int drugId) {
        this.drugId = drugId;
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
        this.url = URLs.INQUIRY_DRUG_INFO;
        params.put("healthAccount", healthAccount);
        // The int is passed through ConvUtil.NS before it is put. The value is read when run is
        // called, so a setDrugId made after run does not change this request.
        params.put("drugId",ConvUtil.NS(drugId));
        super.run();
    }
}
