/*
 * Backs the personal-center screen. It fetches the user's assessment, profile and unread-message
 * status, builds share text, stores profile data locally and relays new-message broadcasts. The
 * three requests follow one pattern: each task is created once with a callback, then every call
 * resets the cache mode and dialog, and the stored health account where needed, before running it.
 * Failures carry a fixed code per request, 0 for profile, 1 for message status and 2 for
 * assessment, so the listener can tell them apart. setPersonInfo writes the profile to shared
 * preferences and then to the stored IdentityBean. registerReceiver and unRegisterReceiver must be
 * called as a pair.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.task.ChoseHealthAssessNewTask;
import com.android.volley.task.MessageNewUnReadTask;
import com.android.volley.task.MyInfoTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.MessageListBackBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.ShareSoftBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.PersonalCenterInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.PersonalCenterBackListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageMainActivity;

/**
 * @Class PersonalCenterInteractorImpl
 * @Description 个人中心逻辑处理层实现类
 */

public class PersonalCenterInteractorImpl implements PersonalCenterInteractor{

    private Context context;
    private PersonalCenterBackListener listener;
    private MyInfoTask myInfoTask;
    private MessageNewUnReadTask messageNewUnReadTask;
    private ChoseHealthAssessNewTask choseHealthAssessNewTask;

    /**
     * Leaves listener null; the broadcast receiver below checks for that before calling it.
     */
    public PersonalCenterInteractorImpl(Context context) {
       this.context = context;
    }

