/*
 * Submits an appointment as a POST request built from two beans that must both be set before run.
 * The whole doctor object is sent as Gson JSON under the "doctor" key. Four schedule values are
 * written into a JSON string built by hand, and recordTime is taken from the hid value. The
 * remaining keys are flat text fields copied from either the doctor bean or the appointment bean.
 * Operator keys are added only when both operator values are present.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.SubmitApponitmentInfoBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class SubmitApponitmentInfoTask extends AsyncTask<SubmitApponitmentInfoBean> {

	/**
	 * Doctor and hospital data for the booking. run dereferences it without a check, so setDoctors
	 * must be called first.
	 */
	private DoctorInfoBean.Doctors doctors;
	/**
	 * Patient and schedule data for the booking. run reads its public fields directly, so
	 * setAppointmentInfoBean must be called first.
	 */
	private AppointmentInfoBean appointmentInfoBean;

	public SubmitApponitmentInfoTask(Context context, HttpCallback<SubmitApponitmentInfoBean> callback, Class clazz) {
		super(context, callback, clazz);
	}

	public SubmitApponitmentInfoTask(Context context, HttpCallback<SubmitApponitmentInfoBean> callback, Class clazz, JztDialogProcessor progressDialogProcessor) {
		super(context, callback, progressDialogProcessor, clazz);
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

		Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
		String doctorInfo = gs.toJson(doctors);
		String amount = appointmentInfoBean.amount;
		String clinicDuration = appointmentInfoBean.clinicDuration;
		String clinicDate = appointmentInfoBean.clinicDate;
		// recordTime is the part of hid after the first "/". For "A/17", indexOf gives 1 and
		// substring(2) gives "17". If there is no slash, indexOf returns -1, so substring(0) keeps
		// the whole hid. When StringUtil.isEmpty reports hid empty, recordTime is "".
		String recordTime = StringUtil.isEmpty(appointmentInfoBean.hid)?"":appointmentInfoBean.hid.substring(appointmentInfoBean.hid.indexOf("/") + 1, appointmentInfoBean.hid.length());

		// The schedule object is built as a JSON string by concatenation. Each of the four values
		// becomes a quoted string field, so an amount of 10 is written as "amount":"10".
		String selSchedule = "{" +
				"\"amount\":\"" + amount + "\"," +
				"\"clinicDuration\":\"" + clinicDuration + "\"," +
				"\"clinicDate\":\"" + clinicDate + "\"," +
				"\"recordTime\":\"" + recordTime + "\"" +
				"}";

		params.put("doctor", doctorInfo);
		params.put("selectedSchedules", selSchedule);
		// Hospital, department, card, client type, doctor id and source type come from doctors.
		// The patient and booking fields come from appointmentInfoBean.
		params.put("hospitalId", StringUtil.getText(doctors.getHospitalId()));
		// The full hid goes out here, while only the part after "/" goes into the schedule's
		// recordTime.
		params.put("HID", StringUtil.getText(appointmentInfoBean.hid));
		params.put("ownPhoneNum", StringUtil.getText(appointmentInfoBean.userPhone));
		params.put("phoneNum", StringUtil.getText(appointmentInfoBean.phone));
		params.put("name", StringUtil.getText(appointmentInfoBean.personName));
		params.put("IDCardNumber", StringUtil.getText(appointmentInfoBean.idCard));
		// isCreateCard is always sent as the fixed value "0".
		params.put("isCreateCard", "0");
		params.put("hospitalName", StringUtil.getText(doctors.getHospitalName()));
		params.put("deptName", StringUtil.getText(doctors.getDeptName()));
		params.put("healthAccount", StringUtil.getText(appointmentInfoBean.healthAccount));
		params.put("patientCardNum", StringUtil.getText(doctors.getPatientCardNum()));
		params.put("clientType", StringUtil.getText(""+doctors.getClientType()));
		// The two operator keys are added together or not at all. If either the name or the id is
		// empty, neither key is sent.
		if (!StringUtil.isEmpty(doctors.getOperatorName()) && !StringUtil.isEmpty(doctors.getOperatorId())) {
			params.put("operatorName", StringUtil.getText(doctors.getOperatorName()));
			params.put("operatorId", StringUtil.getText(doctors.getOperatorId()));
		}

		params.put("bookingGoal", StringUtil.getText(appointmentInfoBean.bookingGoal));
		params.put("caseUrl", StringUtil.getText(appointmentInfoBean.caseUrl));
		params.put("city", StringUtil.getText(appointmentInfoBean.city));
		params.put("disease", StringUtil.getText(appointmentInfoBean.disease));
		params.put("diseaseDesc", StringUtil.getText(appointmentInfoBean.diseaseDesc));
		params.put("doctorId", StringUtil.getText(doctors.getDoctorCode()));
		params.put("isOldPatient", StringUtil.getText(appointmentInfoBean.isOldPatient));
		params.put("province", StringUtil.getText(appointmentInfoBean.province));
		params.put("sourceType", StringUtil.getText(doctors.getSourceType()));

		super.run();
	}
}
