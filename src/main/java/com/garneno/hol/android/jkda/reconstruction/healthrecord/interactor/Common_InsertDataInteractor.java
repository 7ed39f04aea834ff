/*
 * Declares an upload of a BLEDeviceUploadBean's readings, taking an integer type and a listener
 * that receives the result or failure.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.InsertKPIDataCallBackListener;

public interface Common_InsertDataInteractor {
    void insertData(int type, InsertKPIDataCallBackListener callBackListener, BLEDeviceUploadBean bleDeviceUploadBean);
}
