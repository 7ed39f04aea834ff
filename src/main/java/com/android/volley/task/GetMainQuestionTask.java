/*
 * Fetches a main question with a POST request to URLs.WYS_GET_MAIN_QUESTION_ID, and returns a
 * GetMainQuestionBean. The healthAccount, docId and operatorId fields are sent as parameters, so
 * all three setters must be called before run. run puts the values into the inherited params and
 * then hands off to the inherited run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class GetMainQuestionTask extends AsyncTask<GetMainQuestionBean> {


    private String healthAccount;
    private String docId;
    private String operatorId;

    /**
     * The only constructor always creates a JztDialogProcessor from the context, and the result
     * class is typed as GetMainQuestionBean.
     */
    public GetMainQuestionTask(Context context, HttpCallback<GetMainQuestionBean> callback, Class<GetMainQuestionBean> doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    public String getDocId() {
        return docId;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        this.url = URLs.WYS_GET_MAIN_QUESTION_ID;
        // Fields are put directly with no null checks, so any value left unset is sent as null.
        params.put("healthAccount", healthAccount);
        params.put("docId", docId);
        params.put("operatorId", operatorId);
        super.run();
    }
}
