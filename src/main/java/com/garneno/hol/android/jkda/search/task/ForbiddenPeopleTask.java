/*
 * Posts to URLs.SEARCH_FORBIDDEN_PEOPLE with a fixed key and returns a ForbiddenPeopleBean. There
 * are no setters, so a call needs only a constructor and run().
 */
package com.garneno.hol.android.jkda.search.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.bean.ForbiddenPeopleBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class ForbiddenPeopleTask extends AsyncTask<ForbiddenPeopleBean> {

    /**
     * The caller chooses the DialogProcessor here, including none at all through the second
     * constructor. No JztDialogProcessor is created by this class.
     */
    public ForbiddenPeopleTask(Context context, HttpCallback<ForbiddenPeopleBean> httpCallback,
                               DialogProcessor dialogProcessor, Class resultClass) {
        super(context, httpCallback, dialogProcessor, resultClass);
    }

    public ForbiddenPeopleTask(Context context, HttpCallback<ForbiddenPeopleBean> httpCallback,
                               Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_FORBIDDEN_PEOPLE;
        params.put("key", "0");//0代表 查询人群
        super.run();
    }

}
