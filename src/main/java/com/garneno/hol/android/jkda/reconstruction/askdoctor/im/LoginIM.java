/*
 * Logs the IM client in and out, and records the last account that logged in successfully under
 * the preference key "IMHealthAccount". loginIM compares that stored account with the requested
 * one. If they differ, it logs out through beforeLogoutIM, which clears the stored value and calls
 * loginIM again, so the second pass logs in directly. On a successful login the stored account and
 * the shared DemoHelper online flag are updated. logoutIM clears both only when logout succeeds.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.Global;

public class LoginIM {
    //启动环信服务
    public static void loginIM(final Context context, final String healthAccount){
        try {
            // The stored account is the one saved after the last successful login; an empty value
            // means there is nothing to log out first.
            String beforeHa = Global.sharedPreferencesRead(context,"IMHealthAccount");

            // Only an exactly equal stored account counts as the same one. Any other non-empty
            // stored account is logged out first.
            if (!StringUtils.isEmpty(beforeHa) && !beforeHa.equals(healthAccount)){
                loginIMBeforeLogout(context,healthAccount);
            }else{
                //登录到环信服务器
                if (healthAccount != null) {
                    // login is asynchronous: loginIM returns at once and the callback runs later,
                    // so exceptions thrown inside the callback are not caught by the surrounding
                    // try.
                    EMClient.getInstance().login(healthAccount, "<IM_PASSWORD>", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // update current user's display name
                            boolean updatenick =
                                    EMClient.getInstance().updateCurrentUserNick(JztApplication.currentUserNick.trim());
                            if (!updatenick) {
                                LoggerUtils.e("LoginTabsActivity", "update current user nick fail");
                            }
                            // The online flag is set only after groups and conversations have
                            // loaded and the profile fetch has started.
                            DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                            DemoHelper.getInstance().isUserOnLine = true;
                            //保存上次登录成功的IM健康账号
                            Global.sharedPreferencesSaveOrUpdate(context,"IMHealthAccount",healthAccount);
                        }
                        @Override
                        public void onProgress(int progress, String status) {
                        }
                        @Override
                        public void onError(int code, String message) {
                            DemoHelper.getInstance().isUserOnLine = false;
                            LoggerUtils.e("IMError", "login: onError code:"+code+ " message:"+message);

                        }
                    });
                }
            }

        }catch (Exception e){
            DemoHelper.getInstance().isUserOnLine = false;
            LoggerUtils.e("IMLoginError", "login: onError message:"+e.getMessage());
        }
    }

    //关闭环信生连接
    public static void logoutIM(){
        try {
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // No context is passed in, so the application context is used to reach the
                    // preferences.
                    Global.sharedPreferencesSaveOrUpdate(JztApplication.getInstance().getApplicationContext(),"IMHealthAccount","");
                    DemoHelper.getInstance().isUserOnLine = false;
                    LoggerUtils.e("IMLogout", "onSuccess");
                }
                @Override
                public void onProgress(int progress, String status) {
                }
                @Override
                public void onError(int code, String message) {
                    // On logout failure the stored account and online flag stay as they were, so a
                    // later loginIM with another account will attempt a logout first again.
                    LoggerUtils.e("IMLogoutError", "onError:" + "code=" + code + "   " + message);
                }
            });
        }catch (Exception e){
            LoggerUtils.e("IMLogoutError", "logout: onError message:"+e.getMessage());
        }
    }


    /**
     * Logs out and then calls loginIM whatever the outcome. After a successful logout the stored
     * account is "", so loginIM goes straight to login. On error the stored account is cleared
     * too, so loginIM tries the login only once.
     */
    private static void beforeLogoutIM(final Context context, final String healthAccount){
        try {
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // The stored account must be cleared before loginIM is called; otherwise
                    // loginIM would see the old account again and route straight back here.
                    Global.sharedPreferencesSaveOrUpdate(context,"IMHealthAccount","");
                    DemoHelper.getInstance().isUserOnLine = false;
                    Log.d("IMLogout", "onSuccess");
                    loginIM(context,healthAccount);
                }
                @Override
                public void onProgress(int progress, String status) {
                }
                @Override
                public void onError(int code, String message) {
                    Log.d("IMLogoutError", "onError:" + "code=" + code + "   " + message);
                    Global.sharedPreferencesSaveOrUpdate(context,"IMHealthAccount","");
                    loginIM(context,healthAccount);
                }
            });
        }catch (Exception e){
            Log.d("IMLogoutError", "onError:" + e.getMessage());
            Global.sharedPreferencesSaveOrUpdate(context,"IMHealthAccount","");
            loginIM(context,healthAccount);
        }
    }

    /**
     * The public entry point for the logout-then-login path; it only delegates.
     */
    public static void loginIMBeforeLogout(final Context context, final String healthAccount){
        beforeLogoutIM(context,healthAccount);
    }

}
