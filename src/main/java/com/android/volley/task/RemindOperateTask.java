/*
 * Posts a reminder operation to URLs.HEALTH_REMIND_OPERATE and expects a BaseResult back, with all
 * request fields supplied by callers through putParams before run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 添加编辑删除提醒
 */
public class RemindOperateTask extends AsyncTask<BaseResult> {

    public RemindOperateTask(Context context, HttpCallback<BaseResult> httpCallback, Class c) {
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
        this.method = JztHttpMethod.POST;
        // run does not tell operations apart and always posts to this one url, so any choice
        // between add, edit or delete must travel in the caller-supplied parameters.
        this.url = URLs.HEALTH_REMIND_OPERATE;

        super.run();
    }
}
