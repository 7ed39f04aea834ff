/*
 * Posts a comparison of up to three reports, each named by an id and a time, to
 * URLs.CONTRASTIVEANALYIS_REPORTINFO_SUBMIT. The result is typed as a plain String. The caller
 * sets the pairs. run then puts all six values into params and calls the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 对比分析提交
 */

public class ContrastiveAnalysisSubmitTask extends AsyncTask<String> {

    public ContrastiveAnalysisSubmitTask(Context context,
                                         HttpCallback<String> callback, Class cls){
        // Unlike most tasks here, no dialog processor is passed, so the three-argument base
        // constructor is used.
        super(context, callback, cls);
    }

    private String firstId;
    private String firstTime;
    private String secondId;
    private String secondTime;
    /**
     * The third pair defaults to the literal text "null", not a Java null. When only two reports
     * are set, the request still carries thirdId=null and thirdTime=null as strings.
     */
    private String thirdId = "null";
    private String thirdTime = "null";

    public String getFirstId() {
        return firstId;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getSecondId() {
        return secondId;
    }

    public String getSecondTime() {
        return secondTime;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getThirdTime() {
        return thirdTime;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public void setSecondTime(String secondTime) {
        this.secondTime = secondTime;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdTime(String thirdTime) {
        this.thirdTime = thirdTime;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.CONTRASTIVEANALYIS_REPORTINFO_SUBMIT;
        // The first and second pairs have no default and are put exactly as set, so they must be
        // filled before run.
        params.put("firstId", firstId);
        params.put("firstTime", firstTime);
        params.put("secondId", secondId);
        params.put("secondTime", secondTime);
        params.put("thirdId", thirdId);
        params.put("thirdTime", thirdTime);
        super.run();
    }

}
