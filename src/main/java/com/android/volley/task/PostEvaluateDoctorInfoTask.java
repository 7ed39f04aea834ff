/*
 * Posts the user's evaluation of a doctor. The evaluateType field chooses between the
 * text-consultation and the video-consultation endpoint. The caller sets evaluateType, evaluate
 * and evaluateContent, plus questionId, and praise for the text case, before run(). run() picks
 * the URL, adds the branch-specific keys, then adds the two shared evaluation keys and delegates
 * to the base run(). Two constructors accept either a caller's DialogProcessor or a new
 * JztDialogProcessor.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.EvaluateDoctorInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

/**
 *医生
 *
 */
public class PostEvaluateDoctorInfoTask extends AsyncTask<EvaluateDoctorInfoBean> {

    /**
     * Sent under "evaluate" in both branches.
     */
    private String evaluate;//评价等级
    private String evaluateContent;
    /**
     * In the text branch this goes out as "questionId"; in the video branch the same value goes
     * out under the key "videoId".
     */
    private String questionId;//问题id

    /**
     * Sent only when evaluateType parses to 0.
     */
    private String praise;//点赞
    private String videoId;//视频id

    //0:图文约诊,1:视频约诊
    private String evaluateType;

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

    /**
     * Forwards the given DialogProcessor unchanged.
     */
    public PostEvaluateDoctorInfoTask(Context context, HttpCallback<EvaluateDoctorInfoBean> listener, DialogProcessor dialogProcessor, Class resultClass) {// 初始化
        super(context, listener, dialogProcessor, resultClass);
    }
    /**
     * Creates a JztDialogProcessor on the context for dialog handling.
     */
    public PostEvaluateDoctorInfoTask(Context context, HttpCallback<EvaluateDoctorInfoBean> callBack,
                                      Class<EvaluateDoctorInfoBean> doctorSectionBeanClass) {
        super(context, callBack, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;

        // Integer.parseInt throws an unchecked NumberFormatException if evaluateType is null or
        // not numeric. "0" (or "00") takes the text branch, and any other number, such as "1" or
        // "2", takes the video branch.
        if(Integer.parseInt(evaluateType)== 0){
            url = URLs.WYS_POST_EVALUATE;//图文评价
            params.put("questionId", questionId);
            params.put("praise", praise);
        }else{
            // The video branch adds no "praise" key.
            url = URLs.WYS_POST_EVALUATE_VIEDO;//视频评价
            params.put("videoId", questionId);
        }
        // These two keys are added after the branch, so both endpoints receive them.
        params.put("evaluate", evaluate);
        params.put("evaluateContent", evaluateContent);
        super.run();
    }
}
