/*
 * Runs one Bluetooth LE measurement session and uploads the reading for a chosen family member.
 * The intent extras pick the device: a blood-pressure meter, a glucose meter or a multi-function
 * analyzer. Startup binds BluetoothLeService and registers mGattUpdateReceiver. Once the service
 * connects, a scan looks for the intent's device address and connects to it. The receiver turns
 * GATT broadcasts into flags (hasDevice, canStartMeasure, MeasureIng, hasMeasureData) that gate
 * the start button, the back key and the pull-down retry. Incoming bytes are hex-encoded into
 * notifyString, and mHandler message 0 sends them to the parser for the device type. The parser
 * fills the screen, bleDeviceUploadBean and the stored bleMeasureResult. A java.util.Timer
 * watchdog posts message 2 to reset the screen if no result arrives in time. Submitting checks the
 * bean, posts it with BLE_Manual_InputAsyncTask, saves the device map to preferences and closes.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.BLE_Manual_InputAsyncTask;
import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEDevicesBean;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.BLEResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.healthrecord.business.RemindBusiness;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements PopupWindowListen so that the member picker's confirm button can hand the chosen
 * InquiryerBean back through popupWindowBack.
 */
public class BLEBloodPressureActivity extends BaseActivity implements PopupWindowListen {
    // 页面元素声明开始
    @BindView(id = R.id.titleBackButton, click = true)
    private Button titleBackButton;
    @BindView(id = R.id.titleBarTxtValue, click = true)
    private TextView titleBarTxtValue;
    @BindView(id = R.id.ll_title_all, click = true)
    private LinearLayout ll_title_all;
    private RelativeLayout rl_start_measure;
    private TextView tv_measure_start_time;
    private ImageView iv_start_measure;

    private RelativeLayout rl_measure;
    private ImageView iv_press_progres_measure;
    private TextView tv_press_measure_end_time;
    private RelativeLayout rl_pressure;
    private TextView tv_unit;
    private TextView tv_hPressure;
    private TextView tv_lPressure;
    private TextView tv_heart;
    private TextView tv_pressure_remeasure;

    private RelativeLayout rl_sugar_measure;
    private TextView tv_sugar_measure_end_time;
    private TextView tv_sugar_unit;
    private TextView tv_blood_sugar;
    private ImageView iv_sugar_progres_measure;
    private TextView tv_sugar_remeasure;

    private ImageView iv_msg;
    private TextView tv_msg;

    private RelativeLayout ll_mearsure;
    private TextView tv_measure_result;
    private TextView tv_measure_msg;
    private TextView tv_member;
    private TextView tv_measure_time;

    private TextView tv_defaut;

    private LinearLayout ll_sugar_result;
    private TextView tv_beizhu;

    private RelativeLayout rl_baijie_measure;
    private TextView tv_baijie_measure_end_time;
    private TextView tv_baijie_unit;
    private TextView tv_baijie;
    private LinearLayout rl_measure_baijie_anim;
    private ImageView iv_baijie_measure_process;
    private TextView tv_baijie_remeasure;

    private RelativeLayout rl_empty_stomach;
    private RelativeLayout rl_after_meal;
    private TextView tv_empty_stomach;
    private TextView tv_after_meal;

    private RelativeLayout rl_submit;
    private TextView tv_submit;
    // 页面元素声明结束
    // 1血压计或血糖仪,2多功能分析仪
    private int deviceEquipmentType;
    /**
     * Read from the "isPress" extra, which defaults to true. For device type 1 it selects pressure
     * (true) or sugar (false) for the title, data type, parser, frame header and progress view.
     */
    private Boolean isPress;
    /**
     * The per-session result kept in the local device history. saveData stores this same object,
     * so later setters such as setItemCode in the upload callback still reach the JSON written to
     * preferences.
     */
    private BLEMeasureResult bleMeasureResult;
    /**
     * Request body for the upload. initView fixes the collection type to "1". The parsers fill the
     * data type and values, and setSavaSugarData fills the sugar fields. The health account comes
     * from initNumber or popupWindowBack.
     */
    private BLEDeviceUploadBean bleDeviceUploadBean;

    /*
      * 允许用户扫描时间
     */
    private static final long SCAN_STOP = 60000;
    private BLEUtlis bleUtlis;
    private BluetoothAdapter mBluetoothAdapter;
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

    /**
     * Built on the main thread with the no-argument constructor, so its messages run on the main
     * looper. The timer thread and the scan timeout reach the UI through it. Message what 0 parses
     * the latest frame, what 1 shows msg.obj as the low pressure, and what 2 is the watchdog
     * timeout that resets the screen.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // notifyString is the field last filled by mGattUpdateReceiver, or replaced
                    // there with the latched first result frame. An empty string means there is
                    // nothing to parse.
                    if (!StringUtils.isEmpty(notifyString)) {
                        switch (deviceEquipmentType) {
                            case 1:
                                tv_beizhu.setVisibility(View.GONE);
                                if (isPress) {
                                    getPressData(notifyString);
                                } else {
                                    getSugarData(notifyString);
                                }
                                break;
                            case 2:
                                tv_beizhu.setVisibility(View.GONE);
                                getBaiJieData(notifyString);
                                break;
                            case 3:
                                break;
                        }
                    }
                    break;
                case 1:
                    if (!StringUtils.isEmpty(String.valueOf(msg.obj))) {
                        tv_lPressure.setText(String.valueOf(msg.obj));
                    }
                    break;
                case 2:
                    // Reached from the timer task, which sends what 2 only while hasMeasureData is
                    // false.
                    reStartShow();
                    ToastUtil.show(BLEBloodPressureActivity.this, "请重新启动蓝牙设备");
                    break;

            }
        }

        ;
    };


    private Gson gson = new Gson();
    private BLEDevicesBean bleDevicesBean;
    /**
     * Loaded from the "Devices" preference JSON in initBLeData. devicesBeans is the stored device
     * list and measureResultsMap maps a device address to its result list.
     * bleMeasureResultArrayList is the list for mDeviceAddress, which saveData overwrites.
     */
    private ArrayList<BLEToothBean> devicesBeans;
    private ArrayList<BLEMeasureResult> bleMeasureResultArrayList;
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResultsMap;

    private BluetoothLeService mBluetoothLeService;
    private BluetoothGatt mBluetoothGatt;
    /**
     * The address passed in EXTRAS_DEVICE_ADDRESS. The scan callback connects only to the device
     * whose address equals it, and it is also the key of the stored result map.
     */
    private String mDeviceAddress;
    private boolean mConnected = false;
    /**
     * True from startLeScan until the scan timeout or a matching device stops the scan. Checked so
     * that a second scan is not started.
     */
    private boolean mScanning;
    /**
     * Set when the user starts a measurement and cleared by reStartShow. For the analyzer (type
     * 2), data that arrives while this is false resets the state instead of being parsed.
     */
    private boolean startButtonPress = false;

    /**
     * Latch set by the first result frame: header 55 0F 03 for pressure, 55 0E 03 for sugar. While
     * it is set, datalists[0] holds that frame, and later non-handshake frames re-run
     * measureSucess on it. reStartShow clears it together with datalists.
     */
    private boolean isTrue3 = false;
    private String notifyString = "";
    /**
     * datalists keeps the latched result frame. datalistsAll holds the current frame's bytes as
     * two-digit uppercase hex strings and is rebuilt on each data broadcast.
     */
    private ArrayList<String> datalists = new ArrayList<>();
    private List<String> datalistsAll = new ArrayList<>();

    /**
     * Members offered in the picker. Index 0 is the self entry added by initNumber, and server
     * members are inserted after it.
     */
    private List<InquiryerBean> inquiryerBeanLists = new ArrayList<InquiryerBean>();

    private PopupWindow popupWindow;
    private String selecttailStr;
    /**
     * Index into inquiryerBeanLists of the picker's current choice; reset to 0 each time the
     * picker opens.
     */
    private int selectedID;
    private InquiryerBean checkInquiryerBean;

    /**
     * True while the picker rests on the trailing add-member entry, which makes the confirm button
     * open AddInquiryerActivity.
     */
    private boolean isAddMember;


    private DialogLoading loading;


    /**
     * Label of what was measured, inserted into the submit confirmation text. initView sets it for
     * device type 1, and getBaiJieData sets it for each analyzer reading kind.
     */
    private String tempMeasureName;

    private AnimationDrawable animationDrawable;

