/*
 * Fetches the buyer details for one order with a GET request to PLACE_ORDER_PERSON. The caller
 * sets orderId, and run() passes it through StringUtils.getText into params before the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.PlaceOrderPersonBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

/**
 * 填写购买人信息
 */
public class PlaceOrderTask extends AsyncTask<PlaceOrderPersonBean> {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PlaceOrderTask(Context context, HttpCallback<PlaceOrderPersonBean> listener, Class resultClass) {
        // Uses the base constructor without a DialogProcessor.
        super(context, listener, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.PLACE_ORDER_PERSON;
        // The value comes from getOrderId() and is run through StringUtils.getText before it is
        // stored as the orderId param.
        params.put("orderId", StringUtils.getText(getOrderId()));
        super.run();
    }
}
