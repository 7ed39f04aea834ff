package com.garneno.hol.android.jkda.data.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks the message-center messages about something the user has now opened as read.
 */
public class MsgStateUtils {

    private static final String TAG = MsgStateUtils.class.getSimpleName();

    /** 站内信按类型设为已读 */
    public static final String MESSAGE_READ_BY_STATUS = URLs.HOST_JKDA + "mobile/mymessage/updateMessageRemindByStatus.json";

    /**
     * Marks read the user's messages of the given kind (primaryStatus, secondStatus; -1 = any)
     * about resourceId (null = all of that kind). The request runs in the background; a failure
     * is only logged.
     */
    public static void refreshMsgState(Context context, int primaryStatus, int secondStatus, String resourceId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("primaryStatus", String.valueOf(primaryStatus));
        params.put("secondStatus", String.valueOf(secondStatus));
        if (resourceId != null) {
            params.put("resourceId", resourceId);
        }
        HttpExecuter.getInstance().doHttp(JztHttpMethod.POST, context, MESSAGE_READ_BY_STATUS, params,
                new HttpCallback<String>() {
                    @Override
                    public void success(String data) {
                    }

                    @Override
                    public void fail(Exception e) {
                        Log.w(TAG, "refreshMsgState failed", e);
                    }
                }, String.class);
    }
}
