/*
 * Sends a case upload as a POST to URLs.UPLOAD_CASE through the shared AsyncTask base class, with
 * a JztDialogProcessor bound to the calling activity. The caller must set the parameter map before
 * calling run. run copies the map into the inherited request parameters and then hands off to
 * super.run. The response arrives at the supplied HttpCallback as an HttpBackResult.
 */
package com.garneno.hol.android.jkda.activity;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 异步上传任务
 */
public class UploadCaseTask extends AsyncTask<HttpBackResult> {

    /**
     * Must be set to a non-null map before run, which iterates over it.
     */
    private Map<String,String> uplodCaseParams;

    public UploadCaseTask(Activity context, HttpCallback<HttpBackResult> httpCallback, Class clazz) {
        super(context, httpCallback, new JztDialogProcessor(context), clazz);

    }

    public Map<String, String> getUplodCaseParams() {
        return uplodCaseParams;
    }

    public void setUplodCaseParams(Map<String, String> uplodCaseParams) {
        this.uplodCaseParams = uplodCaseParams;
    }

    /**
     * Set params for the upload request.
     *
     * @throws DatabaseException
     */
    @Override
    public void run() throws DatabaseException, JSONException {

        // The inherited method and url fields are filled in before super.run, which issues the
        // request using them.
        method = JztHttpMethod.POST;
        url = URLs.UPLOAD_CASE;
        Set<String> keys =  uplodCaseParams.keySet();
        for(String key:keys){

            // Each entry is copied into the inherited params; a key that is already present takes
            // the map's value.
            params.put(key,uplodCaseParams.get(key));
        }


        super.run();
    }
}
