/*
 * Builds a GET to URLs.GET_PATIENT_IDCARD from a phone number, a hospital name and a name, without
 * a dialog. AsyncTask.run() calls cancelAll for this context by default and queues this request.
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
 * The user's visiting cards of one hospital and one patient name.
 */
public class GetPatientIdCardByHospitalNameTask extends AsyncTask<PatientIdCardBean> {

    /**
     * Held as phone but sent under the key "ownPhone".
     */
    private String phone;
    private String hospitalName;
    private String name;

    public GetPatientIdCardByHospitalNameTask(Context context, HttpCallback<PatientIdCardBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    @Override
    public void run() throws DatabaseException, JSONException {
        // method and url are reassigned on each run(), so presetting these public fields from
        // outside has no effect.
        this.method = JztHttpMethod.GET;
        this.url = URLs.GET_PATIENT_IDCARD;
        // Null fields become "", so all three keys are always sent. With only the phone set,
        // hospitalName and name go out empty.
        params.put("ownPhone", phone == null ? "" : phone);
        params.put("hospitalName", hospitalName == null ? "" : hospitalName);
        params.put("name", name == null ? "" : name);
        super.run();
    }
}
