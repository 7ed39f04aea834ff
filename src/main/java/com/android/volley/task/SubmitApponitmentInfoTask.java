/*
 * Submits a doctor appointment by POST. The caller must set both a DoctorInfoBean.Doctors and an
 * AppointmentInfoBean before run, or run throws NullPointerException. run serializes the doctor to
 * JSON and builds a small JSON string for the chosen schedule. It then copies hospital, patient,
 * operator and booking details from the two beans into params and calls super.run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.SubmitApponitmentInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

public class SubmitApponitmentInfoTask extends
		AsyncTask<SubmitApponitmentInfoBean> {

	/**
	 * Source of the doctor JSON and of the hospital, department, card, client type, operator,
	 * doctor code and source type fields.
	 */
	private DoctorInfoBean.Doctors doctors;
	/**
	 * Source of the schedule, patient contact, identity, location and disease fields.
	 */
	private AppointmentInfoBean appointmentInfoBean;

	public SubmitApponitmentInfoTask(Context context,
			HttpCallback<SubmitApponitmentInfoBean> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}

	public SubmitApponitmentInfoTask(Context context,
			HttpCallback<SubmitApponitmentInfoBean> httpCallback, Class clazz,
			JztDialogProcessor jztDialogProcessor) {
		super(context, httpCallback, jztDialogProcessor,clazz);
	}

	public DoctorInfoBean.Doctors getDoctors() {
		return doctors;
	}

	public void setDoctors(DoctorInfoBean.Doctors doctors) {
		this.doctors = doctors;
	}

	public AppointmentInfoBean getAppointmentInfoBean() {
		return appointmentInfoBean;
	}

	public void setAppointmentInfoBean(AppointmentInfoBean appointmentInfoBean) {
		this.appointmentInfoBean = appointmentInfoBean;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SUBMIT_REGISTERING_INFO;

		// Pretty printing adds line breaks and indentation to the doctor JSON, and disabling HTML
		// escaping keeps characters such as < and & literal instead of Unicode escapes.
		Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping()
				.create();
        String json = gs.toJson(doctors);
        String amount = appointmentInfoBean.amount;
        String clinicDuration = appointmentInfoBean.clinicDuration;
        String clinicDate = appointmentInfoBean.clinicDate;
        // scheduleId is the part of hid after its first slash, so "A/17" gives "17". With no
        // slash, indexOf returns -1, substring starts at 0, and the whole hid is used. If
        // StringUtils.isEmpty reports hid empty, the result is "".
        String scheduleId = StringUtils.isEmpty(appointmentInfoBean.hid) ? "" : appointmentInfoBean.hid.substring(
                appointmentInfoBean.hid.indexOf("/") + 1,
                appointmentInfoBean.hid.length());
        // Hand-built JSON of the form
        // {"amount":"…","clinicDuration":"…","clinicDate":"…","recordTime":"<scheduleId>"}. Values
        // are inserted as they are, so a null field appears as the quoted text "null".
        String selectedSchedules = "{\"amount\":" + "\"" + amount + "\""
                + ",\"clinicDuration\":" + "\"" + clinicDuration + "\""
                + ",\"clinicDate\":" + "\"" + clinicDate + "\"" + ",\"recordTime\":" + "\""
                + scheduleId + "\"}";
        
		params.put("doctor", json);
		params.put("selectedSchedules", selectedSchedules);
		params.put("hospitalId", StringUtils.getText(doctors.getHospitalId()));
		// The full hid is sent here, while selectedSchedules carries only its part after the
		// slash.
		params.put("HID", StringUtils.getText(appointmentInfoBean.hid));
		params.put("ownPhoneNum",
				StringUtils.getText(appointmentInfoBean.userPhone));
		params.put("phoneNum", StringUtils.getText(appointmentInfoBean.phone));
		params.put("name", StringUtils.getText(appointmentInfoBean.personName));
		

		params.put("IDCardNumber",
				StringUtils.getText(appointmentInfoBean.idCard));
		// Always sent as "0".
		params.put("isCreateCard", "0");
		params.put("hospitalName",
				StringUtils.getText(doctors.getHospitalName()));
		params.put("deptName", StringUtils.getText(doctors.getDeptName()));
		params.put("healthAccount",
				StringUtils.getText(appointmentInfoBean.healthAccount));

		params.put("patientCardNum",
				StringUtils.getText(doctors.getPatientCardNum()));
		params.put("clientType",
				StringUtils.getText(""+doctors.getClientType()));
		// operatorName and operatorId are sent only as a pair, when both are non-empty; otherwise
		// neither key is added.
		if(!StringUtils.isEmpty(doctors.getOperatorName()) && !StringUtils.isEmpty(doctors.getOperatorId())){
			params.put("operatorName",
					StringUtils.getText(doctors.getOperatorName()));
			params.put("operatorId", StringUtils.getText(doctors.getOperatorId()));
		}
		
		params.put("bookingGoal",
				StringUtils.getText(appointmentInfoBean.bookingGoal));
		params.put("caseUrl",
				StringUtils.getText(appointmentInfoBean.caseUrl));
		params.put("city", 
				StringUtils.getText(appointmentInfoBean.city));
		params.put("disease",
				StringUtils.getText(appointmentInfoBean.disease));
		params.put("diseaseDesc", 
				StringUtils.getText(appointmentInfoBean.diseaseDesc));
		// The doctorId key takes the value of getDoctorCode().
		params.put("doctorId",
				StringUtils.getText(doctors.getDoctorCode()));
		params.put("isOldPatient",
				StringUtils.getText(appointmentInfoBean.isOldPatient));
		params.put("province",
				StringUtils.getText(appointmentInfoBean.province));
		params.put("sourceType",
				StringUtils.getText(doctors.getSourceType()));
		
		super.run();
	}

}
