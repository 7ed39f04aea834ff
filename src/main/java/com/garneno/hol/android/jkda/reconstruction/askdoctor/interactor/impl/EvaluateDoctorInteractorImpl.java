/*
 * Loads and submits doctor evaluations through two request tasks, each built fresh per call with
 * caching disabled. Loading checks connectivity first and hands the parsed reply or an error text
 * to the EvaluateDoctorPresenter passed in. Submitting sends the score and text and reports to an
 * EvaluateCompleteListener. The two paths report differently: loading always answers the
 * presenter, while submitting can end with only a toast and the listener left uncalled.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.impl;

import android.content.Context;

import com.android.volley.task.GetEvaluateDoctorInfoTask;
import com.android.volley.task.PostEvaluateDoctorInfoTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.EvaluateDoctorInfoBean;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.EvaluateDoctorInteractor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.listener.EvaluateCompleteListener;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.EvaluateDoctorPresenter;

/**
 * 评价医生的逻辑类做统一控制
 */

public class EvaluateDoctorInteractorImpl implements EvaluateDoctorInteractor {

    private Context context;

    public EvaluateDoctorInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getEvaluateDoctorInfoTask(String id, final int evaluateType, final EvaluateDoctorPresenter evaluateDoctorPresenter) {

        // Without a connection the presenter gets the network error at once and no request is
        // built.
        if (!SystemUtil.checkNet(context)){//没有网络
            evaluateDoctorPresenter.errorHttp("网络异常，请检查网络!");
        }else {
            GetEvaluateDoctorInfoTask getEvaluateDoctorInfoTask = new GetEvaluateDoctorInfoTask(context, new HttpCallback<EvaluateDoctorInfoBean>() {
                @Override
                public void success(EvaluateDoctorInfoBean result) {
                    // The result is passed on without checking its success flag, so judging the
                    // reply is left to the presenter.
                    evaluateDoctorPresenter.successHttp(result);
                }

                @Override
                public void fail(Exception e) {
                    evaluateDoctorPresenter.errorHttp("服务器异常");
                }
            }, EvaluateDoctorInfoBean.class);
            try {
                getEvaluateDoctorInfoTask.setCacheType(CacheType.NO_CACHE);
                // The evaluation type travels as a string, so 0 is sent as "0".
                getEvaluateDoctorInfoTask.setEvaluateType(String.valueOf(evaluateType));
                getEvaluateDoctorInfoTask.setId(id);

                getEvaluateDoctorInfoTask.run();

            } catch (Exception e) {

                // Exceptions thrown while configuring or starting the task are reported with the
                // same text as a transport failure.
                evaluateDoctorPresenter.errorHttp("服务器异常");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void postEvaluateDoctorTask(final int evaluateType, String questionId, String evaluate, String evaluateContent, EvaluateCompleteListener listener) {
        // No connectivity check is made before submitting, unlike the load path.
        PostEvaluateDoctorInfoTask postEvaluateDoctorInfoTask = new PostEvaluateDoctorInfoTask(context, new HttpCallback<EvaluateDoctorInfoBean>() {
            @Override
            public void success(EvaluateDoctorInfoBean result) {
                // Success requires the numeric flag 1. Any other value shows the server's message
                // as a toast and leaves the listener uncalled, so the caller sees no completion
                // event.
                if( 1 == result.getSuccess()){
                        if(listener!=null){
                            listener.evaluateSuccess();
                        }

                }else {
                    //错误信息提示
                    ToastUtil.show(context,result.getMsg());
                }
            }

            @Override
            public void fail(Exception e) {
                // The listener may be null, in which case transport failures produce no callback.
                if(listener!=null){
                    listener.evaluateFailed("评价失败");
                }
            }
        }, EvaluateDoctorInfoBean.class);
        try {
            postEvaluateDoctorInfoTask.setCacheType(CacheType.NO_CACHE);
            postEvaluateDoctorInfoTask.setEvaluateType(String.valueOf(evaluateType));
            // Type 0 always sends a fixed evaluate value of "1" and carries the caller's score as
            // praise; other types send the score as evaluate and do not set praise. For example,
            // type 0 with score "4" sends evaluate "1" and praise "4", while type 1 with "4" sends
            // evaluate "4".
            if (evaluateType == 0) {
                postEvaluateDoctorInfoTask.setEvaluate("1");
                postEvaluateDoctorInfoTask.setPraise(evaluate);
            } else {
                postEvaluateDoctorInfoTask.setEvaluate(evaluate);
            }
            postEvaluateDoctorInfoTask.setQuestionId(questionId);
            postEvaluateDoctorInfoTask.setEvaluateContent(evaluateContent);
            postEvaluateDoctorInfoTask.run();
        } catch (Exception e) {
            // Setup exceptions only raise a toast; the listener is not told.
            e.printStackTrace();
            ToastUtil.show(context,"评价失败");
        }

    }
}
