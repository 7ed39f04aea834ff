/*
 * Sends the app's HTTP requests for the BaseService operations and is the base class the other
 * service implementations reuse. Each interface method passes parameters, either the caller's or
 * ones it builds, to RunGet or RunPost together with an event code. That code ends up on the
 * result handed back, so one callback can tell its requests apart. RunPost first checks a
 * URL-keyed map of preset JSON responses. On a match it parses the JSON and calls back at once
 * without touching the network. The fields hc, hcd and parm are shared, so each call overwrites
 * what the previous call left there.
 */
package com.garneno.hol.android.jkda.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.domain.DataBackResult;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.utils.http.DataBack;
import com.garneno.hol.android.jkda.utils.http.JZTHttpClient;
import com.garneno.hol.android.jkda.utils.http.JZTHttpClientData;

import java.util.HashMap;
import java.util.Map;

public class BaseServiceImp implements BaseService {

	/**
	 * Replaced by every network RunGet and RunPost, so it only ever refers to the client of the
	 * most recent request.
	 */
	JZTHttpClient hc;
	JZTHttpClientData hcd;
	/**
	 * Assigned by SetParm, getCid, checkLogInout, delMedicalRecordsOrReports and by subclasses.
	 * Methods that declare a local parm shadow this field instead.
	 */
	HttpParams parm;
	DialogModel errorDialog;
	Context context;
	// 预置的本地响应，键为请求URL
	Map<String, String> map = new HashMap<String, String>() {
	};

	public BaseServiceImp() {

	}

	/**
	 * Unlike RunPost, never consults the preset map; every call builds a client and issues a GET.
	 */
	public void RunGet(String URL, HttpParams parm, Back back, int event) {
		hc = new JZTHttpClient(URL, parm, back, event);
		hc.get();

	}

