/*
 * Requests a video consultation price. The caller fills the four fields through the setters, then
 * run sets a POST to URLs.GET_VIDEO_PRICE, copies the fields into params and hands over to the
 * inherited run. The fields are read only inside run, so every setter must be called before run.
 * The reply is typed as GetVideoPriceBean.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.GetVideoPriceBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class GetVideoPriceTask extends AsyncTask<GetVideoPriceBean> {
    
    public GetVideoPriceTask (Context context, HttpCallback<GetVideoPriceBean> callback, DialogProcessor processor, Class c) {
        super(context, callback, processor, c);
    }
    
    public GetVideoPriceTask(Context context, HttpCallback<GetVideoPriceBean> callback, Class<GetVideoPriceBean> c) {
        // Builds a JztDialogProcessor from the same context, for callers that do not supply their
        // own processor.
        super(context, callback, new JztDialogProcessor(context), c);
    }
    
    private String healthAccount;//档案
    private int docId;//医生id
    private String oftentime;//问诊时长
    private int vid;//问诊id
    
    public int getDocId() {
        return docId;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public String getOftentime() {
        return oftentime;
    }

    public int getVid() {
        return vid;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public void setOftentime(String oftentime) {
        this.oftentime = oftentime;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_VIDEO_PRICE;
        params.put("healthAccount", healthAccount);//档案
        // The int ids pass through ConvUtil.NS before being put, unlike the String fields. A docId
        // or vid never set is still 0 at this point and goes into params as such.
        params.put("docId", ConvUtil.NS(docId));//医生id
        params.put("oftentime", oftentime);//问诊时长
        params.put("vid", ConvUtil.NS(vid));//问诊id
        super.run();
    }
}
