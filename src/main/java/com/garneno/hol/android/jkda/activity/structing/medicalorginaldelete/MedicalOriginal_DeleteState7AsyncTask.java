/*
 * Posts a delete request for an original image, sending only the account and image id to the
 * DEL_FILE_NOEXEIT URL. Unlike the single-image task, it sends no reject id. Set both fields
 * through the setters before calling run, which fills the inherited method, url and params and
 * then defers to the base run.
 */
package com.garneno.hol.android.jkda.activity.structing.medicalorginaldelete;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 删除异常状态为7的原始图片
 */
public class MedicalOriginal_DeleteState7AsyncTask extends AsyncTask {

	/** 账号 **/
	private String healthAccount;
	/** 图像id **/
	private String imageId;

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public MedicalOriginal_DeleteState7AsyncTask(Context context, HttpCallback httpCallback, Class resultClass) {
		super(context, httpCallback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.DEL_FILE_NOEXEIT;
		params.put("healthAccount", healthAccount);
		params.put("imageId", imageId);
		super.run();
	}
}
