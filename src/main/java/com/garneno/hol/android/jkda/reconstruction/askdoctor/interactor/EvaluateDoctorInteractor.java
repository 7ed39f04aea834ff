package com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor;

import com.garneno.hol.android.jkda.reconstruction.askdoctor.listener.EvaluateCompleteListener;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.EvaluateDoctorPresenter;

/**
 * 评价医生的逻辑类做统一控制
 */

public interface EvaluateDoctorInteractor {

    /**
     *
     * @param id 来源回答传答卷Id：answerPaperId  来源提问传问题Id：questionId
     * @param evaluateType 0表示回答提问列表；1表示问题提问列表
     * @param evaluateDoctorPresenter 评价医生
     */
    void getEvaluateDoctorInfoTask(String id, int evaluateType, EvaluateDoctorPresenter evaluateDoctorPresenter);

    /**
     * 评价医生提交接口
     * @param evaluateType    0表示回答提问列表；1表示问题提问列表
     * @param questionId      问题ID
     * @param evaluate        打分0-5
     * @param evaluateContent 评价内容
     */
    void postEvaluateDoctorTask(int evaluateType, String questionId, String evaluate, String evaluateContent,EvaluateCompleteListener listener);
}
