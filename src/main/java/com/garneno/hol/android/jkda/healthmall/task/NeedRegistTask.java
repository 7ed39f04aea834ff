/*
 * Posts to a fixed mall route with no parameters of its own and returns the response as
 * GoodsDetailBean, the same bean type GoodsDetailTask uses. The constructor attaches a
 * JztDialogProcessor built from the context. run sets method and url before calling super.run().
 */
package com.garneno.hol.android.jkda.healthmall.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.healthmall.bean.GoodsDetailBean;

import org.json.JSONException;

public class NeedRegistTask extends AsyncTask<GoodsDetailBean> {


    public NeedRegistTask(Context context, HttpCallback<GoodsDetailBean> callback, Class c){
        super(context, callback, new JztDialogProcessor(context), c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = "http://mall.example/route/context";
        super.run();
    }
}
