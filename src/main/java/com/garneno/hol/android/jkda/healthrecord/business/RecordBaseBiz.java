/*
 * Shared plumbing that turns a request outcome into an UpdateMessage for an UpdateUi. The result
 * map always carries ACTION_URL, so one receiver can tell which request answered. It also carries
 * RESULT_KEY on success or ERROR_KEY on failure, and what holds REQUEST_ERROR (-1), BACK_SUCCESS
 * (0) or BACK_ERROR (1). The parse methods read these entries back out. The static msg is shared
 * by all subclasses and replaced on every send.
 */
package com.garneno.hol.android.jkda.healthrecord.business;

import android.content.Context;

import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.BaseResult;

import java.util.HashMap;
import java.util.Map;

public class RecordBaseBiz {
    public static final int REQUEST_ERROR = -1;
    public static final int BACK_SUCCESS = 0;
    public static final int BACK_ERROR = 1;
    public static final String RESULT_KEY = "RESULT_KEY";
    public static final String ERROR_KEY = "ERROR_KEY";
    public static final String ACTION_URL = "ACTION_URL";
    /**
     * Holds the last message sent by any business class. Each send overwrites it.
     */
    public static UpdateMessage msg;

    /**
     * Calls updateUi synchronously. getSuccess() == 1 stores the result under RESULT_KEY. Any
     * other value stores the server's getMsg() under ERROR_KEY. A null result gives BACK_ERROR
     * with the text "返回NULL".
     */
    protected static void sendSuccessMsg(UpdateUi updateUi, BaseResult result,String url) {
        msg = new UpdateMessage();
        Map<String, Object> bundle = new HashMap<String, Object>();
        bundle.put(ACTION_URL, url);
        if (result != null) {
            if (result.getSuccess() == 1) {
                bundle.put(RESULT_KEY, result);
                msg.what = BACK_SUCCESS;
                msg.setData(bundle);
            } else {
                msg.what = BACK_ERROR;
                bundle.put(ERROR_KEY, result.getMsg());
                msg.setData(bundle);
            }

        } else {
            msg.what = BACK_ERROR;
            bundle.put(ERROR_KEY, "返回NULL");
            msg.setData(bundle);
        }
        updateUi.updateUi(msg);
    }

    /**
     * Used for transport failures. The error text comes from VolleyErrorHelper, and what is
     * REQUEST_ERROR.
     */
    protected static void sendExceptionMsg(UpdateUi updateUi,Exception e, Context context, String url) {
        msg = new UpdateMessage();
        Map<String, Object> bundle = new HashMap<String, Object>();
        bundle.put(ACTION_URL, url);
        bundle.put(ERROR_KEY, VolleyErrorHelper.getMessage(e, context));
        msg.what = REQUEST_ERROR;
        msg.setData(bundle);
        updateUi.updateUi(msg);
    }
    //取出结果对象
    public static Object parseToObj(UpdateMessage msg) {
        // Returns null for messages with no map, and also for error messages, because those never
        // contain RESULT_KEY.
        Map<String, Object> bundle = msg.getData();
        return bundle == null ? null : bundle.get(RESULT_KEY);
    }
    //取出错误信息
    public static String parseToStr(UpdateMessage msg) {
        Map<String, Object> bundle = msg.getData();
        return bundle == null ? null : (String) bundle.get(ERROR_KEY);
    }

    public static String getActionUrl(UpdateMessage msg) {
        Map<String, Object> bundle = msg.getData();
        // Unlike the two methods above, this one returns "" rather than null when the message has
        // no map.
        return bundle == null ? "" : (String) bundle.get(ACTION_URL);
    }
}
