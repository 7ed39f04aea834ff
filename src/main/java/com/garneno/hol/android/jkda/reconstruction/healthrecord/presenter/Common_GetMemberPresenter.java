package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

/**
 * 功能：血糖上传 血压上传 HUAWEI 亿健 父界面
 */

public interface Common_GetMemberPresenter {
    /**
     * 获取当前登录用户的家庭成员列表
     *
     * @param health_account
     */
    void loadMemberList(String health_account);
}
