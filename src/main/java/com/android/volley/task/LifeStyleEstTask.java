/*
 * Posts to URLs.LIFESTYLE for one health account, which is set with setHealthAccount before run.
 * No dialog processor is passed to the base.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.LifeStyleEstBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class LifeStyleEstTask extends AsyncTask<LifeStyleEstBean>{

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	private String healthAccount;
	public LifeStyleEstTask(Context context,
			HttpCallback<LifeStyleEstBean> callback, Class resultClass) {
		super(context, callback, resultClass);
	}

	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.LIFESTYLE;
		// The account is put unconditionally, so an unset field is put as null.
		params.put("healthAccount", healthAccount);
		// schemeID is always the fixed string "-1"; callers have no setter to change it.
		params.put("schemeID", "-1");
		super.run();
	}
}
