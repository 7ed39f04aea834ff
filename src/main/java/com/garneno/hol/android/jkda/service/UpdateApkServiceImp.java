/*
 * Checks online for a newer app version. updateApk fetches the update URL through getApkInfo and
 * maps a non-empty JSON body onto an UpdateApkBean with Gson, returning null otherwise. getApkInfo
 * runs one GET with its own small retry loop for exceptions.
 */
package com.garneno.hol.android.jkda.service;

import android.content.Context;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.bean.UpdateApkBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 在线检查是否有新版本
 */
public class UpdateApkServiceImp implements UpdateApkService {

	private Context appContext;
	/**
	 * 连接网络时重试次数,默认2次
	 */
	private static final int RETRY_TIME = 2;
	
	public UpdateApkServiceImp(Context context) {
		this.appContext = context;
	}

	@Override
	public UpdateApkBean updateApk() {
		String url = URLs.UPDATE_APK;
		String data = this.getApkInfo(url);	
		// An empty string covers both a failed request and a non-200 status, so either case
		// returns null instead of trying to parse.
		if (null != data && data.length() > 0) {
			UpdateApkBean apkInfo = new Gson().fromJson(data, UpdateApkBean.class);				
			return apkInfo;
		}
		return null;
	}

	/**
	 * 请求版本信息,仅在请求出错时重试;返回响应内容,失败时返回空串
	 */
	public String getApkInfo(String uri) {
		String data = "";
		int maxTry = RETRY_TIME;
		HttpClient client = new HttpClient();
		client.getParams().setContentCharset("UTF-8");
		// 连接超时
		client.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
		// 读取数据超时
		client.getHttpConnectionManager().getParams().setSoTimeout(5000);
		client.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
		client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,	new DefaultHttpMethodRetryHandler());
		GetMethod method = new GetMethod(uri);
		method.setRequestHeader("Host", URLs.APKHOST); 
		method.setRequestHeader("Connection", "Keep-Alive");
		// Redirects are not followed, so a 3xx reply is not SC_OK and yields an empty string.
		method.setFollowRedirects(false);
		int i = 0;
		try {
			while (true) {
				try {
					// Any status other than 200 breaks out without a retry. Only thrown exceptions
					// reach the retry branch.
					if (client.executeMethod(method) == HttpStatus.SC_OK) {						
						data = new String(method.getResponseBody(), "UTF-8");
					}
					break;
				} catch (Exception e) {
					// The post-increment sets the limit. With RETRY_TIME 2, the first exception
					// tests 0 >= 1 and retries after a one-second pause. The second tests 1 >= 1
					// and gives up, so at most two attempts are made.
					if (i++ >= maxTry - 1)
						break;
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e1) {
					}
					method.releaseConnection();
				}
			}
		} finally {
			method.releaseConnection();
		}
		return data;
	}

}
