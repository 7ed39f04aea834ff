/*
 * Records one health measurement typed in by hand and uploads it with collection type "2". When
 * the fromMainActivity extra is true, the user picks the measurement item and the member from
 * bottom picker pop-ups, and the member list is reloaded from the server on every resume.
 * Otherwise both are fixed from the DATA_TYPE and NUMBER_OBJECT extras and the pickers are hidden
 * or disabled. Every choice, whether from a picker, the date-time pop-up or made in code, goes
 * through popupWindowBack, which reads isProName to decide whether the value is an item, a member
 * or a time and writes it into the shared upload bean. Text watchers limit each visible input and
 * keep the BMI and waist-to-hip readouts current. Save runs chechInfo and then the upload task,
 * whose success opens MyHealthKPIMainActivity for the chosen account.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.task.BLE_Manual_InputAsyncTask;
import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.BLEResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the PopupWindowListen to DateTimePopuwindow. Its own item and member pickers
 * call popupWindowBack directly from showHeightSure. RunBack is implemented with an empty body.
 */
public class BLEManualInputActivity extends BaseActivity implements PopupWindowListen {
    /**
     * Both title views are bound through the BindView annotation rather than initView. Clicks on
     * the back button reach onClick's titleBackButton case, which shares the exit check with the
     * hardware back key.
     */
    @BindView(id = R.id.titleBackButton, click = true)
    private Button titleBackButton;
    @BindView(id = R.id.titleBarTxtValue, click = true)
    private TextView titleBarTxtValue;

    private ScrollView scrollview_content;

    private LinearLayout ll_project;
    private RelativeLayout rl_project_check;
    private RelativeLayout rl_number;
    private RelativeLayout rl_time;
    private TextView tv_project_check_name;
    private TextView tv_number_name;
    private TextView tv_time;
    private ImageView iv_project_check_name;
    private ImageView iv_number_name;

    private TextView selectTextView;
    private PopupWindow popupWindow;

    private LinearLayout ll_press;
    private LinearLayout ll_sugar;
    private LinearLayout ll_bmi;
    private LinearLayout ll_sixiang;
    private LinearLayout ll_heart;
    private LinearLayout ll_xueyang;
    private LinearLayout ll_niaosuan;
    private LinearLayout ll_tiweng;
    private LinearLayout ll_yaotunbi;


    private RelativeLayout rl_empty_stomach;
    private RelativeLayout rl_after_meal;
    private TextView tv_empty_stomach, tv_after_meal;

    private EditText ed_press1, ed_press2, ed_press3, ed_sugar;//血压数据 血糖数据
    private EditText ed_heigh, ed_weight;//BMI数据
    private EditText ed_TC, ed_TG, ed_HDL, ed_LDL;//血脂数据
    private EditText ed_heart;//心率数据
    private EditText ed_xueyang;//血氧数据
    private EditText ed_yaowei,ed_tunwei;//腰臀比数据
    private EditText ed_niaosuan;//尿酸数据
    private EditText ed_tiweng;//体温数据
    private TextView tv_yaotunbi;

    private TextView tv_save;
    private TextView tv_BMI;

    /**
     * Picker labels in index order: 0 BMI, 1 blood pressure, 2 blood sugar, 3 lipids, 4 heart
     * rate, 5 blood oxygen, 6 waist-to-hip, 7 uric acid, 8 temperature. setUpDataType, showProView
     * and editextLisner all switch on this index. The list is built only in the fromMain branch of
     * viewCanCheck, and only that branch makes the item picker clickable.
     */
    private ArrayList<String> proNames;
    /**
     * After initNumber, index 0 holds the signed-in user labelled "自己". Members fetched from the
     * server are inserted from index 1, so the user stays first in the member picker.
     */
    private List<InquiryerBean> inquiryerBeanLists = new ArrayList<InquiryerBean>();

    private String checkProName;
    /**
     * The member last applied through popupWindowBack case 2. Its health account is copied into
     * the upload bean at the same time.
     */
    private InquiryerBean checkInquiryerBean;

    private String isProName;//检测项目:1，成员:2,检测时间：3,检测，表示那种的表

    private DialogLoading loading;
    /**
     * The one payload under construction. popupWindowBack writes item, member and time into it,
     * chechInfo writes the measured values, and httpRun_MeasureData hands it to the upload task.
     */
    private BLEDeviceUploadBean bleDeviceUploadBean;
    /**
     * Read once in initData from the fromMainActivity extra. It decides whether pickers are
     * enabled in viewCanCheck and whether onResume reloads members.
     */
    boolean fromMain;

    /**
     * Intent extra keys. DATA_TYPE holds a picker index (0 to 8) as a string, and NUMBER_OBJECT
     * holds a serialized MemberInfoBean. Both are read only when fromMain is false.
     */
    private String DATA_TYPE = "DATA_TYPE";
    private String NUMBER_OBJECT = "NUMBER_OBJECT";
    private String fromMainActivity = "fromMainActivity";

    /**
     * Accepts 1 to 999 with up to two decimals, or 0 followed by one or two decimals. For example
     * "120.55" and "0.5" match, while "0", "012" and "1.234" do not.
     */
    String regexStringNirc = "^[1-9]\\d{0,2}$|^[1-9]\\d{0,2}\\.\\d{1,2}$|0\\.\\d{1,2}$";//只能输入0~999的数字(精确到小数点后两位)
    /**
     * Same shape as regexStringNirc but with at most one decimal. For example "65.5" matches and
     * "65.55" does not. The weight field uses it.
     */
    String regexString1Nirc = "^[1-9]\\d{0,2}$|^[1-9]\\d{0,2}\\.\\d{1}$|0\\.\\d{1}$";//只能输入0~999的数字(精确到小数点后一位)
    /**
     * Whole numbers 1 to 999 with no leading zero. For example "120" matches, while "0", "05" and
     * "1200" do not.
     */
    String regexStringNum = "^[1-9]\\d{0,2}$";//只能输入1~999的数字
    /**
     * Like regexStringNum but also accepts a lone "0", so "0" and "98" match and "00" does not.
     * The blood-oxygen field uses it.
     */
    String regexString1Num = "^[1-9]\\d{0,2}$|^[0]$";//只能输入0~999的数字
    /**
     * Matches a whole part followed only by a trailing dot, such as "12." or "0.". checkNic uses
     * it while a decimal is half typed.
     */
    String regexString2Nirc="^[1-9]\\d{0,2}\\.$|^0\\.$";
    /**
     * Accepts 1 to 99 with at most one decimal, or 0 with one decimal. For example "37.5" matches
     * and "100" does not. Used for temperature, and checkNic treats this exact pattern specially.
     */
    String regexString3Nirc="^[1-9]\\d{0,1}$|^[1-9]\\d{0,1}\\.\\d{1}$|0\\.\\d{1}$";//只能输入0~99的数字(精确到小数点后一位)
    String regexString4Nirc="^[1-9]\\d{0,2}$|^[1-9]\\d{0,2}\\.\\d{1,2}$|0\\.\\d{1,2}$";
    /**
     * Reset to false every time a picker opens. That leaves the setOnTextRight branch in
     * showHeightPopUpWindow switched off.
     */
    public boolean isShowHeight = false;
    /**
     * Set by the member picker when "添加成员" is highlighted. popupWindowBack then opens
     * AddInquiryerActivity instead of applying a member, and clearSelectData resets it.
     */
    private boolean isAddMember=false;

