/*
 * Posts a request that deletes one image. The caller sets the account, reject id and image id
 * through the setters, then calls run. run fills the inherited method, url and params fields and
 * hands control to the base task's run.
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
 * 删除单幅图片
 */
public class MedicalOriginal_DeleteSingleAsyncTask extends AsyncTask {

	/** 账号 **/
	private String healthAccount;
	/** 异常原因id **/
	private String rejectId;
	/** 图像id **/
	private String imageId;

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getRejectId() {
		return rejectId;
	}

	public void setRejectId(String rejectId) {
		this.rejectId = rejectId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public MedicalOriginal_DeleteSingleAsyncTask(Context context, HttpCallback httpCallback, Class resultClass) {
		super(context, httpCallback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		// The fields are read only here, so each setter must be called before run; an unset field
		// reaches params.put as null.
		method = JztHttpMethod.POST;
		url = URLs.DEL_SIGLE_PHOTO;
		params.put("healthAccount", healthAccount);
		params.put("rejectId", rejectId);
		params.put("imageId", imageId);
		// super.run() comes after the assignments so the base task works with the POST method, URL
		// and three parameters set above.
		super.run();
	}
}
