/*
 * Gates navigation behind login. jumpIntent checks the target Activity of an Intent against a
 * fixed list of class names and, when the user is not logged in, returns an Intent for the login
 * screen instead. transferParam puts the target class name under TARGET_CLASS on that login Intent
 * and copies the original extras to it. convertStringToClass turns a class name back into a Class.
 */
package com.garneno.hol.android.jkda.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garneno.hol.android.jkda.activity.ContactUsActivity;
import com.garneno.hol.android.jkda.activity.LuckDrawActivity;
import com.garneno.hol.android.jkda.activity.MedicalOriginalPhotoCaseActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEManualInputActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseHealthAssessmentActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.FeedBackActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity;
import com.garneno.hol.android.jkda.activity.personalcenter.PersonalInfoActivity;
import com.garneno.hol.android.jkda.comparison.ContrastiveAnalysisActivity;
import com.garneno.hol.android.jkda.doctor.DoctorMainActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.HealthMallMainActivity;
import com.garneno.hol.android.jkda.healthrecord.HealthRemindActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.my.MyConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;
import com.garneno.hol.android.jkda.inquiry.member.MemberManagerActivity;
import com.garneno.hol.android.jkda.message.MessageManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageMainActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MyCollectionsActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEHomepageActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.ui.report.ReportMainActivity;
import com.garneno.hol.android.jkda.ui.report.activity.NoReportActivity;

import java.util.ArrayList;
import java.util.List;

public class IntentUtils {
    /**
     * Fully qualified names of the Activities that need login. The list is filled once in the
     * static block and is only read after that.
     */
    private static final List<String> className;

    static {
        className = new ArrayList<>();
        // getName gives the fully qualified name, the same form that ComponentName.getClassName
        // returns, so the contains check in isIntercept can match.
        className.add(LuckDrawActivity.class.getName());
        className.add(ContactUsActivity.class.getName());
        className.add(MedicalOriginalPhotoCaseActivity.class.getName());
        className.add(ContrastiveAnalysisActivity.class.getName());
        className.add(ReportMainActivity.class.getName());
        className.add(NoReportActivity.class.getName());
        className.add(DrugConsultationActivity.class.getName());
        className.add(BLEManualInputActivity.class.getName());
        //健康测评相关页面
        className.add(ChoseHealthAssessmentActivity.class.getName());
        className.add(HealthAssessmentH5Activity.class.getName());
        // 用药提醒
        className.add(HealthRemindActivity.class.getName());
        className.add(MemberManagerActivity.class.getName());
        //意见反馈
        className.add(FeedBackActivity.class.getName());
        //个人信息
        className.add(PersonalInfoActivity.class.getName());
        //消息管理
        className.add(MessageManagerActivity.class.getName());
        className.add(MyConsultationActivity.class.getName());
        className.add(DoctorDetailActivity.class.getName());
        className.add(DoctorMainActivity.class.getName());
        //我的收藏
        className.add(MyCollectionsActivity.class.getName());
        className.add(MessageMainActivity.class.getName());
        //我的体检
        className.add(PEHomepageActivity.class.getName());
        //健康商城
        className.add(HealthMallMainActivity.class.getName());
    }

    /**
     * 未登录时若目标页面在拦截名单中，则改为跳转登录页：LoginTabsActivity，
     * 并把目标页面类名和原有参数传递给登录页
     * @param activity
     * @param targetIntent
     * @return
     */
    public static Intent jumpIntent(Activity activity,Intent targetIntent){
        // By default the caller's own Intent is returned unchanged.
        Intent intent = targetIntent;
        String className=null;
        // An implicit Intent has no component, so className stays null and isIntercept returns
        // false for it.
        if(targetIntent.getComponent()!=null){
            className = targetIntent.getComponent().getClassName();
        }
        // The user counts as logged in only when the login_val preference reads exactly "1"; any
        // other value redirects a listed target.
        if(IntentUtils.isIntercept(className)&&
                !Global.sharedPreferencesRead(activity,"login_val").equals("1")){
            intent = new Intent(activity, LoginTabsActivity.class);
            // transferParam needs a component on targetIntent; it is non-null here because
            // isIntercept returns true only for a class name.
            transferParam(targetIntent,intent);
        }
        return intent;
    }

    /**
     * Activity之间的参数的传递接口.
     */
    public static void transferParam(Intent fromIntent,Intent toIntent){
        // Throws if fromIntent has no component, so callers must pass an explicit Intent.
        String topActivityName = fromIntent.getComponent().getClassName();
        Bundle mBundle = fromIntent.getExtras();
        toIntent.putExtra("TARGET_CLASS",topActivityName);
        if(mBundle!=null){
            // Extras are copied after TARGET_CLASS, so an extra with that key in the original
            // Intent overwrites the class name.
            toIntent.putExtras(mBundle);
        }
    }

    /**
     * 判断页面类名是否在拦截名单中，在则返回true，默认false
     * @param clazzName
     * @return
     */
    private static boolean isIntercept(String clazzName){
        boolean isIntercept = false;
        // A null or empty name, or an empty list, gives false; otherwise the result is plain list
        // membership by exact name.
        if(clazzName!=null&&className!=null&&!"".equals(clazzName)&&className.size()!=0&&className.contains(clazzName)){
            isIntercept=true;
        }
        return isIntercept;
    }

    /**
     * 工具方法
     * @param className
     * @return
     */
    public static Class convertStringToClass(String className){
        Class clazz=null;
        if(className!=null&&!"".equals(className)) {
            try {
                // A name with no matching class is logged and null is returned, as for null or
                // empty input, so callers must check for null.
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return clazz;
    }
}
