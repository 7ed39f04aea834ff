/*
 * Receives either the loaded WYSAskDetailBean or an error message for a detail page.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter;

import com.garneno.hol.android.jkda.common.bean.WYSAskDetailBean;

public interface WYSAskDetailPresenter {

    // 页面获取数据成功调用
    void success(WYSAskDetailBean result);

    // 页面获取数据失败调用
    void error(String errorMsg);
}
