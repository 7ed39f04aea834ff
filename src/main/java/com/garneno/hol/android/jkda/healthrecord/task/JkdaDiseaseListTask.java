/*
 * POSTs to URLs.HEALTH_RECORD_DISEASELIST with results typed as DiseaseBeanList. It sends sex and
 * type from fields set beforehand and substitutes defaults when they are empty.
 */
package com.garneno.hol.android.jkda.healthrecord.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.healthrecord.bean.DiseaseBeanList;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class JkdaDiseaseListTask extends AsyncTask<DiseaseBeanList> {

	private String type;
	
	private String sex;
	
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

	public JkdaDiseaseListTask(Context context,
			HttpCallback<DiseaseBeanList> callback, Class returnType) {
		super(context, callback, returnType);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_RECORD_DISEASELIST;
		// When StringUtil.isEmpty reports a value empty, sex goes out as "" and type as "0". A
		// type of "2", for example, is sent unchanged as "2".
		params.put("sex", StringUtil.isEmpty(sex)?"":sex);
		params.put("type", StringUtil.isEmpty(type)?"0":type);
		super.run();
	}

}
