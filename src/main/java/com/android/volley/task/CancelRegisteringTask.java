/*
 * Cancels a registration by POST: six identifying strings (hospital, phone, name, ID card number,
 * registration ID, source type) are set through setters, and run() copies them into params under
 * matching keys before calling the base run(). Values are put exactly as held, with no
 * empty-string substitution, so any field left unset is stored as null.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.CancelRegisteringBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 取消挂号
 */
public class CancelRegisteringTask extends AsyncTask<CancelRegisteringBean> {

	private String hospitalId;//医院ID
	private String phoneNum;//手机号
	private String name;//挂号人姓名
	
	private String IDCardNumber;//身份证号
	private String regID;//挂号信息ID
	
	private String sourceType;//来源类型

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

	public String getIDCardNumber()
	{
		return IDCardNumber;
	}

	public void setIDCardNumber(String IDCardNumber)
	{
		this.IDCardNumber = IDCardNumber;
	}

	public String getPhoneNum()
	{
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum)
	{
		this.phoneNum = phoneNum;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public CancelRegisteringTask(Context context,
			HttpCallback<CancelRegisteringBean> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}
	
	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.CANCEL_REGISTERING;

		// Key names mirror the getters; IDCardNumber keeps its capitalisation in both the field
		// and the key.
		params.put("hospitalId", getHospitalId());
		params.put("phoneNum", getPhoneNum());
		params.put("name", getName());
		params.put("IDCardNumber", getIDCardNumber());
		params.put("regID", getRegID());
		params.put("sourceType", getSourceType());

		// Must stay after the puts, since the base run() is reached only once params is complete.
		super.run();
	}
}
