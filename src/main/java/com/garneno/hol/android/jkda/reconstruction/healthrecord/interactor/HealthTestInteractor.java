/*
 * Declares one call that loads the list of health test questionnaires.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

public interface HealthTestInteractor {
    // 获取健康测试问卷
    void getChoseHealthAssess();

}
