/*
 * Handles entry into the app from a doctor-side launch, where the intent supplies an account, a
 * doctor id, a target screen type and an order id, or asks the app to exit. Unless isExit is 1,
 * onCreate builds a QuickLoginTask and runs it. A successful reply clears any stored login and
 * saves the new one through RegisterPresenterImpl. It then opens the screen chosen by type, after
 * recording the doctor parameters in JztApplication, in the intent and in shared preferences. The
 * activity stays underneath: returning to it shuts the app down, and its destruction clears login
 * data and ends the process once the push alias reset reports back.
 */
package com.garneno.hol.android.jkda.reconstruction.fromdoctor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.task.QuickLoginTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthmall.ui.activity.HealthMallActivity;
import com.garneno.hol.android.jkda.jpush.AliasCallback;
import com.garneno.hol.android.jkda.jpush.JPushUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.LoginIM;
import com.garneno.hol.android.jkda.reconstruction.fromdoctor.bean.FormDoctorParameter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthReportMainActivity;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRecordActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRegisteringActivity;
import com.garneno.hol.android.jkda.utils.Global;

import java.util.List;

public class DoctorComeInActivity extends Activity {
    /**
     * Values of the "type" extra, mapped to screens in goToPage; a missing extra reads as 0, the
     * main screen.
     */
    private static final int GOTO_MainFragmentActivity = 0;
    private static final int GOTO_MyHealthKPIMainActivity = 1;
    /**
     * Opens the same MedicalCaseTabsActivity as GOTO_MedicalCaseTabsActivity.
     */
    private static final int GOTO_My = 2;
    private static final int GOTO_MedicalCaseTabsActivity = 3;
    private static final int GOTO_MyHealthReportMainActivity = 4;
    private static final int GOTO_MyHealthKPIActivity = 5;
    private static final int GOTO_healthMallMainFragment = 6;
    private static final int GOTO_AppointmentRegisteringActivity = 7;
    private static final int GOTO_OrderDetailsActivity = 8;
    private static final int GOTO_AppointmentRecordActivity = 9;
    private String doctorId;
    private String healthAccount;
    private String doctorName;
    private int type;  // 去向哪个页面
    private String oId;
    private int isExit;  // 是否要退出
    /**
     * Created in initQuickLoginHttp, and it must exist before followPlanHttpRun runs it.
     */
    private QuickLoginTask quickLoginTask;
    private RegisterPresenterImpl registerPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because initQuickLoginHttp, clearLoginInfo, login and exitMy all read the
        // context field.
        context = this;
        isExit = getIntent().getIntExtra("isExit", 0);
        // An isExit extra of 1 skips login and shuts the app down; any other value, including a
        // missing extra, starts the quick login.
        if (isExit == 1) {
            exitMy();
        } else {
            healthAccount = getIntent().getStringExtra("healthAccount");
            doctorId = getIntent().getStringExtra("doctorId");
            type = getIntent().getIntExtra("type", 0);
            oId = getIntent().getStringExtra("oId");
            doctorName = getIntent().getStringExtra("doctorName");
            if (registerPresenter == null) {
                registerPresenter = new RegisterPresenterImpl(this);
            }
            // The task must be built before followPlanHttpRun configures and runs it; reversing
            // these calls leaves quickLoginTask null, and the resulting exception is only caught
            // and printed.
            initQuickLoginHttp();
            followPlanHttpRun(CacheType.NO_CACHE, true);
        }
    }

    /**
     * 要到的页面
     */
    private void goToPage() {
        // An unmatched type, such as 10 or -1, falls through without navigating, even though the
        // login has already been saved.
        switch (type) {
            case GOTO_MainFragmentActivity:
                goToActivity(MainFragmentActivity.class, 0);
                break;
            case GOTO_MyHealthKPIMainActivity:
                goToActivity(MyHealthKPIMainActivity.class, 0);
                break;
            case GOTO_My:
                goToActivity(MedicalCaseTabsActivity.class, 0);
                break;
            case GOTO_MedicalCaseTabsActivity:
                goToActivity(MedicalCaseTabsActivity.class, 0);
                break;
            case GOTO_MyHealthReportMainActivity:
                goToActivity(MyHealthReportMainActivity.class, 0);
                break;
            case GOTO_MyHealthKPIActivity:
                goToActivity(MyHealthKPIActivity.class, 0);
                break;
            case GOTO_healthMallMainFragment:
                goToActivity(HealthMallActivity.class, 0);
                break;
            case GOTO_AppointmentRegisteringActivity:
                goToActivity(AppointmentRegisteringActivity.class, 0);
                break;
            case GOTO_OrderDetailsActivity:
                goToActivity(OrderDetailsActivity.class, 0);
                break;
            case GOTO_AppointmentRecordActivity:
                goToActivity(AppointmentRecordActivity.class, 0);
                break;
        }
    }

    private int showCount = 0;

    /**
     * 第一次显示时不处理，再次回到此页面时退出程序。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The resume right after onCreate makes showCount 1; the first return from a launched
        // screen makes it 2 and calls exitMy.
        showCount++;
        if (showCount > 1) {
            exitMy();
        }
    }

    private void exitMy() {// 退出程序
        // The logged-out flag is written before finish, and finish leads to onDestroy, where the
        // process exit happens.
        Global.sharedPreferencesSaveOrUpdate(this, "login_val", "0");
        finish();
        exitAppByPackageName(context, getPackageName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing has to come before the alias reset because both alias callbacks end the process
        // with System.exit(0), whether the reset succeeds or fails.
        clearLoginInfo();
        JPushUtil.setAlias(context, "", new AliasCallback() {

            @Override
            public void success() {
                System.exit(0);
            }

            @Override
            public void fail() {
                System.exit(0);
            }
        });
    }

    /**
     * 进入app到那个页面
     *
     * @param cl
     * @param stype
     */
    @SuppressWarnings("unchecked")
    private void goToActivity(@SuppressWarnings("rawtypes") Class cl, int stype) {

        // Doctor-entry data is recorded in three places: in JztApplication, as intent extras for
        // the target, and in shared preferences below; stype is stored as a string, so 0 becomes
        // "0".
        JztApplication.getInstance().setFromDoctorType(1);
        JztApplication.getInstance().setFormDoctorParameter(FormDoctorParameter.FROM_DOCTOR.getValue(), "1");
        JztApplication.getInstance().setFormDoctorParameter(FormDoctorParameter.FROM_DOCTOR_INDEX.getValue(), stype + "");
        JztApplication.getInstance().setFormDoctorParameter(FormDoctorParameter.FROM_DOCTOR_OPERATE_ID.getValue(), doctorId);
        JztApplication.getInstance().setFormDoctorParameter(FormDoctorParameter.FROM_DOCTOR_DOCTOR_NAME.getValue(), doctorName);
        JztApplication.getInstance().setFormDoctorParameter(FormDoctorParameter.FROM_DOCTOR_OID.getValue(), oId);

        Intent intent = new Intent(this, cl);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target in the task forward
        // and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromDoctor", 1);
        intent.putExtra("index", stype);
        intent.putExtra("fromOperateId", doctorId);
        intent.putExtra("fromDoctorName", doctorName);
        intent.putExtra("oId", oId);
        startActivity(intent);
        // Only a positive stype switches the main screen's tab, and only when
        // MainFragmentActivity.mainActivity is already set; every goToPage call passes 0.
        if (stype > 0) {
            if (MainFragmentActivity.mainActivity != null) {
                MainFragmentActivity.mainActivity.setTabHostByIndex(stype);
            }
        }
        Global.sharedPreferencesSaveOrUpdate(this, "fromDoctorType", "1");
        // The saved operator id comes from this activity's own fromOperateId extra, not from
        // doctorId, and it is stored empty unless the launching intent's fromDoctor extra is 1.
        if (getIntent().getIntExtra("fromDoctor", 0) == 1) {
            Global.sharedPreferencesSaveOrUpdate(this, "fromDoctorOperateId", getIntent().getStringExtra("fromOperateId"));
        } else {
            Global.sharedPreferencesSaveOrUpdate(this, "fromDoctorOperateId", "");
        }
    }
    private Context context;

    /**
     * 清除登录信息
     */
    private void clearLoginInfo() {
        // Only a stored login_val of "1" triggers the wipe; the IM logout below runs either way.
        if (Global.sharedPreferencesRead(this, "login_val").equals("1")) {// 如果是登陆状态
            // Location is read before the clean and written back after it, so it survives the
            // wipe.
            String location = GlobalUtil.sharedPreferencesRead(context, "location");// 保留定位信息
            GlobalUtil.sharedPreferencesClean(context); // 清除以存储的全部信息
            GlobalUtil.sharedPreferencesSaveOrUpdate(context, "healthAccount",
                    null);
            GlobalUtil.sharedPreferencesSaveOrUpdate(context, "login_val", "");
            GlobalUtil.sharedPreferencesSaveOrUpdate(context, "location",
                    location);
        }
        LoginIM.logoutIM();
    }

    private void goPage(HttpBackResult bean){
        // 清除旧的登录信息后重新登录
        clearLoginInfo();
        // The order matters: the old login is wiped first, then login saves the new one, and only
        // after that is the target screen opened.
        login(bean);
        goToPage();
    }
    /**
     * 快速登录：请求数据
     */
    private void initQuickLoginHttp() {
        quickLoginTask = new QuickLoginTask(context, new HttpCallback<HttpBackResult>() {

            @Override
            public void success(HttpBackResult bean) {

                // Only getSuccess() == 1 goes on to goPage; any other value just shows the
                // returned message and does not navigate.
                if (bean.getSuccess() == 1) {
                    goPage(bean);
                } else {
                    ToastUtil.show(context, bean.getMsg());
                }
            }


            @Override
            public void fail(Exception e) {
                // A request failure is only logged, with nothing shown to the user, and the
                // activity stays open.
                Log.e("1111", "error at EaseChatFragment ", e);
            }

        }, HttpBackResult.class);
    }
    /**
     * 设置登陆参数并请求数据
     *
     * @param cacheType
     * @param isShow
     */
    public void followPlanHttpRun(CacheType cacheType, Boolean isShow) {
        try {
            // The credentials come from the launch extras read in onCreate: doctorId is sent as
            // the operator id and healthAccount as the telephone.
            quickLoginTask.setCacheType(cacheType);
            quickLoginTask.setOperatorId(doctorId);
            quickLoginTask.setTelephone(healthAccount);
            // onCreate passes true, so dialogProcessor is kept; a null isShow throws on unboxing
            // and, like any other failure here, is swallowed by the catch.
            if (!isShow) {
                quickLoginTask.dialogProcessor = null;
            }
            quickLoginTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存登录成功后的数据
     *
     * @param bean - 用户登陆的相关信息
     */
    private void login(HttpBackResult bean) {


        // Builds a fresh presenter instead of reusing the registerPresenter field, and passes it
        // the reply with healthAccount and the "fromDoctor" tag, leaving the other arguments null
        // or empty.
        RegisterPresenterImpl registerPresenter = new RegisterPresenterImpl(context);
        registerPresenter.loginSuccess(bean, null,healthAccount,"","","","","fromDoctor");

    }

    /**
     * Searches the running app processes for one named exactly packageName and asks the system to
     * kill the background processes of every package it hosts; any exception, such as a missing
     * permission, is ignored.
     */
    public static void exitAppByPackageName(Context context, String packageName ){
        try{
            ActivityManager activityManger = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<android.app.ActivityManager.RunningAppProcessInfo> list = activityManger.getRunningAppProcesses();
            for (int i = 0; i < list.size(); i++) {
                android.app.ActivityManager.RunningAppProcessInfo apinfo = list.get(i);
                if (apinfo.processName.equals(packageName)) {
                    String pkgList[] = apinfo.pkgList;
                    for (int j = 0; j < pkgList.length; j++) {
                        activityManger.killBackgroundProcesses(pkgList[j]);
                    }
                }
            }
        }
        catch (Exception ex){
        }
    }
}
