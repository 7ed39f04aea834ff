/*
 * Checks whether an item is already collected by POST, with the same id and type pair as
 * CollectAddTask: run() converts both ints through Conv.NS into params and calls the base run(),
 * and the result is typed IsCollectResult.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;

import org.json.JSONException;

public class CollectCheckTask extends AsyncTask<IsCollectResult> {
	
	/**
	 * Java resolves an Activity argument to this overload, which adds a JztDialogProcessor; any
	 * other Context goes to the next constructor, which passes none.
	 */
	public CollectCheckTask(Activity context,
			HttpCallback<IsCollectResult> httpCallback, Class clazz) {
		super(context, httpCallback, new JztDialogProcessor(context), clazz);
	}
	
	public CollectCheckTask(Context context,
			HttpCallback<IsCollectResult> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}
	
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
		url = URLs.SEARCH_CHECK_COLLECT;
		params.put("id", Conv.NS(id));
		params.put("type", Conv.NS(type));
		super.run();
	}

}
