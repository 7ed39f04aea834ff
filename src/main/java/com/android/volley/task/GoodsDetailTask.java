/*
 * Wraps a signed query in one JSON body and posts it to URLs.HYS_OTHER_FORM, with the reply typed
 * as GoodsDetailBean. run takes the uuid and token from GlobalUtil and the mid from the field,
 * then signs the query. It serializes an HYSRequestBean with Gson and puts the result under
 * "json", next to a "useJson" flag, before the inherited run takes over.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.common.bean.GoodsDetailBean;
import com.garneno.hol.android.jkda.common.bean.HYSRequestBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.MD5;

import org.json.JSONException;

public class GoodsDetailTask extends AsyncTask<GoodsDetailBean> {

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HYS_OTHER_FORM;
        Gson gson = new Gson();
        // Joins the global uuid and token with this task's mid. For example, with mid "12" this
        // reads uuid=U&token=T&mid=12, and a null mid becomes the text "null".
        String otherTaget = "uuid="+GlobalUtil.getEhaoYaoUuid()+"&token="+GlobalUtil.getEhaoYaoToken()+"&mid="+mid;
        String appKey = "APP_KEY_PLACEHOLDER";
        // The signature is the MD5 of the query string with appKey appended, lowercased. Changing
        // either part, or the order in which they are joined, changes the signature.
        HYSRequestBean request = new HYSRequestBean("http://api.mall.ehaoyao.com/v1/meal/getMealById.jsonp", MD5.MD5(otherTaget+appKey).toLowerCase(), otherTaget);
        // run assigns json here, so a value passed to setJson before run is replaced.
        json=gson.toJson(request);
        params.put("useJson", "true");
        params.put("json", json);
        super.run();
    }
    

    private String json;
    private String uuid;
    private String token;
    private String mid;
    
    public String getJson() {
        return json;
    }
    
    public void setJson(String json) {
        this.json = json;
    }
    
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

    public GoodsDetailTask(Context context, HttpCallback<GoodsDetailBean> callback,
            Class c) {
        super(context, callback, new JztDialogProcessor(context), c);
    }
}
