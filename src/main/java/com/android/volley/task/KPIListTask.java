/*
 * Posts to URLs.KPI_LIST. The request carries only the parameters the caller added through
 * putParams before calling run, since run itself sets just the method and URL.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.KPIListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class KPIListTask extends AsyncTask<KPIListBean>{

	public KPIListTask(Context context,
			HttpCallback<KPIListBean> callback, Class resultClass) {
		super(context, callback, resultClass);
	}
	
	/**
	 * Thin pass-through to the inherited params, with no validation of key or value.
	 */
	public void putParams(String key, String value){
		   params.put(key, value);
	}
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.KPI_LIST;
		super.run();
	}
	
}
