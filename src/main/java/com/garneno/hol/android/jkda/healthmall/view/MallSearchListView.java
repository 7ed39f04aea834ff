package com.garneno.hol.android.jkda.healthmall.view;

import com.garneno.hol.android.jkda.common.bean.MallSearchResultBean;

/**
 * Contract for the search results screen: bind the result bean or show an error.
 */
public interface MallSearchListView {
    /**
     * 得到参数
     */
    void getBundle();
    /**
     * 绑定数据
     * @param datas
     */
    void bindDatas(MallSearchResultBean datas);
    /**
     * 错误显示
     * @param errorCode
     * @param message
     */
    void showError(int errorCode,String message);
}