	public void RunPost(String URL, HttpParams parm, Back back, int event) {
		// The lookup uses the exact URL string, query included. A URL with a random suffix
		// appended is different on each call.
		if (map.containsKey(URL)) {
			String jsonStr = map.get(URL);
			// Dates in the preset JSON are parsed with the pattern yyyy-MM-dd HH:mm:ss.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			HttpBackResult backResult = gson.fromJson(jsonStr,
					new TypeToken<HttpBackResult>() {
					}.getType());
			// The network path receives the event through the client constructor. A preset result
			// is stamped here so the callback sees the same code either way.
			backResult.setEvent(event);
			// The callback runs directly on the calling thread before RunPost returns.
			back.BaseRunBack(backResult);
			return;
		}
		hc = new JZTHttpClient(URL, parm, back, event);
		hc.post();
	}

	/**
	 * Convenience overload that tags the result with event 0.
	 */
	public void RunPost(String URL, HttpParams parm, Back back) {
		RunPost(URL, parm, back, 0);
	}

	/**
	 * DataBack variant: same preset-map check, but parses into DataBackResult and sends through
	 * JZTHttpClientData held in hcd.
	 */
	public void RunPost(String URL, HttpParams parm, DataBack dataBack,
			int event) {
		if (map.containsKey(URL)) {
			String jsonStr = map.get(URL);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			DataBackResult d = gson.fromJson(jsonStr,
					new TypeToken<DataBackResult>() {
					}.getType());
			d.setEvent(event);
			dataBack.DataBaseRunBack(d);
			return;
		}
		hcd = new JZTHttpClientData(URL, parm, dataBack, event);
		hcd.post();
	}

	@Override
	public void SuccessList(HttpParams parm, Back back) {
		RunGet(URLs.SUCCESS_LIST, parm, back, 0);

	}

	@Override
	public void ErrList(HttpParams parm, Back back) {
		RunGet(URLs.ERR_LIST, parm, back, 1);

	}

	@Override
	public void UpFile(HttpParams parm, Back back) {
		// Overwrites name, age and sex in the caller's params with fixed strings. String.valueOf
		// of a String returns it unchanged, so age becomes "234".
		parm.put("name", "123");
		parm.put("age", String.valueOf("234"));
		parm.put("sex", String.valueOf("345"));
		RunPost(URLs.UP_FILE, parm, back, 1);
	}

	@Override
	public void UserLogin(String name, String pwd, Back back) {

		HttpParams parm = new HttpParams();
		parm.put("userId", name);
		parm.put("password", pwd);
		// Fixed event code 23. UserLoginReg1 posts to the same URL with a caller-chosen code.
		RunPost(URLs.LOGIN, parm, back, 23);

	}

	@Override
	public void UserLoginReg1(String name, String pwd, Back back, int event) {
		HttpParams parm = new HttpParams();
		parm.put("userId", name);
		parm.put("password", pwd);
		RunPost(URLs.LOGIN, parm, back, event);
	}

	@Override
	public void GetCode(String sid, String type, Back back) {

		HttpParams parm = new HttpParams();
		parm.put("userId", sid);
		parm.put("type", type);

		// 获取当前设备UUID
		String uuid = SystemManageUtils.getDeviceId(JztApplication.getInstance()
				.getApplicationContext());

		// The uuid key is sent only when StringUtils.isEmpty reports the device id as non-empty;
		// otherwise the request goes without it.
		if (!StringUtils.isEmpty(uuid)) {
			parm.put("uuid", uuid);
		}

		RunPost(URLs.CODE_TYPE, parm, back, 1);

	}

	@Override
	public void MobileReg(String mobile, String textCode, String reg_pwd,
			String tuijianCode, Back back) {
		HttpParams parm = new HttpParams();
		parm.put("userId", mobile);
		parm.put("verificationCode", textCode);
		parm.put("password", reg_pwd);
		parm.put("referral_code", tuijianCode);
		RunPost(URLs.MOBILE_REG, parm, back, 1);
	}

	@Override
	public void EmailReg(String email, String reg_pwd, String tuijianCode,
			Back back) {
		HttpParams parm = new HttpParams();
		parm.put("userId", email);
		parm.put("password", reg_pwd);
		parm.put("referral_code", tuijianCode);
		RunPost(URLs.EMAIL_REG, parm, back, 1);
	}

	@Override
	public void MoblieChangePwd(String moblie, String textCode, Back back) {
		HttpParams parm = new HttpParams();
		parm.put("userId", moblie);
		parm.put("verificationCode", textCode);
		RunPost(URLs.CODE_CHECT, parm, back, 1);
	}

	@Override
	public void SetMobilePwd(String moblie, String pass, Back back) {
		HttpParams parm = new HttpParams();
		parm.put("userId", moblie);
		parm.put("password", pass);
		RunPost(URLs.SET_PASSWORD_MOBILE, parm, back, 1);
	}

	@Override
	public void SetEmailPwd(String email, String pass, Back back) {
		HttpParams parm = new HttpParams();
		parm.put("userId", email);
		parm.put("password", pass);
		RunPost(URLs.SET_PASSWORD_EMAIL, parm, back, 1);
	}

	@Override
	public void SeedEmail(String email, Back back) {
		HttpParams parm = new HttpParams();
		parm.put("userId", email);
		RunPost(URLs.SEED_EMAIL, parm, back, 1);
	}

	@Override
	public void SetParm(String name, int age, int sex, Back back) {

		// Ints become decimal strings, for example age 30 becomes "30". This is a GET to the same
		// UP_FILE URL that UpFile posts to.
		parm = new HttpParams();
		parm.put("name", name);
		parm.put("age", String.valueOf(age));
		parm.put("sex", String.valueOf(sex));

		RunGet(URLs.UP_FILE, parm, back, 1);

	}

	@Override
	public void getJGH(HttpParams parm, Back back) {
		RunGet(URLs.GET_JGHDATA, parm, back, 1);
	}

	@Override
	public void getCid(String healthAccount, String cid, Back back) {
		parm = new HttpParams();
		parm.put("healthAccount", healthAccount);
		parm.put("clientId", cid);
		// Math.random() + "" yields text such as 0.4172…, so the URL becomes GET_CLIENTID?0.4172…
		// and differs on every call.
		RunPost(URLs.GET_CLIENTID + "?" + (Math.random() + ""), parm, back, Events.GET_CLIENDID);
	}

	@Override
	public void checkLogInout(String healthAccount, Back back) {
		parm = new HttpParams();
		parm.put("healthAccount", healthAccount);
		RunGet(URLs.CHECK_ONLINE + "?" + (Math.random() + ""), parm, back, Events.CHECK_LOGINOUT);
	}

	@Override
	public void getMessageCount(Back back) {
		// Sends null instead of a parameter set.
		RunPost(URLs.GET_MESSAGECOUNT, null, back, Events.GET_MESSAGECOUNT);
	}

	@Override
	public void delMedicalRecordsOrReports(String healthAccount,
			String structuring_id, Back back) {
		parm = new HttpParams();
		// Both values are trimmed before sending; a null argument throws NullPointerException
		// before any request is made.
		parm.put("healthAccount", healthAccount.trim());
		parm.put("structuringId", structuring_id.trim());
		RunGet(URLs.Del_STRUCTURE, parm, back, Events.EVENT_STRUCTURINGDEL);
	}

}
