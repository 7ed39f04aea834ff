/*
 * Uses the same URLs.ADDRESS_LIST as the list task, but with DELETE, so the method alone tells the
 * two apart. Fill id and token before run(), which shows the dialog and queues the request through
 * AsyncTask.run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * Task that deletes one delivery address with DELETE.
 */
public class DeleteAddressListTask extends AsyncTask<AddressListBean> {

	private String id;

	private String access_token = "";

	public DeleteAddressListTask(Activity mActivity,
			HttpCallback<AddressListBean> httpCallback,
			Class clazz) {
		super(mActivity, httpCallback, new JztDialogProcessor(mActivity), clazz);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.DELETE;
		url = URLs.ADDRESS_LIST;
		params.put("access_token", access_token);
		// id has no default, unlike access_token, so an unset id goes into params as null.
		params.put("id", id);
		super.run();
	}
}
