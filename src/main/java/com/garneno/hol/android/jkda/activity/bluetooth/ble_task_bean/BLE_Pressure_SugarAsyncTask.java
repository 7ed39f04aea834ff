/*
 * Posts a single healthAccount parameter to URLs.MEDICAL_STRUCT. The caller sets the account with
 * setHealthAccount, and run copies it into the inherited params, sets method and url, and then
 * delegates to the base run.
 */
package com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class BLE_Pressure_SugarAsyncTask extends AsyncTask {

    private String healthAccount;


    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public BLE_Pressure_SugarAsyncTask(Context context, HttpCallback iCallback, Class<?> classOfT) {
        super(context, iCallback, classOfT);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MEDICAL_STRUCT;
        // The account is put as it stands, with no blank check, so it must be set before run;
        // otherwise the value put is null.
        params.put("healthAccount",healthAccount);
        super.run();
    }

}
