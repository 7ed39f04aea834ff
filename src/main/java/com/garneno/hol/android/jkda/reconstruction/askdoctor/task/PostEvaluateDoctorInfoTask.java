/*
 * Submits an evaluation for either a text consultation or a video consultation, picking the
 * endpoint and the parameter set from evaluateType. Both paths POST evaluate and evaluateContent.
 * The text path adds questionId and praise, while the video path sends the id under the key
 * "videoId". The reply is parsed as EvaluateDoctorInfoBean.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.EvaluateDoctorInfoBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 评价
 * 图文问诊 或 视频问诊
 */
public class PostEvaluateDoctorInfoTask extends AsyncTask<EvaluateDoctorInfoBean> {

    private String evaluate;
    //评价内容
    private String evaluateContent;
    //0：图文 其他：视频
    private String evaluateType;
    //问卷ID 或者 视频ID
    private String questionId;
    //点赞
    private String praise;
    private String videoId;

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public PostEvaluateDoctorInfoTask(Context context, HttpCallback<EvaluateDoctorInfoBean> callback, DialogProcessor dialogProcessor, Class responseType) {
        super(context, callback, dialogProcessor, responseType);
    }

    public PostEvaluateDoctorInfoTask(Context context, HttpCallback<EvaluateDoctorInfoBean> callback, Class<EvaluateDoctorInfoBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        // An evaluateType of "0" (or "00") takes this branch and sends questionId and praise to
        // WYS_POST_EVALUATE, while "1" goes to WYS_POST_EVALUATE_VIEDO. A null or non-numeric
        // value throws NumberFormatException from Integer.parseInt before url or params are set.
        if(Integer.parseInt(evaluateType) == 0) {
            url = URLs.WYS_POST_EVALUATE;
            params.put("questionId",questionId);
            params.put("praise",praise);
        }else{
            url = URLs.WYS_POST_EVALUATE_VIEDO;
            // questionId is sent under the key "videoId" here, so for a video evaluation the id
            // must be placed in questionId; praise is not sent on this path.
            params.put("videoId",questionId);
        }
        // These two are put after the branch, so they are sent whatever evaluateType is.
        params.put("evaluate",evaluate);
        params.put("evaluateContent",evaluateContent);
        super.run();
    }

}
