/*
 * Wraps one HTTP request made through BaseHttp and turns its reply into an HttpBackResult, which
 * it passes to a Back callback. The constructor adds four common fields to the caller's
 * HttpParams: app version, OS, OS release and health account. It also adds a Cookie header. After
 * that, get, post or download starts the request with this object as the listener. onSuccess and
 * onFailure both parse the body with Gson. When parsing gives nothing usable they fall back to a
 * success 0 result, then stamp the stored event and call back.BaseRunBack.
 */
package com.garneno.hol.android.jkda.utils.http;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.BaseHttp;
import com.garneno.hol.android.jkda.base.http.HttpCallBack;
import com.garneno.hol.android.jkda.base.http.HttpConfig;
import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.KJLoger;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;

public class JZTHttpClient extends HttpCallBack {

	private HttpParams params;
	private BaseHttp kjh;
	private String url;
	private Back back;
	/**
	 * Holds the latest parsed reply; each onSuccess or onFailure call overwrites it before handing
	 * it to back.
	 */
	private HttpBackResult result;
	/**
	 * Copied into every result so the Back can tell requests apart; download replaces it with its
	 * own argument.
	 */
	private int event;
	private Context context;
	public JZTHttpClient(String url,HttpParams params,Back back,int event) {
		super.onPreStar();
		KJLoger.debug("即将开始http请求");
		// Identity is read with BaseActivity.currentContext; when none is stored the principal
		// becomes empty and no session cookie value is built.
		IdentityBean identity = PreferenceHelper.load(
				BaseActivity.currentContext, IdentityBean.class);
		HttpConfig config = new HttpConfig();
		kjh = BaseHttp.create(config);
		this.url = url;

		// 公共参数: 版本号   操作系统   操作系统版本号  账号

		String appversion = SystemManageUtils.getAppVersionName(JztApplication.getInstance().getApplicationContext());
		String os = "android";
		String system = Build.VERSION.RELEASE; //android系统版本号：

		//健康帐号：
		String healthAccount = GlobalUtil.sharedPreferencesRead(JztApplication.getInstance().getApplicationContext(), "healthAccount");



		// These puts change the caller's HttpParams object itself rather than a copy.
		params.put("appversion",appversion);
		params.put("os",os);
		params.put("system",system);

		params.put("healthAccount",healthAccount);


		this.params = params;
		String principal = identity != null ? identity.getPrincipal() : "";
		// Example: principal "abc" gives the header "immune=immune;jzt_principal=abc"; an empty
		// principal sends an empty Cookie value.
		this.params.putHeaders("Cookie",
				(!StringUtils.isTextEmpty(principal)) ? "immune=immune;"
						+ "jzt_principal" + "="
						+ principal : principal);
		this.back = back;
		this.event = event;
	}
	
	@Override
	public void onPreStar() {
		
	}
	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		// If the success body cannot be parsed, a generic result with success 0 replaces it. The event is copied in so that one Back can
		// tell which request a result belongs to; BackStageService branches on events 5 and 6.
		try{
			result = gson.fromJson(t, new TypeToken<HttpBackResult>() {
			}.getType());
		}catch(Exception ex){
			result = null;
		}
		if(result == null){
			result = new HttpBackResult();
			result.setSuccess(0);
			result.setMsg("连接服务器异常!");
		}
		result.setEvent(this.event);
		back.BaseRunBack(result);
	}
	
	@Override
	public void onFailure(int errorNo, String strMsg) {
		try{
			if(strMsg!=null && strMsg.length()>0){
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
						.create();
				// A non-empty error body is parsed as an HttpBackResult. If Gson throws or returns
				// null, the parse or the setEvent call fails into the catch, which substitutes a
				// generic success 0 result.
				result = gson.fromJson(strMsg, new TypeToken<HttpBackResult>() {
				}.getType());
				result.setEvent(this.event);
			}else{
				// A null or empty message yields success 0 with that same null or empty text as
				// msg.
				result = new HttpBackResult();
				result.setSuccess(0);
				result.setMsg(strMsg);
			}
		}catch(Exception ex){
			result = new HttpBackResult();
			result.setSuccess(0);
			result.setMsg("连接服务器异常!");
		}
		// Set again so every branch, including the catch fallback, carries the event.
		result.setEvent(this.event);
		back.BaseRunBack(result);
		KJLoger.debug("出现异常:" + strMsg);
	}
	@Override
	public void onFinish() {
		super.onFinish();
		KJLoger.debug("请求完成，不管成功还是失败");
	}

	@Override
	public void onLoading(long count, long current) {
		System.out.println(count + "\n" + current);
	}
	public void get(){
		kjh.get(this.url, this.params, this);
	}
	public void post(){
		kjh.post(this.url, this.params, this);
	}
	/**
	 * Overwrites the constructor's event before starting, so download results carry this value;
	 * the stored params, Cookie header included, are not passed to BaseHttp.download.
	 */
	public void download(String storeFilePath,int event){
		this.event = event;
		kjh.download(storeFilePath, this.url, this);
	}
}
