/*
 * Performs one HTTP request through BaseHttp and delivers the reply as a DataBackResult to a
 * DataBack callback, tagged with the caller's event. Unlike JZTHttpClient, the constructor keeps
 * the caller's params unchanged and adds no common fields or Cookie header. After construction,
 * get, post or download starts the request. onSuccess and onFailure parse the body with Gson and
 * fall back to a success 0 result when parsing fails or gives null.
 */
package com.garneno.hol.android.jkda.utils.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.base.BaseHttp;
import com.garneno.hol.android.jkda.base.http.HttpCallBack;
import com.garneno.hol.android.jkda.base.http.HttpConfig;
import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.common.utils.KJLoger;
import com.garneno.hol.android.jkda.domain.DataBackResult;

public class JZTHttpClientData extends HttpCallBack {

	private HttpParams params;
	private BaseHttp kjh;
	private String url;
	private DataBack back;
	private DataBackResult result;
	private int event;
	private Context context;
	public JZTHttpClientData(String url,HttpParams params,DataBack back,int event) {
		super.onPreStar();
		KJLoger.debug("即将开始http请求");
		HttpConfig config = new HttpConfig();
		kjh = BaseHttp.create(config);
		this.url = url;
		this.params = params;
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
		try{
			// When Gson throws, the exception text becomes msg. When it returns null, for example
			// for an empty body, the result has success 0 and no msg.
			result = gson.fromJson(t, new TypeToken<DataBackResult>() {
			}.getType());
		}catch(Exception ex){
			result = new DataBackResult();
			result.setMsg(ex.toString());
			result.setSuccess(0);
		}
		if(result == null){
			result = new DataBackResult();
			result.setSuccess(0);
		}
		result.setEvent(this.event);
		back.DataBaseRunBack(result);
	}
	
	@Override
	public void onFailure(int errorNo, String strMsg) {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		try{
			// Parse errors, including a null parse result reaching setEvent, end in the catch,
			// which keeps the raw strMsg as msg.
			if(strMsg!=null && strMsg.length() > 0){
				result = gson.fromJson(strMsg, new TypeToken<DataBackResult>() {
				}.getType());
				result.setEvent(this.event);
			}else{
				result = new DataBackResult();
				result.setSuccess(0);
				result.setMsg(strMsg);
				result.setEvent(this.event);
			}
		}catch(Exception ex){
			result = new DataBackResult();
			result.setSuccess(0);
			result.setMsg(strMsg);
			result.setEvent(this.event);
		}
		back.DataBaseRunBack(result);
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
	 * Replaces the constructor's event so download results carry this one.
	 */
	public void download(String storeFilePath,int event){
		this.event = event;
		kjh.download(storeFilePath, this.url, this);
	}
}
