/*
 * Declares the personal-centre requests: profile view and edit, contact settings, phone or email
 * change, password change, feedback, permission list and update, logout, and points summary, add
 * and detail. Every method ends with a Back callback and returns nothing. Several take an int
 * random that PersonalCenterServiceImp both sends as a parameter and appends to the URL.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.bean.MyAddressBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.utils.http.Back;

public interface PersonalCenterService {
    void myInfo(String healthId, Back back);//查看个人信息

    void ideaBack(String healthId, String content, String number, int random, Back back);//意见反馈

    void getCodeData(String healthId, String type, Back back);//获取验证码

    /**
     * typenum selects which contact field is sent; see the implementation.
     */
    void changePhoneEamil(String healthId, String phoneemail, String typenum, String code, int random, Back back);//更换手机邮箱

    void changePwdData(String healthId, String oldpwd, String newpwd, Back back);//更换密码

    void changeInfo(PersonalInfoBean bean,int requestType, Back back);//个人信息

    void myAddressInfo(MyAddressBean bean, Back back);//联系方式设置

    void getPermissionList(String healthId, int pageindex, Back back);   //获取权限列表

    void updatePermission(String healthId, String fuid, int type, int action, Back back);//更新权限

    /**
     * The only query here with no account argument: a page number and random only.
     */
    void ideaBacklist(int page, int random, Back back);//意见反馈数据查看

    void exit(String healthId, Back back);//退出账号更新设备

    void getJifenTotal(String healthAccount, int random, Back back);//积分的汇总信息

    void addJifen(String healthAccount, String infoId, int random, Back back);//增加积分

    void detailJifen(String healthAccount, int currentPage, int random, Back back);//查看积分的详细列表
}
