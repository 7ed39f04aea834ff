/*
 * Declares two loading tasks, one for mall doctor data and one for self-test groups.
 */
package com.garneno.hol.android.jkda.healthmall.interactor;

public interface HealthMallMainFragmentInteractor {
    /**
     * 任务：加载呵药师医生数据
     *
     */
    void getHYSMallTask();

    /**
     * 任务：自测分组数据
     */
    void getHealthTestTask();
}
