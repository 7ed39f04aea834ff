/*
 * Callbacks for the second-level message list: fetched message details, a delete result, and an
 * error with an int page value.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.listener;

import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.bean.MessageSecondListBean;

import java.util.List;

public interface MessageListBackListener {

    void getMessageListSuccess(List<MessageSecondListBean.MessageDetail> infos);

    void deleteSuccess(JZTResult result);

    void httpError(String error, int currentPage);

}
