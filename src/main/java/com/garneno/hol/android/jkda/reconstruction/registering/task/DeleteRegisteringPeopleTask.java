/*
 * Posts a single id to URLs.DELETER_REGISTERING_PEOPLE and types the reply as
 * RegisteringPeopleBean; the id is set through setId before run().
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class DeleteRegisteringPeopleTask extends AsyncTask<RegisteringPeopleBean> {
    private String id;

    public DeleteRegisteringPeopleTask(Context context, HttpCallback<RegisteringPeopleBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        url = URLs.DELETER_REGISTERING_PEOPLE;
        params.put("id", getId());
        super.run();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
