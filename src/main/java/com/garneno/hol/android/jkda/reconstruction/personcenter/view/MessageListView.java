/*
 * Contract for a screen that lists message details. It binds the list, opens a detail or another
 * activity with a Bundle, refreshes, and reports a successful delete.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.view;

import android.os.Bundle;

import com.garneno.hol.android.jkda.common.bean.MessageSecondListBean;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

import java.util.List;

public interface MessageListView extends BaseView {
    void bindDatas(List<MessageSecondListBean.MessageDetail> list);
    void goToDetail(MessageSecondListBean.MessageDetail messageDetail);
    void getBundle();
    void skipActivity(Class tClass, Bundle bundle);
    void refreshDatas();
    void deleteMessageSuccess();
}
