/*
 * Builds request parameters for login, verification codes, registration, password setting and an
 * online-status check. Each method hands its parameters to the inherited RunPost or RunGet,
 * together with a URL constant, the caller's Back and an event id. Most methods fill a fresh local
 * HttpParams. SetParm and checkLogInout instead reassign the inherited parm field, which replaces
 * whatever it held before.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;
import com.garneno.hol.android.jkda.utils.http.Back;

public class RegisterLoginServiceImp extends BaseServiceImp implements RegisterLoginService {

	/**
	 * The random argument is used twice: it is appended to the URL as the whole query string (42
	 * gives LOGIN?42) and it is sent as the random field. The event here is the literal 23 rather
	 * than an Events constant.
	 */
	@Override
	public void UserLogin(String name,String pwd, int random,Back back){
			HttpParams parm = new HttpParams();
			parm.put("userId", name);
			parm.put("password", pwd);
			parm.put("random", random);
			RunPost(URLs.LOGIN+"?"+random, parm, back, 23);
	}

	@Override
	public  void GetCode(String mobile,String type,int random,Back back){
		HttpParams parm = new HttpParams();
		parm.put("userId", mobile);
		parm.put("type", type);
		parm.put("random", random);
		// The device id is attached only when it is non-empty, so a device without one still sends
		// the request, just without a uuid field.
		String uuid = SystemManageUtils.getDeviceId(JztApplication.getInstance().getApplicationContext());
		if (!StringUtils.isEmpty(uuid)) {
			parm.put("uuid", uuid);
		}
		RunPost(URLs.CODE_TYPE+"?"+random, parm, back, Events.GET_CODE_GP);
	}

	@Override
	public void MobileReg(String mobile,String reg_pwd,String tuijianCode,String oldpass,int random,Back back){
		HttpParams parm = new HttpParams();
		parm.put("userId", mobile);
		parm.put("password", reg_pwd);
		parm.put("referral_code", tuijianCode);
		parm.put("oldpass", oldpass);
		parm.put("random", random);
		RunPost(URLs.MOBILE_REG+"?"+random, parm, back, Events.SET_PADDWORD);
	}

	/**
	 * Unlike the mobile variants, this method and SetMobilePwd and SeedEmail send no random value,
	 * append nothing to the URL, and use the literal event 1.
	 */
	@Override
	public void EmailReg(String email,String reg_pwd,String tuijianCode,Back back){
		HttpParams parm = new HttpParams();
		parm.put("userId", email);
		parm.put("password", reg_pwd);
		parm.put("referral_code", tuijianCode);
		RunPost(URLs.EMAIL_REG, parm, back, 1);
	}

	@Override
	public void MoblieChangePwd(String moblie,String textCode,String type,int random,Back back){
		HttpParams parm = new HttpParams();
		parm.put("userId", moblie);
		parm.put("verificationCode", textCode);
		parm.put("type", type);
		parm.put("random", random);
		RunPost(URLs.CODE_CHECT+"?"+random, parm, back, Events.CHECK_CODE_GP);
	}

	@Override
	public void SetMobilePwd(String moblie,String pass,String tuijianCode,Back back){
			HttpParams parm = new HttpParams();
			parm.put("userId", moblie);
			parm.put("password", pass);
			parm.put("referral_code", tuijianCode);
			RunPost(URLs.SET_PASSWORD_MOBILE, parm, back, 1);
	}

	@Override
	public void SetEmailPwd(String email,String pass,String oldpass,int random,Back back){
		HttpParams parm = new HttpParams();
		parm.put("userId", email);
		parm.put("password", pass);
		parm.put("oldpass", oldpass);
		parm.put("random", random);
		RunPost(URLs.SET_PASSWORD_EMAIL+"?"+random, parm, back, Events.RESET_PADDWORD);

	}

	@Override
	public void SeedEmail(String email,Back back){
		HttpParams parm = new HttpParams();
		parm.put("userId", email);
		RunPost(URLs.SEED_EMAIL, parm, back, 1);
	}

	@Override
	public void SetParm(String name,int age,int sex,Back back){
		// This assigns the inherited field rather than a local, so these params stay held by the
		// object until another method reassigns parm.
		parm = new HttpParams();
		parm.put("name", name);
		parm.put("age", age);
		parm.put("sex", sex);
		RunGet(URLs.UP_FILE, parm, back, 1);
	}

	@Override
	public void getJGH(HttpParams parm,Back back){
		// The caller's params are passed through unchanged, so building them is the caller's job.
		RunGet(URLs.GET_JGHDATA, parm, back, 1);
	}

	@Override
	public void checkLogInout(String healthAccount, Back back) {
		parm = new HttpParams();
		parm.put("healthAccount", healthAccount);
		RunGet(URLs.CHECK_ONLINE, parm, back, Events.CHECK_LOGINOUT);
	}

	@Override
	public void getMessageCount(Back back) {
		// No params object is built here, and RunPost receives null in its place.
		RunPost(URLs.GET_MESSAGECOUNT, null , back, Events.GET_MESSAGECOUNT);
	}
}
