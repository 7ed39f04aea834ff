/*
 * Callbacks for the main message list: fetched message entries, a delete result, and an error with
 * an int page value.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.listener;

import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.bean.MessageListBean;

import java.util.List;

public interface MessageMainListBackListener {

    void getMessageListSuccess(List<MessageListBean.MessageBean> infos);

    void deleteSuccess(JZTResult result);

    void httpError(String error, int currentPage);

}
