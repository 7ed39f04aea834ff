/*
 * Declares a KPI list fetch for a health account, taking an integer type and a listener for the
 * outcome.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.MyHealthKpiCallBackListener;

public interface MyHealthKPIInteractor {
    void getKPIList(int type,MyHealthKpiCallBackListener callBackListener, String healthAccount);
}
