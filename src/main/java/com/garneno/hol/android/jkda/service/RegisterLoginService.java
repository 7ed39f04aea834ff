/*
 * Declares the login, verification code, registration, password reset and session requests, each
 * reporting through Back. Compared with BaseService's methods of the same names, several add a
 * request type or verification code argument.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.utils.http.Back;

public interface RegisterLoginService {

    void UserLogin(String name, String pwd, int requestType, Back back);//登录

    void GetCode(String sid, String type, int b, Back back);//获取验证码

    void MobileReg(String mobile, String textCode, String reg_pwd, String tuijianCode, int requestType, Back back);//手机号注册

    void EmailReg(String email, String reg_pwd, String tuijianCode, Back back);//邮箱注册

    void MoblieChangePwd(String moblie, String textCode, String sid, int requestType, Back back);//验证手机

    void SetMobilePwd(String moblie, String pass,String textCode, Back back);//手机号设置密码

    void SetEmailPwd(String email, String pass, String textCode, int request, Back back);//设置邮箱密码

    void SeedEmail(String email, Back back);

    void getCid(String healthAccount, String cid, Back back);

    void checkLogInout(String healthAccount, Back back);

    void getMessageCount(Back back);
}
