/*
 * Sends a new registering person to the server as a POST request. The caller builds the task,
 * passes in the person's details with setRegisteringPeopleBean, and then calls run. run sets the
 * request method and URL, copies each person field into params, and then hands off to the base
 * AsyncTask. The setter must be called before run, because run reads the stored bean without a
 * null check.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class SubmitAddPeopleInfoTask extends AsyncTask<RegisteringPeopleBean> {

	/**
	 * Person whose details are sent. It stays null until setRegisteringPeopleBean is called.
	 */
	private RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleBean;

	public SubmitAddPeopleInfoTask(Context context, HttpCallback<RegisteringPeopleBean> callback, Class clazz) {
		super(context, callback, clazz);
	}

	public RegisteringPeopleBean.RegisteringPeopleInfo getRegisteringPeopleBean() {
		return registeringPeopleBean;
	}

	public void setRegisteringPeopleBean(RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleBean) {
		this.registeringPeopleBean = registeringPeopleBean;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		// method, url and params are inherited fields, all filled in here before the base task
		// takes over.
		method = JztHttpMethod.POST;
		url = URLs.ADD_REGISTERING_PEOPLE;
		params.put("ownPhoneNum", StringUtil.getText(registeringPeopleBean.getOwnPhoneNum()));
		params.put("name", StringUtil.getText(registeringPeopleBean.getName()));
		params.put("phoneNum", StringUtil.getText(registeringPeopleBean.getPhoneNum()));
		// String concatenation turns the sex value into text before StringUtil.getText receives
		// it.
		params.put("sex", StringUtil.getText(""+registeringPeopleBean.getSex()));
		params.put("birthdayTime", StringUtil.getText(registeringPeopleBean.getBirthdayTime()));
		params.put("idCard", StringUtil.getText(registeringPeopleBean.getIdCard()));
		params.put("age", StringUtil.getText(registeringPeopleBean.getAge()));
		// Unlike the other fields, isChild is sent in its plain concatenated string form and is
		// not passed through StringUtil.getText.
		params.put("isChild", ""+registeringPeopleBean.getIsChild());

		super.run();
	}
}
