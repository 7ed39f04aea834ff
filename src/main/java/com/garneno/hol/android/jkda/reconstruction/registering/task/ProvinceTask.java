/*
 * Posts a parentId to URLs.REGISTERING_LIST with a fixed page size, typing the reply as
 * ProvinceBean; the caller sets only parentId.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.ProvinceBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class ProvinceTask extends AsyncTask<ProvinceBean> {
    private String parentId;

    public ProvinceTask(Context context, HttpCallback<ProvinceBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        url = URLs.REGISTERING_LIST;
        params.put("parentId", getParentId());
        // The page size is fixed: 100 + "" yields the text "100", and no page key is added, unlike
        // the record tasks, which send both.
        params.put("pageSize", 100 + "");
        super.run();
    }
}
