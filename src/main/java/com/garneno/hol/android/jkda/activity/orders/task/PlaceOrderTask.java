/*
 * Sets up a GET request to the place-order endpoint, sending the stored order id as the orderId
 * parameter, then hands control to the base AsyncTask's run. The id is read only when run
 * executes, so setOrderId must be called before the task starts.
 */
package com.garneno.hol.android.jkda.activity.orders.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.core.client.service.ehaoyao.result.order.PlaceOrderPersonBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class PlaceOrderTask extends AsyncTask<PlaceOrderPersonBean> {

    private String orderId;
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /**
     * The callback is typed for PlaceOrderPersonBean, and the raw resultClass is passed to the
     * base class alongside it.
     */
    public PlaceOrderTask(Context context, HttpCallback<PlaceOrderPersonBean> httpCallback, Class resultClass) {
        super(context, httpCallback,resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // method, url and params are base-class state written here on every run, before
        // super.run() uses them.
        method = JztHttpMethod.GET;
        url = URLs.PLACE_ORDER_PERSON;
        params.put("orderId", StringUtil.getText(getOrderId()));
        super.run();
    }
}
