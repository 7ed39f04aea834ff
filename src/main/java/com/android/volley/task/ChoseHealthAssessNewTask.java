/*
 * Requests the health-assessment questionnaire by POST, using the same URL that
 * ChoseHealthAssessTask reaches by GET. run() adds no params of its own, so only entries already
 * in params are included.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

//对健康评估调研
public class ChoseHealthAssessNewTask extends
		AsyncTask<ChoseHealthAssessmentBean> {

	public ChoseHealthAssessNewTask(Activity context,
			HttpCallback<ChoseHealthAssessmentBean> httpCallback, Class clazz) {
		super(context, httpCallback, new JztDialogProcessor(context), clazz);
	}
	
	/**
	 * Java picks the Activity overload for an Activity argument because it is more specific, so
	 * only a plain Context reaches this one, which passes no dialog processor.
	 */
	public ChoseHealthAssessNewTask(Context context,
			HttpCallback<ChoseHealthAssessmentBean> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_ASSESSMENT_QUERSTION;
		super.run();
	}
}
