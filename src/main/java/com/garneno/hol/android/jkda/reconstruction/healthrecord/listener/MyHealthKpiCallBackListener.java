/*
 * Listener for MyHealthKPIInteractorImpl.getKPIList: getKPIListSuccess is called on success and
 * fail(tag, e) otherwise.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener;

import com.garneno.hol.android.jkda.common.bean.KPIListBean;

public interface MyHealthKpiCallBackListener extends BaseHttpCallBackListener {
    public void getKPIListSuccess(KPIListBean result);
}
