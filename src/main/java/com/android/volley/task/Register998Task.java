/*
 * Sends a phone registration request. Callers fill the user id, old password, new password and
 * verification code through the setters, then call run. run copies those four values into the
 * inherited params under fixed keys, targets URLs.MOBILE_REG with POST, and passes control to the
 * base run. The values are read only when run executes, so every setter call must come before it.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 手机注册
 */

public class Register998Task extends AsyncTask<ChoseHealthAssessmentBean> {
	private String UserId,oldpass,password;
	/**
	 * 验证码
	 */
	private String verificationCode;


	/**
	 * The Activity variant attaches a JztDialogProcessor built from the same activity, while the
	 * Context variant passes no dialog processor to the base class.
	 */
	public Register998Task(Activity context,
						   HttpCallback<ChoseHealthAssessmentBean> httpCallback, Class c) {
		super(context, httpCallback, new JztDialogProcessor(context), c);
	}

	public Register998Task(Context context,
						   HttpCallback<ChoseHealthAssessmentBean> httpCallback, Class c) {
		super(context, httpCallback, c);
	}

	public String getOldpass() {
		return oldpass;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return UserId;
	}

	public void setOldpass(String oldpass) {
		this.oldpass = oldpass;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		// Method and url are assigned before super.run() so the base class sees them; any setter
		// left uncalled leaves null as the value put under its key.
		this.method = JztHttpMethod.POST;
		this.url = URLs.MOBILE_REG;
		params.put("UserId", UserId);
		params.put("password", password);
		params.put("oldpass", oldpass);
		params.put("verificationCode", verificationCode);
		super.run();
	}
}
