/*
 * Posts a request to REGISTERING_LIST for the child regions under a parent id and returns them as
 * a ProvinceBean. The caller sets parentId before run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.ProvinceBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 所有的地址
 */
public class ProvinceTask extends AsyncTask<ProvinceBean> {

    private String parentId;

    public ProvinceTask(Context context, HttpCallback<ProvinceBean> callBack, Class resultClass) {
        super(context, callBack, resultClass);
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.REGISTERING_LIST;
        // Read through the getter, so it is null if setParentId was never called.
        params.put("parentId", getParentId());
        // The page size is fixed at the string "100", so one request asks for at most 100 entries.
        params.put("pageSize", "100");
        super.run();
    }

}
