/*
 * Loads the list of health questionnaires with ChoseHealthAssessTask, uncached, and acts on it
 * inside the callback. A success code of 0 shows the server message. A code of 1 with at least one
 * survey stores the list on the application object and opens either the single survey or a
 * chooser. A code of 1 with no surveys shows a placeholder toast. Network failures show a toast,
 * and exceptions from starting the task are only printed.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;
import android.content.Intent;

import com.android.volley.task.ChoseHealthAssessTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseHealthAssessmentActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.HealthTestInteractor;

import java.util.List;

public class HealthTestInteractorImpl implements HealthTestInteractor {
    /**
     * Used both for toasts and for starting the questionnaire activities.
     */
    private Context mContext;

   public HealthTestInteractorImpl(Context context) {
        this.mContext = context;
    }

    //健康测试问卷
    @Override
    public void getChoseHealthAssess() {
        ChoseHealthAssessTask choseHealthAssessTask = new ChoseHealthAssessTask(mContext, new HttpCallback<ChoseHealthAssessmentBean>() {
            @Override
            public void success(ChoseHealthAssessmentBean result) {
                // Codes other than 0 and 1 match no case and produce no feedback.
                switch (result.getSuccess()) {
                    case 0:
                        ToastUtil.show(mContext, result.getMsg());
                        break;
                    case 1:
                        // A missing date or an empty survey list falls through to the placeholder
                        // toast.
                        if (result.getDate() != null && result.getDate().getQuestionSurveyList().size() > 0) {
                            List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> questionSurveyList = result.getDate().getQuestionSurveyList();
                            Intent intent = new Intent();
                            // The full list is stored on the application singleton in both
                            // branches, before the target activity is started.
                            JztApplication.getInstance().setQuestionSurveyList(questionSurveyList);
                            if (questionSurveyList.size() == 1) {
                                //只有单独的一个问卷时，直接进入调查问卷
                                intent.setClass(mContext, HealthAssessmentH5Activity.class);
                                // The single survey's id is passed in the "questionID" extra.
                                intent.putExtra("questionID", questionSurveyList.get(0).id);
                            } else {
                                //多个调查问卷时，选择问卷列表。进入选择列表
                                intent.setClass(mContext, ChoseHealthAssessmentActivity.class);
                            }
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.show(mContext, "敬请期待!");
                        }
                        break;
                }

            }

            @Override
            public void fail(Exception e) {
                ToastUtil.show(mContext, VolleyErrorHelper.getMessage(e, mContext));

            }
        }, ChoseHealthAssessmentBean.class);
        try {
            choseHealthAssessTask.setCacheType(CacheType.NO_CACHE);
            choseHealthAssessTask.run();
        } catch (Exception e) {
            // Setup failures are only printed, with no toast or callback after them.
            e.printStackTrace();
        }
    }


}
