/*
 * Runs the splash screen at app start. It asks for storage, location and phone-state permissions
 * through PermissionsDispatcher, and it runs initStartData only once they are granted.
 * initStartData picks a splash background from manifest meta-data, builds the push-relation and
 * statistics tasks, finishes early for a duplicate launcher start, and sends an initial server
 * request. The operation codes in that response choose between clearing cache, a mandatory or
 * optional update check, an announcement, or the login screen, and most paths reach
 * checkVersion2Jump and then jump. jump registers the push ID, prepares local databases, uploads
 * buffered statistics and, after a splash of at least three seconds, opens the guide or the main
 * screen.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.task.InitialTask;
import com.android.volley.task.SendRelationTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventBean;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.DbFoundation;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InitialBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationInfoBean;
import com.garneno.hol.android.jkda.common.bean.StatisticsResultBean;
import com.garneno.hol.android.jkda.common.db.DXDBManager;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.green.dao.bean.DaoMaster;
import com.garneno.hol.android.jkda.common.listener.OnBtnClickL;
import com.garneno.hol.android.jkda.common.utils.ClearCacheUtil;
import com.garneno.hol.android.jkda.common.utils.DeviceUtils;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.MaterialDialog;
import com.garneno.hol.android.jkda.guide.JztGuideActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.LoginIM;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.presenter.SearchMapPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchMapPresenterImpl;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ReminderUtils;
import com.garneno.hol.android.jkda.utils.db.DXDBUpdate;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.UpdateApkButtonListener;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedback;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.json.JSONException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LoadPageActivity extends BaseActivity implements UpdateApkButtonListener {
    private static final String TAG = "LoadPageActivity";
    /**
     * Read from the "UMENG_CHANNEL" manifest meta-data. It picks the splash background, is sent
     * with the initial request, and decides whether the update SDK's URL always wins over
     * other_downUrl.
     */
    private String channel;
    /**
     * Download address that the server sends with operation code 2. When it is non-empty and the
     * channel is not JztVideo, the update dialog downloads from it instead of the SDK's URL.
     */
    private String other_downUrl = "";
    /**
     * Read in jump from the "3.1.0_key" entry of the "chen" preferences, defaulting to true when
     * absent. True sends the user to the guide screen instead of the main screen.
     */
    private boolean isFirstIn;
    public final static int READ_EXTERNAL_STORAGE = 22;
    public final static int WRITE_EXTERNAL_STORAGE = 23;
    private Activity activity;
    /**
     * Set to 2 when the server demands a mandatory update. While it is 2, the announcement dialog
     * skips its own checkVersion2Jump call.
     */
    private int flag = 0;
    /**
     * Filled in jump from the stored IdentityBean only when logged in. It is sent as the user ID
     * with the push relation and stays null otherwise.
     */
    private String healthAccount;
    /**
     * Splash image whose background is swapped for some channel values.
     */
    private ImageView load_txt;
    private boolean isJump;
    /**
     * Both tasks are built in initStartData before jump can run, and SendRelationHttpRun and
     * sendStatistics rely on that order to find them non-null.
     */
    private SendRelationTask sendRelationTask;
    private StatisticsTask statisticsTask;
    /**
     * Static, so it outlives the activity. It is reset to 0 on every creation of this splash.
     */
    public static int DOCTOR_VIDEO_REMINDER_TIMES = 0;
    /**
     * Set in setRootView. Every elapsed-time log line and the minimum splash delay in jump measure
     * from it.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "onCreate complete");
        // These reminder flags are static and keep values from earlier screens, so each launch
        // clears them together with the counter.
        ReminderUtils.isCloseVideoReminder = false;
        ReminderUtils.isRequestedAndShow = false;
        DOCTOR_VIDEO_REMINDER_TIMES = 0;
        // Crash reporting is registered here and unregistered in onDestroy.
        PgyCrashManager.register(this);
        PgyFeedback.getInstance().setMoreParam("tao", "PgyFeedbackShakeManager");
        PgyFeedbackShakeManager.setShakingThreshold(1000);

    }

    @Override
    public void setRootView() {
        // startTime is recorded right after the layout is inflated, so the three-second splash
        // minimum counts from the first visible frame setup.
        setContentView(R.layout.load_page);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher routes the result to initStartData, onPermissionDenied or
        // onNeverAskAgain, depending on what the user chose.
        LoadPageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void initData() {
        super.initData();
        // initStartData runs at once if all four permissions are already held. Otherwise it runs
        // only after they are requested and granted.
        LoadPageActivityPermissionsDispatcher.initStartDataWithCheck(this);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
        // A denial runs the check again, so the request dialog comes back until the user grants it
        // or picks never ask again.
        LoadPageActivityPermissionsDispatcher.initStartDataWithCheck(this);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void onNeverAskAgain() {
        // When a permission is refused for good, a toast is shown. One second later this activity
        // finishes and this app's system settings page opens so the permission can be granted
        // there.
        ToastUtil.show(LoadPageActivity.this, "请开启存储,定位权限");
        new Handler().postDelayed(new Runnable() {//1秒后跳转
            public void run() {

                // Nothing happens if the activity already finished during the one-second delay.
                if (!isFinishing()) {
                    LoadPageActivity.this.finish();
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.setData(Uri.parse("package:" + getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                    // stack and the recents list.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(i);
                }

            }
        }, 1000);
    }


    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void initStartData() {
        ImageUtils.initialScreenParams(this);
        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "setRootView");
        load_txt = (ImageView) findViewById(R.id.load_txt);
        // This default survives only when the lookup throws NameNotFoundException. A missing
        // meta-data key makes Bundle.getString return null instead.
        channel = "CHANNEL1:";

        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            // 搜索组件中META-DATA标签，取出其中android:value字段的问题。
            channel = info.applicationInfo.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Three channel values get their own splash background, and any other value keeps the
        // layout's default.
        if ("Yyb".equals(channel)) {
            load_txt.setBackgroundResource(R.drawable.yyb);
        } else if ("Sougou".equals(channel)) {
            load_txt.setBackgroundResource(R.drawable.sougou);
        } else if ("Shouji360".equals(channel)) {
            load_txt.setBackgroundResource(R.drawable.shouji36);
        }
        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "setRootView complete");
        initSendRelationHttp();
        initStatisticsTask();
        showLancherActivity();
        // showLancherActivity may have called finish(). Returning here keeps a duplicate launch
        // from sending the initial request.
        if (isFinishing()) {
            return;
        }
        initialTask();
        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "initData");
    }

    private void initGreenDao() {

        String dbName = "green-dao-db";
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, dbName);
        Database mDataBase = devOpenHelper.getWritableDb();
        DaoMaster mDaoMaster = new DaoMaster(mDataBase);
        DaoMaster.createAllTables(mDataBase, true);
        JztApplication.getInstance().setDaoSession(mDaoMaster.newSession(IdentityScopeType.None));
    }

    private void checkVersion2Jump(final boolean isMandatoryUpdate) {
        // With a network (a positive checkNetWorkType result), registers an update listener.
        // Without one, it goes straight to jump. When isMandatoryUpdate is true (server code 2),
        // the cancel button is left off, so the non-cancelable dialog can only start the download.
        // Otherwise cancel dismisses it and continues to jump.
        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "checkVersion2Jump");
        if (checkNetWorkType() > 0) {
            LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "有网");
            if ("JztVideo".equals(channel)) {
                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "JztVideo");
                PgyUpdateManager.register(this, getPackageName() + ".provider",
                        new UpdateManagerListener() {
                            @Override
                            public void onUpdateAvailable(String result) {
                                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "onUpdateAvailable");
                                // 将新版本信息封装到AppBean中
                                final AppBean appBean = getAppBeanFromString(result);
                                AlertDialog.Builder builder = new AlertDialog.Builder(LoadPageActivity.this)
                                        .setTitle("更新").setMessage("检测到新版本, 立即更新吗?")
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Example: with a channel other than JztVideo and
                                                        // other_downUrl set by code 2, the download uses
                                                        // that URL. With JztVideo, or with an empty
                                                        // other_downUrl, it uses the download URL parsed
                                                        // from the SDK's result.
                                                        if ("JztVideo".equals(channel) || StringUtils.isEmpty(other_downUrl)) {
                                                            startDownloadTask(LoadPageActivity.this, appBean.getDownloadURL());
                                                        } else {
                                                            startDownloadTask(LoadPageActivity.this, other_downUrl);
                                                        }
                                                    }
                                                });
                                if (!isMandatoryUpdate) {
                                    builder.setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    jump();
                                                }
                                            });
                                }
                                // The back key cannot dismiss the dialog, so the user has to press
                                // one of its buttons.
                                builder.setCancelable(false);
                                builder.show();
                            }

                            @Override
                            public void onNoUpdateAvailable() {
                                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "onNoUpdateAvailable");
                                // When there is no newer version, the splash continues to the next
                                // screen.
                                jump();
                            }
                        });
            } else {
                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "others");
                PgyUpdateManager.register(this, getPackageName() + ".provider",
                        new UpdateManagerListener() {
                            @Override
                            public void onNoUpdateAvailable() {
                                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "onNoUpdateAvailable");
                                jump();
                            }

                            @Override
                            public void onUpdateAvailable(String result) {
                                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "onUpdateAvailable");
                                // 将新版本信息封装到AppBean中
                                final AppBean appBean = getAppBeanFromString(result);
                                AlertDialog.Builder builder = new AlertDialog.Builder(LoadPageActivity.this)
                                        .setTitle("更新").setMessage("检测到新版本, 立即更新吗?")
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if ("JztVideo".equals(channel) || StringUtils.isEmpty(other_downUrl)) {
                                                            startDownloadTask(LoadPageActivity.this, appBean.getDownloadURL());
                                                        } else {
                                                            startDownloadTask(LoadPageActivity.this, other_downUrl);
                                                        }
                                                    }
                                                });
                                if (!isMandatoryUpdate) {
                                    builder.setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    jump();
                                                }
                                            });
                                }
                                builder.setCancelable(false);
                                builder.show();
                            }
                        });
            }

        } else {
            // Offline starts skip the update check entirely.
            LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "无网");
            jump();
        }
    }

    private void initialTask() {
        // Sends the start-up request with the channel and without cache. The callback reads the
        // operation codes entry by entry and returns on the first code 2, 3 or 4, so any later
        // entries are not processed.
        InitialTask task = new InitialTask(this, new HttpCallback<InitialBean>() {

            @Override
            public void success(InitialBean bean) {
                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - initialTask - success");
                // A failed, null or empty response still goes on to an optional update check.
                if (bean != null && bean.isSuccess() && bean.getData() != null && bean.getData().size() > 0) {
                    for (InitialBean.DataEntity data : bean.getData()) {
                        if ("0".equals(data.getOperationCode())) {
                            // Code 0 clears all caches. Like code 1, it then falls through to save
                            // the contact fields and moves to the next entry.
                            ClearCacheUtil.clearAllCache(LoadPageActivity.this);
                        } else if ("1".equals(data.getOperationCode())) {

                        } else if ("2".equals(data.getOperationCode())) {
                            flag = 2;
                            // For code 2 the operation message is the alternative download URL,
                            // and the update check runs as mandatory.
                            other_downUrl = data.getOperationMessage();
                            checkVersion2Jump(true);
                            return;
                        } else if ("3".equals(data.getOperationCode())) {
                            // Code 3 opens the login screen without finishing this activity and
                            // without running the update check.
                            startActivity(new Intent(LoadPageActivity.this, LoginTabsActivity.class));
                            return;
                        } else if ("4".equals(data.getOperationCode())) {
                            // With code 4 the update check waits until the announcement's button
                            // is pressed.
                            showAnnounceMent(data);
                            return;
                        }
                        if (data != null) {
                            // Only a non-blank telephone overwrites the stored "contractNum". For
                            // example, "  " is empty after trim and is skipped.
                            if (!StringUtils.isEmpty(data.getTelephone()) && data.getTelephone().trim().length() > 0) {
                                GlobalUtil.sharedPreferencesSaveOrUpdate(LoadPageActivity.this, "contractNum", data.getTelephone());
                            }
                            // A zero or negative fee leaves the stored "mailfee" unchanged.
                            if (data.getMailfee() > 0) {    //邮费费用
                                GlobalUtil.sharedPreferencesSaveOrUpdate(LoadPageActivity.this, "mailfee", data.getMailfee());
                            }
                        }
                    }
                    // This is reached only when no entry returned early.
                    checkVersion2Jump(false);
                } else {
                    checkVersion2Jump(false);
                }
            }

            @Override
            public void fail(Exception e) {
                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - initialTask - fail");
                // A network failure still continues, using an optional update check.
                checkVersion2Jump(false);
            }
        }, InitialBean.class);
        try {
            // Cache is off, so the operation codes are always fetched from the server.
            task.setCacheType(CacheType.NO_CACHE);
            task.setIsMonopolize(false);
            task.setChannel(channel);
            task.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAnnounceMent(InitialBean.DataEntity data) {
        // Shows the server message in a one-button dialog that outside taps cannot close. The
        // button runs the optional update check unless flag is 2, then dismisses the dialog.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.btnNum(1).content(data.getOperationMessage()).btnText("确定").show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClick(new OnBtnClickL() {

            @Override
            public void onBtnClick() {
                if (flag != 2) {
                    checkVersion2Jump(false);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on the splash is passed to loginOut, and returning true skips the default back
            // handling that would finish the activity.
            loginOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below so the push SDK can track the activity's
        // lifecycle.
        JPushInterface.onResume(this);
        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "onResume complete");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void updateApkClickButton() {
        // Callback from UpdateApkButtonListener. It moves on to the next screen.
        jump();
    }

    public void showLancherActivity() {
        // When the app already runs in a task and the launcher starts it again, this copy finishes
        // so the existing task is resumed, and initStartData stops there.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // The intent must have both the launcher category and the MAIN action. A non-root copy
            // started by any other intent stays alive.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    private void initSendRelationHttp() {
        // The task is built once and reused by every SendRelationHttpRun call. Failures are only
        // logged.
        sendRelationTask = new SendRelationTask(this, new HttpCallback<SendRelationBean>() {

            @Override
            public void success(SendRelationBean bean) {
                if (bean.isSuccess()) {
                }
            }

            @Override
            public void fail(Exception e) {
                Log.e(LoginTabsActivity.class.getName(), "error at EaseChatFragment ", e);
            }
        }, SendRelationBean.class);
    }

    public void SendRelationHttpRun(CacheType cacheType, Boolean isShow, int type) {
        // Does nothing until the push SDK has a registration ID. isShow false drops the task's
        // progress dialog. jump passes type 0 for a logged-in user and 1 otherwise. Any exception
        // is printed and does not stop the splash flow.
        try {
            String register_id = JPushInterface.getRegistrationID(this);
            if (!StringUtils.isEmpty(register_id)) {
                sendRelationTask.setCacheType(cacheType);
                if (!isShow) {
                    sendRelationTask.dialogProcessor = null;
                }
                SendRelationInfoBean sendRelationInfoBean = new SendRelationInfoBean();
                sendRelationInfoBean.setProject("JKDA");
                // This is null when the user is not logged in, because healthAccount is only set
                // in jump's logged-in branch.
                sendRelationInfoBean.setUserId(healthAccount);
                sendRelationInfoBean.setPushId(register_id);
                sendRelationTask.setSendRelationInfoBean(sendRelationInfoBean);
                sendRelationTask.setType(type);
                sendRelationTask.setIsMonopolize(false);
                sendRelationTask.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendStatistics() {
        // Calls deleteOut and then records an APP_OUT_TIME event before reading the buffered
        // events.
        try {
            StatisticsEventDao.deleteOut(this);
            StatisticsEventDao.insert(StatisticsEventEnum.APP_OUT_TIME, this);
            List<StatisticsEventBean> list = StatisticsEventDao.queryList(this);
            // The upload runs only with more than two buffered events. For example, 3 events are
            // sent, while 2 stay stored for a later launch.
            if (list.size() > 2) {
                statisticsTask.setCacheType(CacheType.NO_CACHE);
                statisticsTask.dialogProcessor = null;
                statisticsTask.setBeans(list);
                statisticsTask.setIsMonopolize(false);
                statisticsTask.run();
            }

        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initStatisticsTask() {
        // After a successful upload, this stores the time, deletes every buffered event, and
        // inserts a fresh APP_IN_TIME event, so the next batch starts with one entry.
        statisticsTask = new StatisticsTask(this, new HttpCallback<StatisticsResultBean>() {
            @Override
            public void success(StatisticsResultBean bean) {
                if (bean.isSuccess()) {
                    GlobalUtil.sharedPreferencesSaveOrUpdate(LoadPageActivity.this, "last_update_time", String.valueOf(System.currentTimeMillis()));
                    StatisticsEventDao.deleteAll(LoadPageActivity.this);
                    StatisticsEventDao.insert(StatisticsEventEnum.APP_IN_TIME, LoadPageActivity.this);
                }
            }

            @Override
            public void fail(Exception e) {
                Log.e(LoadPageActivity.class.getName(), "error statistics ", e);
            }
        }, StatisticsResultBean.class);

    }


    /**
     * 进入next页面
     */
    public void jump() {
        // Logged-in means the "login_val" preference equals "1". Such users send relation type 0
        // with their account and log into IM, while others send type 1.
        if (Global.sharedPreferencesRead(this, "login_val").equals("1")) {
            LoggerUtils.i(TAG, "login_val");
            IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
            healthAccount = identityBean.getHealthAccount();
            SendRelationHttpRun(CacheType.NO_CACHE, false, 0);
            LoginIM.loginIM(this, healthAccount);
        } else {
            SendRelationHttpRun(CacheType.NO_CACHE, false, 1);
        }

        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "jump thread name = " + Thread.currentThread().getName());
        DbFoundation.config(DXDBManager.getDbPath(), "jztblb.db", R.raw.jztblb);//返还数据库

        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        // An empty or "0" account deletes the whole DB_PATH directory before the database is
        // configured there again below.
        if (StringUtils.isEmpty(identityBean.getHealthAccount()) || "0".equals(identityBean.getHealthAccount())) {
            File file = new File(DXDBManager.DB_PATH);
            if (file.exists()) {
                FileUtil.deleteDir(DXDBManager.DB_PATH);
            }
        }
        // Without a usable SD card, no local database is set up and only a toast is shown, but
        // navigation still goes ahead.
        if (checkSDCard()) {
            DbFoundation.config(DXDBManager.DB_PATH, "jztblb.db", R.raw.jztblb);//返还数据库

            DXDBUpdate dxdbManager = new DXDBUpdate(this, "JZTDB", null, 7);//建立更新
            // Opening a writable database makes the helper create "JZTDB", or upgrade it to
            // version 7.
            dxdbManager.getWritableDatabase();
            try {
                // A greenDAO setup failure is printed and does not block navigation.
                initGreenDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(this, "SDcard 不可用");
        }
        DeviceUtils.getIp(true);

        sendStatistics();
        //获取地址
        LoggerUtils.i("JztApplication", System.currentTimeMillis() - startTime + "ms - " + "initGloalData");

        SearchMapPresenter addPresenter = new SearchMapPresenterImpl(LoadPageActivity.this);
        addPresenter.saveCurrentLocation();
        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "setRootView SearchMapPresenter");
        LoggerUtils.i("JztApplication", System.currentTimeMillis() - startTime + "ms - " + "JPushInterface");
        SharedPreferences preferences = getSharedPreferences("chen",
                MODE_PRIVATE);
        // 使用布尔类型判断是否是第一次进入应用
        isFirstIn = preferences.getBoolean("3.1.0_key", true);
        // Keeps the splash up for at least 3000 ms after startTime. For example, 1200 ms elapsed
        // gives a 1800 ms delay, and 3500 ms elapsed gives -500, which is clamped to 0.
        long delayTime = 3000 - (System.currentTimeMillis() - startTime);
        if (delayTime < 0) {
            delayTime = 0;
        }
        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "delayTime ＝ " + delayTime);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "postDelayed");
                // This skips navigation when the activity was finished during the delay, for
                // example by leaving the app.
                if (!isFinishing()) {

                    // needClearLogin set to "1" marks the one-time reset as done, so the reset
                    // does not repeat while that value stays.
                    String needClearLogin = GlobalUtil.sharedPreferencesRead(LoadPageActivity.this, "needClearLogin");

                    if(needClearLogin == null || !needClearLogin.equals("1")){
                        // When the version name contains "2.9.0", this wipes the GlobalUtil
                        // preferences but keeps "location", logs the user out by resetting
                        // healthAccount and login_val, then marks the reset done.
                        if (SystemTool.getAppVersionName(LoadPageActivity.this).contains("2.9.0")) {
                            String location = GlobalUtil
                                    .sharedPreferencesRead(LoadPageActivity.this,
                                            "location");
                            GlobalUtil.sharedPreferencesClean(LoadPageActivity.this);
                            GlobalUtil.sharedPreferencesSaveOrUpdate(LoadPageActivity.this, "healthAccount", null);
                            GlobalUtil.sharedPreferencesSaveOrUpdate(LoadPageActivity.this, "login_val", "");
                            GlobalUtil.sharedPreferencesSaveOrUpdate(LoadPageActivity.this,
                                    "location", location);
                            GlobalUtil.sharedPreferencesSaveOrUpdate(LoadPageActivity.this, "needClearLogin", "1");
                        }
                    }


                    // A returning user goes to the main screen. A first launch goes to the guide,
                    // using the base class's default start and finish.
                    if (!isFirstIn) {
                        LoadPageActivity.this.startActivity(new Intent(LoadPageActivity.this, MainFragmentActivity.class));

                        LoadPageActivity.this.finish();// 结束启动页面

                    } else {
                        LoggerUtils.i(TAG, System.currentTimeMillis() - startTime + "ms - " + "JztGuideActivity");
                        LoadPageActivity.this.startActivityDefault(new Intent(LoadPageActivity.this, JztGuideActivity.class));
                        LoadPageActivity.this.defaultFinish();
                    }
                }
            }
        }, delayTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the crash-manager registration made in onCreate.
        PgyCrashManager.unregister();
    }
}
