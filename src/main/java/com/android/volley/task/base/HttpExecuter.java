/*
 * Sends HTTP calls through the shared Volley queue from VolleyUtil and hands results to an
 * HttpCallback. doHttp picks the path: a params entry useJson equal to "true" sends the json entry
 * as a JSON POST body, or as query params for DELETE; otherwise client fields are added to the
 * map, GET puts params in the query string, and POST, PUT and DELETE send them as a form body.
 * Each request is tagged with its Context for cancelAll, and async replies pass through decodeInfo
 * before success. The sync methods block on a RequestFuture.
 */
package com.android.volley.task.base;

import android.content.Context;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.utils.VolleyUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.SecurityUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class HttpExecuter {

	private static final HttpExecuter instance = new HttpExecuter();

	public static HttpExecuter getInstance() {
		return instance;
	}

	/**
	 * 请求http
	 * 
	 * 
	 * @param method
	 * @param context
	 * @param url
	 * @param params
	 * @param httpCallback
	 * @param resultClass
	 * @param isDelRetry
	 * @param <R>
	 */
	public <R> void doHttp(JztHttpMethod method, Context context, String url,
			Map<String, String> params, HttpCallback<R> httpCallback,
			Class resultClass, boolean isDelRetry) {
		// Only the exact string "true" selects the JSON path, and params must not be null because
		// it is read here. That path skips appendParams, so the client fields are not added to
		// JSON requests.
		if ("true".equals(params.get("useJson"))) {
			// 使用json格式请求
			sendPostByJson(method, context, url, params, httpCallback,
					resultClass);
		} else {
			// appendParams writes into the caller's own map, so the added keys remain there after
			// this call returns.
			appendParams(context, params);
			switch (method) {
			case GET:
				sendGet(context, url, params, httpCallback, resultClass);
				break;
			case POST:
				// Only POST forwards isDelRetry; DELETE and PUT below use the overload that passes
				// false, so they keep three retries, and all three send params as a form body
				// under their own Volley method code.
				sendPost(context, url, method.getMethodValue(), params,
						httpCallback, resultClass, isDelRetry);
				break;
			case DELETE:
				sendPost(context, url, method.getMethodValue(), params,
						httpCallback, resultClass);
				break;
			case PUT:
				sendPost(context, url, method.getMethodValue(), params,
						httpCallback, resultClass);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Adds appversion, os, version and healthAccount only when the key is absent, so a caller's
	 * value wins; for example params holding os=ios keep ios. healthAccount is read from shared
	 * preferences on every call.
	 */
	public static void appendParams(Context context, Map<String, String> params) {
		String appversion = SystemManageUtils.getAppVersionName(context);// 获取版本号
		String os = "android";// 获取系统
		String version = android.os.Build.VERSION.RELEASE;// 获取固件版本
		String healthaccount = GlobalUtil.sharedPreferencesRead(context,
				"healthAccount");
		if (!params.containsKey("appversion")) {
			params.put("appversion", appversion);
		}
		if (!params.containsKey("os")) {
			params.put("os", os);
		}
		if (!params.containsKey("version")) {
			params.put("version", version);
		}
		if (!params.containsKey("healthAccount")) {
			params.put("healthAccount", healthaccount);
		}

	}

	/**
	 * 请求http
	 * 
	 * @param method
	 * @param context
	 * @param url
	 * @param params
	 * @param httpCallback
	 * @param resultClass
	 * @param <R>
	 */
	public <R> void doHttp(JztHttpMethod method, Context context, String url,
			Map<String, String> params, HttpCallback<R> httpCallback,
			Class resultClass) {
		// Passes false for isDelRetry, so a POST made through this overload may be retried up to
		// three times.
		doHttp(method, context, url, params, httpCallback, resultClass, false);
	}

	/**
	 * 同步请求http
	 * 
	 * @param method
	 * @param context
	 * @param url
	 * @param params
	 * @param <R>
	 * @return
	 * @throws java.util.concurrent.ExecutionException
	 * @throws InterruptedException
	 */
	public <R> String doSyncHttp(JztHttpMethod method, Context context,
			String url, Map<String, String> params)
			throws ExecutionException, InterruptedException {
		// Only GET and POST send anything; any other method returns null. Both block the calling
		// thread until Volley delivers a reply, and a failed request comes out of the future as
		// ExecutionException.
		String response = null;
		switch (method) {
		case GET:
			response = sendSyncGet(context, url, params);
			break;
		case POST:
			response = sendSyncPost(context, url, params);
			break;
		default:
			break;
		}
		return response;
	}

	/**
	 * 取消注册在context上的所有请求
	 * 
	 * @param context
	 */
	public void cancelAll(Context context) {
		// Volley cancels each queued request whose tag equals this context; every request built
		// here is tagged with its context.
		VolleyUtil.getInstance().getQueue(context).cancelAll(context);
	}

	public void cancelAll(Context context, String tag) {
		VolleyUtil.getInstance().getQueue(context).cancelAll(tag);
	}

	/**
	 * 解析response
	 * 
	 * @param response
	 * @param resultClass
	 * @param <R>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <R> R parseResponse(String response, Class<? extends R> resultClass) {
		// A String target gets the raw response untouched; any other class is filled by Gson,
		// whose Date fields must match the pattern below, and any parse failure yields null
		// instead of throwing.
		R result = null;
		if (String.class.equals(resultClass)) {
			result = (R) response;
		} else {
			try {
				if (!StringUtils.isEmpty(response)) {
					LoggerUtils.json(response);
				}
				Gson gson = new GsonBuilder().setDateFormat(
						"yyyy-MM-dd HH:mm:ss").create();
				result = gson.fromJson(response, resultClass);
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
		}
		return result;
	}

	public static <R> void sendGet(Context context, String url,
			Map<String, String> params, final HttpCallback<R> httpCallback,
			Class resultClass) {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The decrypted text reaches success through an unchecked cast, so the callback
				// receives a String whatever R is.
				String decodeStr = decodeInfo(response);
				httpCallback.success((R) decodeStr);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				httpCallback.fail(error);
			}
		};
		String urls = AppendParamToUrl(url, params);
		// 防止缓存
		urls = AppendRandomToUrl(urls);
		SimpleJsonRequest request = new SimpleJsonRequest(context,
				Request.Method.GET, urls, listener, errorListener);
		// This tag is what lets cancelAll(context) find the request.
		request.setTag(context);
		VolleyUtil.getInstance().getQueue(context).add(request);
	}

	/**
	 * 发送delete请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param httpCallback
	 * @param resultClass
	 * @param <R>
	 */
	public static <R> void sendDelete(Context context, String url,
			Map<String, String> params, final HttpCallback<R> httpCallback,
			Class resultClass) {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String decodeStr = decodeInfo(response);
				httpCallback.success((R) decodeStr);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				httpCallback.fail(error);
			}
		};
		// As in sendGet, params travel in the query string, not a body; sendPostByJson routes
		// JSON-flagged DELETE calls here.
		String urls = AppendParamToUrl(url, params);
		urls = AppendRandomToUrl(urls);
		SimpleJsonRequest request = new SimpleJsonRequest(context,
				Request.Method.DELETE, urls, listener, errorListener);
		request.setTag(context);
		VolleyUtil.getInstance().getQueue(context).add(request);
	}

	/**
	 * 发送post请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param httpCallback
	 * @param resultClass
	 * @param <R>
	 * @param isDelRetry
	 *            是否禁止重发机制 true：不重发
	 */
	public static <R> void sendPost(Context context, String url,
			int requestType, final Map<String, String> params,
			final HttpCallback<R> httpCallback, Class resultClass,
			boolean isDelRetry) {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String decodeStr = decodeInfo(response);
				httpCallback.success((R) decodeStr);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				httpCallback.fail(error);
			}
		};
		// Only the random value goes in the URL; params come back from getParams, which Volley
		// form-encodes into the body. isDelRetry true gives zero retries.
		SimpleJsonRequest request = new SimpleJsonRequest(context, requestType,
				AppendRandomToUrl(url), listener, errorListener, isDelRetry) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		request.setTag(context);
		VolleyUtil.getInstance().getQueue(context).add(request);
	}

	public static <R> void sendPost(Context context, String url,
			int requestType, final Map<String, String> params,
			final HttpCallback<R> httpCallback, Class resultClass) {
		sendPost(context, url, requestType, params, httpCallback, resultClass,
				false);
	}

	/**
	 * 使用json格式发送post请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param httpCallback
	 * @param resultClass
	 * @param <R>
	 */
	@SuppressWarnings("unchecked")
	public static <R> void sendPostByJson(Context context, String url,
			final Map<String, String> params,
			final HttpCallback<R> httpCallback, Class resultClass) {
		try {
			Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					String decodeStr = decodeInfo(response.toString());
					httpCallback.success((R) decodeStr);
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					httpCallback.fail(error);
				}
			};
			// The json entry of params becomes the body as given, and the reply, parsed as a
			// JSONObject, is turned back into text for decodeInfo.
			JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
					Request.Method.POST, AppendRandomToUrl(url),
					params.get("json"), listener, errorListener) {
				@Override
				public Map<String, String> getHeaders() {
					HashMap<String, String> headers = new HashMap<String, String>();
					return headers;
				}
			};
			jsonRequest.setTag(context);
			VolleyUtil.getInstance().getQueue(context).add(jsonRequest);
		} catch (Exception e) {
			// Errors while building or queueing are only logged; the callback is not called then.
			e.printStackTrace();
		}
	}

	public static <R> void sendPostByJson(JztHttpMethod method, Context context,
			String url, final Map<String, String> params,
			final HttpCallback<R> httpCallback, Class resultClass) {
		// POST sends the json body, DELETE falls back to query-string params, and GET or PUT send
		// nothing here.
		if (method == JztHttpMethod.POST) {
			sendPostByJson(context, url, params, httpCallback, resultClass);
		} else if (method == JztHttpMethod.DELETE) {
			sendDelete(context, url, params, httpCallback, resultClass);
		}
	}

	/**
	 * 同步get请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @return
	 * @throws java.util.concurrent.ExecutionException
	 * @throws InterruptedException
	 */
	public String sendSyncGet(Context context, String url,
			Map<String, String> params) throws ExecutionException,
			InterruptedException {
		// No random value is added and the reply is returned raw, without decodeInfo; the future
		// serves as both listeners and get() blocks until it completes.
		String urlWithParams = AppendParamToUrl(url, params);
		RequestFuture<String> future = RequestFuture.newFuture();
		SimpleJsonRequest request = new SimpleJsonRequest(context,
				Request.Method.GET, urlWithParams, future, future);
		request.setTag(context);
		VolleyUtil.getInstance().getQueue(context).add(request);
		String response = future.get();
		return response;
	}

	/**
	 * 拼接一个随机数
	 * 
	 * @param url
	 * @return
	 */
	public static String AppendRandomToUrl(String url) {
		// 防止缓存
		if (url.contains("?")) {
			if (url.endsWith("?")) {
				url += "random=" + System.currentTimeMillis();
			} else {
				url += "&random=" + System.currentTimeMillis();
			}
		} else {
			url += "?random=" + System.currentTimeMillis();
		}
		return url;
	}

	/**
	 * 同步post请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param <R>
	 * @return
	 * @throws java.util.concurrent.ExecutionException
	 * @throws InterruptedException
	 */
	public <R> String sendSyncPost(Context context, String url,
			final Map<String, String> params) throws ExecutionException,
			InterruptedException {
		// Params reach the body through getParams as in sendPost, but the URL gets no random
		// value, three retries apply, and the reply is returned without decodeInfo.
		RequestFuture<String> future = RequestFuture.newFuture();
		SimpleJsonRequest request = new SimpleJsonRequest(context,
				Request.Method.POST, url, future, future) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		request.setTag(context);
		VolleyUtil.getInstance().getQueue(context).add(request);
		String response = future.get();
		return response;
	}

	/**
	 * 拼装url和参数
	 * 
	 * @param url
	 * @param params
	 */
	public static String AppendParamToUrl(String url,
			Map<String, String> params) {
		String paramsStr = getParamString(params);
		if (url.contains("?")) {
			if (url.endsWith("?")) {
				url += paramsStr;
			} else {
				url += "&" + paramsStr;
			}
		} else {
			url += "?" + paramsStr;
		}
		return url;
	}

	/**
	 * Keys are written as given and values URL-encoded as UTF-8, in the map's iteration order.
	 */
	private static String getParamString(Map<String, String> params) {
		String paramString = "";
		if (params != null && params.size() != 0) {
			StringBuffer param = new StringBuffer();
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				try {
					param.append(key).append("=")
							.append(URLEncoder.encode(params.get(key), "UTF-8"));
					param.append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Cuts the trailing separator: a=1 and b="x y" build a=1&b=x+y& and leave a=1&b=x+y.
			paramString = param
					.substring(0, param.lastIndexOf("&")).toString();
		}
		return paramString;
	}

	/**
	 * 解密信息
	 *
	 * @param response
	 * @return
	 */
	private static String decodeInfo(String response) {
		// Starts from the raw text so any failure returns it unchanged: a body that is not JSON,
		// lacks an encrypt field, or fails SecurityUtil decoding comes back as received.
		String decodeStr = response;
		try {
			JSONObject jsonObject = new JSONObject(response);
			String encrypt = jsonObject.getString("encrypt");
			decodeStr = SecurityUtil.decodeInfo(encrypt);
		} catch (Exception e) {
		}
		return decodeStr;
	}
}
