/*
 * Sends the application's whole disease list to the server as one JSON string, together with the
 * user's srId and the health account. The task holds no diseases itself. run reads them from the
 * application singleton when it is called, so the list sent is the one held at that moment.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.AsyncTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.DiseaseBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import java.util.List;

import org.json.JSONException;

public class UpdateDiseaseInfoTask extends AsyncTask<HttpBackResult> {

    private String healthAccount;

    public UpdateDiseaseInfoTask(Context context, HttpCallback<HttpBackResult> abDataCallBack, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, abDataCallBack, dialogProcessor, resultClass);
    }

    public UpdateDiseaseInfoTask(Context context, HttpCallback<HttpBackResult> abDataCallBack, Class resultClass) {
        super(context, abDataCallBack, resultClass);
    }


    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.REPORT_UPDATE_DISEASE_INFO;
        // Here the srId is sent under the key srId, whereas the drug tasks send it as jkbgId.
        params.put("srId", JztApplication.getInstance().getUserInfo().getSrId());
        List<DiseaseBean> diseases = JztApplication.getInstance().getDiseaseList();
        // A default Gson is built on each call. An empty list is sent as "[]", and a null list as
        // the string "null".
        Gson gson = new GsonBuilder().create();
        String diseaseInfoStr = gson.toJson(diseases);
        params.put("diseaseInfo", diseaseInfoStr);
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
