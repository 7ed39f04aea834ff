/*
 * Requests data for a given drType by POST to URLs.GET_DOCTOR_APOTHECARY_JOBTITLE and hands the
 * reply, typed as ApothecaryTypeBean, to the caller's HttpCallback, with a JztDialogProcessor
 * built from the same context.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.common.bean.ApothecaryTypeBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class ApothecaryTypeTask  extends AsyncTask<ApothecaryTypeBean> {

    private String drType;

    public String getDrType() {
        return drType;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    public ApothecaryTypeTask(Context context, HttpCallback<ApothecaryTypeBean> callback, Class<ApothecaryTypeBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_DOCTOR_APOTHECARY_JOBTITLE;
        // drType is copied into params under the key "drType" only at this point, so setDrType
        // must be called before run; if it is never called the value is still null.
        params.put("drType", drType);
        super.run();
    }
}
