/*
 * Posts a user id and a type to URLs.CODE_TYPE, adding the app version and, when available, a
 * device id. It expects a ChoseHealthAssessmentBean back. Both constructors build a
 * JztDialogProcessor, so callers never pass one in. setUserId and setType must be called before
 * run.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.DeviceUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;

import org.json.JSONException;

public class GetVeriCodeTask extends AsyncTask<ChoseHealthAssessmentBean> {

    private String UserId;
    private String Type;
    /**
     * An Activity is also a Context, so Java picks this more specific overload for Activity
     * arguments. It does the same thing as the Context overload below.
     */
    public GetVeriCodeTask(Activity activity, HttpCallback<ChoseHealthAssessmentBean> callback, Class resultClass) {
        super(activity, callback, new JztDialogProcessor(activity), resultClass);
    }
    public GetVeriCodeTask(Context context, HttpCallback<ChoseHealthAssessmentBean> callback, Class resultClass) {
        super(context, callback, new JztDialogProcessor(context), resultClass);
    }
    public String getType() {
        return Type;
    }

    public String getUserId() {
        return UserId;
    }

    public void setType(String type) {
        Type = type;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        this.url = URLs.CODE_TYPE;
        // The parameter keys keep the same capitalised spelling as the fields, "UserId" and
        // "Type".
        params.put("UserId", UserId);
        params.put("Type", Type);

        // context is the inherited field, and the app version is read fresh on each run.
        params.put("appVersion", DeviceUtils.getVersionName(context));
        String uuid = SystemManageUtils.getDeviceId(context);

        // The uuid parameter is added only when StringUtils.isEmpty reports a value, so a device
        // with no id sends the request without that key instead of an empty one.
        if(!StringUtils.isEmpty(uuid)){
            params.put("uuid", uuid);
        }

        super.run();
    }
}
