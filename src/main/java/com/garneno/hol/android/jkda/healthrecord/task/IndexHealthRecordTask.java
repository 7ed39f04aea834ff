/*
 * POSTs to URLs.INDEX_HEALTH_RECORD with results typed as HealthRecordList. The only request field
 * it adds is healthAccount, read from the field when run() executes, so setHealthAccount has to be
 * called before run().
 */
package com.garneno.hol.android.jkda.healthrecord.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.healthrecord.bean.HealthRecordList;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class IndexHealthRecordTask extends AsyncTask<HealthRecordList> {
	private String healthAccount;

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public IndexHealthRecordTask(Context context,
			HttpCallback<HealthRecordList> callback, Class returnType) {
		super(context, callback, returnType);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.INDEX_HEALTH_RECORD;
		// If setHealthAccount was never called, this puts null under healthAccount.
		params.put("healthAccount", healthAccount);
		super.run();
	}

}
