/*
 * Sends a GET to URLs.HOME_HOT_ARTICLES with no parameters, with the reply typed as DayHotArtBean.
 * Nothing needs setting before run, and the constructor passes everything to the base
 * three-argument form.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HotArticlesAsyncTask extends AsyncTask<DayHotArtBean> {
    
    public HotArticlesAsyncTask(Context context, HttpCallback callback, Class c) {
        super(context, callback, c);
    }
    
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url=URLs.HOME_HOT_ARTICLES;
        super.run();
    }

}
