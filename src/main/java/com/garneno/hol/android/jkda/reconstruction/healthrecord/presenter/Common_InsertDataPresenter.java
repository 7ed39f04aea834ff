package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;

/**
 * 功能：血糖上传 血压上传 公用接口
 */

public interface Common_InsertDataPresenter {
    /**
     * 请求接口，上传数据
     *
     * @param bleDeviceUploadBean
     */
    void insertData(BLEDeviceUploadBean bleDeviceUploadBean);
}
