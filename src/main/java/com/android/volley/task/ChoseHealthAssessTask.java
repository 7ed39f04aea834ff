/*
 * Fetches the health-assessment questionnaire with a GET to the same URL that
 * ChoseHealthAssessNewTask posts to. The constructor accepts any Context but always wraps it in a
 * JztDialogProcessor, and run() sets only method and url before calling the base run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

//选择健康评估调研
public class ChoseHealthAssessTask extends
		AsyncTask<ChoseHealthAssessmentBean> {

	public ChoseHealthAssessTask(Context context,
			HttpCallback<ChoseHealthAssessmentBean> httpCallback, Class clazz) {
		super(context, httpCallback, new JztDialogProcessor(context), clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.HEALTH_ASSESSMENT_QUERSTION;
		super.run();
	}
}
