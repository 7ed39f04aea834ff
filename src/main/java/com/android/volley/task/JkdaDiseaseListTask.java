/*
 * Posts to URLs.HEALTH_RECORD_DISEASELIST with a sex filter and a type filter taken from setters.
 * run maps empty inputs to fallback values before handing off to super.run(). Only a Context
 * constructor exists, so no dialog processor is passed.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DiseaseBeanList;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

public class JkdaDiseaseListTask extends AsyncTask<DiseaseBeanList>{

    public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	private String sex;
	private String type;
	public JkdaDiseaseListTask(Context context,
			HttpCallback<DiseaseBeanList> callback, Class resultClass) {
		super(context, callback, resultClass);
	}


	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_RECORD_DISEASELIST;
		// empty values fall back to defaults: no sex filter, type "0"
		params.put("sex", StringUtils.isEmpty(sex) ? "" : sex);
		// For example, setType(null) or setType("") sends "0", while setType("2") sends "2".
		params.put("type", StringUtils.isEmpty(type) ? "0" : type);
		super.run();
	}
}
