package com.garneno.hol.android.jkda.ui.report.presenter;

/**
 * 基础Presenter接口类
 */
public interface Presenter {

    /**
     * 初始化方法
     */
    void initialized();

}