    /**
     * Fetches the user's members. Results are inserted after the "自己" entry that initNumber placed
     * at index 0. It runs from onResume only when fromMain is true.
     */
    private final InquiryerListTask inquiryerNumberTask = new InquiryerListTask(this, new HttpCallback<InquiryerResultBean>() {

        @Override
        public void success(InquiryerResultBean result) {
            // Members are merged only when the server reports success 1 and a non-empty list. Any
            // other reply leaves just the "自己" entry, with no message shown.
            if (1 == result.getSuccess()) {
                if (result.getList() != null && result.getList().size() > 0){
                    // Inserting at index 1 rather than appending keeps the user first. It relies
                    // on initNumber having just reset the list to that one entry.
                    inquiryerBeanLists.addAll(1,result.getList());
                }
            }
        }

        @Override
        public void fail(Exception error) {
            ToastUtil.show(BLEManualInputActivity.this, "服务器连接超时");
        }
    }, InquiryerResultBean.class);

    /**
     * Uploads bleDeviceUploadBean. Both callbacks first take down the loading dialog that
     * httpRun_MeasureData showed.
     */
    BLE_Manual_InputAsyncTask ble_manual_inputAsyncTask = new BLE_Manual_InputAsyncTask(this, new HttpCallback<BLEResultBean>() {
        @Override
        public void success(BLEResultBean result) {
            // Setting loading to null makes the next save create a fresh DialogLoading instead of
            // reusing this dismissed one.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                loading = null;
            }
            // Only success 1 leaves the screen. A 0 shows the server message and keeps the entered
            // data so the user can retry. Any other value only dismisses the dialog.
            if (1 == result.getSuccess()) {
                ToastUtil.show(BLEManualInputActivity.this, result.getMsg());
                Intent intent = new Intent(BLEManualInputActivity.this, MyHealthKPIMainActivity.class);
                intent.putExtra("healthAccount", bleDeviceUploadBean.getHealthAccount());
                // CLEAR_TOP brings back an existing MyHealthKPIMainActivity for the uploaded
                // account rather than stacking another copy, and finish() then removes this input
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (0 == result.getSuccess()) {
                ToastUtil.show(BLEManualInputActivity.this, result.getMsg());
            }
        }

        @Override
        public void fail(Exception error) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                loading = null;
            }
            ToastUtil.show(BLEManualInputActivity.this, "服务器连接超时");
        }
    }, BLEResultBean.class);

    @Override
    public void setRootView() {
        setContentView(R.layout.ble_manual_input);
    }

    @Override
    public void initData() {
        // The order matters. fromMain must be read before initManualInputData, because
        // viewCanCheck branches on it. initView must run first because viewCanCheck and
        // popupWindowBack write into the views. getExtras() is assumed non-null here.
        super.initData();
        setTitleBar(titleBarTxtValue, "添加检测数据", titleBackButton);
        fromMain = getIntent().getExtras().getBoolean(fromMainActivity);
        initView();
        initManualInputData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The member list is rebuilt from the server each time the screen returns to the
        // foreground, for example after AddInquiryerActivity. Without a network connection only
        // the "自己" entry remains.
        if (fromMain) {
            initNumber();
            if (SystemTool.checkNet(this))
                httpRun_Number();
            else
                ToastUtil.show(BLEManualInputActivity.this, "网络异常，请检查网络");
        }
    }

    /**
     * Looks up every input panel and field once. It wires the row clicks to onClick and hides the
     * whole input area until an item is chosen in popupWindowBack case 1.
     */
    private void initView() {
        ll_project = (LinearLayout) findViewById(R.id.ll_project);
        rl_project_check = (RelativeLayout) findViewById(R.id.rl_project_check);
        rl_number = (RelativeLayout) findViewById(R.id.rl_number);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);

        iv_project_check_name = (ImageView) findViewById(R.id.iv_project_check_name);
        iv_number_name = (ImageView) findViewById(R.id.iv_number_name);

        tv_project_check_name = (TextView) findViewById(R.id.tv_project_check_name);
        tv_number_name = (TextView) findViewById(R.id.tv_number_name);
        tv_time = (TextView) findViewById(R.id.tv_time);

        scrollview_content = (ScrollView) findViewById(R.id.scrollview_content);

        ll_press = (LinearLayout) findViewById(R.id.ll_press);
        ll_sugar = (LinearLayout) findViewById(R.id.ll_sugar);
        ll_bmi = (LinearLayout) findViewById(R.id.ll_bmi);
        ll_sixiang = (LinearLayout) findViewById(R.id.ll_sixiang);
        ll_heart = (LinearLayout) findViewById(R.id.ll_heart);
        ll_xueyang = (LinearLayout) findViewById(R.id.ll_xueyang);
        ll_niaosuan = (LinearLayout) findViewById(R.id.ll_niaosuan);
        ll_tiweng = (LinearLayout) findViewById(R.id.ll_tiweng);
        ll_yaotunbi = (LinearLayout) findViewById(R.id.ll_yaotunbi);

        ed_press1 = (EditText) findViewById(R.id.ed_press1);
        ed_press2 = (EditText) findViewById(R.id.ed_press2);
        ed_press3 = (EditText) findViewById(R.id.ed_press3);

        rl_empty_stomach = (RelativeLayout) findViewById(R.id.rl_empty_stomach);
        rl_after_meal = (RelativeLayout) findViewById(R.id.rl_after_meal);
        tv_empty_stomach = (TextView) findViewById(R.id.tv_empty_stomach);
        tv_after_meal = (TextView) findViewById(R.id.tv_after_meal);

        ed_sugar = (EditText) findViewById(R.id.ed_sugar);

        ed_heigh = (EditText) findViewById(R.id.ed_heigh);
        ed_weight = (EditText) findViewById(R.id.ed_weight);
        tv_BMI = (TextView) findViewById(R.id.tv_BMI);

        ed_TG = (EditText) findViewById(R.id.ed_TG);
        ed_TC = (EditText) findViewById(R.id.ed_TC);
        ed_HDL = (EditText) findViewById(R.id.ed_HDL);
        ed_LDL = (EditText) findViewById(R.id.ed_LDL);

        ed_heart = (EditText) findViewById(R.id.ed_heart);

        ed_xueyang = (EditText) findViewById(R.id.ed_xueyang);

        ed_yaowei = (EditText) findViewById(R.id.ed_yaowei);
        ed_tunwei = (EditText) findViewById(R.id.ed_tunwei);
        tv_yaotunbi = (TextView) findViewById(R.id.tv_yaotunbi);

        ed_niaosuan = (EditText) findViewById(R.id.ed_niaosuan);
        ed_tiweng = (EditText) findViewById(R.id.ed_tiweng);

        tv_save = (TextView) findViewById(R.id.tv_save);

        rl_empty_stomach.setOnClickListener(this);
        rl_after_meal.setOnClickListener(this);
        rl_project_check.setOnClickListener(this);
        rl_number.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // Stays hidden until popupWindowBack case 1 makes it visible, so nothing can be typed
        // before a measurement item exists.
        scrollview_content.setVisibility(View.GONE);
    }

    private void initManualInputData() {
        // The bean must exist before viewCanCheck, because the popupWindowBack calls made there
        // start with bleDeviceUploadBean.clear().
        bleDeviceUploadBean = new BLEDeviceUploadBean();
        bleDeviceUploadBean.setCollectionType("2");//无蓝牙方式采集
        viewCanCheck();
        // Runs after viewCanCheck, so the default check time is written after the clear() calls
        // that the item and member selections make.
        showTime();
    }

    /**
     * Resets the member list to the single "自己" entry, using the health account stored in
     * preferences. httpRun_Number then adds the server's members after it.
     */
    private void initNumber() {
        inquiryerBeanLists.clear();
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        InquiryerBean inquiryerBean0 = new InquiryerBean();
        inquiryerBean0.setHealthAccount(identityBean.getHealthAccount());
        inquiryerBean0.setName("自己");
        inquiryerBeanLists.add(0, inquiryerBean0);
    }

    private void viewCanCheck() {// 检测项目/检测成员不可点击隐藏
        // From the main screen both rows are clickable and show their arrow icons. Otherwise the
        // item row is hidden, and item and member are applied straight from the intent extras.
        if (fromMain) {
            rl_project_check.setClickable(true);
            rl_number.setClickable(true);
            iv_project_check_name.setVisibility(View.VISIBLE);
            iv_number_name.setVisibility(View.VISIBLE);
            initProName();
        } else {
            ll_project.setVisibility(View.GONE);
            rl_project_check.setClickable(false);
            rl_number.setClickable(false);
            iv_project_check_name.setVisibility(View.GONE);
            iv_number_name.setVisibility(View.GONE);
            // The item is applied before the member. Each popupWindowBack call begins with clear()
            // on the bean, so the member's health account is written last.
            checkProName();
            chechNumber();
        }
    }

    /**
     * Uses the current time in whole seconds, shown without seconds. The bean gets the shown text
     * plus ":00". For example, text ending "10:25:37" is shown as "...10:25" and stored as
     * "...10:25:00".
     */
    private void showTime() {
        String check_time = GlobalUtil.getStrTime_ymd_hms(System.currentTimeMillis() / 1000);
        check_time = check_time.substring(0, check_time.length() - 3);
        tv_time.setText(check_time);
        bleDeviceUploadBean.setCheckTime(check_time + ":00");
    }

    /**
     * Builds the member from the NUMBER_OBJECT extra. An empty account falls back to the signed-in
     * user's account when that is non-empty. The name becomes "自己" when the account is the user's
     * own.
     */
    private void chechNumber() {// 检测对象
        MemberInfoBean memberInfoBean0 = (MemberInfoBean) getIntent().getExtras().getSerializable(NUMBER_OBJECT);
        // isProName must be "2" before popupWindowBack, so that the call is handled as a member
        // selection rather than an item.
        isProName = "2";
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        InquiryerBean inquiryerBean = new InquiryerBean();
        if (StringUtils.isEmpty(memberInfoBean0.getHealthAccount())) {
            if (!StringUtils.isEmpty(identityBean.getHealthAccount()))
                memberInfoBean0.setHealthAccount(identityBean.getHealthAccount());
        }
        // If both the member's account and the stored account are empty, getHealthAccount() here
        // may be null. The equals call then depends on that value.
        if (memberInfoBean0.getHealthAccount().equals(identityBean.getHealthAccount())) {
            inquiryerBean.setName("自己");
        } else {
            inquiryerBean.setName(memberInfoBean0.getName());
        }
        inquiryerBean.setHealthAccount(memberInfoBean0.getHealthAccount());
        popupWindowBack(0, inquiryerBean);
    }

    /**
     * Fixes the item from the DATA_TYPE extra, given as a picker index. The extra is skipped
     * entirely when empty, which leaves chechInfo to report that no item was chosen.
     */
    private void checkProName() {// 检测项目
        String dataType = getIntent().getExtras().getString(DATA_TYPE);

        if (!StringUtils.isEmpty(dataType)) {
            isProName = "1";
            String tempValue = "";
            // The index space is proNames', not the upload data-type codes. For example "6" gives
            // waist-to-hip, and setUpDataType later turns that into code "9". A value outside 0 to
            // 8 leaves the name empty and sets no data type.
            switch (Conv.NI(dataType)) {
                case 0:
                    tempValue = "BMI";
                    break;
                case 1:
                    tempValue = "血压";
                    break;
                case 2:
                    tempValue = "血糖";
                    break;
                case 3:
                    tempValue = "血脂";
                    break;
                case 4:
                    tempValue = "心率";
                    break;
                case 5:
                    tempValue = "血氧";
                    break;
                case 6:
                    tempValue = "腰臀比";
                    break;
                case 7:
                    tempValue = "尿酸";
                    break;
                case 8:
                    tempValue = "体温";
                    break;
            }
            titleBarTxtValue.setText("添加" + tempValue + "检测数据");
            popupWindowBack(Conv.NI(dataType), tempValue);
        }
    }

    /**
     * Every click first hides the soft keyboard, then dispatches by view id. That includes the OK
     * and cancel icons inside the picker pop-up, which register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        hideKeyBoard();
        switch (v.getId()) {
            // Each click on either meal row leaves the two labels with opposite enabled states.
            // chechInfo files the sugar value as fasting when tv_empty_stomach is enabled, and as
            // after-meal otherwise.
            case R.id.rl_empty_stomach://空腹
                if (tv_empty_stomach.isEnabled()) {
                    tv_empty_stomach.setEnabled(false);
                    tv_after_meal.setEnabled(true);
                } else {
                    tv_empty_stomach.setEnabled(true);
                    tv_after_meal.setEnabled(false);
                }
                break;
            case R.id.rl_after_meal://餐后
                if (tv_after_meal.isEnabled()) {
                    tv_empty_stomach.setEnabled(true);
                    tv_after_meal.setEnabled(false);
                } else {
                    tv_empty_stomach.setEnabled(false);
                    tv_after_meal.setEnabled(true);
                }
                break;
            case R.id.rl_project_check:// 检测项目
                // isProName is set before the pop-up opens, so the later popupWindowBack call
                // knows what kind of value it receives. The background is dimmed to 0.5 here and
                // restored by the dismiss listener.
                isProName = "1";
                BitmapUtil.backgroundAlpha(0.5f, this);
                // The item picker opens with index 2 highlighted.
                showHeightPopUpWindow("检测项目", 2);
                break;
            case R.id.rl_number:// 成员-选择添加
                isProName = "2";
                BitmapUtil.backgroundAlpha(0.5f, this);
                // The member picker opens with index 0, the "自己" entry, highlighted.
                // showHeightPopUpWindow also presets that entry as the pending choice.
                showHeightPopUpWindow("成员", 0);
                break;
            case R.id.rl_time:// 检测时间
                isProName = "3";
                BitmapUtil.backgroundAlpha(0.5f, this);
                // The date-time pop-up calls back into popupWindowBack with isProName "3". There,
                // the submit id carries the new time text, and the alpha is restored after any
                // button.
                new DateTimePopuwindow(this, findViewById(R.id.rl_pop), this, DateTimePopuwindow.DATETIME_POPUWINDOW, true).setTitle("检查时间");
                break;

            case R.id.tv_save:
                // Validation comes before the network check. A failed chechInfo has already shown
                // its own message, so the only thing skipped here is the upload.
                if (chechInfo()) {
                    if(SystemTool.checkNet(BLEManualInputActivity.this))
                        httpRun_MeasureData();
                    else
                        ToastUtil.show(BLEManualInputActivity.this, "网络异常，请检查网络");
                }
                break;
            case R.id.titleBackButton:
                showExitMsg();
                break;
            // Cancel discards whatever the picker highlighted. It does this so that a later OK on
            // a new pop-up cannot apply a leftover selection.
            case R.id.iv_height_cannel:
                popupWindow.dismiss();
                clearSelectData();
                break;
            case R.id.iv_height_ok:
                showHeightSure();
                break;
        }
    }

    /**
     * Builds a single-column picker from the item names or the member names and shows it at the
     * bottom. onSelect records the highlighted value into the pending fields, and the OK icon
     * applies them through showHeightSure.
     */
    private void showHeightPopUpWindow(String tailStr, int currentSelected) {
        View contentView = LayoutInflater.from(BLEManualInputActivity.this).inflate(R.layout.pw_report_addinfo_height, null);
        ImageView iv_height_cannel = (ImageView) contentView.findViewById(R.id.iv_height_cannel);
        iv_height_cannel.setOnClickListener(this);
        ImageView iv_height_ok = (ImageView) contentView.findViewById(R.id.iv_height_ok);
        iv_height_ok.setOnClickListener(this);

        TextView tv_baseinfo_title = (TextView) contentView.findViewById(R.id.tv_baseinfo_title);

        PickerView pv_height = (PickerView) contentView.findViewById(R.id.pv_height);
        PickerView pv_heightNum = (PickerView) contentView.findViewById(R.id.pv_heightNum);
        PickerView pv_heightPoint = (PickerView) contentView.findViewById(R.id.pv_heightPoint);
        PickerView pv_heightUnit = (PickerView) contentView.findViewById(R.id.pv_heightUnit);

        // Only pv_height is used here. The other three columns of the shared layout are hidden.
        pv_heightNum.setVisibility(View.GONE);
        pv_heightPoint.setVisibility(View.GONE);
        pv_heightUnit.setVisibility(View.GONE);
        isShowHeight = false;

        List<String> data = new ArrayList<String>();
        if ("检测项目".equals(tailStr)) {
            selectTextView = tv_project_check_name;
            tv_baseinfo_title.setText(tailStr);

            for (int i = 0; i < proNames.size(); i++) {
                data.add(proNames.get(i));
            }
        } else if ("成员".equals(tailStr)) {
            selectTextView = tv_number_name;
            tv_baseinfo_title.setText(tailStr);

            // Only the entry at currentSelected becomes the pending member, so OK without
            // scrolling applies the highlighted one.
            for (int i = 0; i < inquiryerBeanLists.size(); i++) {
                data.add(inquiryerBeanLists.get(i).getName());
                if (i == currentSelected)
                    selectedcheckInquiryerBean = inquiryerBeanLists.get(i);
            }

            // "添加成员" is added only while fewer than 11 entries exist. For example, with "自己" plus
            // 9 members (size 10) it is offered, and with 10 members (size 11) it is not.
            if (inquiryerBeanLists.size() < 11)
                data.add(new String("添加成员"));
        }

        // Not true for an item picker whose proNames were never built; that case never reaches
        // here, because the item row is clickable only when fromMain built the list.
        if (data != null && data.size() > 0) {

            pv_height.setData(data, currentSelected, 24, 15);//设置单列是数据
            if (isShowHeight)
                pv_height.setOnTextRight();


            // Records the highlighted text only. Nothing is applied until the OK icon runs
            // showHeightSure.
            pv_height.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    if ("成员".equals(tailStr)) {
                        selecttailStr = "成员";
                        for (int i = 0; i < inquiryerBeanLists.size(); i++) {
                            // Members are matched by display name, so the first of two members
                            // with the same name wins.
                            if (text.equals(inquiryerBeanLists.get(i).getName())) {
                                selectedcheckInquiryerBean = inquiryerBeanLists.get(i);
                                selectedID = i;
                                isAddMember=false;
                                break;
                            }
                        }
                        // The add-member label matches no member, so the loop leaves the previous
                        // pending member in place. isAddMember alone sends popupWindowBack to
                        // AddInquiryerActivity.
                        if(text.equals("添加成员")){
                            isAddMember=true;
                        }
                    } else {
                        selecttailStr = "检测项目";
                        for (int i = 0; i < proNames.size(); i++) {
                            if (text.equals(proNames.get(i))) {
                                selectedID = i;
                                break;
                            }
                        }

                    }
                    selectedStr = text;
                }
            });

            // The pop-up is focusable and touchable outside its bounds, with a background drawable
            // set, so a touch outside closes it. Any close, including that one, restores the
            // alpha.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BitmapUtil.backgroundAlpha(1.0f, BLEManualInputActivity.this);
                }
            });
            popupWindow.showAtLocation((View) findViewById(R.id.ll_blemanual_main), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Pending picker state. onSelect writes it, and showHeightSure applies it and then resets it
     * through clearSelectData.
     */
    String selecttailStr = "";
    String selectedStr = "";
    int selectedID = 0;
    InquiryerBean selectedcheckInquiryerBean = null;

    /**
     * The pending choice comes from onSelect. Until the picker reports one, the initially shown
     * member and the cleared defaults (index 0, empty tag) are what get applied.
     */
    private void showHeightSure() {
        popupWindow.dismiss();
        if ("检测项目".equals(selecttailStr)) {
            popupWindowBack(selectedID, selectedStr);
        } else {
            popupWindowBack(selectedID, selectedcheckInquiryerBean);
        }

        clearSelectData();
    }

    /**
     * Returns the pending fields to their defaults: no tag, index 0, no member and no add-member
     * request.
     */
    private void clearSelectData() {
        selecttailStr = "";
        selectedStr = "";
        selectedID = 0;
        selectedcheckInquiryerBean = null;
        isAddMember = false;
    }

    /**
     * Checks in a fixed order: item, then member account, then time, then the item's own fields.
     * Only the first problem is reported. The bean's value fields are written only when that
     * item's check passes. An unrecognised data type returns false with no message.
     */
    private boolean chechInfo() {

        Boolean chechState = false;
        String dataType = bleDeviceUploadBean.getDataType();
        if (StringUtils.isEmpty(dataType)) {
            ToastUtil.show(BLEManualInputActivity.this, "请选择检查项目");
        } else if (StringUtils.isEmpty(bleDeviceUploadBean.getHealthAccount())) {
            ToastUtil.show(BLEManualInputActivity.this, "请选择检查对象");
        } else if (StringUtils.isEmpty(bleDeviceUploadBean.getCheckTime())) {
            ToastUtil.show(BLEManualInputActivity.this, "请选择检查时间");
        } else {
            // These are the upload data-type codes from setUpDataType, not picker indexes. For
            // example, blood pressure is picker index 1 and code 1, while BMI is index 0 and code
            // 3.
            switch (ConvUtil.NI(dataType)) {
                case 1:
                    String temp_press1 = ed_press1.getText().toString().trim();
                    String temp_press2 = ed_press2.getText().toString().trim();
                    String temp_press3 = ed_press3.getText().toString().trim();
                    chechState = showPressMsg(temp_press1, temp_press2, temp_press3);
                    if (chechState) {
                        bleDeviceUploadBean.setHighPressure(temp_press1);
                        bleDeviceUploadBean.setLowPressure(temp_press2);
                        bleDeviceUploadBean.setPulse(temp_press3);
                    }
                    break;
                case 2:
                    String temp_sugar = ed_sugar.getText().toString().trim();
                    chechState = showSugarMsg(temp_sugar);
                    if (chechState) {
                        // Exactly one of the two sugar fields carries the value and the other is
                        // set to "", based on the meal-row toggle.
                        if (tv_empty_stomach.isEnabled()) {
                            bleDeviceUploadBean.setEmptyBloodSugar(temp_sugar);
                            bleDeviceUploadBean.setFullBloodSugar("");
                        } else {
                            bleDeviceUploadBean.setEmptyBloodSugar("");
                            bleDeviceUploadBean.setFullBloodSugar(temp_sugar);
                        }
                    }
                    break;
                case 3:
                    String temp_height = ed_heigh.getText().toString().trim();
                    String temp_weight = ed_weight.getText().toString().trim();
                    chechState = showBMIMsg(temp_height, temp_weight);
                    if (chechState) {
                        bleDeviceUploadBean.setHeight(temp_height);
                        bleDeviceUploadBean.setWeight(temp_weight);
                    }
                    break;
                case 4:
                    String temp_TC = ed_TC.getText().toString().trim();
                    String temp_TG = ed_TG.getText().toString().trim();
                    String temp_HDL = ed_HDL.getText().toString().trim();
                    String temp_LDL = ed_LDL.getText().toString().trim();
                    chechState = showXueZhiMsg(temp_TC, temp_TG, temp_HDL, temp_LDL);
                    if (chechState) {
                        bleDeviceUploadBean.setCholesterolTotal(temp_TC);
                        bleDeviceUploadBean.setTriglyceride(temp_TG);
                        bleDeviceUploadBean.setHighCholesterol(temp_HDL);
                        bleDeviceUploadBean.setLowCholesterol(temp_LDL);
                    }
                    break;
                case 5:
                    String temp_heart = ed_heart.getText().toString().trim();
                    chechState = showHeartRateMsg(temp_heart);
                    if (chechState) {
                        bleDeviceUploadBean.setHeartRate(temp_heart);
                    }
                    break;
                case 6:
                    String temp_xueyang = ed_xueyang.getText().toString().trim();
                    chechState = showBloodOxygenMsg(temp_xueyang);
                    if (chechState) {
                        bleDeviceUploadBean.setBloodOxygen(temp_xueyang);
                    }
                    break;
                case 7:
                    String temp_niaosuan = ed_niaosuan.getText().toString().trim();
                    chechState = showNiaoSuanMsg(temp_niaosuan);
                    if (chechState) {
                        bleDeviceUploadBean.setUricAcid(temp_niaosuan);
                    }
                    break;
                case 8:
                    String temp_tiweng = ed_tiweng.getText().toString().trim();
                    chechState = showTiWenMsg(temp_tiweng);
                    if (chechState) {
                        bleDeviceUploadBean.setTemperature(temp_tiweng);
                    }
                    break;
                // Waist-to-hip is picker index 6 but code 9, so it is the last case here.
                case 9:
                    String temp_yaowei = ed_yaowei.getText().toString().trim();
                    String temp_tunwei = ed_tunwei.getText().toString().trim();
                    chechState = showYaoTunBiMsg(temp_yaowei, temp_tunwei);
                    if (chechState) {
                        bleDeviceUploadBean.setWaist(temp_yaowei);
                        bleDeviceUploadBean.setHip(temp_tunwei);
                    }
                    break;
            }
        }
        return chechState;
    }

    /**
     * The order must match the index switches in checkProName, setUpDataType, showProView and
     * editextLisner. Inserting a name shifts every one of them.
     */
    private void initProName() {
        proNames = new ArrayList<String>();
        proNames.add("BMI");
        proNames.add("血压");
        proNames.add("血糖");
        proNames.add("血脂");
        proNames.add("心率");
        proNames.add("血氧");
        proNames.add("腰臀比");
        proNames.add("尿酸");
        proNames.add("体温");
    }

    private Boolean showBloodOxygenMsg(String ed_name1_str) {
        Boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入血氧值");
            b = false;
        }
        return b;
    }

    private Boolean showHeartRateMsg(String ed_name1_str) {
        Boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入心率值");
            b = false;
        }
        return b;
    }

    /**
     * Only fails when all four lipid values are empty, so any single value is enough to save.
     */
    private Boolean showXueZhiMsg(String ed_name1_str, String ed_name2_str, String ed_name3_str, String ed_name4_str) {
        Boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str) && StringUtils.isEmpty(ed_name2_str) && StringUtils.isEmpty(ed_name3_str) && StringUtils.isEmpty(ed_name4_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入血脂其中一项");
            b = false;
        }
        return b;
    }


    /**
     * Height is checked before weight, so with both empty only the height message shows.
     */
    private Boolean showBMIMsg(String ed_name1_str, String ed_name2_str) {
        Boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入身高");
            b = false;
        } else if (StringUtils.isEmpty(ed_name2_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入体重");
            b = false;
        }
        return b;
    }

    private boolean showSugarMsg(String ed_name1_str) {
        boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入血糖值");
            b = false;
        }
        return b;
    }

    /**
     * Systolic, diastolic and pulse are checked in that order, and only the first empty one is
     * reported.
     */
    private Boolean showPressMsg(String ed_name1_str, String ed_name2_str, String ed_name3_str) {
        Boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入高压值");
            b = false;
        } else if (StringUtils.isEmpty(ed_name2_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入低压值");
            b = false;
        } else if (StringUtils.isEmpty(ed_name3_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入心率值");
            b = false;
        }
        return b;
    }

    private boolean showYaoTunBiMsg(String ed_name1_str, String ed_name2_str) {
        boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入腰围值");
            b = false;
        } else if (StringUtils.isEmpty(ed_name2_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入臀围值");
            b = false;
        }
        return b;
    }

    private boolean showNiaoSuanMsg(String ed_name1_str) {
        boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入尿酸值");
            b = false;
        }
        return b;
    }

    private boolean showTiWenMsg(String ed_name1_str) {
        boolean b = true;
        if (StringUtils.isEmpty(ed_name1_str)) {
            ToastUtil.show(BLEManualInputActivity.this, "请输入体温值");
            b = false;
        }
        return b;
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void popupWindowBack(int i, Object requestObject) {
        // Every selection, whether item, member or time, starts by calling clear() on the bean
        // before writing its own part.
        bleDeviceUploadBean.clear();
        switch (Conv.NI(isProName)) {
            case 1:
                // Switching items empties all sixteen input fields, so values typed for the
                // previous item are neither kept nor uploaded.
                clearEdit();

                showProView(i);
                checkProName = (String) requestObject;
                tv_project_check_name.setText(checkProName);

                scrollview_content.setVisibility(View.VISIBLE);

                setUpDataType(i);
                // Adds the new item's input watchers on top of any added by earlier selections on
                // this screen.
                editextLisner(i);
                break;
            case 2:
                // With the add-member label chosen, nothing is written into the bean. The new
                // member shows up after onResume reloads the list.
                if(isAddMember){
                    Intent intent = new Intent(this, AddInquiryerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("type", 21);
                    intent.putExtra("action", "add");
                    startActivity(intent);
                }else{
                    checkInquiryerBean = (InquiryerBean) requestObject;
                    tv_number_name.setText(checkInquiryerBean.getName());
                    bleDeviceUploadBean.setHealthAccount(checkInquiryerBean.getHealthAccount());
                }
                break;
            case 3:
                // Codes 1 to 6 from the date-time pop-up only close it and change nothing. Only
                // the submit id carries the new time text.
                switch (i) {
                    case 1://返回时间
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    case com.garneno.hol.android.jkda.R.id.submit://返回年月日
                        String tempTimes = (String) requestObject;
                        tv_time.setText(tempTimes);
                        // The seconds are always stored as ":00". The shown text is read back and
                        // trimmed before being stored.
                        bleDeviceUploadBean.setCheckTime(tv_time.getText().toString().trim() + ":00");
                        break;
                }
                BitmapUtil.backgroundAlpha(1.0f, this);
                break;
            case 4:
                // Keeps the part of tv_time before the first space and replaces what follows with
                // the returned time. For example, "A 10:25" with "11:40" becomes "A 11:40".
                // tv_time must contain a space for index 1 to exist.
                String[] tempTimes1 = tv_time.getText().toString().trim().split(" ");
                tempTimes1[1] = (String) requestObject;
                tv_time.setText(tempTimes1[0] + " " + tempTimes1[1]);
                bleDeviceUploadBean.setCheckTime(tv_time.getText().toString().trim() + ":00");
                break;
        }
    }

    private void clearEdit() {
        ed_press1.setText("");
        ed_press2.setText("");
        ed_press3.setText("");
        ed_sugar.setText("");
        ed_heigh.setText("");
        ed_weight.setText("");
        ed_TC.setText("");
        ed_TG.setText("");
        ed_HDL.setText("");
        ed_LDL.setText("");
        ed_heart.setText("");
        ed_xueyang.setText("");
        ed_yaowei.setText("");
        ed_tunwei.setText("");
        ed_niaosuan.setText("");
        ed_tiweng.setText("");
    }

    /**
     * Turns a picker index into the upload's data-type code: 0→3, 1→1, 2→2, 3→4, 4→5, 5→6, 6→9,
     * 7→7, 8→8. chechInfo switches on these codes, so the two tables must change together.
     */
    private void setUpDataType(int i) {
        switch (i) {
            case 0:
                bleDeviceUploadBean.setDataType("3");
                break;
            case 1:
                bleDeviceUploadBean.setDataType("1");
                break;
            case 2:
                bleDeviceUploadBean.setDataType("2");
                break;
            case 3:
                bleDeviceUploadBean.setDataType("4");
                break;
            case 4:
                bleDeviceUploadBean.setDataType("5");
                break;
            case 5:
                bleDeviceUploadBean.setDataType("6");
                break;
            case 6:
                bleDeviceUploadBean.setDataType("9");
                break;
            case 7:
                bleDeviceUploadBean.setDataType("7");
                break;
            case 8:
                bleDeviceUploadBean.setDataType("8");
                break;
        }
    }

    /**
     * Shows exactly one of the nine input panels for the picker index and hides the rest. An index
     * outside 0 to 8 leaves visibility unchanged.
     */
    private void showProView(int i) {

        switch (i) {
            case 0://BMI
                ll_press.setVisibility(View.GONE);
                ll_sugar.setVisibility(View.GONE);
                ll_bmi.setVisibility(View.VISIBLE);
                ll_sixiang.setVisibility(View.GONE);
                ll_heart.setVisibility(View.GONE);
                ll_xueyang.setVisibility(View.GONE);
                ll_niaosuan.setVisibility(View.GONE);
                ll_tiweng.setVisibility(View.GONE);
                ll_yaotunbi.setVisibility(View.GONE);
                break;
            case 1://血压
                ll_press.setVisibility(View.VISIBLE);
                ll_sugar.setVisibility(View.GONE);
                ll_bmi.setVisibility(View.GONE);
                ll_sixiang.setVisibility(View.GONE);
                ll_heart.setVisibility(View.GONE);
                ll_xueyang.setVisibility(View.GONE);
                ll_niaosuan.setVisibility(View.GONE);
                ll_tiweng.setVisibility(View.GONE);
                ll_yaotunbi.setVisibility(View.GONE);
                break;
            case 2://血糖
                ll_press.setVisibility(View.GONE);
                ll_sugar.setVisibility(View.VISIBLE);
                ll_bmi.setVisibility(View.GONE);
                ll_sixiang.setVisibility(View.GONE);
                ll_heart.setVisibility(View.GONE);
                ll_xueyang.setVisibility(View.GONE);
                ll_niaosuan.setVisibility(View.GONE);
                ll_tiweng.setVisibility(View.GONE);
                ll_yaotunbi.setVisibility(View.GONE);
                break;
            case 3://血脂
                ll_press.setVisibility(View.GONE);
                ll_sugar.setVisibility(View.GONE);
                ll_bmi.setVisibility(View.GONE);
                ll_sixiang.setVisibility(View.VISIBLE);
                ll_heart.setVisibility(View.GONE);
                ll_xueyang.setVisibility(View.GONE);
                ll_niaosuan.setVisibility(View.GONE);
                ll_tiweng.setVisibility(View.GONE);
                ll_yaotunbi.setVisibility(View.GONE);
                break;
            case 4://心率
                ll_press.setVisibility(View.GONE);
                ll_sugar.setVisibility(View.GONE);
                ll_bmi.setVisibility(View.GONE);
                ll_sixiang.setVisibility(View.GONE);
                ll_heart.setVisibility(View.VISIBLE);
                ll_xueyang.setVisibility(View.GONE);
                ll_niaosuan.setVisibility(View.GONE);
                ll_tiweng.setVisibility(View.GONE);
                ll_yaotunbi.setVisibility(View.GONE);
                break;
            case 5://血氧
                ll_press.setVisibility(View.GONE);
                ll_sugar.setVisibility(View.GONE);
                ll_bmi.setVisibility(View.GONE);
                ll_sixiang.setVisibility(View.GONE);
                ll_heart.setVisibility(View.GONE);
                ll_xueyang.setVisibility(View.VISIBLE);
                ll_niaosuan.setVisibility(View.GONE);
                ll_tiweng.setVisibility(View.GONE);
                ll_yaotunbi.setVisibility(View.GONE);
                break;
            case 6://腰臀比
                ll_press.setVisibility(View.GONE);
                ll_sugar.setVisibility(View.GONE);
                ll_bmi.setVisibility(View.GONE);
                ll_sixiang.setVisibility(View.GONE);
                ll_heart.setVisibility(View.GONE);
                ll_xueyang.setVisibility(View.GONE);
                ll_niaosuan.setVisibility(View.GONE);
                ll_tiweng.setVisibility(View.GONE);
                ll_yaotunbi.setVisibility(View.VISIBLE);
                break;
            case 7://尿酸
                ll_press.setVisibility(View.GONE);
                ll_sugar.setVisibility(View.GONE);
                ll_bmi.setVisibility(View.GONE);
                ll_sixiang.setVisibility(View.GONE);
                ll_heart.setVisibility(View.GONE);
                ll_xueyang.setVisibility(View.GONE);
                ll_niaosuan.setVisibility(View.VISIBLE);
                ll_tiweng.setVisibility(View.GONE);
                ll_yaotunbi.setVisibility(View.GONE);
                break;
            case 8://体温
                ll_press.setVisibility(View.GONE);
                ll_sugar.setVisibility(View.GONE);
                ll_bmi.setVisibility(View.GONE);
                ll_sixiang.setVisibility(View.GONE);
                ll_heart.setVisibility(View.GONE);
                ll_xueyang.setVisibility(View.GONE);
                ll_niaosuan.setVisibility(View.GONE);
                ll_tiweng.setVisibility(View.VISIBLE);
                ll_yaotunbi.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * http请求，成员列表
     */
    private void httpRun_Number() {
        IdentityBean identityBean = PreferenceHelper.load(BLEManualInputActivity.this, IdentityBean.class);
        try {
            // NO_CACHE makes each resume fetch the members again rather than reuse an earlier
            // response.
            inquiryerNumberTask.setCacheType(CacheType.NO_CACHE);
            inquiryerNumberTask.setHealthAccount(identityBean.getHealthAccount());
            inquiryerNumberTask.run();
        } catch (Exception error) {
            ToastUtil.show(BLEManualInputActivity.this, VolleyErrorHelper.getMessage(error, BLEManualInputActivity.this));
            error.printStackTrace();
        }
    }

    /**
     * http请求，手动录入蓝牙上传的数据
     */
    private void httpRun_MeasureData() {

        // The dialog is reused if an earlier attempt left one, because the catch block below
        // dismisses it without clearing the field. It is created again after the callbacks null
        // it.
        if (loading == null) {
            loading = new DialogLoading(this, "数据提交中...");
        }
        loading.show();

        try {
            ble_manual_inputAsyncTask.setCacheType(CacheType.NO_CACHE);
            // The task receives the same bean object that chechInfo just filled. The bean is not
            // rebuilt here.
            ble_manual_inputAsyncTask.setBleDeviceUploadBean(bleDeviceUploadBean);
            ble_manual_inputAsyncTask.run();
        } catch (Exception error) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(BLEManualInputActivity.this, VolleyErrorHelper.getMessage(error, BLEManualInputActivity.this));
            error.printStackTrace();
        }
    }

    /**
     * Attaches input filters to the fields of the chosen item. The switch uses i + 1, so case 1 is
     * picker index 0 (BMI) and case 9 is index 8 (temperature).
     */
    private void editextLisner(int i) {

        switch (i + 1) {
            case 1://BMI
                addListener(ed_heigh, regexStringNum);
                addNicListener(ed_weight, regexString1Nirc);
                break;
            case 2://血压
                addListener(ed_press1, regexStringNum);
                addListener(ed_press2, regexStringNum);
                addListener(ed_press3, regexStringNum);
                break;
            case 3://血糖
                addNicListener(ed_sugar, regexStringNirc);
                break;
            case 4://血脂
                addNicListener(ed_TC, regexStringNirc);
                addNicListener(ed_TG, regexStringNirc);
                addNicListener(ed_HDL, regexStringNirc);
                addNicListener(ed_LDL, regexStringNirc);
                break;
            case 5://心率
                addListener(ed_heart, regexStringNum);
                break;
            case 6://血氧
                addListener(ed_xueyang, regexString1Num);
                break;
            case 7://腰臀比
                addListener(ed_yaowei, regexStringNum);
                addListener(ed_tunwei, regexStringNum);
                break;
            case 8://尿酸
                addNicListener(ed_niaosuan, regexStringNirc);
                break;
            case 9://体温
                // Temperature is the only field using regexString3Nirc, which makes checkNic cut
                // its whole part to two digits.
                addNicListener(ed_tiweng,regexString3Nirc);
                break;
        }
    }

    //限制只能输入整数的数字输入框
    void addListener(final EditText mEdit, final String regexString) {
        // After each edit, checkNum drops an invalid character. Then afterTextChanged refreshes
        // BMI or waist-to-hip when this field feeds one of them, choosing by the field's id.
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int arg2,
                                      int arg3) {
                // start is where the change began, and checkNum deletes the character at that
                // position when the text stops matching.
                checkNum(start, mEdit, regexString);
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Height uses this integer watcher and weight uses the decimal watcher. Both
                // recompute BMI so that the readout follows whichever changes, and clear it while
                // either is empty.
                if (mEdit.getId() == R.id.ed_heigh) {
                    String tempHeight = ed_heigh.getText().toString().trim();
                    String temWeight = ed_weight.getText().toString().trim();
                    if (StringUtils.isEmpty(tempHeight) || StringUtils.isEmpty(temWeight)) {
                        tv_BMI.setText("");
                    } else {
                        // BMI is kg divided by height in metres squared, with one decimal. For
                        // example, 65 kg at 170 cm gives 65 / 1.7² ≈ 22.49, shown as "22.5".
                        double value = Conv.ND(temWeight) / Math.pow(Conv.ND(tempHeight) / 100, 2);
                        DecimalFormat format = new DecimalFormat("0.0");
                        tv_BMI.setText(format.format(value));
                    }
                }

                if (mEdit.getId() == R.id.ed_yaowei) {
                    String tempYaoWei = ed_yaowei.getText().toString().trim();
                    String tempTunWei = ed_tunwei.getText().toString().trim();
                    if (StringUtils.isEmpty(tempYaoWei) || StringUtils.isEmpty(tempTunWei)) {
                        tv_yaotunbi.setText("");
                    } else {
                        // Waist divided by hip, as a percent rounded by Math.rint, which rounds
                        // halves to even. For example, 75 / 92 × 100 ≈ 81.52 is shown as "82%",
                        // and 82.5 would show "82%".
                        double value = Conv.ND(tempYaoWei) / Conv.ND(tempTunWei) * 100;
                        tv_yaotunbi.setText((int) Math.rint(value)+ "%");
                    }
                }

                // Repeats the waist calculation so that editing either circumference updates the
                // ratio.
                if (mEdit.getId() == R.id.ed_tunwei) {
                    String tempYaoWei = ed_yaowei.getText().toString().trim();
                    String tempTunWei = ed_tunwei.getText().toString().trim();
                    if (StringUtils.isEmpty(tempYaoWei) || StringUtils.isEmpty(tempTunWei)) {
                        tv_yaotunbi.setText("");
                    } else {
                        double value = Conv.ND(tempYaoWei) / Conv.ND(tempTunWei) * 100;
                        tv_yaotunbi.setText((int) Math.rint(value)+ "%");
                    }
                }
            }
        });
    }

    //限制可以输入小数点的数字输入框
    void addNicListener(final EditText mEdit, final String regexString) {
        // Same pattern as addListener, but with checkNic, which allows one decimal point. Only the
        // weight field has a derived readout to refresh here.
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int arg2,
                                      int arg3) {
                checkNic(start, mEdit, regexString);
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mEdit.getId() == R.id.ed_weight) {
                    String tempHeight = ed_heigh.getText().toString().trim();
                    String temWeight = ed_weight.getText().toString().trim();
                    if (StringUtils.isEmpty(tempHeight) || StringUtils.isEmpty(temWeight)) {
                        tv_BMI.setText("");
                    } else {
                        double value = Conv.ND(temWeight) / Math.pow(Conv.ND(tempHeight) / 100, 2);
                        DecimalFormat format = new DecimalFormat("0.0");
                        tv_BMI.setText(format.format(value));
                    }
                }
            }
        });
    }

    /**
     * Corrects decimal input after each change. A leading zero not followed by a dot becomes "0.",
     * and a leading dot becomes "0.". With a dot present, the text must match the field's pattern
     * or the regexString2Nirc trailing-dot form. Without a dot, the whole part is limited to 3
     * digits, or 2 for temperature. Otherwise the character at start is removed.
     */
    private void checkNic(int start, EditText mEdit, String regexString) {
        String tempString = mEdit.getText().toString();
        if (!StringUtils.isEmpty(tempString)) {
            // For example, typing "05" becomes "0.". The rest of the method then sees "0.", which
            // passes the trailing-dot check below.
            if(tempString.startsWith("0")&&tempString.length()>=2) {
                if (tempString.charAt(1) != '.'){
                tempString="0.";
                mEdit.setText(tempString.trim());
                mEdit.setSelection(tempString.length());
                }
            }
            if(tempString.startsWith(".")){
                tempString="0.";
                mEdit.setText(tempString.trim());
                mEdit.setSelection(tempString.length());
            }else if (tempString.contains(".")) {
                String[] substrings=tempString.split("\\.");
                // split drops trailing empty pieces, so "12." gives one piece and "12.3" gives
                // two. "12..4" gives three and matches neither branch.
                if(substrings.length==2){
                    if (!tempString.matches(regexString)) {
                        // For example, "12.345" fails the two-decimal pattern. With start at the
                        // typed "5" (index 5), that character is removed, leaving "12.34".
                        tempString = tempString.substring(0, start) + tempString.substring(start + 1, tempString.length());
                        mEdit.setText(tempString.trim());
                        mEdit.setSelection(tempString.length());
                    }
                }else if(substrings.length==1){
                    // For example, "1234." fails because at most three digits may come before the
                    // dot, and the dot typed at start is removed.
                    if(!tempString.matches(regexString2Nirc)){
                        tempString = tempString.substring(0, start) + tempString.substring(start + 1, tempString.length());
                        mEdit.setText(tempString.trim());
                        mEdit.setSelection(tempString.length());
                    }
                }
            } else if (regexString.equals(regexString3Nirc)) {
                // For example, temperature "375" is cut to "37". The check that follows then only
                // removes non-digits.
                if (tempString.length() > 2) {
                    tempString = tempString.substring(0, 2);
                    mEdit.setText(tempString.trim());
                    mEdit.setSelection(tempString.length());
                }
                if (!tempString.matches("\\d{0,3}")) {
                    tempString = tempString.substring(0, start) + tempString.substring(start + 1, tempString.length());
                    mEdit.setText(tempString.trim());
                    mEdit.setSelection(tempString.length());
                }
            } else {
                if (tempString.length() > 3) {
                    tempString = tempString.substring(0, 4);
                }
                // Four or more digits fail this check. For example, typing "4" after "123" gives
                // "1234", and the character at start 3 is removed, leaving "123".
                if (!tempString.matches("\\d{0,3}")) {
                    tempString = tempString.substring(0, start) + tempString.substring(start + 1, tempString.length());
                    mEdit.setText(tempString.trim());
                    mEdit.setSelection(tempString.length());
                }
            }
        }

    }

    /**
     * Whole-number variant. Any change that makes the text stop matching regexString loses the
     * character at start. For example, a first "0" in a regexStringNum field is removed, leaving
     * it empty. The cursor is then put at the end.
     */
    private void checkNum(int start, EditText mEdit, String regexString) {
        String tempString = mEdit.getText().toString();
        if (!StringUtils.isEmpty(tempString))
            if (!tempString.matches(regexString)) {
                // The setText call fires the watcher again on the shortened text. That call
                // changes nothing once the text matches.
                tempString = tempString.substring(0, start) + tempString.substring(start + 1, tempString.length());
                mEdit.setText(tempString.trim());
                mEdit.setSelection(tempString.length());
            }
    }


    /**
     * Back goes through the exit check instead of closing directly; other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitMsg();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Leaves at once when all sixteen inputs are empty. Otherwise it asks for confirmation first.
     */
    public void showExitMsg() {
        if (exitChechMsg()) {
            finish();
        } else {
            exitMsgdialog();
        }
    }

    /**
     * Checks every input, not just the visible panel's, although switching items already empties
     * them all.
     */
    private boolean exitChechMsg() {
        String temp_press1 = ed_press1.getText().toString().trim();
        String temp_press2 = ed_press2.getText().toString().trim();
        String temp_press3 = ed_press3.getText().toString().trim();
        String temp_sugar = ed_sugar.getText().toString().trim();
        String temp_height = ed_heigh.getText().toString().trim();
        String temp_weight = ed_weight.getText().toString().trim();
        String temp_TC = ed_TC.getText().toString().trim();
        String temp_TG = ed_TG.getText().toString().trim();
        String temp_HDL = ed_HDL.getText().toString().trim();
        String temp_LDL = ed_LDL.getText().toString().trim();
        String temp_heart = ed_heart.getText().toString().trim();
        String temp_xueyang = ed_xueyang.getText().toString().trim();
        String temp_ed_yaowei = ed_yaowei.getText().toString().trim();
        String temp_ed_tunwei = ed_tunwei.getText().toString().trim();
        String temp_ed_niaosuan = ed_niaosuan.getText().toString().trim();
        String temp_ed_tiweng = ed_tiweng.getText().toString().trim();

        return StringUtils.isEmpty(temp_press1) && StringUtils.isEmpty(temp_press2) && StringUtils.isEmpty(temp_press3) &&
                StringUtils.isEmpty(temp_sugar) && StringUtils.isEmpty(temp_height) && StringUtils.isEmpty(temp_weight) &&
                StringUtils.isEmpty(temp_TC) && StringUtils.isEmpty(temp_TG) && StringUtils.isEmpty(temp_HDL) &&
                StringUtils.isEmpty(temp_LDL) && StringUtils.isEmpty(temp_heart) && StringUtils.isEmpty(temp_xueyang) &&
                StringUtils.isEmpty(temp_ed_yaowei) && StringUtils.isEmpty(temp_ed_tunwei) && StringUtils.isEmpty(temp_ed_niaosuan) &&
                StringUtils.isEmpty(temp_ed_tiweng);

    }

    public void exitMsgdialog() {
        final DialogModel exitDialog = new DialogModel(BLEManualInputActivity.this, "提示",
                "是否放弃当前操作", null, "是", "否", "true");
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        // button2 dismisses the dialog and finishes the activity. button3 only dismisses it, so
        // the entered data stays.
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
            }
        });
    }
}