    /**
     * Session state. hasDevice and canStartMeasure become true once services are discovered, and
     * together with !hasMeasureData they let measure_ble start. MeasureIng is true while frames
     * arrive and blocks leaving. hasMeasureData is true after a parsed result. canDownPull allows
     * the pull-down retry after a disconnect. reMeasure tells the discard dialog to reset instead
     * of finishing.
     */
    private boolean hasDevice = false;
    private boolean canStartMeasure = false;
    private boolean hasMeasureData = false;
    public boolean MeasureIng = false;
    private boolean canDownPull = false;
    private boolean reMeasure = false;


    /**
     * One-shot watchdog. Only BLETimer creates it, after cancelling the previous one, so at most
     * one is pending.
     */
    private Timer timer;
    /**
     * Watchdog delays in milliseconds: 5 s after each data frame, and 2 s after starting a
     * measurement or after resuming mid-measurement.
     */
    private int time5 = 5 * 1000;
    private int time2 = 2 * 1000;


    @Override
    public void setRootView() {
        setContentView(R.layout.ble_blood_ppressure);
    }

    @Override
    public void initData() {
        super.initData();

        // initView must run before initBLeData, because initBLeData reads mDeviceAddress and
        // writes to tv_msg and the time labels through showDefoutMsg and showTime.
        initView();
        initBLeData();
    }

    private void initView() {
        // Becomes -1 when the extra is missing. No case below handles -1, so the title, data type
        // and tempMeasureName stay unset.
        deviceEquipmentType = getIntent().getIntExtra("deviceEquipmentType", -1);
        isPress = getIntent().getBooleanExtra("isPress", true);
        mDeviceAddress = getIntent().getStringExtra(EXTRAS_DEVICE_ADDRESS);

        bleMeasureResult = new BLEMeasureResult();
        bleDeviceUploadBean = new BLEDeviceUploadBean();
        bleDeviceUploadBean.setCollectionType("1");
        switch (deviceEquipmentType) {
            case 1:
                // Copied into a static field of SampleGattAttributes so that class also sees the
                // device type.
                SampleGattAttributes.deviceEquipmentType = 1;
                if (isPress) {
                    setTitleBar(titleBarTxtValue, "血压采集", titleBackButton);
                    bleDeviceUploadBean.setDataType("1");
                    tempMeasureName = "血压值";
                } else {
                    setTitleBar(titleBarTxtValue, "血糖采集", titleBackButton);
                    bleDeviceUploadBean.setDataType("2");
                    tempMeasureName = "血糖值";
                }
                break;
            case 2:
                SampleGattAttributes.deviceEquipmentType = 2;
                setTitleBar(titleBarTxtValue, "多功能设备采集", titleBackButton);
                break;
            case 3:
                break;
        }
        rl_start_measure = (RelativeLayout) findViewById(R.id.rl_start_measure);
        tv_measure_start_time = (TextView) findViewById(R.id.tv_measure_start_time);
        iv_start_measure = (ImageView) findViewById(R.id.iv_start_measure);

        rl_measure = (RelativeLayout) findViewById(R.id.rl_pressure_measure);
        rl_pressure = (RelativeLayout) findViewById(R.id.rl_pressure);
        iv_press_progres_measure = (ImageView) findViewById(R.id.iv_press_progres_measure);
        tv_press_measure_end_time = (TextView) findViewById(R.id.tv_press_measure_end_time);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_hPressure = (TextView) findViewById(R.id.tv_hPressure);
        tv_lPressure = (TextView) findViewById(R.id.tv_lPressure);
        tv_heart = (TextView) findViewById(R.id.tv_heart);
        tv_pressure_remeasure = (TextView) findViewById(R.id.tv_pressure_remeasure);

        rl_sugar_measure = (RelativeLayout) findViewById(R.id.rl_sugar_measure);
        tv_sugar_measure_end_time = (TextView) findViewById(R.id.tv_sugar_measure_end_time);
        tv_sugar_unit = (TextView) findViewById(R.id.tv_sugar_unit);
        tv_blood_sugar = (TextView) findViewById(R.id.tv_blood_sugar);
        iv_sugar_progres_measure = (ImageView) findViewById(R.id.iv_sugar_progres_measure);
        tv_sugar_remeasure = (TextView) findViewById(R.id.tv_sugar_remeasure);

        iv_msg = (ImageView) findViewById(R.id.iv_msg);
        tv_msg = (TextView) findViewById(R.id.tv_msg);


        tv_defaut = (TextView) findViewById(R.id.tv_defaut);


        ll_mearsure = (RelativeLayout) findViewById(R.id.ll_mearsure);
        tv_measure_result = (TextView) findViewById(R.id.tv_measure_result);
        tv_measure_msg = (TextView) findViewById(R.id.tv_measure_msg);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_measure_time = (TextView) findViewById(R.id.tv_measure_time);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);

        rl_baijie_measure = (RelativeLayout) findViewById(R.id.rl_baijie_measure);
        tv_baijie_measure_end_time = (TextView) findViewById(R.id.tv_baijie_measure_end_time);
        tv_baijie_unit = (TextView) findViewById(R.id.tv_baijie_unit);
        tv_baijie = (TextView) findViewById(R.id.tv_baijie);
        ll_sugar_result = (LinearLayout) findViewById(R.id.ll_sugar_result);
        rl_measure_baijie_anim = (LinearLayout) findViewById(R.id.rl_measure_baijie_anim);
        iv_baijie_measure_process = (ImageView) findViewById(R.id.iv_baijie_measure_process);
        tv_baijie_remeasure = (TextView) findViewById(R.id.tv_baijie_remeasure);

        rl_empty_stomach = (RelativeLayout) findViewById(R.id.rl_empty_stomach);
        rl_after_meal = (RelativeLayout) findViewById(R.id.rl_after_meal);
        tv_empty_stomach = (TextView) findViewById(R.id.tv_empty_stomach);
        tv_after_meal = (TextView) findViewById(R.id.tv_after_meal);


        rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // 页面初始化数据
        rl_start_measure.setVisibility(View.VISIBLE);
        rl_measure.setVisibility(View.GONE);
        NewTitle();

        tv_defaut.setVisibility(View.VISIBLE);
        ll_mearsure.setVisibility(View.GONE);
        rl_submit.setVisibility(View.GONE);
        rl_sugar_measure.setVisibility(View.GONE);
        rl_baijie_measure.setVisibility(View.GONE);

        // All these listeners route into onClick below.
        iv_start_measure.setOnClickListener(this);
        tv_member.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_pressure_remeasure.setOnClickListener(this);
        tv_sugar_remeasure.setOnClickListener(this);
        tv_baijie_remeasure.setOnClickListener(this);

