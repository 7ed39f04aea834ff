/*
 * Sends edited details of an existing registering person to the update URL as a POST request. It
 * fills the same fields as the add task, plus the person's id. The caller must call
 * setRegisteringPeopleBean before run, because run reads the bean without a null check. After the
 * parameters are filled in, work passes to the base AsyncTask's run.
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

public class UpdatePeopleInfoTask extends AsyncTask<RegisteringPeopleBean> {

	/**
	 * Person being updated. It stays null until the setter is called.
	 */
	private RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleBean;

	public UpdatePeopleInfoTask(Context context, HttpCallback<RegisteringPeopleBean> callback, Class clazz) {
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
		method = JztHttpMethod.POST;
		url = URLs.UPDATE_REGISTERING_PEOPLE;
		// id identifies the record to change. It is converted by concatenation and is not passed
		// through StringUtil.getText.
		params.put("id", ""+registeringPeopleBean.getId());
		params.put("ownPhoneNum", StringUtil.getText(registeringPeopleBean.getOwnPhoneNum()));
		params.put("name", StringUtil.getText(registeringPeopleBean.getName()));
		params.put("phoneNum", StringUtil.getText(registeringPeopleBean.getPhoneNum()));
		// Concatenation turns the sex value into text before StringUtil.getText receives it.
		params.put("sex", StringUtil.getText(""+registeringPeopleBean.getSex()));
		params.put("birthdayTime", StringUtil.getText(registeringPeopleBean.getBirthdayTime()));
		params.put("idCard", StringUtil.getText(registeringPeopleBean.getIdCard()));
		params.put("age", StringUtil.getText(registeringPeopleBean.getAge()));
		// isChild is sent in its raw string form, without StringUtil.getText.
		params.put("isChild", ""+registeringPeopleBean.getIsChild());

		super.run();
	}
}
