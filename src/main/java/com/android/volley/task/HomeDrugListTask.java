/*
 * Sends a GET to URLs.HOME_DRUG_MALL with no parameters, with the reply typed as HomeDrugListBean.
 * The constructor takes a raw HttpCallback, so the compiler does not check the callback's type
 * argument.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HomeDrugListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HomeDrugListTask extends AsyncTask<HomeDrugListBean> {

    public HomeDrugListTask(Context context, HttpCallback callback, Class c) {
      super(context, callback, c);
    }
    
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.HOME_DRUG_MALL;
        super.run();
    }
}
