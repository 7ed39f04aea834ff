/*
 * Builds a POST to the contrastive-analysis submit URL carrying three id and time pairs, then
 * calls AsyncTask.run to send it. Callers fill the pairs through the setters before the task runs.
 * The third pair starts as the text "null", so a value is put for it even when no setter is
 * called.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class ContrastiveAnalysisSubmitTask extends AsyncTask<String> {

	private String firstId;
	private String firstTime;
	private String secondId;
	private String secondTime;
	/**
	 * These defaults are the four-letter string "null", not null references, so params gets that
	 * literal text when the third pair is never set.
	 */
	private String thirdId = "null";
	private String thirdTime = "null";
	public ContrastiveAnalysisSubmitTask(Context context, HttpCallback<String> httpCallback,
			Class resultClass) {
		// Uses the super constructor without a DialogProcessor, unlike ContrastiveAnalysisTask, so
		// no loading dialog is passed in.
		super(context, httpCallback, resultClass);
	}
	public String getFirstId() {
		return firstId;
	}
	public String getFirstTime() {
		return firstTime;
	}
	public String getSecondId() {
		return secondId;
	}
	public String getSecondTime() {
		return secondTime;
	}
	public String getThirdId() {
		return thirdId;
	}
	public String getThirdTime() {
		return thirdTime;
	}
	public void setFirstId(String firstId) {
		this.firstId = firstId;
	}
	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}
	public void setSecondId(String secondId) {
		this.secondId = secondId;
	}
	public void setSecondTime(String secondTime) {
		this.secondTime = secondTime;
	}
	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}
	public void setThirdTime(String thirdTime) {
		this.thirdTime = thirdTime;
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		// method, url and params are inherited fields that super.run uses, so they are all set
		// before that call.
		method = JztHttpMethod.POST;
		url = URLs.CONTRASTIVEANALYIS_REPORTINFO_SUBMIT;
		// firstId through secondTime have no defaults, so any of them never set is passed as null.
		params.put("firstId", firstId);
		params.put("firstTime", firstTime);
		params.put("secondId", secondId);
		params.put("secondTime", secondTime);
		params.put("thirdId", thirdId);
		params.put("thirdTime", thirdTime);
		super.run();
	}

}
