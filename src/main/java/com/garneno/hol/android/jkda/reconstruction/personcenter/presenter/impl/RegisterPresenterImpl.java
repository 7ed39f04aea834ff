/*
 * Handles phone registration, password login, SMS-code login and logout for the user centre. It
 * checks EditText input, runs network tasks and reports errors through a shared banner view and
 * its TextView. Registration leads into Login_Old, and password and code logins both reach
 * checkUserInfo, which either calls loginSuccess or opens WriteProfileActivity when the server
 * flags the profile as incomplete. loginSuccess saves the identity, posts a LoginStateEvent and
 * routes by extras on the host Activity's intent, so most methods need context to be an Activity.
 * Logout goes ExitAPP, then outHttpBack, then LoginOut, which clears preferences except location.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.task.GetVeriCodeTask;
import com.android.volley.task.LoginChechUserInfoTask;
import com.android.volley.task.LoginOutTask;
import com.android.volley.task.LoginTask;
import com.android.volley.task.LoginUpdateUserInfoTask;
import com.android.volley.task.Register998Task;
import com.android.volley.task.SendRelationTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.DateUtils;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.LoginBean;
import com.garneno.hol.android.jkda.common.bean.LoginCheckUserInfo;
import com.garneno.hol.android.jkda.common.bean.LoginCheckUserInfoData;
import com.garneno.hol.android.jkda.common.bean.SendRelationBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationInfoBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.jpush.AliasCallback;
import com.garneno.hol.android.jkda.jpush.JPushUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.LoginIM;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ShowDialogService;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.JumpInvoker;
import com.garneno.hol.android.jkda.reconstruction.game.GameKillerWebViewActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.LoginStateEvent;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.RegisterPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.task.QuickLoginTask;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MyCollectionsActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.WriteProfileActivity;
import com.garneno.hol.android.jkda.reconstruction.user.ForgetPwdActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.ui.login.LoginResultBean;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.IntentUtils;
import com.garneno.hol.android.jkda.utils.OperateCalendar;
import com.garneno.hol.android.jkda.utils.ReminderUtils;
import com.garneno.hol.android.jkda.utils.TimeCount_New;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Title:[注册登录接口实现类]</p>
 */
public class RegisterPresenterImpl implements RegisterPresenter{
    /**
     * presenterImpl中添加context对象，用于在调用presenter时传入
     */
    private Context context;
    /**
     * Error banner that the validators and network callbacks make visible. Only the three-argument
     * constructor assigns it, so the login and registration methods need that constructor.
     */
    private View login_toast;
    /**
     * Text inside the banner; each failing check or failed request overwrites it with its own
     * message.
     */
    private TextView login_toast_txtv;
    /**
     * Counts password-login replies with success code 0 in Login_Old. When it reaches 5,
     * ForgetPwdActivity opens with the phone and the count goes back to 0.
     */
    private int loginFailCount = 0;
    /**
     * Written by ExitAPP and read by LoginOut to pick between starting ShowDialogService and
     * reopening MainFragmentActivity. LoginOut resets it to false after using it.
     */
    private Boolean isIM = false;
    /**
     * When true, LoginOut reopens MainFragmentActivity on index 4 with SINGLE_TOP added to
     * CLEAR_TOP; set through setServiceLogiinOut.
     */
    private Boolean isServiceLogiinOut = false; //是否是服务界面调用的注销

    /**
     * Read only by loginSuccess: the value "gameDialog" sends the user to
     * GameKillerWebViewActivity instead of the main screen. It is reset to "" after routing, so it
     * affects one login only.
     */
    private String fromActivity = "";

