/*
 * Registers a new person. The caller sets a RegisteringPeopleInfo, and run posts its phone
 * numbers, name, sex, birthday, ID card, age and child flag to the add-people URL through
 * super.run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

public class SubmitAddPeopleInfoTask extends
		AsyncTask<RegisteringPeopleBean> {

	/**
	 * Required before run; if it is null, the first getter call throws NullPointerException.
	 */
	private RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleBean;

	public RegisteringPeopleBean.RegisteringPeopleInfo getRegisteringPeopleBean() {
		return registeringPeopleBean;
	}

	public void setRegisteringPeopleBean(RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleBean) {
		this.registeringPeopleBean = registeringPeopleBean;
	}

	public SubmitAddPeopleInfoTask(Context context, HttpCallback<RegisteringPeopleBean> httpCallback,
			Class clazz) {
		super(context, httpCallback, clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.ADD_REGISTERING_PEOPLE;

		// Each text field passes through StringUtils.getText before it is stored, unlike isChild
		// below.
		params.put("ownPhoneNum", StringUtils.getText(registeringPeopleBean.getOwnPhoneNum()));
		params.put("name", StringUtils.getText(registeringPeopleBean.getName()));
		params.put("phoneNum", StringUtils.getText(registeringPeopleBean.getPhoneNum()));
		// getSex() is concatenated with "" first, so getText always receives a non-null string,
		// whatever type getSex returns.
		params.put("sex", StringUtils.getText(registeringPeopleBean.getSex()+""));
		params.put("birthdayTime", StringUtils.getText(registeringPeopleBean.getBirthdayTime()));
		params.put("idCard", StringUtils.getText(registeringPeopleBean.getIdCard()));
		params.put("age", StringUtils.getText(registeringPeopleBean.getAge()));
		// isChild skips getText and is sent as the plain string form of getIsChild().
		params.put("isChild", registeringPeopleBean.getIsChild() + "");
		super.run();
	}

}
