/*
 * Deletes one visiting person by id through a POST to URLs.DELETER_REGISTERING_PEOPLE. The result
 * is typed as RegisteringPeopleBean. setId must be called before run, which copies the id into
 * params and hands off to the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 删除看诊人
 */

public class DeleteRegisteringPeopleTask extends AsyncTask<RegisteringPeopleBean> {

    public DeleteRegisteringPeopleTask(Context context,
                                       HttpCallback<RegisteringPeopleBean> callback, Class cls) {
        super(context, callback, cls);
    }

    /**
     * The id is a String here, so it is sent unchanged with no number conversion.
     */
    private String id;	//看诊人id

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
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
