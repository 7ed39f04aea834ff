/*
 * Posts a search request and delivers the result to an HttpCallback typed as CategoryMainBean. The
 * caller fills json with setJson before the task runs. run sets the inherited method, url and
 * params fields, sends json as a form field next to useJson=true, and calls super.run() last,
 * after all of them are assigned.
 */
package com.garneno.hol.android.jkda.healthmall.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.CategoryMainBean;

import org.json.JSONException;

public class CategoryListTask extends AsyncTask<CategoryMainBean> {

    /**
     * Request body sent as the json form field; it stays null until setJson is called, and run
     * does not change it.
     */
    private String json;
    
    public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	/**
	 * A JztDialogProcessor built from the same activity is handed to the base class with the
	 * callback.
	 */
	public CategoryListTask(Activity activity, HttpCallback<CategoryMainBean> callback, Class c){
        super(activity, callback, new JztDialogProcessor(activity), c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = " http://mall.example/route/search";
        params.put("useJson", "true");
        params.put("json", json);
        super.run();
    }
}