    public PersonalCenterInteractorImpl(Context context, PersonalCenterBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 获取我的评估
     * @param cacheType 缓存模式
     * @param showDialog 是否显示弹窗
     */
    @Override
    public void getHealthAssessInfoHttp(CacheType cacheType, boolean showDialog){
        try {
            if (choseHealthAssessNewTask == null) {
                choseHealthAssessNewTask = new ChoseHealthAssessNewTask((Activity) context,
                        new HttpCallback<ChoseHealthAssessmentBean>() {
                            @Override
                            public void success(ChoseHealthAssessmentBean result) {
                                // A success value of 1 passes the whole bean to the listener; any
                                // other value, or a null bean, reports the message with code 2.
                                if (result != null && result.getSuccess() == 1) {
                                    listener.getHealthAssesSuccess(result);
                                } else {
                                    listener.httpError((result != null) ? result.getMsg() : "服务器异常!", 2);
                                }
                            }

                            @Override
                            public void fail(Exception error) {
                                listener.httpError(VolleyErrorHelper.getMessage(error,
                                        context), 2);
                            }
                        }, ChoseHealthAssessmentBean.class);
            }
            choseHealthAssessNewTask.setCacheType(cacheType);
            // Unlike the profile and message-status requests, this one sets no health account and
            // no setIsMonopolize value.
            if (showDialog) {
                choseHealthAssessNewTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                choseHealthAssessNewTask.dialogProcessor = null;
            }
            choseHealthAssessNewTask.run();
        }catch (Exception e){
            listener.httpError(VolleyErrorHelper.getMessage(e,context),2);
        }
    }


    /**
     * 获取个人信息
     * @param cacheType 缓存模式
     * @param showDialog 是否显示弹窗
     */
    @Override
    public void getMyInfoHttp(CacheType cacheType, boolean showDialog){
        try {
            if (myInfoTask == null) {
                myInfoTask = new MyInfoTask((Activity) context, new HttpCallback<HttpBackResult>() {
                    @Override
                    public void success(HttpBackResult result) {
                        if (result != null && result.getSuccess() == 1) {
                            listener.getMyInfoSuccess(result);
                        } else {
                            listener.httpError((result != null) ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpError(VolleyErrorHelper.getMessage(error,
                                context), 0);
                    }
                }, HttpBackResult.class);
            }
            myInfoTask.setCacheType(cacheType);
            // setIsMonopolize(false) is applied to this task and to the unread-message task, but
            // not to the assessment task.
            myInfoTask.setIsMonopolize(false);
            myInfoTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));

            if (showDialog) {
                myInfoTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                // Cleared because the task is reused, and a processor from an earlier call with
                // showDialog true would otherwise remain.
                myInfoTask.dialogProcessor = null;
            }
            myInfoTask.run();
        }catch (Exception e){
            // Exceptions during setup, including the Activity cast, report code 0, the same code
            // as a failed profile response.
            listener.httpError(VolleyErrorHelper.getMessage(e,context),0);
        }
    }


    /**
     * 检查新消息状态
     * @param cacheType 缓存模式
     * @param showDialog 是否显示弹窗
     */
    @Override
    public void checkMessageStatusHttp(CacheType cacheType, boolean showDialog){
        try {
            if (messageNewUnReadTask == null) {
                messageNewUnReadTask = new MessageNewUnReadTask((Activity) context,
                        new HttpCallback<MessageListBackBean>() {
                            @Override
                            public void success(MessageListBackBean result) {
                                if (result != null && result.getSuccess() == 1) {
                                    // Code 1 in the error paths of this callback identifies the
                                    // message-status request to the listener.
                                    listener.checkMessageStatusSuccess(result);
                                } else {
                                    listener.httpError((result != null) ? result.getMsg() : "服务器异常!", 1);
                                }
                            }

                            @Override
                            public void fail(Exception error) {
                                listener.httpError(VolleyErrorHelper.getMessage(error,
                                        context), 1);
                            }
                        }, MessageListBackBean.class);
            }
            messageNewUnReadTask.setCacheType(cacheType);
            messageNewUnReadTask.setIsMonopolize(false);
            messageNewUnReadTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context,
                    "healthAccount"));

            if (showDialog) {
                messageNewUnReadTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                messageNewUnReadTask.dialogProcessor = null;
            }
            messageNewUnReadTask.run();
        }catch (Exception e){
            // Setup exceptions here use code 1 as well, matching this request's callback errors.
            listener.httpError(VolleyErrorHelper.getMessage(e,context),1);
        }
    }


    /**
     * 分享应用
     */
    @Override
    public ShareSoftBean getShareSoftBean() {
        ShareSoftBean shareSoftBean = new ShareSoftBean();
        // One title and one description are combined differently per channel. The WeChat and
        // Moments titles add ",点击下载" after the title. The Sina title puts it after the description
        // and moves the title into the content. Both Tencent Weibo fields append the download URL
        // after the title.
        String mDescription = "专注于家庭健康管理的应用工具";
        String mTitle = "健康998,做最了解您的健康管家";
        // The share link comes from a single constant, so every channel points to the same URL.
        String mUrl = URLs.SHARE_APP_URL;
        shareSoftBean.setUrl(mUrl);
        shareSoftBean.setWeiXinShareTitle(mTitle + ",点击下载");
        shareSoftBean.setWeiXinShareContent(mDescription);
        shareSoftBean.setCircleShareTitle(mTitle + ",点击下载");
        shareSoftBean.setCircleShareContent(mDescription);
        shareSoftBean.setQqShareTitle(mTitle);
        shareSoftBean.setQqShareContent(mDescription);
        shareSoftBean.setqZoneShareTitle(mTitle);
        shareSoftBean.setqZoneShareContent(mDescription);
        shareSoftBean.setSinaShareTitle(mDescription + ",点击下载");
        shareSoftBean.setSinaShareContent(mTitle + ",");
        shareSoftBean.setTencentWbShareTitle(mTitle + ",点击下载:" + mUrl);
        shareSoftBean.setTencentWbShareContent(mTitle + ",点击下载:" + mUrl);
        shareSoftBean.setSmsShareTitle(mTitle);
        shareSoftBean.setSmsShareContent(mDescription);
        return shareSoftBean;
    }


    /**
     * 处理个人信息到本地SharedPreferences存储
     * @param bean 返回实体类
     */
    @Override
    public void setPersonInfo(PersonalInfoBean bean) {
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "userName", bean.getUserName());
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "birthdayTime", bean.getBirthday());
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "idNumber", bean.getIdNumber());
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "sex",
                String.valueOf((bean.getSex() == null) ? 0 : bean.getSex()));
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "losexcationAddress", bean.getLocalAddress());
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "telephone", bean.getTelephone());
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "email", bean.getEmail());
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "addressDetail", bean.getAddressDetail());
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "addressArea", bean.getAddressArea());
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "addressMobile",
                String.valueOf(bean.getAddressMobile()));
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "addressId", String.valueOf(bean.getAddressId()));
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "imageUrl", bean.getImageUrl());
        // Runs last so the IdentityBean is refreshed from the same bean after the preference keys
        // are written.
        saveIdentityBean(bean);
    }

    /**
     * 更新内存的PreferenceHelper性别数据,用户图片数据
     * @param bean 返回实体类
     */
    @Override
    public void saveIdentityBean(PersonalInfoBean bean) {
        // Load, change, save: any field not set below keeps the value the stored IdentityBean
        // already held.
        IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
        // Applies the same null-to-"0" rule for sex as setPersonInfo, so both stores hold matching
        // values.
        identityBean.setSex(String.valueOf((bean.getSex() == null) ? 0 : bean.getSex()));
        identityBean.setPhotoUrl(bean.getImageUrl());
        identityBean.setUserName(bean.getUserName());
        identityBean.setMemberNum(bean.getMemberNum());
        identityBean.setCollection(bean.getCollection());
        identityBean.setNoPayOrder(bean.getNoPayOrder());
        identityBean.setNoPay(bean.getNoPay());
        identityBean.setNoRecieve(bean.getNoRecieve());
        identityBean.setNoSend(bean.getNoSend());
        identityBean.setFocusNum(bean.getFocusNum());
        PreferenceHelper.save(context, identityBean);
    }

    /**
     * 动态注册接收消息广播
     */
    @Override
    public void registerReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        // Only the NEW_MESSAGE action is subscribed, matching the check in onReceive.
        mIntentFilter.addAction(MessageMainActivity.NEW_MESSAGE);
        // Registers the single final receiver instance, which lets unRegisterReceiver later remove
        // exactly the same object.
        context.registerReceiver(receiver,mIntentFilter);
    }


    /**
     * 反注册消息广播
     */
    @Override
    public void unRegisterReceiver() {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // call this only after registerReceiver.
        context.unregisterReceiver(receiver);
    }

    /**
     * 用来接收消息的广播
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(MessageMainActivity.NEW_MESSAGE)) {
                // Listener is null when the one-argument constructor was used, so it is checked
                // before notifying.
                if (listener != null) {
                    listener.receiveNewMessage();
                }
            }
        }
    };
}
