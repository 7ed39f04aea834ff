/*
 * Queries the members available for sign reminders by POST to URLs.HEALTH_REMIND_MEMBER_LIST,
 * carrying only the fields callers put through putParams before run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.RemindMemberBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 体征提醒成员查询
 */
public class RemindMemberTask extends AsyncTask<RemindMemberBean> {

    public RemindMemberTask(Context context, HttpCallback<RemindMemberBean> httpCallback, Class c) {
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
        // Method and url are fixed at run time rather than in the constructor, so they are always
        // POST and HEALTH_REMIND_MEMBER_LIST whatever happened earlier.
        this.method = JztHttpMethod.POST;
        this.url = URLs.HEALTH_REMIND_MEMBER_LIST;

        super.run();
    }
}
