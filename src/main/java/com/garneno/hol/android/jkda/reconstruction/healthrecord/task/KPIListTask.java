/*
 * Posts to the KPI list endpoint with whatever parameters the caller added through putParams, and
 * types the result as KPIListBean.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.KPIListBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

//KPI列表
public class KPIListTask extends AsyncTask<KPIListBean>{

	
	/**
	 * Run adds no parameters of its own, so every request value must be added here before run. The
	 * argument named params shadows the inherited map, which is why the body uses this.params.
	 */
	public void putParams(String key,String params){
		this.params.put(key, params);
	
	}
	public KPIListTask(Context context, HttpCallback<KPIListBean> callback,
			Class result) {
		super(context, callback, result);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.KPI_LIST;
		
		super.run();
	}
}
