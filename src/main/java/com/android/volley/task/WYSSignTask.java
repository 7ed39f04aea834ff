/*
 * Posts to URLs.HEALTH_MANAGEMENT_SIGN with one param, docOperatorId, which the caller sets before
 * run. run fills in the method, the URL and that param, then calls the base run.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSSignBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class WYSSignTask extends AsyncTask<WYSSignBean>{

    /**
     * The operator id sent under the docOperatorId key; it is null if setDocOperatorId was not
     * called.
     */
    private String docOperatorId;

    /**
     * Both constructors build a JztDialogProcessor from the context; the Activity one only narrows
     * the accepted type.
     */
    public WYSSignTask(Activity context, HttpCallback<WYSSignBean> callback,Class doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    public WYSSignTask(Context context, HttpCallback<WYSSignBean> callback, Class resultClass) {
        super(context, callback, new JztDialogProcessor(context), resultClass);
    }

    public String getDocOperatorId() {
        return docOperatorId;
    }

    public void setDocOperatorId(String docOperatorId) {
        this.docOperatorId = docOperatorId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        super.method = JztHttpMethod.POST;
        super.url = URLs.HEALTH_MANAGEMENT_SIGN;
        params.put("docOperatorId",docOperatorId);
        super.run();
    }

}
