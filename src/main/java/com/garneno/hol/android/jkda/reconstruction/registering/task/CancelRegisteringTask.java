/*
 * Posts a patient's name, ID card number, phone, hospital id and regID to URLs.CANCEL_REGISTERING,
 * typing the reply as CancelRegisteringBean. The caller fills the five fields through setters;
 * run() copies them into the inherited params and only then delegates to the base run().
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.CancelRegisteringBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CancelRegisteringTask extends AsyncTask<CancelRegisteringBean> {

    private String name;//患者姓名
    /**
     * The request key in run() carries the same capitals, "IDCardNumber", unlike the camel-case
     * keys of the other four fields.
     */
    private String IDCardNumber;//患者身份证号码
    private String phoneNum;//患者手机号
    private String hospitalId;//预约医院ID
    private String regID;//订单ID

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegID() {
        return regID;
    }

    public void setRegID(String regID) {
        this.regID = regID;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public CancelRegisteringTask(Context context,
                                 HttpCallback<CancelRegisteringBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        url = URLs.CANCEL_REGISTERING;
        params.put("hospitalId", getHospitalId());//医院ID
        params.put("phoneNum", getPhoneNum());//手机号
        params.put("name", getName());//名字
        params.put("IDCardNumber", getIDCardNumber());//身份证
        params.put("regID", getRegID());
        super.run();
    }
}
