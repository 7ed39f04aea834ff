/*
 * Fetches the booking sources for one doctor's clinic session with a GET request to
 * URLs.GET_DOCTOR_MARK_SOURCE. Five values are always sent: hospital, department, doctor, clinic
 * date and clinic duration. The fields sourceType and hisScheduleId have setters only, and run
 * sends them only when sourceType is "3". Every value must be set before run, since run reads the
 * fields when it builds the params.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorMarkSourceBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class GetDoctorMarkSourceTask extends AsyncTask<DoctorMarkSourceBean> {


    private String deptCode;
    private String doctorCode;
    private String hospitalId;
    private String clinicDate;
    private String clinicDuration;
    private String hisScheduleId;

    /**
     * No getter exists; run reads this field directly to decide whether the schedule parameters
     * are sent.
     */
    private String sourceType;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public GetDoctorMarkSourceTask(Context context, HttpCallback<DoctorMarkSourceBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getClinicDuration() {
        return clinicDuration;
    }

    public void setClinicDuration(String clinicDuration) {
        this.clinicDuration = clinicDuration;
    }

    public void setHisScheduleId(String hisScheduleId) {
        this.hisScheduleId = hisScheduleId;
    }

    /**
     * Setting a value other than "3" does not send this value at all, and it also keeps
     * hisScheduleId out of the request.
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.GET_DOCTOR_MARK_SOURCE;

        params.put("hospitalId", getHospitalId());
        params.put("deptCode", getDeptCode());
        params.put("doctorCode", getDoctorCode());
        params.put("clinicDate", getClinicDate());
        params.put("clinicDuration", getClinicDuration());
        // Calling equals on the literal means a null sourceType is simply false and throws
        // nothing. With setSourceType("2"), neither extra parameter is sent. With "3", both are
        // sent, and hisScheduleId is put even if it was never set.
        if ("3".equals(sourceType)) {
            params.put("sourceType", sourceType);
            params.put("hisScheduleId", hisScheduleId);
        }
        super.run();
    }
}
