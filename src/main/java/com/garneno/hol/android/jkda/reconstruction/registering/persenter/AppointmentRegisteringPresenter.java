package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

/**
 * 功能描述 : 挂号主界面的逻辑操作类
 */

public interface AppointmentRegisteringPresenter {
    /**
     * 获取Android本身位置信息
     */
    void getLocation(boolean showDialog);

    /**
     * 根据条件从服务器上搜索医院
     */
    void getHospital(String province, String city, String level, String hospital_name);
    /**
     * 根据条件从服务器上搜索医生、医院
     */
    void getDoctorOrHospital(String keyword, String city);
    /**
     * 释放定位资源
     */
    void destroyLocation();
}
