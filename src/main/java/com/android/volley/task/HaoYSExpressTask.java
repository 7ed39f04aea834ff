package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HaoYsExpressBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.google.gson.Gson;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the mall, through its route (URLs.HYS_OTHER_FORM), for the delivery of the user's order:
 * the express call is wrapped as JSON under the json parameter, as the other mall calls are.
 */
public class HaoYSExpressTask extends AsyncTask<HaoYsExpressBean> {
    private String orderId;

    public HaoYSExpressTask(Context context, HttpCallback<HaoYsExpressBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HYS_OTHER_FORM;
        Map<String, String> request = new LinkedHashMap<>();
        request.put("api_uri", URLs.HYS_EXPRESS);
        request.put("params", "uuid=" + GlobalUtil.getEhaoYaoUuid() + "&token=" + GlobalUtil.getEhaoYaoToken()
                + "&oid=" + (orderId == null ? "" : orderId));
        params.put("useJson", "true");
        params.put("json", new Gson().toJson(request));
        super.run();
    }
}