    /**
     * Must be called before loginSuccess runs for the routing to see the value.
     */
    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }

    /**
     * Constructor for logout use. It builds the reusable SendRelationTask with the DELETE method,
     * which SendRelationHttpRun fills and runs during LoginOut. The banner fields stay unset, so
     * the validation methods are not meant for instances made this way.
     */
    public RegisterPresenterImpl(Context context) {
        this.context = context;
        // The callbacks take no action on any outcome, so logout never waits on this request.
        sendRelationTask = new SendRelationTask(this.context, new HttpCallback<SendRelationBean>() {

            @Override
            public void success(SendRelationBean bean) {
                if (bean.isSuccess()) {

                }
            }

            @Override
            public void fail(Exception e) {

            }
        }, SendRelationBean.class, JztHttpMethod.DELETE);
    }
    /**
     * Constructor for login and registration screens. It supplies the banner that every validator
     * and network callback writes to.
     */
    public RegisterPresenterImpl(Context context,View login_toast,TextView login_toast_txtv) {
        this.context = context;
        this.login_toast = login_toast;
        this.login_toast_txtv = login_toast_txtv;
    }
    /**
     * 校验手机号
     * @param ed_login_phone
     * @return
     */
    private boolean checkPhoneInfo(EditText ed_login_phone) {
        // The phone is trimmed before both checks. An empty value and a value rejected by
        // idMobleNum each set their own message. This checker does not hide the banner first, so a
        // valid phone leaves any earlier message visible.
        String phone = ed_login_phone.getText().toString().trim();
        if(StringUtils.isEmpty(phone)){
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号不能为空！");
            return false;
        }else if(!StringUtils.idMobleNum(phone)){
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号格式错误！");
            return false;
        }else{
            return true;
        }
    }

    /**
     * 校验注册信息
     * @param ed_login_phone
     * @param ed_login_pwd
     * @param ed_login_code
     * @return
     */
    private Boolean checkRegisterInfo(EditText ed_login_phone, EditText ed_login_pwd,EditText ed_login_code,Boolean isCheck) {
        // The banner is hidden first so an earlier error goes away. Each check below shows the
        // banner again and returns at the first failure, so only one message is visible at a time.
        login_toast.setVisibility(View.GONE);
        String phone = ed_login_phone.getText().toString().trim();
        String code;
        String psw;
        if(StringUtils.isEmpty(phone)){
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号不能为空！");
            return false;
        }else if(!StringUtils.idMobleNum(phone)){
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号格式错误！");
            return false;
        }else {
            // The code is not trimmed and must be exactly 6 characters. For example, "12345" or a
            // code with a trailing space fails with the wrong-code message.
            code = ed_login_code.getText().toString();
            if(StringUtils.isEmpty(code)){
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("验证码不能为空！");
                return false;
            }else if(code.length()!=6){
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("验证码错误！");
                return false;
            }else{
                // The password length must be from 6 to 14 inclusive: 5 characters fail, 14 pass
                // and 15 fail. It must then pass isNumChars, and the agreement checkbox is checked
                // last.
                psw = ed_login_pwd.getText().toString();
                if(StringUtils.isEmpty(psw)){
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("密码不能为空！");
                    return false;
                }else if(psw.length()<6||psw.length()>14){
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("密码长度6~14位！");
                    return false;
                }else if(!StringUtils.isNumChars(psw)){
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("请输入字母、数字组成的密码！");
                    return false;
                }else if(!isCheck){
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("请同意注册协议！");
                    return false;
                }
            }
        }

        return true;
    }
    /**
     * The same phone and code rules as checkRegisterInfo, without the password and agreement
     * checks; used by quickLogin998.
     */
    private boolean checkPhone_codeInfo(EditText ed_login_phone,EditText ed_login_code) {
        login_toast.setVisibility(View.GONE);
        String phone = ed_login_phone.getText().toString().trim();
        String code;
        if(StringUtils.isEmpty(phone)){
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号不能为空！");
            return false;
        }else if(!StringUtils.idMobleNum(phone)){
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号格式错误！");
            return false;
        }else {
            code = ed_login_code.getText().toString();
            if(StringUtils.isEmpty(code)){
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("验证码不能为空！");
                return false;
            }else if(code.length()!=6){
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("验证码错误！");
                return false;
            }
        }
        return true;
    }

    /**
     * Requests a verification code of the given type for the trimmed phone. tv_get_code is enabled
     * again on every outcome: failed validation, any server reply, a failed request or a thrown
     * exception.
     */
    @Override
    public void getVerCodeHttp(EditText ed_login_phone,final TextView tv_get_code,String type) {
        try {
            if(!checkPhoneInfo(ed_login_phone)){
                tv_get_code.setEnabled(true);
            }else{
                GetVeriCodeTask getVeriCodeTask = new GetVeriCodeTask(context, new HttpCallback<ChoseHealthAssessmentBean>() {
                    @Override
                    public void success(ChoseHealthAssessmentBean result) {
                        tv_get_code.setEnabled(true);
                        // Code 0 shows the server's message. Code 1 hides the banner and starts a
                        // TimeCount_New of 60000 ms with 1000 ms ticks on the button. Any other
                        // code only re-enables the button.
                        switch (result.getSuccess()){
                            case 0:
                                login_toast.setVisibility(View.VISIBLE);
                                login_toast_txtv.setText(result.getMsg());
                                break;
                            case 1:
                                login_toast.setVisibility(View.GONE);
                                /*时间倒数*/
                                new TimeCount_New(60000,1000,tv_get_code,60,0).start();
                                break;
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        tv_get_code.setEnabled(true);
                        login_toast.setVisibility(View.VISIBLE);
                        login_toast_txtv.setText("服务器异常！");
                    }
                }, ChoseHealthAssessmentBean.class);
                // NO_CACHE makes every tap reach the server instead of reusing an earlier reply.
                getVeriCodeTask.setCacheType(CacheType.NO_CACHE);
                getVeriCodeTask.setType(type);
                getVeriCodeTask.setUserId(ed_login_phone.getText().toString().trim());
                getVeriCodeTask.run();
            }
        } catch (Exception e) {
            tv_get_code.setEnabled(true);
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("服务器异常！");
            e.printStackTrace();
        }
    }
    /**
     * Validates all fields, then checks the network. The phone is trimmed but the password and
     * code are passed exactly as typed, matching what checkRegisterInfo measured.
     */
    @Override
    public void register998(EditText ed_login_phone, EditText ed_login_pwd, EditText ed_login_code ,Boolean isCheck,Button bt_quick_login) {
        if(checkRegisterInfo(ed_login_phone,ed_login_pwd,ed_login_code,isCheck)){
            if(SystemTool.checkNet(context)){
                register998Http(ed_login_phone.getText().toString().trim(),ed_login_pwd.getText().toString(),ed_login_code.getText().toString(),bt_quick_login);
            }else{
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("网络异常，请检查网络!");
            }
        }
    }

    /**
     * The button stays disabled until a reply, a failure or an exception re-enables it. On success
     * code 1 it calls Login_Old with the same phone and password, so a new account is logged in
     * straight away.
     */
    @Override
    public void register998Http(final String phone,final String pwd,String code,final Button bt_quick_login) {
        bt_quick_login.setEnabled(false);
        try {
            Register998Task register998Task = new Register998Task(context, new HttpCallback<ChoseHealthAssessmentBean>() {
                @Override
                public void success(ChoseHealthAssessmentBean result) {
                    bt_quick_login.setEnabled(true);
                    switch (result.getSuccess()) {
                        case 0:
                            login_toast.setVisibility(View.VISIBLE);
                            login_toast_txtv.setText(result.getMsg());
                            break;
                        case 1:
                            Login_Old(phone,pwd);
                            break;
                    }
                }

                @Override
                public void fail(Exception e) {
                    bt_quick_login.setEnabled(true);
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("服务器异常！");
                }
            }, ChoseHealthAssessmentBean.class);
            // The task receives both the password as typed (setOldpass) and its MD5 hash
            // (setPassword).
            register998Task.setCacheType(CacheType.NO_CACHE);
            register998Task.setUserId(phone);
            register998Task.setOldpass(pwd);
            register998Task.setPassword(MD5.MD5(pwd));
            register998Task.setVerificationCode(code);
            register998Task.run();
        } catch (Exception e) {
            bt_quick_login.setEnabled(true);
            e.printStackTrace();
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("服务器异常！");
        }
    }
    /**
     * Unlike register998, the code is trimmed here before it is sent, after checkPhone_codeInfo
     * has already required 6 characters.
     */
    public void quickLogin998(EditText ed_login_phone,EditText ed_login_code,Button bt_quick_login){
        if(checkPhone_codeInfo(ed_login_phone,ed_login_code)){
            if(SystemTool.checkNet(context)){
                loginQuickHttp(ed_login_phone.getText().toString().trim(),ed_login_code.getText().toString().trim(),bt_quick_login);
            }else{
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("网络异常，请检查网络!");
            }
        }
    }
    /**
     * On code 1 it records the quick-login statistics event and calls checkUserInfo with an empty
     * password, since this path has no password to store.
     */
    @Override
    public void loginQuickHttp(final String phone,String code ,final Button bt_quick_login) {
        bt_quick_login.setEnabled(false);
        try {
            // Code 0 shows the server's message. Any code other than 0 or 1 only re-enables the
            // button.
            QuickLoginTask quickLoginTask = new QuickLoginTask(context, new HttpCallback<HttpBackResult>() {
                @Override
                public void success(HttpBackResult result) {
                    bt_quick_login.setEnabled(true);
                    switch (result.getSuccess()) {
                        case 0:
                            login_toast.setVisibility(View.VISIBLE);
                            login_toast_txtv.setText(result.getMsg());
                            break;
                        case 1:
                            StatisticsEventDao.insert(StatisticsEventEnum.DENGLU_KUAISUDENGLU_CLICK,context);
                            checkUserInfo(result,phone,"");
                            break;
                    }
                }

                @Override
                public void fail(Exception e) {
                    bt_quick_login.setEnabled(true);
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("服务器异常！");
                }
            }, HttpBackResult.class);
            quickLoginTask.setCacheType(CacheType.NO_CACHE);
            quickLoginTask.setTelephone(phone);
            quickLoginTask.setVerificationCode(code);
            quickLoginTask.run();

        } catch (Exception e) {
            bt_quick_login.setEnabled(true);
            e.printStackTrace();
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("服务器异常！");
        }
    }

    /**
     * Asks the server for the account's profile state. Success 1 with state 0 calls loginSuccess
     * with a null bean, so loginSuccess parses the bean from httpBackResult itself. State 1 opens
     * WriteProfileActivity with the returned data. Other codes and failures do nothing, and
     * context is cast to Activity.
     */
    @Override
    public void loginChechUserInfo(String healthAccount, final HttpBackResult httpBackResult,final String phone,final String pwd) {
        LoginChechUserInfoTask loginChechUserInfoTask = new LoginChechUserInfoTask((Activity) context, new HttpCallback<LoginCheckUserInfo>() {
            @Override
            public void success(LoginCheckUserInfo result) {
                switch (result.getSuccess()){
                    case 1:
                        switch (result.getState()) {
                            case 0:
                                loginSuccess(httpBackResult, null, phone, pwd,"","","","");
                                break;
                            case 1:
                                skipWriteProfile(httpBackResult, result.getData(), phone, pwd);
                                break;
                        }
                        break;
                }
            }

            @Override
            public void fail(Exception e) {

            }
        },LoginCheckUserInfo.class);
        try {

            loginChechUserInfoTask.setCacheType(CacheType.NO_CACHE);
            loginChechUserInfoTask.setHealthAccount(healthAccount);
            loginChechUserInfoTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the phone under "uname" in the "lrc" preferences and blanks "passw", using commit so
     * the write finishes before the next screen starts. The login result travels as an extra so
     * WriteProfileActivity can carry the login forward. The password extra is always blank.
     */
    private void skipWriteProfile(HttpBackResult httpBackResult, LoginCheckUserInfoData data,String phone,String pwd){
        SharedPreferences remdname = context.getSharedPreferences("lrc", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = remdname.edit();
        edit.putString("uname", phone);
        edit.putString("passw", "");
        edit.commit();
        Intent intent = new Intent(context, WriteProfileActivity.class);
        intent.putExtra("WRITE_USER_INFO", data);//真实数据
        intent.putExtra("LOGIN_RESULT",httpBackResult);//登录返回结果
        intent.putExtra("TEMP_PHONE_NUM",phone);
        intent.putExtra("TEMP_PSW","");
        context.startActivity(intent);
    }
    /**
     * Sends the profile the user filled in. On success 1 it calls loginSuccess with sex, userName
     * and birthday, which then take the place of the server values in the saved identity. Without
     * network it uses a Toast instead of the banner.
     */
    @Override
    public void loginUpdateUserInfo(final HttpBackResult httpBackResult,String healthAccount,final String phone,final String pwd,final String sex,final String userName,final String birthday) {
        if(!SystemTool.checkNet(context)){
            ToastUtil.show(context,"网络异常，请检查网络!");
        }else{
            LoginUpdateUserInfoTask loginUpdateUserInfoTask = new LoginUpdateUserInfoTask((Activity) context, new HttpCallback<LoginCheckUserInfo>() {
                @Override
                public void success(LoginCheckUserInfo result) {
                    if(result!=null){
                        switch (result.getSuccess()){
                            case 1:
                                loginSuccess(httpBackResult,null,phone, pwd,sex,userName,birthday,"");
                                break;
                        }
                    }
                }
                @Override
                public void fail(Exception e) {
                }
            },LoginCheckUserInfo.class);
            try {
                loginUpdateUserInfoTask.setCacheType(CacheType.NO_CACHE);
                loginUpdateUserInfoTask.setHealthAccount(healthAccount);
                loginUpdateUserInfoTask.setSex(sex);
                loginUpdateUserInfoTask.setBirthday(birthday);
                loginUpdateUserInfoTask.setUserName(userName);
                loginUpdateUserInfoTask.run();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores isIM for LoginOut, then calls the logout endpoint without a progress dialog. A reply
     * goes to outHttpBack; a failure or a thrown exception calls LoginOut directly, so local
     * logout still runs when the server call fails.
     */
    @Override
    public void ExitAPP(Boolean isIM) {
        this.isIM = isIM;
        LoginOutTask outTask = new LoginOutTask(context,new HttpCallback<HttpBackResult>() {
            @Override
            public void success(HttpBackResult bean) {
                outHttpBack(bean);
            }
            @Override
            public void fail(Exception e) {
                LoggerUtils.e(LoginTask.class.getName(), "error at loginOut task", e);
                LoginOut();
            }
        },HttpBackResult.class);
        try {
            outTask.setCacheType(CacheType.NO_CACHE);
            outTask.dialogProcessor = null;
            outTask.run();
        } catch (Exception e) {
            LoginOut();
            e.printStackTrace();
        }
    }
    /**
     * Created only by the single-argument constructor and reused on every call;
     * SendRelationHttpRun overwrites its settings each time.
     */
    private SendRelationTask sendRelationTask;
    /**
     * Does nothing when JPush has no registration ID. Otherwise it sends project "JKDA", the
     * account and the push ID through the DELETE task with type 1. isShow false removes the
     * progress dialog. Exceptions are rethrown as RuntimeException; from LoginOut, its catch-all
     * absorbs them.
     */
    public void SendRelationHttpRun(CacheType cacheType,Boolean isShow,String healthAccount) {
        try {
            String relationId = JPushInterface.getRegistrationID(context);
            if(!StringUtils.isEmpty(relationId)){
                sendRelationTask.setCacheType(cacheType);
                if (!isShow) {
                    sendRelationTask.dialogProcessor = null;
                }
                SendRelationInfoBean sendRelationInfoBean = new SendRelationInfoBean();
                sendRelationInfoBean.setProject("JKDA");
                sendRelationInfoBean.setUserId(healthAccount);
                sendRelationInfoBean.setPushId(relationId);
                sendRelationTask.setSendRelationInfoBean(sendRelationInfoBean);
                sendRelationTask.setType(1);
                sendRelationTask.setIsMonopolize(false);
                sendRelationTask.run();
            }
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }
    }
    /**
     * Code 1 clears the JPush alias with "" and calls LoginOut from both alias callbacks, so
     * logout goes ahead even if clearing fails. Code 0 or a null reply logs out at once. Any other
     * code leaves the user logged in.
     */
    private void outHttpBack(HttpBackResult bean)
    {
        if(null != bean)
        {
            switch(bean.getSuccess())
            {
                case 0:
                    LoginOut();
                    break;
                case 1:
                    JPushUtil.setAlias(context, "", new AliasCallback() {
                        @Override
                        public void success() {
                            LoginOut();
                        }

                        @Override
                        public void fail() {
                            LoginOut();
                        }
                    });
                    break;

            }
        }else{
            LoginOut();
        }
    }
    /**
     * Order matters here. The healthAccount is read before the preferences are cleared, falling
     * back to the saved IdentityBean, so the push unregistration still has an account. Location is
     * read before sharedPreferencesClean and written back afterwards, so the city survives logout.
     * The catch-all ends the sequence silently on any exception.
     */
    private void LoginOut() {
        try {
            ReminderUtils.isCloseVideoReminder = false;
            ReminderUtils.isRequestedAndShow = false;
            LoginIM.logoutIM();
            String healthAccount = GlobalUtil.sharedPreferencesRead(context, "healthAccount");
            if(TextUtils.isEmpty(healthAccount)){
                IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
                if(identityBean != null){
                    healthAccount = identityBean.getHealthAccount();
                }
            }
            SendRelationHttpRun(CacheType.NO_CACHE, false,healthAccount);// 注销极光
            String location = GlobalUtil.sharedPreferencesRead(context, "location");//获取保存的城市定位数据
            GlobalUtil.sharedPreferencesClean(context);//清空sharedPreferences文件数据

            GlobalUtil.sharedPreferencesSaveOrUpdate(context,"healthAccount",null);//healthAccount初始化
            GlobalUtil.sharedPreferencesSaveOrUpdate(context, "login_val", "");//清空登录状态的值
            GlobalUtil.sharedPreferencesSaveOrUpdate(context, "location", location);//保存城市定位值

            // Posted only after login_val is emptied, so subscribers that read preferences see the
            // logged-out state.
            EventBus.getDefault().post(new LoginStateEvent(false));
            // 移除日历
            OperateCalendar.deleteCalenderByList(context);
            // The IM case starts ShowDialogService instead of navigating, and resets isIM so a
            // later logout on this instance navigates normally.
            if (isIM) {
                isIM = false;
                Intent intent = new Intent(context, ShowDialogService.class);
                context.startService(intent);
            } else {
                Intent intent = new Intent(context, MainFragmentActivity.class);
                if (!isServiceLogiinOut) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else {
                    intent.putExtra("index", 4);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                context.startActivity(intent);
            }
        }catch (Exception e){}

    }

    /**
     * Password login sends the MD5 of the password. On code 0 it shows the server message and
     * increments loginFailCount. For example, after four failures the count is 4; the fifth
     * failure opens ForgetPwdActivity with the phone and resets the count to 0. Code 1 records a
     * statistics event and calls checkUserInfo.
     */
    public void Login_Old(final String phone,final String pwd) {
        try {
            LoginTask loginTask = new LoginTask((Activity) context, new HttpCallback<HttpBackResult>() {
                @Override
                public void success(HttpBackResult result) {
                    switch (result.getSuccess()) {
                        case 0:
                            login_toast.setVisibility(View.VISIBLE);
                            login_toast_txtv.setText(result.getMsg());
                            login_toast.setVisibility(View.VISIBLE);
                            loginFailCount++;
                            if(loginFailCount == 5){
                                Intent intent2 = new Intent();
                                intent2.putExtra("errorPhone", phone);
                                intent2.setClass(context, ForgetPwdActivity.class);
                                context.startActivity(intent2);
                                loginFailCount = 0;
                            }
                            break;
                        case 1:
                            StatisticsEventDao.insert(StatisticsEventEnum.DENGLU_DENGLU_CLICK,context);
                            checkUserInfo(result,phone,pwd);//登录成功，检查用户数据

                            break;
                    }
                }

                // The banner shows a server-error message; loginFailCount is not changed by
                // network failures.
                @Override
                public void fail(Exception e) {
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("服务器异常！");
                }
            }, HttpBackResult.class);
            LoginBean loginBean = new LoginBean();
            loginBean.setUserName(phone);
            loginBean.setPassWord(MD5.MD5(pwd));
            loginTask.setCacheType(CacheType.NO_CACHE);
            loginTask.setLoginBean(loginBean);
            loginTask.run();
        } catch (Exception e) {
            e.printStackTrace();
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("服务器异常！");
        }
    }

    /**
     * The routing state below is copied from the host Activity's intent at each loginSuccess. It
     * is kept in fields so the push-alias callback can still check jumpInvoker and targetClazz
     * after navigation has started.
     */
    private JumpInvoker jumpInvoker;
    private Bundle bundle;
    private int type = 0;
    private boolean from_wys = false;
    /**
     * Read from the host bundle in loginSuccess when operate is not "fromDoctor".
     */
    private int doctorId;
    private int doctorType;
    private Class targetClazz;
    private boolean isMyActivity;
    private boolean isMedicalLookActivity;
    private boolean isSearchCollect;
    /**
     * A positive value sends consultation logins to DrugConsultationActivity; 0 means no drug.
     */
    private int drugId = 0;
    private boolean isCollectMain;
    private boolean isConsulation;
    private boolean isAskDoctorInfoMain;
    private boolean isJustFinish;
    private boolean isOnlyFinish;
    /**
     * Filled by checkUserInfo; loginSuccess's parameter of the same name hides it inside that
     * method.
     */
    private LoginResultBean loginResultBean;

    /**
     * 登录成功后的用户信息保存和跳转界面
     * @param result
     */
    public void loginSuccess(HttpBackResult result, LoginResultBean loginResultBean,String phone,String pwd,String sex,String userName,String birthday,String operate) {
        ((Activity) context).setResult(Activity.RESULT_OK);//登录成功后统一设置返回code=-1
        // The invoker, bundle and flags all come from the host intent, so context must be an
        // Activity. With operate "fromDoctor" the bundle values are skipped, and later the IM
        // login, all navigation and the alias binding are skipped too.
        jumpInvoker = ((Activity) context).getIntent().getParcelableExtra("invoker");
        bundle = ((Activity) context).getIntent().getExtras();
        if(bundle !=null && !operate.equals("fromDoctor")){
            type = bundle.getInt("type");
            from_wys = bundle.getBoolean("from_wys", false);
            doctorId = bundle.getInt("doctorId");
            doctorType = bundle.getInt("DOCTOR_TYPE");
        }

        // Each flag defaults to false and drugId to 0 when the host intent lacks the extra.
        isMyActivity = ((Activity) context).getIntent().getBooleanExtra("isMyActivity",false);
        isMedicalLookActivity = ((Activity) context).getIntent().getBooleanExtra("isMedicalLookActivity",false);
        isSearchCollect = ((Activity) context).getIntent().getBooleanExtra("isSearchCollect",false);
        drugId = ((Activity) context).getIntent().getIntExtra("drugId",0);
        isCollectMain = ((Activity) context).getIntent().getBooleanExtra("isCollectMain",false);
        isConsulation=  ((Activity) context).getIntent().getBooleanExtra("isConsulation", false);
        isJustFinish=  ((Activity) context).getIntent().getBooleanExtra("isJustFinish", false);
        isOnlyFinish=  ((Activity) context).getIntent().getBooleanExtra("isOnlyFinish", false);
        try {
            // A null result skips all saving and only shows the banner message further down.
            if (result != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // When no bean was passed, the server object is turned to JSON and parsed into
                // LoginResultBean. A parse failure leaves an empty bean rather than aborting.
                if(loginResultBean == null){
                    try {
                        loginResultBean = gson.fromJson(String.valueOf(gson.toJson(result.getObj())),new TypeToken<LoginResultBean>(){}.getType());
                    }catch (Exception e){
                        loginResultBean = new LoginResultBean();
                    }
                }
                // Saves the phone under "uname" and blanks "passw" with apply, which writes in the
                // background.
                SharedPreferences remdname = context.getSharedPreferences("lrc", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = remdname.edit();
                edit.putString("uname", phone);
                edit.putString("passw", "");
                edit.apply();
                IdentityBean identityBean = new IdentityBean();

                //算出年龄和月龄
                SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
                // A birthday passed in from the profile form wins over the server's birthdayTime;
                // both are parsed as yyyy-MM-dd. If neither is present, mydate stays null when it
                // reaches getAgeMonthByBirth.
                Date mydate = null;
                if(!StringUtils.isEmpty(birthday)){
                    mydate = myFormatter.parse(birthday);
                }else if(loginResultBean.getBirthdayTime()!=null && !"".equals(loginResultBean.getBirthdayTime())){
                    mydate = myFormatter.parse(loginResultBean.getBirthdayTime());
                }

                Map<String, Integer> map = DateUtils.getAgeMonthByBirth(mydate);

                // Age is shown in years when positive, otherwise in months. For example, age 3
                // gives "3岁", while age 0 with month 8 gives "8月".
                if (map.get("age") > 0) {
                    identityBean.setAge(map.get("age") + "岁");
                } else {
                    identityBean.setAge(map.get("month") + "月");
                }
                // The whole server object is kept as JSON. A non-empty userName or sex argument
                // replaces the server's value.
                identityBean.setPersonInfo(gson.toJson(result.getObj()));
                identityBean.setHealthAccount(loginResultBean.getHealthAccount().toString());
                identityBean.setTelephone(loginResultBean.getTelephone());
                identityBean.setPassword(loginResultBean.getPassword());
                identityBean.setUserName(StringUtils.isEmpty(userName)?loginResultBean.getUserName():userName);
                identityBean.setPrincipal(loginResultBean.getJzt_principal());
                identityBean.setSex(StringUtils.isEmpty(sex) ? loginResultBean.getSex().toString() : sex);
                identityBean.setPhotoUrl(loginResultBean.getImageUrl());
                identityBean.setOperateId(ConvUtil.NS(loginResultBean.getOperatorId()));


                // IM login happens only for logins that are not "fromDoctor".
                if(!operate.equals("fromDoctor")){
                    LoginIM.loginIM(context,loginResultBean.getHealthAccount().toString());
                }

                // The identity and login_val "1" are saved before the event is posted, so
                // subscribers reading preferences already see the logged-in user.
                PreferenceHelper.save(context, identityBean);
                Global.sharedPreferencesSaveOrUpdate(context, "login_val", "1");// 1 代表已登陆
                EventBus.getDefault().post(new LoginStateEvent(true));
                //注册极光推送
                if(context instanceof LoginTabsActivity){
                    LoginTabsActivity loginTabsActivity = (LoginTabsActivity)context;
                    loginTabsActivity.SendRelationHttpRun(CacheType.NO_CACHE, false);
                }
                // 加上日历
                OperateCalendar.openCalenderByList(context, loginResultBean.getHealthAccount().toString());
                // An optional class name extra that, when it resolves, becomes the next screen and
                // receives all of the host's extras.
                targetClazz = IntentUtils.convertStringToClass(((Activity) context).getIntent().getStringExtra("TARGET_CLASS"));
                if(!operate.equals("fromDoctor")) {
                    // Routing order: jumpInvoker first, then targetClazz, then the flags in the
                    // order isSearchCollect, isCollectMain, isConsulation, isJustFinish, then the
                    // "gameDialog" source, and finally MainFragmentActivity. The login screen is
                    // finished on every path.
                    if (jumpInvoker != null) {
                        jumpInvoker.invoke(context);
                        ((Activity) context).finish();
                    } else {
                        if(targetClazz == null) {
                            Intent intent = new Intent();
                            // For a search-result collect it only sets the "refresh" preference
                            // and finishes, leaving the intent without a target so nothing is
                            // started below.
                            if(isSearchCollect){//搜索结果的收藏
                                GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(context,"refresh",true);//保存
                                ((Activity) context).finish();
                            }else if(isCollectMain){
                                context.startActivity(new Intent(context, MyCollectionsActivity.class));//跳转到“我的收藏”
                                ((Activity) context).finish();
                            }else if(isConsulation){
                                // Example: drugId 12 opens DrugConsultationActivity with "drugId"
                                // as the string form of 12; drugId 0 opens
                                // QuickConsultationActivity instead.
                                if(drugId>0){
                                    intent.setClass(context, DrugConsultationActivity.class);
                                    intent.putExtra("drugId", Conv.NS(drugId));
                                    ((Activity)context).finish();
                                }else{
                                    intent.setClass(context, QuickConsultationActivity.class);
                                    ((Activity)context).finish();
                                }
                            }else {
                                // Returns early with RESULT_OK, which also skips the alias binding
                                // further down.
                                if(isJustFinish){
                                    ((Activity)context).setResult(Activity.RESULT_OK);
                                    ((Activity)context).finish();
                                    return;
                                }else{
                                    if("gameDialog".equals(fromActivity)) {//小游戏弹框跳转
                                        intent.setClass(context, GameKillerWebViewActivity.class);
                                        // The game URL takes the account, phone, age text and sex
                                        // from the identity just built, appended as query
                                        // parameters.
                                        String gameUrl = ApiConfig.getInstance().getHOST_ANCHOR() + "/static/html/share/views/bloodPressureOfKiller/gameIndex.html?";
                                        gameUrl += "healthId=" + identityBean.getHealthAccount()+"&tel="+identityBean.getTelephone()+"&age="+identityBean.getAge()+"&sex="+identityBean.getSex();
                                        intent.putExtra("web_url", gameUrl);
                                    }else
                                    intent.setClass(context, MainFragmentActivity.class);
                                }
                            }
                            fromActivity = "";
                            // Only intents that were given a target class are started; the search
                            // and collection branches leave it unset.
                            if (intent.getComponent() != null) {
                                context.startActivity(intent);
                            }

                        }else{
                            // All extras of the host intent are forwarded, so the target screen
                            // receives the same parameters the login screen got.
                            Intent intent = new Intent(context, targetClazz);
                            intent.putExtras(((Activity) context).getIntent().getExtras());
                            context.startActivity(intent);
                        }
                        fromActivity = "";
                        ((Activity) context).finish();
                    }

                    // 设置别名
                    JPushUtil.setAlias(context, String.valueOf(loginResultBean.getHealthAccount()), new AliasCallback() {
                        @Override
                        public void success() {
                        }

                        @Override
                        public void fail() {
                            // The failure toast appears only on the default route, where neither
                            // an invoker nor a target class handled the navigation.
                            if (jumpInvoker == null && targetClazz == null) {
                                ToastUtil.show(context, "绑定推送失败，将收不到推送信息, 您可以尝试退出，重新登录");
                            }
                        }
                    });
                }

            } else {
                // Reached only when the login result itself is null.
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("登录发生异常，请稍后重试！");
            }
        } catch (Exception e) {
            // Any exception during saving or routing, such as a birthday that fails to parse, ends
            // here with a toast, because the banner may not be showing.
            e.printStackTrace();
            ToastUtil.show(context, "登录发生异常，请稍后重试！");
        }
    }
    /**
     * Parses the server object into the loginResultBean field, falling back to an empty bean.
     * isflag 0 goes straight to loginSuccess with that bean. isflag 1 copies birthday, account,
     * sex and name into LoginCheckUserInfoData and opens WriteProfileActivity. Any other isflag
     * does nothing.
     */
    private void checkUserInfo(HttpBackResult result, final String phone, final String pwd){
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            loginResultBean = gson.fromJson(String.valueOf(gson.toJson(result.getObj())),new TypeToken<LoginResultBean>(){}.getType());
        }catch (Exception e){
            loginResultBean = new LoginResultBean();
        }
        switch(result.getIsflag()){
            case 0:
                loginSuccess(result,loginResultBean,phone, pwd,"","","","");//直接进入首页
                break;
            case 1:
                LoginCheckUserInfoData luid = new LoginCheckUserInfoData();
                luid.setBirthday(loginResultBean.getBirthdayTime());
                luid.setHealthAccount(ConvUtil.NS(loginResultBean.getHealthAccount()));
                luid.setSex(loginResultBean.getSex());
                luid.setUserName(loginResultBean.getUserName());
                skipWriteProfile(result,luid,phone, pwd);
                break;
        }
    }



    /**
     * Must be called before ExitAPP for LoginOut to choose the index-4, SINGLE_TOP route.
     */
    public void setServiceLogiinOut(Boolean serviceLogiinOut) {
        this.isServiceLogiinOut = serviceLogiinOut;
    }
}
