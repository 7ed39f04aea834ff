/*
 * The app's home screen. It binds its views through @BindView, sends clicks to widgetClick, and
 * sends carousel taps through mainHandler. Most navigation first checks the "login_val"
 * preference, where "1" means logged in. Two background checks set the icon colours: getReportData
 * saves a "dbfx" flag that init and onResume read for the comparison icon, and checkReport runs
 * the shared ReportStateTask, whose successBack stores the report state on JztApplication. A
 * broadcast receiver is registered in onResume and unregistered in onPause, so it only runs while
 * the screen is in the foreground.
 */
package com.garneno.hol.android.jkda.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.android.platform.Preference.PreferenceHelper;
import com.garneno.android.platform.http.VolleyErrorHelper;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.android.platform.util.SystemUtil;
import com.garneno.android.platform.util.ToastUtil;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.PersonalInfoActivity;
import com.garneno.hol.android.jkda.backgroudwork.BackgroundNotify;
import com.garneno.hol.android.jkda.backgroudwork.BackgroundReceiver;
import com.garneno.hol.android.jkda.backgroudwork.DXHttpUtils;
import com.garneno.hol.android.jkda.backgroudwork.DataDownloadTypeEnum;
import com.garneno.hol.android.jkda.comparison.ContrastiveAnalysisActivity;
import com.garneno.hol.android.jkda.comparison.NoNetWorkActivity;
import com.garneno.hol.android.jkda.dao.StructuringDao;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.main.AutoPlayGallery;
import com.garneno.hol.android.jkda.main.ImageAdapter;
import com.garneno.hol.android.jkda.ui.login.IdentityBean;
import com.garneno.hol.android.jkda.ui.login.LoginActivity;
import com.garneno.hol.android.jkda.ui.report.ReportMainActivity;
import com.garneno.hol.android.jkda.ui.report.activity.NoReportActivity;
import com.garneno.hol.android.jkda.common.bean.DiseaseBean;
import com.garneno.hol.android.jkda.common.bean.ReportStateBackResult;
import com.garneno.hol.android.jkda.common.bean.UserInfo;
import com.android.volley.task.ReportStateTask;
import com.garneno.hol.android.jkda.utils.ConfigUtils;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.constant.URLs;
import com.garneno.hol.android.jkda.utils.db.DatabaseException;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class MedicalMainActivity extends BaseActivity implements BackgroundReceiver.DataDownloadReceiver, PopupWindowListen {

    /**
     * Broadcast action that this screen listens for while resumed. Receiving it shows the red dot
     * on the health report entry and switches that entry's icon to the active drawable.
     */
    public static String REPORT_UPDATE_SUCCES = "REPORT_UPDATE_SUCCES";

    final int SUCCESS = 100;

    final int ERROR = 404;

    @BindView(click = true, id = R.id.medical_main_r)
    private RelativeLayout medical_main_r;

    // 定义搜索按钮
    @BindView(click = true, id = R.id.search_img)
    private ImageView searchImageView;

    // 定义扫描按钮
    @BindView(click = true, id = R.id.scan_textview)
    private TextView scantTextView;

    @BindView(click = true, id = R.id.autoGallery)
    private AutoPlayGallery autoPlayGallery;

    // 病例分析
    @BindView(click = true, id = R.id.blda_main_l)
    private LinearLayout blda_main_l;

    @BindView(click = true, id = R.id.dbfx_main_l)
    private LinearLayout dbfx_main_l;

    // 健康报告
    @BindView(click = true, id = R.id.jkbg_main_l)
    private LinearLayout jkbg_main_l;

    // 中间normal层
    @BindView(click = true, id = R.id.middle_l)
    private LinearLayout middle_l;

    // 搜索框
    @BindView(click = true, id = R.id.search_edt)
    private EditText searchEditText;

    @BindView(click = true, id = R.id.titleBarTxtValue)
    private TextView titleBarTxtValue;

    // 定义顶部进度button
    @BindView(click = true, id = R.id.titleRightButton)
    private Button titleRightButton;

    @BindView(click = true, id = R.id.no_personal_data)
    private RelativeLayout no_personal_data;

    @BindView(click = true, id = R.id.no_login)
    private RelativeLayout no_login;

    @BindView(click = true, id = R.id.no_network)
    private RelativeLayout no_network;

    @BindView(click = false, id = R.id.dbfx_main_img)
    private ImageView dbfx_main_img;

    @BindView(id = R.id.iv_main_report_reddot)
    private ImageView iv_main_report_reddot;

    @BindView(click = true, id = R.id.wd_bottom_r)
    private RelativeLayout wd_bottom_r;

    @BindView(click = true, id = R.id.zpcj_bottom_r)
    private RelativeLayout zpcj_bottom_r;

    @BindView(click = true, id = R.id.jkgy_bottom_r)
    private RelativeLayout jkgy_bottom_r;

    @BindView(click = true, id = R.id.bk_bottom_r)
    private RelativeLayout bk_bottom_r;

    @BindView(click = true, id = R.id.wys_bottom_r)
    private RelativeLayout wys_bottom_r;

    @BindView(id = R.id.jkbg_main_img)
    private ImageView jkbg_main_img;

    /**
     * Registered in onResume for connectivity changes and REPORT_UPDATE_SUCCES. A connectivity
     * change does nothing here. Only the report action changes the UI.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // TODO 网络改变
            } else {
                if (REPORT_UPDATE_SUCCES.equals(action)) {
                    iv_main_report_reddot.setVisibility(View.VISIBLE);
                    setReportState(true);
                }
            }

        }
    };

    // 处理轮播图点击
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The search field loses focus and the keyboard is hidden before leaving, so
                    // neither is left open when the user returns.
                    searchEditText.clearFocus();
                    closeKeyBoard();
                    switch (autoPlayGallery.getSelectPosition()) {
                        case 1:
                            if (Global.sharedPreferencesRead(MedicalMainActivity.this, "login_val").equals("1")) {
                                startActivity(new Intent(MedicalMainActivity.this, ContactUsActivity.class));
                            } else {
                                startActivity(new Intent(MedicalMainActivity.this, LoginActivity.class));
                            }
                            break;
                        case 2:
                            startActivity(new Intent(MedicalMainActivity.this, AdvertisementActivityOne.class));
                            break;
                        case 3:
                            startActivity(new Intent(MedicalMainActivity.this, AdvertisementActivityTwo.class));
                            break;
                        case 4:
                            if (Global.sharedPreferencesRead(MedicalMainActivity.this, "login_val").equals("1")) {
                                startActivity(new Intent(MedicalMainActivity.this, LuckDrawActivity.class));
                            } else {
                                startActivity(new Intent(MedicalMainActivity.this, LoginActivity.class));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @BindView(click = true, id = R.id.ll_titleback)
    private LinearLayout ll_titleback;

    @BindView(id = R.id.channel)
    private TextView tv_channel;

    @BindView(id = R.id.config)
    private TextView tv_config;

    /**
     * Unread message count set by showMainMsg. If the database query throws, it keeps its previous
     * value, which starts at 0.
     */
    private int main_unread;

    @BindView(id = R.id.tongbuMsg_test)
    private TextView tongbuMsg_test;

    /**
     * Filled from the stored IdentityBean in init. It must be set before getReportData starts,
     * because that worker thread reads this field.
     */
    private String healthAccount = "";

    /**
     * 设置基本的View
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.medical_main2);

    }

    /**
     * 必须先加载UI，再加载此处
     */
    @Override
    public void initData() {

        // Unless the config is the test build, the search field cannot take focus. A tap then
        // arrives as a click in widgetClick, which switches to tab 3, instead of opening the
        // keyboard here.
        if (!"1".equals(ConfigUtils.ISTEST)) {
            searchEditText.setFocusable(false);
        }

        super.initData();

        setTitleBar(titleBarTxtValue, "健康998");

        ll_titleback.setVisibility(View.INVISIBLE);
        init();

        // The channel metadata and version name are read here. A NameNotFoundException is only
        // printed and the rest of setup carries on.
        try {
            ActivityInfo ai;
            ai = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            ai.applicationInfo.metaData.getString("UMENG_CHANNEL");

            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            String version = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When ISTEST is "0", the channel and config labels are removed from the layout entirely.
        if ("0".equals(ConfigUtils.ISTEST)) {
            tv_channel.setVisibility(View.GONE);
            tv_config.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化参数
     */
    @SuppressLint("NewApi")
    private void init() {
        searchEditText.clearFocus();
        // On gaining focus, the hint is cleared and MainActivity switches to tab 3. On losing
        // focus, the hint string resource is put back.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    searchEditText.setHint("");
                    MainActivity.mainActivity.setTabHostByIndex(3);
                } else {
                    searchEditText.setHint(R.string.main_search_edit);
                }
            }
        });

        // 获取屏幕分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int scrWidth = dm.widthPixels;
        int scrHeight = dm.heightPixels;

        // 手机上区域宽高比
        double wh_rato = scrHeight * 1.0 / scrWidth;
        // Wide screens shrink the carousel by a fifth of the width, a third of (width - 20) and
        // 150 px, using integer division. For example, 720x1000 has a ratio of 1.39, giving 1000 -
        // 144 - 233 - 150 = 473.
        if (wh_rato < 1.45) {
            // 如果wh_rato的值小于1.45则为中间区域有巨大预留空间，把这个区域缩小 header高度为五分之一宽度
            scrHeight = scrHeight - scrWidth / 5 - (scrWidth - 20) / 3 - 150;
        } else {
            // Taller screens get their height from width bands. For example, 480x800 has a ratio
            // of 1.67 and gets 400, while 1080x1920 falls in the third band and gets 1080 - 100 =
            // 980.
            if (scrWidth <= 320) {
                scrHeight = 180;
            } else if (scrWidth <= 480) {
                scrHeight = 400;
            } else if (scrWidth <= 1080) {
                scrHeight = scrWidth - 100;
            } else {
                scrHeight = scrWidth - 100;
            }
        }

        // The computed height is written into the gallery's existing layout params object.
        ViewGroup.LayoutParams lp = autoPlayGallery.getLayoutParams();
        lp.height = scrHeight;

        // 设置广告数据
        ArrayList<Drawable> drawables = new ArrayList<Drawable>();
        drawables.add(getResources().getDrawable(R.drawable.cj));
        drawables.add(getResources().getDrawable(R.drawable.contact_us));
        drawables.add(getResources().getDrawable(R.drawable.advertisement_1));
        drawables.add(getResources().getDrawable(R.drawable.advertisement_2));
        drawables.add(getResources().getDrawable(R.drawable.cj));
        drawables.add(getResources().getDrawable(R.drawable.contact_us));
        drawables.add(getResources().getDrawable(R.drawable.advertisement_1));
        drawables.add(getResources().getDrawable(R.drawable.advertisement_2));

        ImageAdapter adapter = new ImageAdapter(this, drawables);
        autoPlayGallery.setAdapter(adapter);

        autoPlayGallery.setMedicalMainActivity(this);

        autoPlayGallery.indicateImage(0);

        // The account is loaded before the login check so that getReportData's thread can read
        // healthAccount.
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();


        String val_e = Global.sharedPreferencesRead(this, "login_val");
        // When logged in, the icon first shows the cached "dbfx" flag, and getReportData may
        // change it once its request returns. When logged out, the icon is always gray.
        if (val_e.equals("1")) {
            getReportData();

            String dbfx = Global.sharedPreferencesRead(this, "dbfx");
            if ("1".equals(dbfx)) {
                dbfx_main_img.setBackgroundResource(R.drawable.shape_circle_img_dbfx);
            } else {
                dbfx_main_img.setBackgroundResource(R.drawable.shape_circle_img_gray);
            }
        } else {
            dbfx_main_img.setBackgroundResource(R.drawable.shape_circle_img_gray);
        }
    }

    /**
     * This balances the registerReceiver call in onResume. Each resume registers the receiver
     * again, so it must be released on every pause.
     */
    @Override
    protected void onPause() {
        // 注销广播
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        BackgroundNotify.Instance.getDataDownloadRemain();
        BackgroundNotify.Instance.getDataDownloadException();

        if (!"0".equals(ConfigUtils.ISTEST)) {

        }

        // Every resume writes isFirstIn=false to the "chen" preferences with MODE_PRIVATE.
        // commit writes synchronously.
        SharedPreferences preference = getSharedPreferences("chen", MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();

        // The flag is read again on each resume, so a value saved by getReportData's worker thread
        // while the screen was away is shown on return.
        String dbfx = Global.sharedPreferencesRead(this, "dbfx");
        if ("1".equals(dbfx)) {
            dbfx_main_img.setBackgroundResource(R.drawable.shape_circle_img_dbfx);
        } else {
            dbfx_main_img.setBackgroundResource(R.drawable.shape_circle_img_gray);
        }

        // 注册广播
        IntentFilter mFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        mFilter.addAction(REPORT_UPDATE_SUCCES);
        registerReceiver(receiver, mFilter);

        // checkReport tests the login flag again itself, so this outer check only skips the call
        // when the user is logged out.
        String val_e = Global.sharedPreferencesRead(this, "login_val");
        if (val_e.equals("1")) {
            // 检查报告
            checkReport();
        }

    }

    /**
     * 显示医生消息
     */
    public void showMainMsg() {
        // When logged in, the not-logged-in prompt is hidden and the unread count for the stored
        // account is loaded into main_unread. Otherwise the prompt is shown.
        String val_e = Global.sharedPreferencesRead(this, "login_val");
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        if (val_e.equals("1")) {
            // 已登录则查询未阅读消息数量
            no_login.setVisibility(View.GONE);

            StructuringDao structuringDao = new StructuringDao(this);
            try {
                main_unread = structuringDao.queryMainUnreadMsg(identityBean.getHealthAccount());
            } catch (DatabaseException e) {
                e.printStackTrace();
            }

        } else {
            // 未登录显示提示登录信息
            no_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void widgetClick(View v) {
        // The login flag is read once, before the switch. Every branch below that needs it uses
        // this value.
        super.widgetClick(v);
        String val_e = Global.sharedPreferencesRead(this, "login_val");
        Intent intent = null;
        switch (v.getId()) {

            case R.id.search_edt:
                MainActivity.mainActivity.setTabHostByIndex(3);
                break;

            case R.id.scan_textview: // 扫描

                intent = new Intent(MedicalMainActivity.this,
                        CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.blda_main_l:
                intent = new Intent(MedicalMainActivity.this,
                        MedicalCaseActivity.class);
                startActivity(intent);
                break;
            case R.id.dbfx_main_l:
                intent = new Intent();
                if (val_e.equals("1")) {
                    // When no "CacheDate" value is stored, the current health account is saved as
                    // "contrastiveHealthAccount" before the comparison screen opens.
                    String cacheDate = Global.sharedPreferencesReadVlaue(this,
                            "CacheDate");

                    if (cacheDate == null || cacheDate.equals("")) {
                        Global.sharedPreferencesSaveOrUpdateVlaue(
                                MedicalMainActivity.this,
                                "contrastiveHealthAccount",
                                PreferenceHelper.load(this, IdentityBean.class).getHealthAccount()
                        );
                    }

                    // 判断是否有网络
                    if (SystemUtil.checkNet(MedicalMainActivity.this)
                            || Global.sharedPreferencesReadBooleanVlaue(
                            MedicalMainActivity.this, "isCache")) {
                        intent.setClass(this, ContrastiveAnalysisActivity.class);
                    } else {
                        intent.setClass(MedicalMainActivity.this,
                                NoNetWorkActivity.class);
                        intent.putExtra("title",
                                getString(R.string.contrastive_analysis));
                    }
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.jkbg_main_l:
                intent = new Intent();
                if (val_e.equals("1")) {
                    // getIsReport is the value successBack stored from the last report check. Only
                    // 1 opens the report screen; 0 or any other value opens NoReportActivity.
                    if (JztApplication.getInstance().getIsReport() == 1) {
                        intent = new Intent(this, ReportMainActivity.class);
                    } else {
                        intent = new Intent(this, NoReportActivity.class);
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            // 无数据跳转
            case R.id.no_personal_data: {
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            }
            // 未登录
            case R.id.no_login: {
                startActivity(new Intent(this, LoginActivity.class));
                break;
            }

            default:
                break;
        }

        // After every click, the search field keeps focus only if it was the view tapped. Any
        // other click clears its focus and hides the keyboard.
        if (R.id.search_edt == v.getId()) {
            searchEditText.requestFocus();
        } else {
            searchEditText.clearFocus();
            closeKeyBoard();
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {
    }

    /**
     * 拍照或者选择照片
     *
     * @param viewId
     * @param value
     */
    @Override
    public void popupWindowBack(int viewId, Object value) {
        Bundle bundle = new Bundle();
        switch (viewId) {
            case R.id.popuFromCamera:// 拍照
                bundle.putInt("options", 1);
                Global.sharedPreferencesSaveOrUpdate(this, "isDie", "false");
                Intent intent = new Intent(MedicalMainActivity.this,
                        UploadCaseActivity.class);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                break;
            case R.id.popuFromPhoto:// 相册选取
                bundle.putInt("options", 2);
                Global.sharedPreferencesSaveOrUpdate(this, "isDie", "false");
                skipActivity(this, UploadCaseActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 系统退出提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key triggers loginOut. Other keys get the system's default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出应用
            loginOut();
            // Returning true consumes the back key, so the default back handling never runs on
            // this screen.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 关闭软键盘
    private void closeKeyBoard() {
        // If no view has focus there is no window token to use, and nothing is hidden.
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            im.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 销毁该页面时销毁广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadcast();
    }

    @Override
    public void dataDownloadErrorOccurred(DataDownloadTypeEnum downloadType,
                                          Exception exception) {

        // Outside the ISTEST "0" config, the message of each download exception is written into
        // the sync test label. A later error replaces the earlier text.
        if (!"0".equals(ConfigUtils.ISTEST)) {
            tongbuMsg_test.setText(exception.getMessage());
        }
    }

    @Override
    public void dataDownloadRemain(int remain) {

    }

    @Override
    public void dataDownloadFinish() {
    }

    /**
     * 检查成功
     */
    private void successBack(ReportStateBackResult result) {

        // The isReport value is stored globally for widgetClick to read. Only 1 turns the report
        // icon active. Case 0 also hides the red dot. Values other than 0 and 1 only set the gray
        // icon.
        JztApplication.getInstance().setIsReport(result.getIsReport());
        setReportState(result.getIsReport() == 1);
        switch (result.getIsReport()) {
            case 0: // 无报告
                iv_main_report_reddot.setVisibility(View.GONE);
                break;
            case 1: // 存在（未更新过信息）
                // 保存用户基本信息
                UserInfo userInfo = result.getUserInfo();
                // The numeric srId is turned into a String by concatenating it with an empty
                // string before it is stored on the user info.
                userInfo.setSrId(result.getSrId() + "");
                JztApplication.getInstance().setUserInfo(userInfo);

                // 保存疾病
                List<DiseaseBean> diseaseList = new ArrayList<DiseaseBean>();
                List<String> diseaseNames = new ArrayList<String>();
                // When the result has no disease list, both lists are stored empty, replacing
                // whatever was stored before.
                if (result.getDiseaseList() != null) {
                    for (DiseaseBean disease : result.getDiseaseList()) {
                        diseaseNames.add(disease.getDiseaseName());
                        // Every disease name is kept, but a disease goes into diseaseList only if
                        // isFamilyHistory or diseaseTime is empty. For example, a disease with
                        // both fields set appears in diseaseNames but not in diseaseList.
                        if (!StringUtil.isEmpty(disease.getIsFamilyHistory()) && (!StringUtil.isEmpty(disease.getDiseaseTime()))) {

                        } else {
                            diseaseList.add(disease);
                        }
                    }
                }
                JztApplication.getInstance().setDiseaseNames(diseaseNames);
                JztApplication.getInstance().setDiseaseList(diseaseList);
                break;

        }
    }

    /**
     * 设置报告状态
     *
     * @param isReport 是否有报告
     */
    private void setReportState(boolean isReport) {
        if (isReport) {
            jkbg_main_img.setBackgroundResource(R.drawable.shape_circle_img_dbfx);
        } else {
            jkbg_main_img.setBackgroundResource(R.drawable.shape_circle_img_gray);
        }
    }

    /**
     * One task instance is built with this activity and reused by every checkReport call. Success
     * goes to successBack, and failure logs the exception and shows a toast with a readable
     * message.
     */
    ReportStateTask reportStateTask = new ReportStateTask(this, new HttpCallback<ReportStateBackResult>() {

        @Override
        public void success(ReportStateBackResult t) {
            successBack(t);
        }

        @Override
        public void fail(Exception e) {
            Log.e(ReportStateTask.class.getName(), "error at ReportStateTask", e);
            ToastUtil.showToast(MedicalMainActivity.this, VolleyErrorHelper.getMessage(e, MedicalMainActivity.this));
        }
    }, ReportStateBackResult.class);

    /**
     * 检查报告状态
     */
    private void checkReport() {
        String val_e = Global.sharedPreferencesRead(this, "login_val");
        if (val_e.equals("1")) {
            try {
                // The cache type and account are set again before every run. The account comes
                // from the "healthAccount" preference key, not from the healthAccount field that
                // getReportData uses.
                reportStateTask.setCacheType(CacheType.NO_CACHE);
                reportStateTask.setHealthAccount(Global.sharedPreferencesRead(this, "healthAccount"));
                reportStateTask.run();
            } catch (com.garneno.hol.android.jkda.common.exception.DatabaseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getReportData() {
        // Each call starts a new thread, because the blocking post must not run on the UI thread.
        // View changes are posted back with runOnUiThread, while the "dbfx" preference is written
        // from the worker thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                DXHttpUtils httpUtils = new DXHttpUtils();
                Map<String, String> parm = new HashMap<String, String>();

                parm.put("healthAccount", healthAccount);

                // A random number is appended as the query string, so each request URL is
                // different.
                String response = httpUtils.post(URLs.CONTRASTIVEANALYIS_GET_REPORTINFO + "?" + Math.random(), parm);

                // A null or empty response, or one of 15 characters or fewer, is treated as having
                // no comparison data: the icon turns gray and "dbfx" is saved as "0". Any longer
                // response sets the active icon and "1".
                if (StringUtils.isEmpty(response) || response.length() <= 15) {
                    runOnUiThread(() -> dbfx_main_img.setBackgroundResource(R.drawable.shape_circle_img_gray));
                    Global.sharedPreferencesSaveOrUpdate(MedicalMainActivity.this, "dbfx", "0");
                } else {
                    runOnUiThread(() -> dbfx_main_img.setBackgroundResource(R.drawable.shape_circle_img_dbfx));
                    Global.sharedPreferencesSaveOrUpdate(MedicalMainActivity.this, "dbfx", "1");
                }
            }
        }).start();
    }

    /**
     * Outside the test config ("1"), a one-button notice dialog is shown and the method returns
     * true. In the test config no dialog is shown and it returns false.
     */
    public boolean showMessage() {
        boolean isShow = true;
        if (!"1".equals(ConfigUtils.ISTEST)) {
            showAppDialog(
                    "提醒",
                    "该功能即将上线！敬请期待！",
                    "确定",
                    null,
                    1);


        } else {
            isShow = false;
        }

        return isShow;
    }
}
