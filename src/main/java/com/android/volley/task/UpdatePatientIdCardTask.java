/*
 * Builds a POST to URLs.UPDATE_PATIENT_IDCARD carrying six fields of a visiting card: card id,
 * card number, hospital id, identity number, name and order phone. The setters only store values.
 * run() copies them into params, then AsyncTask.run() calls cancelAll for this context by default
 * and queues the request. No dialog is shown, because the three-argument super constructor passes
 * none.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * Changes a visiting card; the server verifies it again.
 */
public class UpdatePatientIdCardTask extends AsyncTask<PatientIdCardBean> {

    private String cardId;
    private String cardNum;
    private String hospitalId;
    private String idCardNum;
    private String name;
    private String orderPhone;

    public UpdatePatientIdCardTask(Context context, HttpCallback<PatientIdCardBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderPhone() {
        return orderPhone;
    }

    public void setOrderPhone(String orderPhone) {
        this.orderPhone = orderPhone;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // Uses POST, while the card lookup task uses GET. method and url are reassigned on each
        // run().
        this.method = JztHttpMethod.POST;
        this.url = URLs.UPDATE_PATIENT_IDCARD;
        // Every null field is sent as "", so all six keys are always present. With only cardId and
        // name set, the other four go out empty.
        params.put("cardId", cardId == null ? "" : cardId);
        params.put("cardNum", cardNum == null ? "" : cardNum);
        params.put("hospitalId", hospitalId == null ? "" : hospitalId);
        params.put("idCardNum", idCardNum == null ? "" : idCardNum);
        params.put("name", name == null ? "" : name);
        params.put("orderPhone", orderPhone == null ? "" : orderPhone);
        super.run();
    }
}
