/*
 * Posts one healthAccount to URLs.INDEX_HEALTH_RECORD and types the reply as HealthRecordList. The
 * account has a setter but no getter. It must be set before run copies it into params; an unset
 * account is still null at that point.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HealthRecordList;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class IndexHealthRecordTask extends AsyncTask<HealthRecordList>{

    public IndexHealthRecordTask(Context context, HttpCallback<HealthRecordList> callback, Class c) {
        super(context, callback, c);

    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method=JztHttpMethod.POST;
        url=URLs.INDEX_HEALTH_RECORD;
        params.put("healthAccount", healthAccount);
        super.run();
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    private String healthAccount;//档案ID

}
