/*
 * Actions for sign-up and login: exit the app, register from the phone, code and card-number
 * fields, request a verification code, log in with a code, and check or update user info after
 * login. Several methods take widgets rather than plain values, so an implementation reads the
 * field text and can change the button or code label itself.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

public interface RegisterPresenter {

    void  ExitAPP(Boolean isExit);
    //快速登录接口
    void register998(EditText monephoneEt, EditText mVerificationET, EditText cartNoET, Boolean agreeCB, Button registerContinueBt);
    /**
     * 快速登录接口 测试接口
     */
    void  register998Http(String mobile, String loginPwd , String passWD,Button registerContinueBt);

    //验证码接口 测试接口
    void  getVerCodeHttp(EditText monephoneEt,TextView mVerification ,String url);

    //验证码登录 测试接口
    void loginQuickHttp(String mobilename,String verCode, Button AutoCode);

   // 测试检查用户信息接口
    void loginChechUserInfo(String mobilename, HttpBackResult verCode, String logwechat, String loginUrlhv);

    //测试新修改用户信息接口
    void loginUpdateUserInfo(HttpBackResult verCode, String logwechat, String flag, String loginUrlhv,String newPasssword,String mobile,String birthday);
}
