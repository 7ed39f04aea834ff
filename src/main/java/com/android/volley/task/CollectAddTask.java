/*
 * Adds an item to the user's collection by POST: the caller sets an int id and type, and run()
 * converts both with Conv.NS, stores them in params and calls the base run(). The Activity
 * constructor also hands a new JztDialogProcessor to the base class; the Context one passes none.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;

import org.json.JSONException;

public class CollectAddTask extends AsyncTask<HttpBackResult>{

	public CollectAddTask(Activity context,
			HttpCallback<HttpBackResult> httpCallback, Class clazz) {
		super(context, httpCallback, new JztDialogProcessor(context), clazz);
	}
	
	public CollectAddTask(Context context,
			HttpCallback<HttpBackResult> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}
	
	/**
	 * Both default to 0 if their setters are never called, and 0 is then what run() converts and
	 * stores.
	 */
	private int id;
	private int type;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void run() throws DatabaseException, JSONException  {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_COLLECT_ADD;
		params.put("id", Conv.NS(id));
		params.put("type", Conv.NS(type));
		super.run();
	}

}
