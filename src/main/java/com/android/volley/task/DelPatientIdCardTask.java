/*
 * Requests deletion of one ID-card entry by its cardId. run sets a GET to URLs.DEL_PATIENT_IDCARD,
 * puts the id read through getCardId into params, and defers to the base run, which is typed to
 * return a PatientIdCardBean.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**身份证删除**/
public class DelPatientIdCardTask extends AsyncTask<PatientIdCardBean> {

    /**
     * The id is kept as text and is sent unchanged under the key "cardId".
     */
    private String cardId; //编号
    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public DelPatientIdCardTask(Context context, HttpCallback<PatientIdCardBean> callback, Class cls) {
        super(context, callback, cls);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // Deletion is sent as a GET here, not a POST.
        method = JztHttpMethod.GET;
        url = URLs.DEL_PATIENT_IDCARD;
        params.put("cardId", getCardId());
        super.run();
    }
}
