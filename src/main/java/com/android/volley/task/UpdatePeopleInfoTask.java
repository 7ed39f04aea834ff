/*
 * Updates an existing registered person by POST to the update-people URL. It sends the person's
 * id, phone numbers, name, sex, birthday, ID card, age and child flag, read from a
 * RegisteringPeopleInfo that must be set before run.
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

public class UpdatePeopleInfoTask extends
		AsyncTask<RegisteringPeopleBean> {

	private RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleBean;

	public RegisteringPeopleBean.RegisteringPeopleInfo getRegisteringPeopleBean() {
		return registeringPeopleBean;
	}

	public void setRegisteringPeopleBean(
			RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleBean) {
		this.registeringPeopleBean = registeringPeopleBean;
	}

	public UpdatePeopleInfoTask(Context context,
			HttpCallback<RegisteringPeopleBean> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.UPDATE_REGISTERING_PEOPLE;
		// The id identifies which record changes. It is turned into its string form with + "" and,
		// unlike the text fields, does not pass through getText.
		params.put("id", registeringPeopleBean.getId() + "");
		params.put("ownPhoneNum",
				StringUtils.getText(registeringPeopleBean.getOwnPhoneNum()));
		params.put("name", StringUtils.getText(registeringPeopleBean.getName()));
		params.put("phoneNum",
				StringUtils.getText(registeringPeopleBean.getPhoneNum()));
		// Sex is turned into a string before getText, so getText always receives a non-null
		// string.
		params.put("sex",
				StringUtils.getText(registeringPeopleBean.getSex() + ""));
		params.put("birthdayTime",
				StringUtils.getText(registeringPeopleBean.getBirthdayTime()));
		params.put("idCard",
				StringUtils.getText(registeringPeopleBean.getIdCard()));
		params.put("age",
				StringUtils.getText(registeringPeopleBean.getAge()));
		// isChild is the only field sent without getText.
		params.put("isChild", registeringPeopleBean.getIsChild() + "");
		super.run();
	}

}
