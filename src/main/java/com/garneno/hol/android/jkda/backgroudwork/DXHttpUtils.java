/*
 * Sends form-encoded POST requests with the stored user principal in a cookie and turns the
 * response text into results. The first post throws on network failure and hands the body to
 * getResult, which parses it with Gson into a DataBackResult tagged with the caller's event code
 * and DataEvent. The second post returns the raw body, or the exception message on failure. For
 * URLs containing "v2/", both pass the body through decodeInfo, which unwraps an "encrypt" JSON
 * field via SecurityUtil.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SecurityUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.domain.DataBackResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DXHttpUtils {

	/**
	 * One client per DXHttpUtils instance, reused by both post methods for every call made on that
	 * instance.
	 */
	HttpClient httpClient = new DefaultHttpClient();
	
	public DataBackResult post(String url,Map<String,String> parmas,int event,DataEvent de) throws Exception{
		// Loads the saved identity from preferences using BaseActivity.currentContext. Its
		// principal goes into the cookie below, so an identity must already be stored before this
		// is called.
		IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Host", URLs.HOST_JKDA);
		String cookie = "immune=immune;jzt_principal="+identityBean.getPrincipal();
		httpPost.setHeader("Cookie", cookie);
		httpPost.setHeader("Connection", "keep-alive");
		
		HttpParams params = httpPost.getParams();
		// Disables automatic redirect following, so the body of a redirect response is what gets
		// read and parsed.
		params.setParameter("http.protocol.handle-redirects", false);
		
		List<NameValuePair> values = new ArrayList<>();
		if(parmas !=null){
			Set<String> keys = parmas.keySet();
			for (Iterator<String> i = keys.iterator(); i.hasNext();) {
				String key = i.next();
				values.add(new BasicNameValuePair(key, parmas.get(key)));
				httpPost.setEntity(new UrlEncodedFormEntity(values, "utf-8"));
			}
		}
		HttpResponse httpResponse;
		String t = "";
		httpResponse = httpClient.execute(httpPost);
		t = EntityUtils.toString(httpResponse.getEntity());
		// Only URLs containing "v2/" have their body unwrapped; all others are parsed exactly as
		// returned.
		if(url.indexOf("v2/")!=-1) {
			t = decodeInfo(t);
		}
		
		 return getResult(t, event, de);
	}


	public DataBackResult getResult(String t,int event,DataEvent de){
		DataBackResult r = new DataBackResult();
		
		// Dates in the JSON must use this pattern, for example 2000-01-31 13:05:00, or Gson fails
		// to parse them.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		// Event codes 1001 and 1008 parse into an HttpBackResult whose count, obj, rows and
		// success are copied across. This branch has no catch, so malformed JSON propagates to the
		// caller.
		if(event==1001||event==1008){
		HttpBackResult backResult =gson.fromJson(t,new TypeToken<HttpBackResult>(){}.getType());
		DataBackResult result = new DataBackResult();
		result.setCount(backResult.getCount());
		result.setEvent(event);
		result.setObj(backResult.getObj());
		result.setData(backResult.getRows());
		result.setSuccess(backResult.getSuccess());
		result.setDataevent(de);
		return result;
		}else{
		try {
			// A parse failure becomes a result with success 0 and the exception text as msg,
			// instead of an exception reaching the caller.
			r = gson.fromJson(t,new TypeToken<DataBackResult>(){}.getType());
		} catch (Exception e) {
			r = new DataBackResult();
			r.setMsg(e.toString());
			r.setSuccess(0);
		}
		r.setEvent(event);
		r.setDataevent(de);
		return r;
		}
	}
	
	

    /**
     * Builds the same request shape as the other post, but loads the identity through the
     * application instance and sends the H5 host header. On failure it returns e.getMessage()
     * without decoding, so a caller sees an error message as a plain string like any response
     * body.
     */
    public String post(String url,Map<String,String> params) {
        String resultStr;
        try {
            IdentityBean identityBean = PreferenceHelper.load(JztApplication.getInstance(), IdentityBean.class);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Host", URLs.HOST_JKDA_H5);
            String cookie = "immune=immune;jzt_principal=" + identityBean.getPrincipal();
            httpPost.setHeader("Cookie", cookie);
            httpPost.setHeader("Connection", "keep-alive");

            HttpParams httpParams = httpPost.getParams();
            httpParams.setParameter("http.protocol.handle-redirects", false);

            List<NameValuePair> values = new ArrayList<>();
            if (params != null) {
                Set<String> keys = params.keySet();
                for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
                    String key = i.next();
                    values.add(new BasicNameValuePair(key, params.get(key)));
                    httpPost.setEntity(new UrlEncodedFormEntity(values, "utf-8"));
                }
            }
            HttpResponse httpResponse = httpClient.execute(httpPost);
            resultStr = EntityUtils.toString(httpResponse.getEntity());
        } catch (Exception e) {
            resultStr = e.getMessage();
            return resultStr;
        }
        if (url.indexOf("v2/") != -1) {
            resultStr = decodeInfo(resultStr);
        }
        return resultStr;
    }


    /**
     * A JSONException from missing or non-JSON input is printed. Because the return sits in
     * finally, exceptions thrown by SecurityUtil.decodeInfo are also discarded and the original
     * text is returned.
     */
    private static String decodeInfo(String res) {
        String decodeStr = "";
        try {
            JSONObject jsonObject = new JSONObject(res);
            String encrypt = jsonObject.getString("encrypt");
            decodeStr = SecurityUtil.decodeInfo(encrypt);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Any failure falls back to the original response
            if (!StringUtils.isEmpty(decodeStr)) {
                res = decodeStr;
            }
            return res;
        }
    }
}
