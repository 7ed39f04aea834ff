/*
 * Looks up a video consultation price. The caller sets healthAccount, docId, oftentime and vid,
 * and run POSTs them to URLs.GET_VIDEO_PRICE, with the reply parsed as GetVideoPriceBean. The two
 * constructors differ only in the dialog handling: either one the caller passes in, or a
 * JztDialogProcessor built from the context.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.GetVideoPriceBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 获取视频价格
 */
public class GetVideoPriceTask extends AsyncTask<GetVideoPriceBean> {

    private String healthAccount;
    /**
     * docId and vid are held as ints and turned into strings by ConvUtil.NS only inside run; if
     * they are never set they stay 0.
     */
    private int docId;
    private String oftentime;
    private int vid;

    /**
     * Accepts a raw Class, so the compiler does not check that it matches GetVideoPriceBean.
     */
    public GetVideoPriceTask(Context context, HttpCallback<GetVideoPriceBean> callback, DialogProcessor dialogProcessor, Class responseType) {
        super(context, callback, dialogProcessor, responseType);
    }

    public GetVideoPriceTask(Context context, HttpCallback<GetVideoPriceBean> callback, Class<GetVideoPriceBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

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
        params.put("healthAccount", healthAccount);
        params.put("docId",ConvUtil.NS(docId));
        // The string fields healthAccount and oftentime go into params as they are, with no
        // conversion, unlike the two int fields.
        params.put("oftentime", oftentime);
        params.put("vid", ConvUtil.NS(vid));
        super.run();
    }
}
