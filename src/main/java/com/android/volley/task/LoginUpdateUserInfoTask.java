/*
 * Posts updated profile fields to URLs.UPDATE_USER_INFO. The health account, sex, birthday and
 * user name are set through setters and copied into params by run. The Activity constructor
 * attaches a JztDialogProcessor and the Context one passes none. The callback is typed to
 * LoginCheckUserInfo, the same type the user-info check task uses.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.LoginCheckUserInfo;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

//更新个人信息
public class LoginUpdateUserInfoTask extends AsyncTask<LoginCheckUserInfo>{

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	private String birthday;
	private String sex;
	private String userName;
	private String healthAccount;
	public LoginUpdateUserInfoTask(Activity activity,
			HttpCallback<LoginCheckUserInfo> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}
	public LoginUpdateUserInfoTask(Context context,
			HttpCallback<LoginCheckUserInfo> callback, Class resultClass) {
		super(context, callback, resultClass);
	}
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.UPDATE_USER_INFO;
		// All four values are put unconditionally with no format check. A field never set is put
		// as null, and a birthday goes out in whatever form the caller gave.
		params.put("healthAccount", healthAccount);
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("userName", userName);
		super.run();
	}
}
