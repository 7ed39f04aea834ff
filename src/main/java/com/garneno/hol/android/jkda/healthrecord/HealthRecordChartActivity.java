/*
 * Shows a web chart for one health-record item and offers buttons that open the record list,
 * manual entry, photo upload, Bluetooth collection and the main page. initData reads the
 * healthAccount, itemCode, itemName and "obj" extras, builds the chart URL from them and loads it
 * into the web view. onPause clears isInitData, so the next onResume reloads the page. Each
 * onResume also swaps between the web view and the no-network image. The Bluetooth button calls
 * hasBindDivece to read the stored "Devices" JSON, then opens the collection page or the scan
 * page.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEDataCollectionActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEManualInputActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEScanActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEDevicesBean;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthrecord.business.HealthRecordBusiness;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.JztWebView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class HealthRecordChartActivity extends HealthRecordBaseActivity{

    @BindView(id = R.id.iv_leftBtn)
    private ImageView iv_leftBtn;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.iv_rightBtn)
    private ImageView iv_rightBtn;
    @BindView(id = R.id.tv_rightBtn)
    private TextView tv_rightBtn;
    @BindView(id = R.id.iv_wys)
    private ImageView iv_wys;
    @BindView(id = R.id.iv_pzsc)
    private ImageView iv_pzsc;
    @BindView(id = R.id.iv_sbcj)
    private ImageView iv_sbcj;
    @BindView(id = R.id.iv_sdjl)
    private ImageView iv_sdjl;
    @BindView(id = R.id.nowifi)
    private ImageView nowifi;
    /**
     * Looked up with findViewById in initData rather than bound by BindView, so it is null until
     * initData has run.
     */
    JztWebView webView;

    private String healthAccount;
    private String itemCode;
    private String itemName;
    /**
     * Set true right after initData loads the page, so the first onResume after it skips the
     * reload. onPause sets it false, so every later onResume calls webView.reload().
     */
    private boolean isInitData=false;
    /**
     * Null when the "obj" extra is missing. The manual-entry click then builds one that holds only
     * healthAccount and keeps it for later clicks.
     */
    private MemberInfoBean memberInfoBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_health_record_chart);
    }

    @Override
    public void initData() {
        healthAccount = getIntent().getStringExtra("healthAccount");
        itemCode = getIntent().getStringExtra("itemCode");
        itemName = getIntent().getStringExtra("itemName");
        memberInfoBean = (MemberInfoBean) getIntent().getSerializableExtra("obj");
        tv_title.setText(itemName+"指标详情");
        iv_leftBtn.setVisibility(View.VISIBLE);
        iv_leftBtn.setOnClickListener(this);

        tv_rightBtn.setText("查看记录");
        tv_rightBtn.setVisibility(View.VISIBLE);
        tv_rightBtn.setOnClickListener(this);
        iv_rightBtn.setImageResource(R.drawable.jkda_tck_lsjl);
        iv_rightBtn.setVisibility(View.GONE);
        iv_rightBtn.setOnClickListener(this);

        webView = (JztWebView) findViewById(R.id.luck_webview);
        // 支持js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Serves a cached copy whenever one exists, whatever its age. Because of the random abc
        // value added to the URL below, a fresh initData usually asks for a different URL from
        // earlier loads.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.setCookieHost(URLs.HOST_JKDA_H5);
        // 加载需要显示的网页
        String url = URLs.HEALTH_RECORD_HISTORY_CHART+"?pCode="+itemCode+"&healthAccount="+healthAccount+"&pName="+itemName+"&abc="+(int)(Math.random()*1000);

        // First shows the URL-encoded text of url as HTML content, then loadUrl below replaces it
        // with the real page; the cookie host is set again before that load.
        webView.loadDataWithBaseURL(null, fmtString(url), "text/html", "utf-8", null);
        webView.setCookieHost(URLs.HOST_JKDA_H5);
        webView.loadUrl(url);
        isInitData = true;

        iv_sbcj.setOnClickListener(this);
        iv_sdjl.setOnClickListener(this);
        iv_pzsc.setOnClickListener(this);
        iv_wys.setOnClickListener(this);

    }

    /**
     * Encodes with URLEncoder in UTF-8, so "a b&c" becomes "a+b%26c". If the encoding is not
     * supported, it returns "".
     */
    private String fmtString(String str) {
        String notice = "";
        try {
            notice = java.net.URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return notice;
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_leftBtn:
                finish();
                break;
            case R.id.tv_rightBtn:
                Intent intent = new Intent(this,HealthRecordListActivity.class);
                intent.putExtra("healthAccount",healthAccount);
                intent.putExtra("itemCode",itemCode);
                intent.putExtra("itemName",itemName);
                startActivity(intent);
                break;
            case R.id.iv_sbcj:
                // Bluetooth collection needs an SDK above JELLY_BEAN_MR1, that is API 18 or
                // Android 4.3; older systems only get a toast.
                if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    goActivity();
                }else{
                    ToastUtil.show(this, "需要Android4.3以上系统");
                }
                break;
            case R.id.iv_sdjl:
                // The manual-entry page needs a member object, so one is built from healthAccount
                // when none came in the intent.
                if (memberInfoBean == null) {
                    memberInfoBean = new MemberInfoBean();
                    memberInfoBean.setHealthAccount(healthAccount);
                }
                Intent intent1 = new Intent(this, BLEManualInputActivity.class);
                // The data type code comes from the item's display name, not from itemCode.
                intent1.putExtra("DATA_TYPE", HealthRecordBusiness.getCodeByName(itemName));
                intent1.putExtra("NUMBER_OBJECT", memberInfoBean);
                intent1.putExtra("fromMainActivity", false);
                startActivity(intent1);
                break;
            case R.id.iv_pzsc:
                    Bundle bundleCamera = new Bundle();
                    bundleCamera.putInt("options", 1);
                    bundleCamera.putBoolean("fromChart", true);

                    // Stores "isDie" as "false" in shared preferences before opening the upload
                    // page with options 1 and fromChart true.
                    Global.sharedPreferencesSaveOrUpdate(this, "isDie","false");

                    Intent intentCamera = new Intent(this, UploadCaseActivity.class);
                    intentCamera.putExtras(bundleCamera);
                    intentCamera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentCamera);
                break;
            case R.id.iv_wys:
                    Intent intent3 = new Intent(this, MainActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, a MainActivity already in the task is reused
                    // and the activities above it, this one included, are closed; index 1 is
                    // passed to it.
                    intent3.putExtra("index", 1);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent3);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInitData) {
            webView.reload();
        }
        // Checked on every resume, so losing or regaining the network switches between the chart
        // and the nowifi image.
        if (!SystemTool.checkNet(this)) {
            webView.setVisibility(View.GONE);
            nowifi.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            nowifi.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isInitData = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this page, and the key event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The four fields below are filled by hasBindDivece and read by goActivity.
     */
    private ArrayList<BLEToothBean> devicesBeans;//扫描设备列表对象成员属性
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResultsMap;//数据集合成员属性
    private Gson gson = new Gson();
    private BLEDevicesBean bleDevicesBean;//总体数据
    private ArrayList<BLEMeasureResult> bleMeasureResultArrayList;

    /**
     * Reads the stored devices first, so the choice reflects the latest saved data. A non-empty
     * list opens the collection page; a null or empty list opens the scan page.
     */
    private void goActivity() {//若有已绑定设备进入数据采集页面,若无跳转扫描页面
        hasBindDivece();
        Intent intent;
        if (devicesBeans != null && devicesBeans.size() > 0) { //判断是否有绑定设备
            intent = new Intent(this, BLEDataCollectionActivity.class);//数据采集页面
        } else {
            intent = new Intent(this, BLEScanActivity.class);//扫描连接页面
        }
        startActivity(intent);
    }

    /**
     * An empty stored string gives new empty objects. Otherwise the JSON is parsed into
     * BLEDevicesBean and the device list and result map are taken from it; either may be null,
     * which goActivity's null check allows for. bleMeasureResultArrayList is assigned only in the
     * empty case.
     */
    public void hasBindDivece() {
        String getDeviceString = GlobalUtil.sharedPreferencesRead(this, "Devices");//获取本地已经存储的设备数据
        if (StringUtils.isEmpty(getDeviceString)) {
            bleDevicesBean = new BLEDevicesBean();
            devicesBeans = new ArrayList<>();
            measureResultsMap = new HashMap<>();
            bleMeasureResultArrayList = new ArrayList<>();
        } else {
            bleDevicesBean = gson.fromJson(getDeviceString, new TypeToken<BLEDevicesBean>() {
            }.getType());
            //获取本地已经存储的设备列表
            devicesBeans = bleDevicesBean.getBluetoothDevices();
            measureResultsMap = bleDevicesBean.getMeasureResults();
        }
    }
}
