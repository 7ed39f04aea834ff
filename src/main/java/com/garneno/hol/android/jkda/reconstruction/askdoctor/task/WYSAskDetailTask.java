/*
 * Requests the details of one video consultation by POSTing its vid to URLs.WYS_VIEDO_DETAIL, and
 * returns the reply to the HttpCallback as a WYSAskDetailBean.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSAskDetailBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 获取视频咨询详情
 */
public class WYSAskDetailTask extends AsyncTask<WYSAskDetailBean> {

    /**
     * vid is a String here, unlike the int vid in GetVideoPriceTask, and goes into params
     * unchanged; it is null if setVid was not called before run.
     */
    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Lets the caller supply the DialogProcessor, whereas the three-argument constructor below
     * builds a JztDialogProcessor from the context.
     */
    public WYSAskDetailTask(Context context, HttpCallback<WYSAskDetailBean> callback, DialogProcessor dialogProcessor, Class responseType) {
        super(context, callback, dialogProcessor, responseType);
    }

    public WYSAskDetailTask(Context context, HttpCallback<WYSAskDetailBean> callback, Class<WYSAskDetailBean> doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.WYS_VIEDO_DETAIL;
        params.put("vid", vid);
        super.run();
    }
}
