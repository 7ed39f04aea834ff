/*
 * Posts three values to the medical-move URL: record ids, the source health account and a member's
 * health account. Each setter must be called before run, which copies the three fields into params
 * and then calls the base run. The class uses the raw AsyncTask type, so its callback and result
 * class are untyped.
 */
package com.garneno.hol.android.jkda.activity.structing;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 转移病例
 */
public class MoveMedicalCaseTask extends AsyncTask{

	//srIds 就诊记录idhealthAccount        健康档案号memberHealthAccount   成员健康档案号
	
	private String healthAccount;
	/**
	 * A single string, so how several record ids are joined in it is up to the caller.
	 */
	private String srIds;
	private String memberHealthAccount;
	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	public String getSrIds() {
		return srIds;
	}
	public String getMemberHealthAccount() {
		return memberHealthAccount;
	}
	
	public MoveMedicalCaseTask(Context context, HttpCallback httpCallback,
			Class resultClass) {
		super(context, httpCallback, resultClass);
	}
	
	
	public void setSrIds(String srIds) {
		this.srIds = srIds;
	}
	public void setMemberHealthAccount(String memberHealthAccount) {
		this.memberHealthAccount = memberHealthAccount;
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MEDICAL_MOVE;
		// Each key matches its field name exactly, and all three are put, including any that are
		// still null.
		params.put("srIds", srIds);
		params.put("healthAccount", healthAccount);
		params.put("memberHealthAccount", memberHealthAccount);
		super.run();
	}
}
