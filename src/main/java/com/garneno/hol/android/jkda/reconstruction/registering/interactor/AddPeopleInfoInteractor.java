package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;

/**
 * <p>
 * description：添加就诊人(基本信息、完善信息、认证信息)接口
 * </p>
 */
public interface AddPeopleInfoInteractor {

    /**
     * 获取添加就诊人时，添加认证信息模块的授权码
     *
     * @param cacheType
     * @param is_show_dialog
     */
    void getAuthCodeHttp(CacheType cacheType, boolean is_show_dialog, String phoneNum);

    /**
     * 提交就诊人信息请求
     *
     * @param cacheType
     * @param is_show_dialog
     */
    void submitPeopleInfoHttp(CacheType cacheType, boolean is_show_dialog, RegisteringPeopleBean.RegisteringPeopleInfo peopleInfo);

    /**
     * 修改就诊人信息请求
     *
     * @param cacheType
     * @param is_show_dialog
     */
    void updatePeopleInfoHttp(CacheType cacheType, boolean is_show_dialog, RegisteringPeopleBean.RegisteringPeopleInfo peopleInfo);

}
