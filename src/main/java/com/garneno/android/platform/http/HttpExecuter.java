/*
 * Sends GET and POST requests through a shared Volley queue, either asynchronously to HttpCallback
 * listeners or synchronously by blocking on a RequestFuture, and turns response text into typed
 * objects with Gson. Asynchronous requests get a random query value appended. Responses from URLs
 * containing "v2/" are unwrapped from an "encrypt" field through SecurityUtil before they reach
 * the callback. Every request is tagged with its Context, so cancelAll(context) drops all pending
 * requests for that context. The static URL helpers also build the query strings that
 * CachePolicyExecuter uses as cache keys.
 */
package com.garneno.android.platform.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.android.platform.enums.JztHttpMethod;
import com.garneno.hol.android.jkda.common.utils.SecurityUtil;
import com.garneno.android.platform.http.task.HttpCallback;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.android.platform.volley.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpExecuter {

	/**
	 * One eagerly created instance that holds no other state, so every caller shares it.
	 */
	private static final HttpExecuter instance = new HttpExecuter();

	public static HttpExecuter getInstance() {
		return instance;
	}

	public <R> void doHttp(JztHttpMethod method, Context context, String url, Map<String, String> params,
			HttpCallback<R> callback, Class resultClass) {
		// A method value other than GET or POST matches no case, so nothing is sent and the
		// callback is never called.
		switch (method) {
		case GET:
			sendGet(context, url, params, callback, resultClass);
			break;
		case POST:
			sendPost(context, url, params, callback, resultClass);
			break;
		}
	}

	/**
	 * Blocks the calling thread until Volley answers and returns null for a method other than GET
	 * or POST. Volley delivers results on the main thread, so calling this from the main thread
	 * would wait forever.
	 */
	public <R> String doSyncHttp(JztHttpMethod method, Context context, String url, Map<String, String> params)
			throws ExecutionException, InterruptedException {
    String type=null;
		switch (method) {
		case GET:
			type = sendSyncGet(context, url, params);
			break;
		case POST:
			type = sendSyncPost(context, url, params);
			break;
		}
		return type;
	}

	public void cancelAll(Context context) {
		// Matches the setTag(context) that each send method applies, so only requests started with
		// this context are cancelled.
		VolleyUtil.getInstance().getQueue(context).cancelAll(context);
	}

	/**
	 * Passing String.class returns the raw text unchanged. Any other class is parsed by Gson,
	 * which reads date fields in the yyyy-MM-dd HH:mm:ss pattern.
	 */
	public <R> R parseResponse(String response, Class<? extends R> resultClass) {
	    if (String.class.equals(resultClass)) {
		return (R) response;
	    }else{
	    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	    return gson.fromJson(response, resultClass);
	    }
	}

	public static <R> void sendGet(Context context, final String url, Map<String, String> params,final HttpCallback<R> httpCallback,
			Class resultClass) {

		Response.Listener<String> reponseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The "v2/" test is a substring match anywhere in the URL, including the query.
				// decodeInfo falls back to the raw body when it cannot unwrap it.
				if(url.indexOf("v2/") != -1){
					String decodeStr = decodeInfo(response);
					httpCallback.success(decodeStr);
				}else{
					httpCallback.success(response);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				httpCallback.fail(error);
			}
		};
		// Parameters are appended first and the random value after them. For example, "h/list"
		// with {id=7} becomes "h/list?id=7&random=N", so each GET URL is distinct.
		String urls = AppendParamToUrl(url, params);
		urls =AppendRandomToUrl(urls);
		SimpleJsonRequest simpleJsonRequest = new SimpleJsonRequest(context, Request.Method.GET, urls,
				reponseListener, errorListener);
		simpleJsonRequest.setTag(context);

		VolleyUtil.getInstance().getQueue(context).add(simpleJsonRequest);
	}

	@SuppressWarnings("unchecked")
	public static <R> void sendPost(Context context, final String url, final Map<String, String> params,final HttpCallback<R> httpCallback,
			Class resultClass) {

		Response.Listener<String> reponseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if(url.indexOf("v2/") != -1){
					String decodeStr = decodeInfo(response);
					httpCallback.success(decodeStr);
				}else{
					httpCallback.success(response);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                httpCallback.fail(arg0);
            }

        };

		// For POST the parameters travel as a form body through the getParams override, and only
		// the random value goes into the query string.
		SimpleJsonRequest simpleJsonRequest = new SimpleJsonRequest(context, Request.Method.POST,
		        AppendRandomToUrl(url), reponseListener, errorListener){
			@Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
		};
		simpleJsonRequest.setTag(context);

		VolleyUtil.getInstance().getQueue(context).add(simpleJsonRequest);
	}

	public String sendSyncGet(Context context, final String url, Map<String, String> params) throws ExecutionException,
			InterruptedException {
		// Unlike sendGet, this adds no random value and does no "v2/" decoding. The future is both
		// listener and error listener, so a Volley error surfaces as an ExecutionException from
		// get().
		String urlParam = AppendParamToUrl(url, params);
		RequestFuture<String> future = RequestFuture.newFuture();
		SimpleJsonRequest simpleJsonRequest = new SimpleJsonRequest(context, Request.Method.GET, urlParam, future,
				future);
		simpleJsonRequest.setTag(context);
		VolleyUtil.getInstance().getQueue(context).add(simpleJsonRequest);
		String jsonObject = future.get();
		return jsonObject;
	}
	
	// url添加随机数参数
	public static String AppendRandomToUrl(String url){
		String fullURL;
		// Three cases, with N = System.currentTimeMillis(): "a" gives "a?random=N", "a?" gives
		// "a?random=N", and "a?x=1" gives "a?x=1&random=N".
		if(url.contains("?")){
			if(url.endsWith("?")){
				fullURL = url + "random=" + System.currentTimeMillis();
			}else{
				fullURL = url + "&" + "random=" + System.currentTimeMillis();
			}
		}else{
			fullURL = url + "?" + "random=" + System.currentTimeMillis();
		}
		return fullURL;
	}

	public <R> String sendSyncPost(Context context, final String url, final Map<String, String> params)
			throws ExecutionException, InterruptedException {
		RequestFuture<String> future = RequestFuture.newFuture();
		// Same form-body override as sendPost, but the URL is used as given and the call blocks on
		// future.get().
		SimpleJsonRequest simpleJsonRequest = new SimpleJsonRequest(context, Request.Method.POST, url, future, future) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		simpleJsonRequest.setTag(context);
		VolleyUtil.getInstance().getQueue(context).add(simpleJsonRequest);
		String jsonObject = future.get();

		return jsonObject;
	}

	/**
	 * Uses the same joining rules as AppendRandomToUrl. With null or empty params the result ends
	 * in a bare separator, so "h/list" gives "h/list?". No random value is included, which keeps
	 * the string stable enough to serve as a cache key.
	 */
	public static String AppendParamToUrl(String url, Map<String, String> params) {
		String paramString = getParamString(params);
		String fullURL;
		if (url.contains("?")) {
			if (url.endsWith("?")) {
				fullURL = url + paramString;
			} else {
				fullURL = url + "&" + paramString;
			}
		} else {
			fullURL = url + "?" + paramString;
		}
		return fullURL;
	}

	private static String getParamString(Map<String, String> params) {
		String paramStr = "";
		if (params == null || params.size() == 0) {
			return paramStr;
		} else {
			StringBuffer param = new StringBuffer();
			// Pairs follow the map's keySet iteration order. Values are URL-encoded as UTF-8, so a
			// space becomes "+", while keys are written as they are. A pair whose encoding throws
			// UnsupportedEncodingException is left out.
			for (String key : params.keySet()) {
				try {
					param.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));
					param.append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Cuts off the trailing separator, so "a=1&b=2&" becomes "a=1&b=2".
			paramStr = param.substring(0, param.lastIndexOf("&")).toString();
			return paramStr;
		}
	}
	
	/**
	 * Expects a JSON object with a string field "encrypt" and returns SecurityUtil's decoding of
	 * that field. A JSON parse failure, or an empty decoded string, leaves the original response
	 * as the result.
	 */
	private static String decodeInfo(String response){
		String decodeStr = "";
		try {
			JSONObject jo = new JSONObject(response);
			String str = jo.getString("encrypt");
			decodeStr = SecurityUtil.decodeInfo(str);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			if(StringUtil.isEmpty(decodeStr)){
			}else{
				response = decodeStr;
			}
			return response;
		}
	}
}
