/*
 * Contract for a screen that lists message beans. It sets up and fills its list view, refreshes
 * it, and reports a successful type delete.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.view;

import com.garneno.hol.android.jkda.common.bean.MessageListBean;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

import java.util.List;

public interface MessageMainView extends BaseView {
    void bindDatas(List<MessageListBean.MessageBean> list);
    void initListView();
    void refreshDatas();
    void deleteTypeSuccess();
}
