/*
 * Asks the server for the main questionnaire id of a health account and a doctor. run POSTs
 * healthAccount and docId to URLs.WYS_GET_MAIN_QUESTION_ID, and the reply comes back to the
 * HttpCallback as a GetMainQuestionBean. The dialog handling is always a JztDialogProcessor built
 * from the given context, because this class has only that constructor.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 获取主问卷Id
 */
public class GetMainQuestionTask extends AsyncTask<GetMainQuestionBean> {

    //健康账号
    private String healthAccount;
    //医生Id
    private String docId;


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

    public GetMainQuestionTask(Context context, HttpCallback<GetMainQuestionBean> callback, Class<GetMainQuestionBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.WYS_GET_MAIN_QUESTION_ID;
        // Both ids are sent as the strings given and are null if their setters were not called
        // before run.
        params.put("healthAccount",healthAccount);
        params.put("docId",docId);
        super.run();
    }
}
