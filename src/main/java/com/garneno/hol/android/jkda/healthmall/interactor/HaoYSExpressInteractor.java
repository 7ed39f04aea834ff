/*
 * Declares a single task that loads express delivery information.
 */
package com.garneno.hol.android.jkda.healthmall.interactor;

public interface HaoYSExpressInteractor {
    /**
     * 任务：加载呵药师的快递配送信息
     *
     */
    void getHaoYSExpressTask();
}
