/*
 * Fetches the sign reminder list by POST to URLs.HEALTH_REMIND_LIST, with every request field
 * coming from callers through putParams before run is called.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.RemindDataBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 体征提醒列表获取
 */
public class RemindListTask extends AsyncTask<RemindDataBean> {

    public RemindListTask(Context context, HttpCallback<RemindDataBean> httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    /**
     * 设置参数
     *
     * @param paramName   参数名
     * @param paramsValue 参数值
     */
    public void putParams(String paramName, String paramsValue){
        params.put(paramName, paramsValue);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // run sets only the method and url and adds no parameters, so a field not given through
        // putParams is simply absent from the request.
        this.method = JztHttpMethod.POST;
        this.url = URLs.HEALTH_REMIND_LIST;

        super.run();
    }
}
