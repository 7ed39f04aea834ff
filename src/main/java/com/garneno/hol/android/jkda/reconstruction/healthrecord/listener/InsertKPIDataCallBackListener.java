/*
 * Adds a success callback carrying a BLEResultBean to the shared fail(tag, e) contract.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener;

import com.garneno.hol.android.jkda.common.bean.BLEResultBean;

public interface InsertKPIDataCallBackListener extends BaseHttpCallBackListener {
    void InsertKPIDataSuccess(BLEResultBean result);
}
