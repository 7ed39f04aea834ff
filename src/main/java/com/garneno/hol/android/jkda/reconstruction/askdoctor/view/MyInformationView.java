/*
 * Screen callbacks: bindDatas takes a MyInformationResultBean, showLoading takes a message,
 * hideLoading takes nothing, and showError takes a code and a message.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.view;

import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;

public interface MyInformationView {
    void bindDatas(MyInformationResultBean resultBean);
    void showLoading(String message);
    void hideLoading();
    void showError(int errorCode, String message);
}
