/*
 * Fetches goods detail by POSTing a signed request wrapped in JSON, then passes the
 * GoodsDetailBean result to the callback. run builds a query string from the uuid and token held
 * by GlobalUtil plus this task's mid. It hashes that string with the key appended and packs the
 * endpoint, lowercased signature and query into an HYSRequestBean. Gson serializes the bean into
 * json, which is sent as form parameters before super.run(). Call setMid before the task executes.
 */
package com.garneno.hol.android.jkda.healthmall.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.healthmall.bean.GoodsDetailBean;
import com.garneno.hol.android.jkda.healthmall.bean.HYSRequestBean;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.MD5;

import org.json.JSONException;

public class GoodsDetailTask extends AsyncTask<GoodsDetailBean> {

    private String json;
    
    public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

    private String uuid;
    private String token;
    private String mid;
    
    public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public GoodsDetailTask(Context context, HttpCallback<GoodsDetailBean> callback, Class c){
        super(context, callback, new JztDialogProcessor(context), c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = "https://mall.example/route/context";
        
        final Gson gson = new Gson();
        
        // If mid is unset, the string carries the text null, because Java string concatenation
        // prints null references that way.
        String request = "uuid="+ GlobalUtil.getEhaoYaoUuid()+"&token="+GlobalUtil.getEhaoYaoToken()+"&mid="+mid;
        // signing salt appended to the request before hashing
        String key = "YOUR_SIGN_KEY";
        final HYSRequestBean requestBean = new HYSRequestBean("http://api.shop.example/v1/meal/getMealById.jsonp", MD5.MD5(request + key).toLowerCase(), request);
                
        // run assigns json on every call, so a value passed to setJson beforehand is replaced and
        // never sent.
        json = gson.toJson(requestBean);
        
        params.put("useJson", "true");
        params.put("json", json);
        
        super.run();
    }
}
