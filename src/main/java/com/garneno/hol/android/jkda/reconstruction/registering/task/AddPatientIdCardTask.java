/*
 * Builds a POST request from eight string fields filled through the setters: run() copies each
 * field into the inherited params under a key of the same name, points the inherited url at
 * URLs.ADD_PATIENT_IDCARD and then hands off to the base run(). The reply is typed as
 * PatientIdCardBean through the AsyncTask generic and the HttpCallback given to the constructor.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class AddPatientIdCardTask extends AsyncTask<PatientIdCardBean> {
    private String cardNum;//卡号
    private String city;//就诊卡所在的地区
    private String hospitalName;
    private String name;
    private String orderPhone;
    private String hospitalId;
    private String idCardNum;
    private String ownPhone;

    public String getOrderPhone() {
        return orderPhone;
    }

    public void setOrderPhone(String orderPhone) {
        this.orderPhone = orderPhone;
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

    public String getOwnPhone() {
        return ownPhone;
    }

    public void setOwnPhone(String ownPhone) {
        this.ownPhone = ownPhone;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Passes the context, callback and result class straight to the three-argument base
     * constructor; no request field gets a value here, so the setters must be called before run(),
     * or those fields are still null when they are put.
     */
    public AddPatientIdCardTask(Context context, HttpCallback<PatientIdCardBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        url = URLs.ADD_PATIENT_IDCARD;
        params.put("cardNum", getCardNum());
        params.put("city", getCity());
        params.put("hospitalName", getHospitalName());
        params.put("name", getName());
        params.put("orderPhone", getOrderPhone());
        params.put("hospitalId", getHospitalId());
        params.put("idCardNum", getIdCardNum());
        params.put("ownPhone", getOwnPhone());
        super.run();
    }
}
