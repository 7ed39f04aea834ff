/*
 * Posts to URLs.GET_BANNER_INFO with a fixed Version parameter and types the reply as BannerBean.
 * The two constructors differ only in whether the caller supplies the dialog processor or the base
 * class's three-argument constructor is used. run reads no caller-set fields.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BannerBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;

import org.json.JSONException;

public class HomeBannerTask extends AsyncTask<BannerBean> {
    public HomeBannerTask(Context context,
            HttpCallback<BannerBean> callback, DialogProcessor processor, Class c) {
        super(context, callback, processor, c);
    }
    
    public HomeBannerTask(Context context,
        HttpCallback<BannerBean> callback, Class c) {
    super(context, callback, c);
    }
    
    
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_BANNER_INFO;
        SystemManageUtils.getAppVersionName(context);
        params.put("Version","2.8");
        super.run();
    }

}