        rl_empty_stomach.setOnClickListener(this);
        rl_after_meal.setOnClickListener(this);
    }

    private void initBLeData() {
        // Resets the BLOOD02 preference to an empty string each time the screen starts.
        GlobalUtil.sharedPreferencesSaveOrUpdate(this, BLOOD02, "");

        // Restores the stored devices and per-address results; an empty preference starts
        // everything empty. A missing map and a missing entry for this address both end with a
        // fresh list, so saveData always has a list to write.
        String getDeviceString = GlobalUtil.sharedPreferencesRead(this, "Devices");
        if (StringUtils.isEmpty(getDeviceString)) {
            bleDevicesBean = new BLEDevicesBean();
            devicesBeans = new ArrayList<>();
            measureResultsMap = new HashMap<>();
            bleMeasureResultArrayList = new ArrayList<>();
        } else {
            bleDevicesBean = gson.fromJson(getDeviceString, new TypeToken<BLEDevicesBean>() {
            }.getType());
            devicesBeans = bleDevicesBean.getBluetoothDevices();
            measureResultsMap = bleDevicesBean.getMeasureResults();
            if (measureResultsMap == null) {
                measureResultsMap = new HashMap<>();
                bleMeasureResultArrayList = new ArrayList<>();
            } else {
                bleMeasureResultArrayList = measureResultsMap.get(mDeviceAddress);
            }
            if (bleMeasureResultArrayList == null) {
                bleMeasureResultArrayList = new ArrayList<>();
            }
        }

        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // Binding is asynchronous. Scanning begins in mServiceConnection.onServiceConnected, not
        // here.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

        showDefoutMsg();
        showTime();

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mGattUpdateReceiver, BLEUtlis.makeGattUpdateIntentFilter());
    }

    private void showTime() {
        // The current time is divided by 1000, so the formatter receives seconds, not
        // milliseconds.
        String check_time = GlobalUtil.getStrTime_ymd_hms(System.currentTimeMillis() / 1000);
        tv_measure_start_time.setText(check_time);
        tv_press_measure_end_time.setText(check_time);
        tv_sugar_measure_end_time.setText(check_time);
        tv_baijie_measure_end_time.setText(check_time);
    }

    /**
     * Detects a downward swipe. On release, a drop of more than 50 pixels from the press point
     * triggers a retry, but only once a disconnect has set canDownPull. Example: pressing at y 100
     * and releasing at y 180 gives 80 > 50. With a result on screen it first asks to discard it;
     * otherwise it resets and calls measure_ble, which rescans or starts.
     */
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            if (y2 - y1 > 50) {
                if (canDownPull) {
                    if (hasMeasureData) {
                        reMeasure = true;
                        showExitMsg();
                    } else {
                        reStartShow();
                        measure_ble();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only shows a toast that depends on MeasureIng and hasMeasureData. It resets the screen only
     * when no measurement is running.
     */
    private void initRemeasureData() {
        if (MeasureIng) {
            if (hasMeasureData) {
                ToastUtil.show(BLEBloodPressureActivity.this, "请重新启动蓝牙设备");
            } else {
                ToastUtil.show(BLEBloodPressureActivity.this, "正在测量,请勿反复操作");
            }
        } else {
            reStartShow();
            ToastUtil.show(BLEBloodPressureActivity.this, "请重新启动蓝牙设备");
        }
    }

    /**
     * Fetches the account's members. A success code of 1 with a non-empty list inserts them at
     * index 1. That relies on initNumber having put the self entry at index 0 first, which
     * onResume does before httpRun_Number.
     */
    private final InquiryerListTask inquiryerNumberTask = new InquiryerListTask(this, new HttpCallback<InquiryerResultBean>() {

        @Override
        public void success(InquiryerResultBean result) {
            if (1 == result.getSuccess()) {
                if (result.getList() != null) {
                    // 初始化需要测量的人
                    if (result.getList().size() > 0) {
                        inquiryerBeanLists.addAll(1, result.getList());
                    }
                }
            }
        }

        @Override
        public void fail(Exception e) {
            ToastUtil.show(BLEBloodPressureActivity.this, VolleyErrorHelper.getMessage(e, BLEBloodPressureActivity.this));
        }

    }, InquiryerResultBean.class);

    /**
     * Callbacks for the upload started in httpRun. On success code 1 it stores the returned data
     * as the local result's item code, writes the whole bleDevicesBean JSON under "Devices" and
     * closes the screen. Any other code, or a failure, only dismisses the loading dialog and shows
     * a timeout toast, so the data stays on screen for another try.
     */
    BLE_Manual_InputAsyncTask ble_manual_inputAsyncTask = new BLE_Manual_InputAsyncTask(this, new HttpCallback<BLEResultBean>() {

        @Override
        public void success(BLEResultBean result) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                // Set to null so that httpRun builds a new dialog next time.
                loading = null;
            }
            if (1 == result.getSuccess()) {
                MeasureIng = false;
                bleMeasureResult.setItemCode(result.getData() + "");
                String strJson = gson.toJson(bleDevicesBean);
                GlobalUtil.sharedPreferencesSaveOrUpdate(BLEBloodPressureActivity.this, "Devices", strJson);
                ToastUtil.show(BLEBloodPressureActivity.this, result.getMsg());
                finish();
            } else {
                ToastUtil.show(BLEBloodPressureActivity.this, "服务器连接超时");
            }
        }

        @Override
        public void fail(Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                loading = null;
            }
            ToastUtil.show(BLEBloodPressureActivity.this, "服务器连接超时");
        }

    }, BLEResultBean.class);

    /**
     * Runs on every return to the screen. It rebuilds the member list and refreshes it from the
     * server when online. It re-checks that Bluetooth is on and offers the settings screen if not.
     * If a measurement was in progress, it restarts a 2 s watchdog, since onPause cancelled the
     * old one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNumber();
        if (SystemUtil.checkNet(this)) {
            httpRun_Number();
        } else {
            ToastUtil.show(BLEBloodPressureActivity.this, "网络异常，请检查网络");
        }

        // Sets the mBluetoothAdapter field that scanLeDevice and the scan callback use. When
        // chechBLE returns null, no prompt is shown.
        bleUtlis = new BLEUtlis(BLEBloodPressureActivity.this);
        mBluetoothAdapter = bleUtlis.chechBLE();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                showBleOpen(mBluetoothAdapter);
            }
        }

        if (MeasureIng) {
            BLETimer(time2);
        }
    }

    /**
     * Clears the list and puts a self entry, with the stored account, at index 0. Both the upload
     * bean and the local result default to that account and the name "自己" (self).
     * checkInquiryerBean is seeded only while it is still null.
     */
    private void initNumber() {
        inquiryerBeanLists.clear();
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        InquiryerBean inquiryerBean = new InquiryerBean();
        inquiryerBean.setHealthAccount(identityBean.getHealthAccount());
        inquiryerBean.setName("自己");
        inquiryerBeanLists.add(0, inquiryerBean);
        bleDeviceUploadBean.setHealthAccount(identityBean.getHealthAccount());
        bleMeasureResult.setHealthAccount(identityBean.getHealthAccount());
        bleMeasureResult.setNumberName("自己");

        if (checkInquiryerBean == null) {
            checkInquiryerBean = inquiryerBeanLists.get(0);
        }
    }

    /**
     * NO_CACHE forces a fresh request. Exceptions thrown while starting the request become a toast
     * here; request failures go to the task's fail callback.
     */
    private void httpRun_Number() {

        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);

        try {
            inquiryerNumberTask.setCacheType(CacheType.NO_CACHE);
            inquiryerNumberTask.setHealthAccount(identityBean.getHealthAccount());
            inquiryerNumberTask.run();
        } catch (Exception e) {
            ToastUtil.show(BLEBloodPressureActivity.this, VolleyErrorHelper.getMessage(e, BLEBloodPressureActivity.this));
            e.printStackTrace();
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    private static final String BLOOD02 = "blood02";
    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                finish();
                return;
            }

            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                if (!mScanning) {
                    scanLeDevice(true);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Set to null so that callers check it before use, as the scan callback does before
            // connect.
            mBluetoothLeService = null;
        }
    };

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // ACTION_DATA_AVAILABLE: received data from the device. This can be a
    // result of read or notification operations.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Connected: turns off the pull-down retry and shows the connecting message. Measuring
            // stays blocked until services are discovered.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                mConnected = true;
                canDownPull = false;
                updateConnectionState();
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // A disconnect clears every connection and measuring flag and enables the
                // pull-down retry. showConnect then picks its message from hasMeasureData; for the
                // analyzer without data it also resets the screen.
                mConnected = false;
                hasDevice = false;
                canStartMeasure = false;
                MeasureIng = false;
                canDownPull = true;
                updateConnectionState();
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Services discovered: together with hasDevice this opens the start path in
                // measure_ble.
                canStartMeasure = true;
                hasDevice = true;
                canDownPull = false;
                String tempMsg = "";
                switch (deviceEquipmentType) {
                    case 1:
                        if (isPress) {
                            tempMsg = "蓝牙血压计连接成功!";
                        } else {
                            tempMsg = "蓝牙血糖仪连接成功!";
                        }
                        break;
                    case 2:
                        tempMsg = "蓝牙多功能分析仪连接成功!";
                        break;
                    case 3:
                        break;
                }
                showMsgState(tempMsg, R.color.app_green, R.drawable.ble_connect);
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {

                //再开始计时，如果没有达到一定的条件 计时器会自动关闭
                BLETimer(time5);
                // Each frame marks a measurement as in progress and rebuilds the hex views from
                // scratch, so datalistsAll and notifyString hold only this frame.
                MeasureIng = true;
                datalistsAll.clear();
                notifyString = "";
                byte[] notify = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_NOTIFY_DATA");
                if (notify != null) {
                    // Each byte becomes two uppercase hex digits and a space. Example: bytes 0x55
                    // 0x0F 0x03 give "55 0F 03 " and list entries "55", "0F", "03". The parsers
                    // split on spaces, and the trailing space adds no empty element because split
                    // drops trailing empty strings.
                    final StringBuilder builder = new StringBuilder(notify.length);
                    for (byte b : notify) {
                        String bb = String.format("%02X ", b);
                        builder.append(bb);
                        datalistsAll.add(bb.trim());
                    }
                    notifyString += builder.toString();
                }


                if (!StringUtils.isEmpty(notifyString)) {
                    System.out.print("Faner------:" + notifyString + "\n");
                    // Analyzer frames count as results only after the start button was pressed;
                    // otherwise the session flags are cleared and the frame is dropped. When a
                    // frame is accepted, measureSucess queues the parse, and the byte checks below
                    // still run on the same frame.
                    if (deviceEquipmentType == 2) {
                        if (!startButtonPress) {
                            hasMeasureData = false;
                            hasDevice = false;
                            MeasureIng = false;
                            showMsgState("需要重新启动蓝牙设备", R.color.ble_text_msg, R.drawable.ble_unconnect);
                            return;
                        } else {
                            measureSucess();
                        }
                    }

                    // Meter protocol: a frame needs more than three bytes and a first byte of 55.
                    // Bytes 1-2 of 10 00 are answered and read for the device serial. 06 01 is
                    // only answered, and any other header is checked for a result frame.
                    if (datalistsAll.size() > 3) {
                        if ("55".equals(datalistsAll.get(0))) {
                            if ("10".equals(datalistsAll.get(1)) && "00".equals(datalistsAll.get(2))) {
                                Boolean.valueOf(SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData()));
                                showDeviceInfo(notifyString);
                            } else if ("06".equals(datalistsAll.get(1)) && "01".equals(datalistsAll.get(2))) {
                                Boolean.valueOf(SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData()));
                            } else {
                                if (isPress) {
                                    // Only the first matching result frame is stored and answered;
                                    // isTrue3 blocks repeats until reStartShow.
                                    if (!isTrue3 && "0F".equals(datalistsAll.get(1)) && "03".equals(datalistsAll.get(2))) {
                                        isTrue3 = true;
                                        datalists.add(notifyString);
                                        Boolean.valueOf(SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData()));
                                    }
                                } else {
                                    if (!isTrue3 && "0E".equals(datalistsAll.get(1)) && "03".equals(datalistsAll.get(2))) {
                                        isTrue3 = true;
                                        datalists.add(notifyString);
                                        Boolean.valueOf(SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData()));
                                    }
                                }
                                // Once the latch is set, the stored first frame replaces
                                // notifyString, so the handler parses that frame even when called
                                // for a later one.
                                if (isTrue3) {
                                    if (datalists != null && datalists.size() > 0) {
                                        notifyString = datalists.get(0);
                                    }
                                    measureSucess();
                                }
                            }
                        }
                    }
                }

            }
        }
    };

    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * Marks the session as finished with data, cancels the watchdog so it cannot reset the screen,
     * and queues message 0 so the parse and view updates run through mHandler.
     */
    private void measureSucess() {
        hasMeasureData = true;
        hasDevice = false;
        MeasureIng = false;
        //结束计时
        stop();
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    /**
     * textColor and bgResource are resource ids: a color resolved through getColor and a drawable
     * used for the status icon.
     */
    private void showMsgState(String tempMsg, int textColor, int bgResource) {
        tv_msg.setTextColor(getResources().getColor(textColor));
        iv_msg.setBackgroundResource(bgResource);
        tv_msg.setText(tempMsg);
    }

    /**
     * Posted to the UI thread because showConnect changes views.
     */
    private void updateConnectionState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showConnect();
            }
        });
    }

    private void showConnect() {
        String tempMsg = "";
        switch (deviceEquipmentType) {
            case 1:
                tempMsg = showConnect1();
                break;
            case 2:
                tempMsg = showConnect2();

                break;
            case 3:
                break;
        }
        if (mConnected) {
            showMsgState(tempMsg, R.color.app_green, R.drawable.ble_connect);
        } else {
            showMsgState(tempMsg, R.color.ble_text_msg, R.drawable.ble_unconnect);
        }
    }

    /**
     * Message for the meters. Connected gives a connecting text. Disconnected after a result says
     * the measurement is complete, and disconnected without one asks for a pull-down retry.
     */
    private String showConnect1() {
        String tempMsg;
        if (isPress) {
            tempMsg = (mConnected) ?
                    "蓝牙血压计正在连接..." : (hasMeasureData) ?
                    "蓝牙血压计连接断开,测量完成!" : "蓝牙血压计连接失败,下拉重试!";
        } else {
            tempMsg = (mConnected) ?
                    "蓝牙血糖计正在连接..." : (hasMeasureData) ?
                    "蓝牙血糖计连接断开,测量完成!" : "蓝牙血糖计连接失败,下拉重试!";
        }
        return tempMsg;
    }

    /**
     * Same choice for the analyzer, except that a disconnect without data also resets the screen
     * through reStartShow.
     */
    private String showConnect2() {
        String tempMsg;
        tempMsg = (mConnected) ? "蓝牙多功能分析仪正在连接..." :
                (hasMeasureData) ? "蓝牙多功能分析仪连接断开,测量完成!" : "需要重新启动蓝牙设备";
        if (!mConnected && !hasMeasureData) {
            reStartShow();
        }
        return tempMsg;
    }

    /**
     * Expects exactly 15 bytes. The systolic value is bytes 9 and 8 read as one number with byte 9
     * high; byte 10 is the diastolic and byte 11 the pulse. Example: bytes 8-11 "78 00 50 48" give
     * 0x0078 = 120, 0x50 = 80 and 0x48 = 72, shown as "血压:120/80 心率72次/分". Any other length shows
     * an error and resets. Returns "" on success and the input on failure.
     */
    private String getPressData(String notifyString) {
        String[] notifs = notifyString.split(" ");
        String temp = "";
        if (notifs.length == 15) {
            int leng = Integer.parseInt(notifs[3], 16);
            String m = Conv.NS(Integer.parseInt(notifs[4], 16));
            String t = m.length() == 1 ? 0 + m : m;
            String d = Conv.NS(Integer.parseInt(notifs[5], 16));
            String t2 = d.length() == 1 ? 0 + d : d;
            String h = Conv.NS(Integer.parseInt(notifs[6], 16));
            String t3 = h.length() == 1 ? 0 + h : h;
            String mm = Conv.NS(Integer.parseInt(notifs[7], 16));
            String t4 = mm.length() == 1 ? 0 + mm : mm;

            String lB = notifs[8];
            String hB = notifs[9];
            int heighB = Integer.parseInt(hB.trim().toString() + lB.trim().toString(), 16);
            int lowB = Integer.parseInt(notifs[10], 16);
            int pulse = Integer.parseInt(notifs[11], 16);

            chechPressData(heighB, lowB, pulse);

            showMsgState("蓝牙血压计连接成功,测量完成!", R.color.app_green, R.drawable.ble_connect);

            tv_defaut.setVisibility(View.GONE);
            ll_mearsure.setVisibility(View.VISIBLE);
            rl_submit.setVisibility(View.VISIBLE);
            rl_pressure.setVisibility(View.VISIBLE);
            ll_sugar_result.setVisibility(View.GONE);
            iv_press_progres_measure.setVisibility(View.GONE);

            // Two formats of the same moment: the dash form goes to the panel, the slash form to
            // the result card and the stored result.
            String measure_time_strs1 = RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm");
            tv_press_measure_end_time.setText(measure_time_strs1);
            String measure_time_strs = RemindBusiness.getFormatTime("yyyy/MM/dd HH:mm");
            tv_measure_time.setText(measure_time_strs);

            tv_hPressure.setText(heighB + "");
            tv_lPressure.setText(lowB + "");
            tv_heart.setText(pulse + "次/分");
            String measure_result_strs = "血压:" + heighB + "/" + lowB + " " + "心率" + pulse + "次/分";
            tv_measure_result.setText(measure_result_strs);

            bleMeasureResult.setMeasureTime(measure_time_strs);
            bleMeasureResult.setMeasureValue(measure_result_strs);
            saveData();
            // The upload bean carries a time with seconds and the three numbers as strings.
            bleDeviceUploadBean.setCheckTime(RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm:ss"));
            bleDeviceUploadBean.setHighPressure(heighB + "");
            bleDeviceUploadBean.setLowPressure(lowB + "");
            bleDeviceUploadBean.setPulse(pulse + "");


        } else {
            ToastUtil.show(BLEBloodPressureActivity.this, "蓝牙血压计测量出错!");
            reStartShow();
            temp = notifyString;
        }
        return temp;
    }

    /**
     * Expects exactly 14 bytes. Byte 9 alone is the raw value; it is divided by 18.0 and formatted
     * with one decimal. Example: "6C" = 108, and 108 / 18.0 = 6.0 gives "6.0". Under the "#.0"
     * pattern values below 1 lose their leading zero: 9 / 18 = 0.5 gives ".5". Returns the
     * formatted value on success and the input on failure.
     */
    private String getSugarData(String notifyString) {
        String[] notifs = notifyString.split(" ");
        if (notifs.length == 14) {
            int leng = Integer.parseInt(notifs[3], 16);
            String m = Conv.NS(Integer.parseInt(notifs[4], 16));
            String t = m.length() == 1 ? 0 + m : m;
            String d = Conv.NS(Integer.parseInt(notifs[5], 16));
            String t2 = d.length() == 1 ? 0 + d : d;
            String h = Conv.NS(Integer.parseInt(notifs[6], 16));
            String t3 = h.length() == 1 ? 0 + h : h;
            String mm = Conv.NS(Integer.parseInt(notifs[7], 16));
            String t4 = mm.length() == 1 ? 0 + mm : mm;

            String bs = notifs[9];
            long rawValue = Long.parseLong(bs, 16);
            double bloods = (rawValue / 18.0);

            DecimalFormat df = new DecimalFormat("#.0");
            String tempSugar = df.format(bloods);


            // The range label depends on the sugar type already recorded in bleMeasureResult; see
            // chechSugarData.
            chechSugarData(Conv.ND(tempSugar));

            showMsgState("蓝牙血糖计连接成功,测量完成!", R.color.app_green, R.drawable.ble_connect);

            tv_defaut.setVisibility(View.GONE);
            ll_mearsure.setVisibility(View.VISIBLE);
            rl_submit.setVisibility(View.VISIBLE);
            ll_sugar_result.setVisibility(View.VISIBLE);

            tv_sugar_unit.setVisibility(View.VISIBLE);
            String measure_time_strs1 = RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm");
            tv_sugar_measure_end_time.setText(measure_time_strs1);
            String measure_time_strs = RemindBusiness.getFormatTime("yyyy/MM/dd HH:mm");
            tv_measure_time.setText(measure_time_strs);

            bleDeviceUploadBean.setCheckTime(RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm:ss"));

            tv_blood_sugar.setVisibility(View.VISIBLE);
            iv_sugar_progres_measure.setVisibility(View.GONE);
            tv_measure_result.setText(StringUtils.isEmpty(tempSugar) ? "" : "血糖:" + tempSugar + "mmol/L");
            tv_blood_sugar.setText(StringUtils.isEmpty(tempSugar) ? "0.0" : tempSugar);

            bleMeasureResult.setMeasureTime(measure_time_strs);
            bleMeasureResult.setMeasureValue(tempSugar);
            saveData();
            notifyString = tempSugar;
        } else {
            ToastUtil.show(BLEBloodPressureActivity.this, "蓝牙血糖计测量出错!");
            reStartShow();
            return notifyString;
        }
        return notifyString;
    }

    /**
     * Labels a uric acid value: above 0.42 is high, below 0.2 is low, and both bounds count as
     * normal.
     */
    private void checkUAData(double uA) {
        if (uA > 0.42) {
            tv_measure_msg.setText("偏高");
            tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
        } else if (uA < 0.2) {
            tv_measure_msg.setText("偏低");
            tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
        } else {
            tv_measure_msg.setText("正常");
            tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_measure_data_text));
        }
    }

    /**
     * Total cholesterol: 5.18 or more is high; there is no low label.
     */
    private void checkCHOLData(double chol) {
        if (chol >= 5.18) {
            tv_measure_msg.setText("偏高");
            tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
        } else {
            tv_measure_msg.setText("正常");
            tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_measure_data_text));
        }
    }

    /**
     * Sugar type 1 (fasting) has the normal range 3.9 to 6.1, and type 0 (after a meal) has 3.9 to
     * 7.8, bounds included. Any other type leaves tv_measure_msg unchanged. Example: 7.0 is high
     * when fasting but normal after a meal.
     */
    private void chechSugarData(double bloodSugar) {
        if (Conv.NI(bleMeasureResult.getSugarType()) == 1) {
            // 空腹
            if (bloodSugar < 3.9) {
                tv_measure_msg.setText("偏低");
                tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
            } else if (bloodSugar > 6.1) {
                tv_measure_msg.setText("偏高");
                tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
            } else {
                tv_measure_msg.setText("正常");
                tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_measure_data_text));
            }
        } else if (Conv.NI(bleMeasureResult.getSugarType()) == 0) {
            // 饭后
            if (bloodSugar < 3.9) {
                tv_measure_msg.setText("偏低");
                tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
            } else if (bloodSugar > 7.8) {
                tv_measure_msg.setText("偏高");
                tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
            } else {
                tv_measure_msg.setText("正常");
                tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_measure_data_text));
            }
        }

    }

    /**
     * Starts from normal and checks the systolic value first: above 140 is high, below 90 is low.
     * Only a systolic value from 90 to 140 lets a diastolic above 90 mark the reading high.
     * Examples: 150/80 is high, 120/95 is high, 85/95 is low.
     */
    private void chechPressData(int high, int low, int pulse) {
        tv_measure_msg.setText("正常");
        tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_measure_data_text));
        if (high > 140) {
            tv_measure_msg.setText("偏高");
            tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
        } else {
            if (high < 90) {
                tv_measure_msg.setText("偏低");
                tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
            } else {
                if (low > 90) {
                    tv_measure_msg.setText("偏高");
                    tv_measure_msg.setTextColor(getResources().getColor(R.color.ble_text_msg));
                }
            }
        }
    }

    /**
     * Reads the 16-byte device-info frame (header 55 10 00). Bytes 5 to 12, joined in frame order
     * and read as one hex number, become the equipment id on both the upload bean and the local
     * result. Frames of any other length leave both unchanged.
     */
    public void showDeviceInfo(String notifyString) {
        String notifs[] = notifyString.trim().split(" ");
        if (notifs.length == 16) {
            int year = Integer.parseInt(notifs[3], 16);
            int month = Integer.parseInt(notifs[4], 16);
            int day = Integer.parseInt(notifs[5], 16);
            int hour = Integer.parseInt(notifs[6], 16);
            int min = Integer.parseInt(notifs[7], 16);
            int ss = Integer.parseInt(notifs[8], 16);
            int hands = Integer.parseInt(notifs[9], 16);
            int hs1 = Integer.parseInt(notifs[10], 16);
            int hs2 = Integer.parseInt(notifs[11], 16);
            int hs3 = Integer.parseInt(notifs[12], 16);
            int hs = Integer.parseInt(notifs[12] + notifs[11] + notifs[10], 16);
            long serialNumberID = Long.parseLong(notifs[5] + notifs[6] + notifs[7] + notifs[8] + notifs[9] + notifs[10] + notifs[11] + notifs[12], 16);
            bleDeviceUploadBean.setEquipmentId(Conv.NS(serialNumberID));
            bleMeasureResult.setDeviceId(Conv.NS(serialNumberID));
        }
    }

    /**
     * Parses a 13-byte analyzer frame. Bytes 1-2 together choose the reading kind, and bytes 10-11
     * hold the value with byte 11 first. The pair 00 80 in bytes 10 and 11 is shown as a
     * measurement error and resets the screen, and so does any other length. Returns "" except for
     * a wrong length, which returns the input.
     */
    private String getBaiJieData(String notifyString) {
        String[] notifs = notifyString.split(" ");
        String tempSugar = "";
        if (notifs.length == 13) {
            if ("0080".equals(notifs[10] + notifs[11])) {
                ToastUtil.show(BLEBloodPressureActivity.this, "蓝牙多功能分析仪测量出错!");
                reStartShow();
                return tempSugar;
            } else {
                // 关于设备信息
                String bb = Conv.NS(Integer.parseInt(notifs[0], 16));
                String sn = notifs[1] + notifs[2];

                String wendu = Conv.NS(Integer.parseInt(notifs[4] + notifs[3], 16));
                String m = Conv.NS(Integer.parseInt(notifs[5], 16));
                String month = m.length() == 1 ? 0 + m : m;
                String d = Conv.NS(Integer.parseInt(notifs[6], 16));
                String day = d.length() == 1 ? 0 + d : d;
                String h = Conv.NS(Integer.parseInt(notifs[7], 16));
                String hour = h.length() == 1 ? 0 + h : h;
                String mm = Conv.NS(Integer.parseInt(notifs[8], 16));
                String min = mm.length() == 1 ? 0 + mm : mm;
                String ms = Conv.NS(Integer.parseInt(notifs[9], 16));
                String ss = ms.length() == 1 ? 0 + ms : ms;
                // Four hex digits, high byte first. The first digit is a signed 4-bit exponent and
                // the other three form the mantissa read on the next line.
                String strValue = notifs[11] + notifs[10];
                int value = Integer.parseInt(strValue.substring(1), 16);
                //指数
                String exponentBits = Integer.toBinaryString(0x10 | Integer.parseInt(Conv.NS(strValue.charAt(0)), 16)).substring(1);
                double valueDouble;
                // 负数
                if ("1".equals(Conv.NS(exponentBits.charAt(0))) ? true : false) {
                    exponentBits = exponentBits.replace("1", "9");
                    exponentBits = exponentBits.replace("0", "1");
                    int exponent = Integer.parseInt(exponentBits.replace("9", "0").toString().trim(), 2) + 1;
                    valueDouble = value * Math.pow(10, -exponent);
                } else {
                    // Example "1064": the exponent is 1 and the mantissa 0x064 = 100, so 100 × 10
                    // = 1000 before the ×1000.
                    int exponent = Integer.parseInt(exponentBits.toString().trim(), 2);
                    valueDouble = value * Math.pow(10, exponent);
                }
                // Every reading kind gets the same ×1000 scale before rounding.
                valueDouble *= 1000;
                tv_defaut.setVisibility(View.GONE);
                ll_mearsure.setVisibility(View.VISIBLE);
                rl_submit.setVisibility(View.VISIBLE);
                ll_sugar_result.setVisibility(View.GONE);
                tv_baijie_unit.setVisibility(View.VISIBLE);
                tv_baijie.setVisibility(View.VISIBLE);
                rl_measure_baijie_anim.setVisibility(View.GONE);
                tv_baijie_remeasure.setVisibility(View.VISIBLE);

                // Stops the progress animation started in showBaiJieView.
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }

                String measure_time_strs1 = RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm");
                tv_baijie_measure_end_time.setText(measure_time_strs1);
                String measure_time_strs = RemindBusiness.getFormatTime("yyyy/MM/dd HH:mm");
                tv_measure_time.setText(measure_time_strs);

                // Here the Bluetooth address serves as the equipment id, instead of a serial read
                // from a frame as for the meters.
                bleDeviceUploadBean.setEquipmentId(mDeviceAddress);
                bleMeasureResult.setDeviceId(mDeviceAddress);

                bleDeviceUploadBean.setCheckTime(RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm:ss"));
                Double valueD = 0.0;
                // Conv.NI(sn) is compared with 4100 (sugar, 1 decimal), 5100 (uric acid, 2
                // decimals) and 6100 (total cholesterol, 2 decimals). Any other value leaves
                // valueD at 0.0 and only sets the value text.
                switch (Conv.NI(sn)) {
                    case 4100:
                        showMsgState("多功能分析仪血糖测量完成!", R.color.app_green, R.drawable.ble_connect);
                        tempMeasureName = "血糖值";
                        ll_sugar_result.setVisibility(View.VISIBLE);
                        valueD = BLEUtlis.round(valueDouble, 1);
                        chechSugarData(valueD);
                        tv_measure_result.setText(StringUtils.isEmpty(valueD + "") ? "" : "血糖:" + valueD + "mmol/L");
                        bleDeviceUploadBean.setDataType("2");

                        // Measure type "2" marks an analyzer sugar reading, which savaSugarData
                        // and submitDialog check for. This branch stores nothing itself;
                        // setSavaSugarData calls saveData at submit.
                        bleMeasureResult.setMeasureType("2");
                        bleMeasureResult.setMeasureTime(measure_time_strs);
                        bleMeasureResult.setMeasureValue(valueD + "");
                        break;
                    case 5100:
                        tv_beizhu.setVisibility(View.VISIBLE);
                        showMsgState("多功能分析仪尿酸测量完成!", R.color.app_green, R.drawable.ble_connect);

                        tempMeasureName = "尿酸值";
                        valueD = BLEUtlis.round(valueDouble, 2);
                        checkUAData(valueD);
                        tv_measure_result.setText(StringUtils.isEmpty(valueD + "") ? "" : "尿酸:" + valueD + "mmol/L");
                        bleDeviceUploadBean.setDataType("7");
                        bleDeviceUploadBean.setUricAcid(valueD + "");

                        bleMeasureResult.setMeasureType("1");
                        bleMeasureResult.setMeasureTime(measure_time_strs);
                        bleMeasureResult.setMeasureValue(valueD + "");
                        saveData();
                        break;
                    case 6100:
                        showMsgState("多功能分析仪总胆固醇测量完成!", R.color.app_green, R.drawable.ble_connect);

                        tempMeasureName = "总胆固醇值";
                        valueD = BLEUtlis.round(valueDouble, 2);
                        checkCHOLData(valueD);
                        tv_measure_result.setText(StringUtils.isEmpty(valueD + "") ? "" : "总胆固醇:" + valueD + "mmol/L");

                        bleDeviceUploadBean.setDataType("4");
                        bleDeviceUploadBean.setCholesterolTotal(valueD + "");
                        bleMeasureResult.setMeasureType("3");
                        bleMeasureResult.setMeasureTime(measure_time_strs);
                        bleMeasureResult.setMeasureValue(valueD + "");
                        saveData();
                        break;
                    default:
                        break;
                }
                tv_baijie.setText(StringUtils.isEmpty(valueD + "") ? "0.0" : valueD + "");
            }
        } else {
            ToastUtil.show(BLEBloodPressureActivity.this, "蓝牙多功能分析仪测量出错!");
            reStartShow();
            tempSugar = notifyString;
        }
        return tempSugar;
    }

    /**
     * Keeps exactly one result per device address: the list for mDeviceAddress is emptied and
     * given the current bleMeasureResult, then the map is put back into bleDevicesBean. Nothing
     * reaches preferences here; the upload success callback writes them.
     */
    private void saveData() {
        bleMeasureResultArrayList.clear();
        bleMeasureResultArrayList.add(bleMeasureResult);
        measureResultsMap.put(mDeviceAddress, bleMeasureResultArrayList);
        bleDevicesBean.setMeasureResults(measureResultsMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the watchdog while the screen is hidden; onResume starts a new one if a
        // measurement is running.
        stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes registerReceiver and bindService from initBLeData.
        unregisterReceiver(mGattUpdateReceiver);
        unbindService(mServiceConnection);

        if (mBluetoothLeService != null) {
            mBluetoothLeService = null;
        }

        if (animationDrawable != null) {
            animationDrawable.stop();
        }

        stop();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                submitDialog();
                break;
            case R.id.tv_pressure_remeasure:
            case R.id.tv_sugar_remeasure:
            case R.id.tv_baijie_remeasure:
                // Remeasure acts only once a result exists. It asks to discard the result, with
                // reMeasure set so the dialog resets instead of closing.
                if (hasMeasureData) {
                    reMeasure = true;
                    showExitMsg();
                }
                break;
            case R.id.iv_start_measure:
                measure_ble();
                break;
            // The two meal-time labels work as a pair through their enabled state, and tapping
            // either row flips both. setSavaSugarData reads an enabled tv_empty_stomach as
            // fasting.
            case R.id.rl_empty_stomach:
                if (tv_empty_stomach.isEnabled()) {
                    tv_empty_stomach.setEnabled(false);
                    tv_after_meal.setEnabled(true);
                } else {
                    tv_empty_stomach.setEnabled(true);
                    tv_after_meal.setEnabled(false);
                }
                break;
            case R.id.rl_after_meal:
                if (tv_after_meal.isEnabled()) {
                    tv_empty_stomach.setEnabled(true);
                    tv_after_meal.setEnabled(false);
                } else {
                    tv_empty_stomach.setEnabled(false);
                    tv_after_meal.setEnabled(true);
                }
                break;
            case R.id.tv_member:
                // With only the self entry present, that entry is selected before the picker
                // opens.
                if (inquiryerBeanLists == null || inquiryerBeanLists.size() == 1) {
                    checkInquiryerBean = inquiryerBeanLists.get(0);
                }
                // The picker opens at index 0, matching selectedID, so confirming without
                // scrolling picks self.
                selectedID = 0;
                isAddMember = false;
                BitmapUtil.backgroundAlpha(0.5f, BLEBloodPressureActivity.this);
                showHeightPopUpWindow("成员", 0);
                break;
            case R.id.titleBackButton:
                // Same rules as the hardware Back key in onKeyDown.
                if (MeasureIng) {
                    ToastUtil.show(BLEBloodPressureActivity.this, "正在测量,请勿退出!");
                } else {
                    if (hasMeasureData) {
                        reMeasure = false;
                        showExitMsg();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.iv_height_cannel:
                popupWindow.dismiss();
                break;
            // Confirm: the add-member entry opens AddInquiryerActivity, and onResume reloads
            // members afterwards. Otherwise the entry at selectedID is applied.
            case R.id.iv_height_ok:
                if (isAddMember) {
                    Intent intent = new Intent(BLEBloodPressureActivity.this, AddInquiryerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("type", 21);
                    intent.putExtra("action", "add");
                    startActivity(intent);
                    popupWindow.dismiss();
                } else {
                    popupWindowBack(selectedID, inquiryerBeanLists.get(selectedID));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the member picker from the names in inquiryerBeanLists. An add entry is appended
     * while the list holds fewer than 11 entries, so at most 10 members besides self. Picking
     * updates checkInquiryerBean, selectedID and isAddMember, and the popup's buttons call back
     * into onClick. The dimming applied before opening is undone on dismiss.
     */
    private void showHeightPopUpWindow(final String tailStr, int currentSelected) {
        View contentView = LayoutInflater.from(BLEBloodPressureActivity.this).inflate(
                R.layout.pw_report_addinfo_height, null);

        ImageView iv_height_cannel = (ImageView) contentView.findViewById(R.id.iv_height_cannel);
        iv_height_cannel.setOnClickListener(BLEBloodPressureActivity.this);
        ImageView iv_height_ok = (ImageView) contentView.findViewById(R.id.iv_height_ok);
        iv_height_ok.setOnClickListener(BLEBloodPressureActivity.this);
        TextView tv_baseinfo_title = (TextView) contentView.findViewById(R.id.tv_baseinfo_title);
        PickerView pv_height = (PickerView) contentView.findViewById(R.id.pv_height);
        List<String> data = new ArrayList<String>();


        if ("成员".equals(tailStr)) {
            tv_baseinfo_title.setText(tailStr);
            for (int i = 0; i < inquiryerBeanLists.size(); i++) {
                data.add(inquiryerBeanLists.get(i).getName());
            }
            if (inquiryerBeanLists.size() < 11) {
                data.add(new String("添加成员"));
            }
        }


        if (data != null) {
            if (data.size() > 0) {
                pv_height.setData(data, currentSelected, 24, 15);
                pv_height.setOnSelectListener(new PickerView.onSelectListener() {

                    @Override
                    public void onSelect(String text) {
                        if ("成员".equals(tailStr)) {
                            selecttailStr = "成员";
                            for (int i = 0; i < inquiryerBeanLists.size(); i++) {
                                // Matches by name, so with duplicate names the first entry wins.
                                if (text.equals(inquiryerBeanLists.get(i).getName())) {
                                    checkInquiryerBean = inquiryerBeanLists.get(i);
                                    selectedID = i;
                                    isAddMember = false;
                                    break;
                                }
                            }
                            if (text.equals("添加成员")) {
                                isAddMember = true;
                            }
                        }
                    }
                });

                // A focusable popup with a background drawable, so touches outside it dismiss it.
                popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        BitmapUtil.backgroundAlpha(1f, BLEBloodPressureActivity.this);
                    }
                });
                popupWindow.showAtLocation((View) findViewById(R.id.ll_blood_pressure), Gravity.BOTTOM, 0, 0);
            }
        }

    }

    /**
     * Back is consumed while measuring and when the discard prompt appears. Only when there is no
     * result does it finish and pass the key on; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean istrue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MeasureIng) {
                ToastUtil.show(BLEBloodPressureActivity.this, "正在测量,请勿退出!");
            } else {
                if (hasMeasureData) {
                    reMeasure = false;
                    showExitMsg();
                } else {
                    finish();
                    istrue = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            istrue = super.onKeyDown(keyCode, event);
        }
        return istrue;
    }

    /**
     * 显示退出的提示
     */
    public void showExitMsg() {
        exitMsgdialog();
    }

    /**
     * Consumes the first Back press, so the dialogs that use this listener cannot be closed with
     * Back.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                return true;
            }
            return false;
        }
    };

    /**
     * Discard prompt used both for leaving and for remeasuring. button2 resets the screen when
     * reMeasure is set (and clears it), otherwise it finishes; button3 only closes the prompt.
     */
    public void exitMsgdialog() {
        DialogModel exitDialog = new DialogModel(BLEBloodPressureActivity.this, "提示", "是否放弃当前测量数据", null, "是", "否", "true");
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        exitDialog.setOnKeyListener(keylistener);
        exitDialog.setCancelable(false);

        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();

                if (reMeasure) {
                    reMeasure = false;
                    reStartShow();
                } else {
                    finish();
                }
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * Copies the shown sugar value into the fasting or after-meal upload field, only for sugar
     * readings: device type 1 without pressure, or analyzer results with measure type "2". Other
     * readings keep their fields as the parsers left them.
     */
    private void savaSugarData() {
        switch (deviceEquipmentType) {
            case 1:
                if (!isPress) {
                    setSavaSugarData(tv_blood_sugar);
                }
                break;
            case 2:

                if ("2".equals(bleMeasureResult.getMeasureType())) {
                    setSavaSugarData(tv_baijie);
                }
                break;
            case 3:
                break;
        }
    }

    /**
     * Reads the value back from the text view, so the upload carries exactly what is displayed. It
     * records sugar type 1 for fasting or 0 for after a meal before calling saveData.
     */
    private void setSavaSugarData(TextView textView) {
        if (tv_empty_stomach.isEnabled()) {
            bleDeviceUploadBean.setEmptyBloodSugar(textView.getText().toString().trim());
            bleDeviceUploadBean.setFullBloodSugar("");
            bleMeasureResult.setSugarType(1);
        } else {
            bleDeviceUploadBean.setEmptyBloodSugar("");
            bleDeviceUploadBean.setFullBloodSugar(textView.getText().toString().trim());
            bleMeasureResult.setSugarType(0);
        }
        saveData();
    }

    /**
     * Asks the user to confirm which member the reading belongs to. button3 fills the sugar
     * fields, checks the upload bean for the device type, and uploads when online; button2
     * cancels. Type 3 and unknown types never pass the check, so nothing is sent.
     */
    private void submitDialog() {
        String tempMsg = tv_member.getText().toString().trim();
        DialogModel exitDialog = new DialogModel(BLEBloodPressureActivity.this, "", "请确定测量的该项" + tempMeasureName + "是否属于" + (tempMsg.equals("自己") ? "自己!" : (tempMsg + "成员!")), null, "取消", "提交", false);
        exitDialog.show();

        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savaSugarData();
                Boolean chech = false;
                switch (deviceEquipmentType) {
                    case 1:
                        chech = bleDeviceUploadBean.chechinfo(isPress, "" + bleMeasureResult.getSugarType());
                        break;
                    case 2:

                        chech = bleDeviceUploadBean.chechinfoBaijie(bleMeasureResult.getMeasureType(), "" + bleMeasureResult.getSugarType());
                        break;
                    case 3:
                        break;
                }

                if (chech) {
                    if (SystemUtil.checkNet(BLEBloodPressureActivity.this)) {
                        httpRun();
                    } else {
                        ToastUtil.show(BLEBloodPressureActivity.this, "网络异常，请检查网络");
                    }
                } else {
                    ToastUtil.show(BLEBloodPressureActivity.this, "还未检测完成");
                }
                exitDialog.dismiss();
            }
        });
    }

    /**
     * Shows a loading dialog, reusing one if present, and starts the upload; the task callbacks
     * dismiss it. If starting throws, the dialog is dismissed here and the error is shown.
     */
    private void httpRun() {
        if (loading == null) {
            loading = new DialogLoading(BLEBloodPressureActivity.this, "数据提交中...");
        }
        loading.show();

        IdentityBean bean = PreferenceHelper.load(BLEBloodPressureActivity.this, IdentityBean.class);
        try {
            ble_manual_inputAsyncTask.setCacheType(CacheType.NO_CACHE);
            ble_manual_inputAsyncTask.setBleDeviceUploadBean(bleDeviceUploadBean);
            ble_manual_inputAsyncTask.run();
        } catch (Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            ToastUtil.show(BLEBloodPressureActivity.this, VolleyErrorHelper.getMessage(e, BLEBloodPressureActivity.this));
            e.printStackTrace();
        }
    }

    /**
     * Title styling used whenever the screen resets or a measuring view appears: green bar, back
     * icon and white title text.
     */
    public void NewTitle() {
        OldTitel();
    }

    public void OldTitel() {
        ll_title_all.setBackgroundResource(R.color.app_bg_green);
        titleBackButton.setBackgroundResource(R.drawable.back1);
        titleBarTxtValue.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Applies the chosen member to the selection, the member label, and the account and name of
     * both the upload bean and the stored result, then closes the picker.
     */
    @Override
    public void popupWindowBack(int viewId, Object value) {
        checkInquiryerBean = (InquiryerBean) value;
        tv_member.setText(checkInquiryerBean.getName());
        bleDeviceUploadBean.setHealthAccount(checkInquiryerBean.getHealthAccount());
        bleMeasureResult.setHealthAccount(checkInquiryerBean.getHealthAccount());
        bleMeasureResult.setNumberName(checkInquiryerBean.getName());
        popupWindow.dismiss();
    }

    /**
     * Asks when the sugar was measured. button2 records type 0 (after a meal) and button3 type 1
     * (fasting); either one starts a 2 s watchdog and the measuring view.
     */
    private void showBloodSugarTime() {
        DialogModel exitDialog = new DialogModel(BLEBloodPressureActivity.this, "", "血糖测量时间", null, "餐后两小时", "空腹", "true");
        exitDialog.show();

        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BLETimer(time2);
                bleMeasureResult.setSugarType(0);
                showStartMeasureView();
                exitDialog.dismiss();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OldTitel();
                BLETimer(time2);
                bleMeasureResult.setSugarType(1);
                showStartMeasureView();
                exitDialog.dismiss();
            }
        });
    }

    /**
     * Returns to the start screen and drops the session. It clears the latched frame, the result
     * flags, both beans and the start-button flag, refreshes the times and asks the user to
     * restart the device. The connection flags hasDevice and canStartMeasure are left as they are.
     */
    private void reStartShow() {
        startButtonPress = false;

        rl_start_measure.setVisibility(View.VISIBLE);
        rl_measure.setVisibility(View.GONE);
        NewTitle();

        tv_defaut.setVisibility(View.VISIBLE);
        ll_mearsure.setVisibility(View.GONE);
        rl_submit.setVisibility(View.GONE);
        rl_sugar_measure.setVisibility(View.GONE);
        rl_baijie_measure.setVisibility(View.GONE);
        tv_baijie_remeasure.setVisibility(View.GONE);
        datalists.clear();
        isTrue3 = false;
        hasMeasureData = false;
        MeasureIng = false;
        bleMeasureResult.clear();
        bleDeviceUploadBean.clear();
        showTime();
        showMsgState("需要重新启动蓝牙设备", R.color.ble_text_msg, R.drawable.ble_unconnect);

    }

    /**
     * Measuring view for the analyzer. The image's background must be an AnimationDrawable,
     * because it is cast and started here; it is stopped when a result arrives or in onDestroy.
     */
    private void showBaiJieView() {
        rl_start_measure.setVisibility(View.GONE);
        tv_defaut.setVisibility(View.VISIBLE);
        ll_mearsure.setVisibility(View.GONE);
        rl_submit.setVisibility(View.GONE);
        rl_baijie_measure.setVisibility(View.VISIBLE);
        tv_baijie_unit.setVisibility(View.GONE);
        tv_sugar_unit.setVisibility(View.GONE);
        tv_baijie.setVisibility(View.GONE);
        rl_measure_baijie_anim.setVisibility(View.VISIBLE);

        animationDrawable = (AnimationDrawable) iv_baijie_measure_process.getBackground();
        animationDrawable.start();
        OldTitel();
        String tempString = "蓝牙多功能分析仪连接成功,正在测量!";
        showMsgState(tempString, R.color.app_green, R.drawable.ble_connect);
    }

    /**
     * Passes the payload from BLEUtlis.getSendData to SampleGattAttributes.sendMessage on the
     * connection cached by the scan callback. It then shows the pressure or sugar progress view
     * depending on isPress.
     */
    private void showStartMeasureView() {
        SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData());
        rl_start_measure.setVisibility(View.GONE);
        tv_defaut.setVisibility(View.VISIBLE);
        ll_mearsure.setVisibility(View.GONE);
        rl_submit.setVisibility(View.GONE);
        String tempString = "";
        if (isPress) {
            rl_measure.setVisibility(View.VISIBLE);
            OldTitel();
            rl_pressure.setVisibility(View.GONE);
            iv_press_progres_measure.setVisibility(View.VISIBLE);
            rl_sugar_measure.setVisibility(View.GONE);
            rl_baijie_measure.setVisibility(View.GONE);
            tempString = "蓝牙血压计连接成功,正在测量!";
        } else {
            rl_measure.setVisibility(View.GONE);
            OldTitel();
            iv_sugar_progres_measure.setVisibility(View.VISIBLE);
            tv_blood_sugar.setVisibility(View.GONE);
            rl_sugar_measure.setVisibility(View.VISIBLE);
            rl_baijie_measure.setVisibility(View.GONE);
            tempString = "蓝牙血糖仪连接成功,正在测量!";
        }

        showMsgState(tempString, R.color.app_green, R.drawable.ble_connect);
    }

    /**
     * Initial disconnected message; type 3 or an unknown type shows empty text.
     */
    private void showDefoutMsg() {
        String tempString = "";
        switch (deviceEquipmentType) {
            case 1:

                if (isPress) {
                    tempString = "血压计未连接";
                } else {
                    tempString = "血糖仪未连接";
                }
                break;
            case 2:
                tempString = "蓝牙多功能分析仪未连接";
                break;

        }
        showMsgState(tempString, R.color.ble_text_msg, R.drawable.ble_unconnect);
    }

    /**
     * 检测蓝牙
     *
     * @param mBluetoothAdapter 显示蓝牙配置界面
     */
    public void showBleOpen(final BluetoothAdapter mBluetoothAdapter) {
        DialogModel exitDialog = new DialogModel(BLEBloodPressureActivity.this, "",
                "打开蓝牙来允许\"健康998\"连接到配件", null, "取消", "设置", "true");

        exitDialog.setOnKeyListener(keylistener);
        exitDialog.setCancelable(false);
        exitDialog.show();

        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
            }
        });
    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the device at mDeviceAddress is used. Scanning stops, and if the
                    // service connects, its BluetoothGatt is kept for sending data.
                    if (device != null) {
                        if (device.getAddress().equals(mDeviceAddress)) {
                            mScanning = false;
                            hasDevice = true;
                            MeasureIng = false;
                            mBluetoothAdapter.stopLeScan(mLeScanCallback);
                            if (mBluetoothLeService != null) {
                                if (mBluetoothLeService.connect(mDeviceAddress)) {
                                    mBluetoothGatt = mBluetoothLeService.getGatt();

                                    tv_msg.setText("蓝牙设备开启,正在连接...");
                                    tv_msg.setTextColor(BLEBloodPressureActivity.this.getResources().getColor(R.color.app_green));
                                    iv_msg.setBackgroundResource(R.drawable.ble_connect);
                                }
                            }
                        }

                    }
                }
            });
        }
    };

    /**
     * 扫描蓝牙设备
     *
     * @param enable
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_STOP);

            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 连接蓝牙操作
     */
    private void measure_ble() {
        // Uses its own BLEUtlis and adapter, not the fields. Starting proceeds only when
        // connected, services are found and no result is shown; otherwise a scan starts if none is
        // running. Device type 1 arms a 2 s watchdog before showStartMeasureView. The analyzer
        // only shows its progress view and waits for its own frames.
        BLEUtlis bleUtlis = new BLEUtlis(BLEBloodPressureActivity.this);
        BluetoothAdapter mBluetoothAdapter = bleUtlis.chechBLE();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                showBleOpen(mBluetoothAdapter);
            } else {
                if (MeasureIng) {
                    showMsgState("需要重新启动蓝牙设备", R.color.ble_text_msg, R.drawable.ble_unconnect);
                    ToastUtil.show(BLEBloodPressureActivity.this, "请重新启动蓝牙设备");
                } else {
                    System.out.print("Faner----hasDevice:" + hasDevice + " canStartMeasure:" + canStartMeasure + " !hasMeasureData:" + !hasMeasureData + "\n");
                    if (hasDevice && canStartMeasure && !hasMeasureData) {
                        startButtonPress = true;
                        hasMeasureData = false;
                        switch (deviceEquipmentType) {
                            case 1:
                                BLETimer(time2);
                                showStartMeasureView();
                                break;
                            case 2:
                                showBaiJieView();
                                break;
                            case 3:
                                break;
                        }
                    } else {
                        if (!mScanning) {
                            scanLeDevice(true);
                        }

                    }

                }
            }
        }
    }

    /**
     * Replaces any pending watchdog with a new one that fires after the given milliseconds.
     */
    private void BLETimer(int times) {
        stop();
        startTimer(times);
    }

    /**
     * The task runs once on the Timer's background thread and does nothing if a result arrived in
     * the meantime. Otherwise it sends message 2, so mHandler resets the screen on the UI thread.
     */
    private void startTimer(int times) {
        timer = new Timer();
        // task本身就实现了Runnable借口
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                if (!hasMeasureData) {
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        };
        timer.schedule(task, times);
    }

    /**
     * 停止计时器
     */
    public void stop() {// 停止计时器
        // Has no effect when no timer is pending. Setting the field to null lets startTimer create
        // a fresh Timer, since a cancelled Timer cannot schedule again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
