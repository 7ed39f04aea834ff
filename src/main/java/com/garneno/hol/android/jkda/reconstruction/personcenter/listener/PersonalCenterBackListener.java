/*
 * Callbacks for the personal center screen: a new-message notice, the fetched user info, health
 * assessment data, the message status result, and an error message with an int page value.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.listener;

import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.MessageListBackBean;

public interface PersonalCenterBackListener {
    void receiveNewMessage();

    void getMyInfoSuccess(HttpBackResult model);

    void getHealthAssesSuccess(ChoseHealthAssessmentBean healthAssesInfo);

    void checkMessageStatusSuccess(MessageListBackBean healthAssesInfo);

    void httpError(String error, int currentPage);
}
