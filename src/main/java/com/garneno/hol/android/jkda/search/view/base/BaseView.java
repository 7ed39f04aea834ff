/*
 * Contract a screen implements so callers can show loading, error and retry states.
 */
package com.garneno.hol.android.jkda.search.view.base;

public interface BaseView {

    /**
     * 普通Loading 显示
     */
    void showLoading(String msg);

    /**
     * Loading 消失
     */
    void hideLoading();

    /**
     * 显示错误信息
     */
    void showError(String msg);

    /**
     * 重连控件
     */
    void showRetry(String msg);

}
