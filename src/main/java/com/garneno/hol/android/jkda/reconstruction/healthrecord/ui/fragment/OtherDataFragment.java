/*
 * Shows two health readings, uric acid and blood oxygen saturation, each with a circular gauge, a
 * date label and a wheel picker for the value. Readings come either from a KPIListBean posted on
 * EventBus or from the list the host activity already holds, and are drawn by loadNS and
 * loadXYBHD. A value picked by the user is first uploaded through the insert-data presenter and
 * then drawn. The code casts the host to MyHealthKPIMainActivity to read its account, sex and
 * cached list, so the fragment only works inside that activity. The EventBus registration made in
 * onCreateFragment is undone in onDestroyViewLazy.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEUtlis;
import com.garneno.hol.android.jkda.activity.orders.base.KPILazyFragment;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.KPIListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.Common_InsertDataPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.Common_InsertDataPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIAllActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.Custom_KPI_Dialog;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.PickerViewUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.ODataView;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.CircleBar;
import com.garneno.hol.android.jkda.widget.pickerview.OptionsPickerView;
import com.garneno.hol.android.jkda.widget.pickerview.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OtherDataFragment extends KPILazyFragment implements ODataView, View.OnClickListener {

    /**
     * Fallback account read from shared preferences in initData. It is used by the insert methods
     * only when the host activity's healthAccount is empty.
     */
    String healthAccount = "";

    /**
     * Filled by loadNS with the reference range for the host's sex: 90～420 for male and 90～350 for
     * female.
     */
    private TextView et_ns_region;//尿酸参考值区间 如：90-420 umol/L
    private TextView et_ns;//尿酸输入框
    private CircleBar cb_ns;//尿酸
    private TextView tv_ns_date;//尿酸日期
    private TextView et_xybhd;//血氧饱和度输入框
    private CircleBar cb_xybhd;//血氧饱和度
    private TextView tv_xybhd_date;//血氧饱和度日期
    private OptionsPickerView pvOptions_ns;//尿酸待选值
    /**
     * Holds "50" through "700" as strings, so picker index i stands for the value 50 + i.
     */
    private ArrayList<String> options1Items_NS = new ArrayList<>();//尿酸
    private OptionsPickerView pvOptions_xybhd;//血氧饱和度待选值
    /**
     * Holds "60" through "100", 41 entries, so picker index i stands for the value 60 + i.
     */
    private ArrayList<String> options2Items_XYBHD = new ArrayList<>();//血氧饱和度待选值
    private TextView tv_ns_ask;//尿酸
    private TextView tv_xybhd_ask;//血氧饱和度

    private TextView tv_ns_ble;
    /**
     * One bean is shared by both uploads and is cleared before each one, so fields from the other
     * reading never leak into a request.
     */
    private BLEDeviceUploadBean bleDeviceUploadBean;
    private Common_InsertDataPresenter common_insertDataPresenter;

    private TextView tv_ns_contrasts;//尿酸与同龄常见的对比。
    private TextView tv_xybhd_contrasts;//血氧饱和度与同龄对比


    /**
     * setContentView must run before initView, because initView looks up every widget with
     * findViewById.
     */
    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.fragment_otherdata);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Receives list results from EventBus. Both readings are first reset to today's time and empty
     * gauges. A null event or one with an empty data list is replaced by the host's cached
     * kpiList_result.
     */
    @Subscribe
    public void onKPIListBean(KPIListBean result) {
        resetKPI();
        if (result == null) {
            result = ((MyHealthKPIMainActivity) getActivity()).kpiList_result;
        } else if (result.getData().size() == 0) {
            result = ((MyHealthKPIMainActivity) getActivity()).kpiList_result;
        }
        String ns_value = "";//尿酸输入框
        String xybhd_value = "";//血氧饱和度输入框
        // If the host has no cached list either, only the reset from resetKPI stays visible.
        if (result != null) {
            // The loop overwrites on each match, so the last entry of type "26" and the last of
            // type "18" win. A type with no entry keeps its value at "" and the current time as
            // its date.
            for (KPIListBean.DataEntity data : result.getData()) {
                if ("26".equals(data.getDataType())) {//尿酸修改
                    ns_value = data.getDateValue();
                    tv_ns_date.setText(data.getDateTime());
                }
                if ("18".equals(data.getDataType())) {//血氧饱和度修改
                    xybhd_value = data.getDateValue();
                    tv_xybhd_date.setText(data.getDateTime());
                }
            }
            // The gauges are redrawn once, after the whole list is scanned.
            loadNS(ns_value);
            loadXYBHD(xybhd_value);
        }
    }

    /**
     * Puts both readings back to the current time and an empty, unmeasured gauge before new data
     * is applied.
     */
    private void resetKPI() {
        tv_ns_date.setText(getTime(new Date()));
        tv_xybhd_date.setText(getTime(new Date()));
        loadNS("");
        loadXYBHD("");
    }

    /**
     * Every view must be bound before initData runs, because initData can call onKPIListBean,
     * which writes to the date labels and gauges.
     */
    @Override
    public void initView() {
        et_ns_region = (TextView) findViewById(R.id.et_ns_region);
        cb_ns = (CircleBar) findViewById(R.id.cb_ns);
        tv_ns_date = (TextView) findViewById(R.id.tv_ns_date);
        tv_ns_date.setText(getTime(new Date()));
        et_ns = (TextView) findViewById(R.id.et_ns);
        cb_xybhd = (CircleBar) findViewById(R.id.cb_xybhd);
        tv_xybhd_date = (TextView) findViewById(R.id.tv_xybhd_date);
        tv_xybhd_date.setText(getTime(new Date()));
        et_xybhd = (TextView) findViewById(R.id.et_xybhd);
        // The pickers are created empty here. initNSOptions and initXYBHDOptions fill them later
        // in initData.
        pvOptions_ns = new OptionsPickerView(getActivity());
        pvOptions_xybhd = new OptionsPickerView(getActivity());
        tv_ns_ask = (TextView) findViewById(R.id.tv_ns_ask);
        tv_xybhd_ask = (TextView) findViewById(R.id.tv_xybhd_ask);
        tv_ns_ble = (TextView) findViewById(R.id.tv_ns_ble);
        tv_ns_contrasts = (TextView) findViewById(R.id.tv_ns_contrasts);
        tv_ns_contrasts.setOnClickListener(this);
        tv_xybhd_contrasts = (TextView) findViewById(R.id.tv_xybhd_contrasts);
        tv_xybhd_contrasts.setOnClickListener(this);
        initData();

        findViewById(R.id.tv_ns_date_layout).setOnClickListener(this);
        findViewById(R.id.et_ns_layout).setOnClickListener(this);

        findViewById(R.id.tv_xybhd_date_layout).setOnClickListener(this);
        findViewById(R.id.et_xybhd_layout).setOnClickListener(this);
    }

    /**
     * Draws empty gauges, then fills in the fallback account and replays the host's cached list.
     * This shows data the host already holds without waiting for an EventBus post.
     */
    @Override
    public void initData() {
        loadNS("");
        loadXYBHD("");

        if (StringUtils.isEmpty(healthAccount)) {
            healthAccount = GlobalUtil.sharedPreferencesRead(getActivity(),
                    "healthAccount");
        }
        if (((MyHealthKPIMainActivity) getActivity()).kpiList_result != null) {
            onKPIListBean(((MyHealthKPIMainActivity) getActivity()).kpiList_result);
        }

        // The bean and the presenter are created here, before any picker can be opened, because
        // both selection listeners use them.
        bleDeviceUploadBean = new BLEDeviceUploadBean();

        et_ns.setOnClickListener(this);
        et_xybhd.setOnClickListener(this);

        tv_ns_date.setOnClickListener(this);
        tv_xybhd_date.setOnClickListener(this);

        tv_ns_ask.setOnClickListener(this);
        tv_xybhd_ask.setOnClickListener(this);

        tv_ns_ble.setOnClickListener(this);

        initNSOptions();
        initXYBHDOptions();

        common_insertDataPresenter = new Common_InsertDataPresenterImpl(getActivity());

    }

    /**
     * Builds 651 choices, from 50 through 700, and opens the picker at index 250, which is the
     * value 300.
     */
    private void initNSOptions() {
        for (int i = 50; i <= 700; i++) {
            options1Items_NS.add("" + i);
        }
        pvOptions_ns.setCancelable(true);
        pvOptions_ns.setPicker(options1Items_NS);//添加数据源
        pvOptions_ns.setOptionsTitle("尿酸");//标题
        pvOptions_ns.setSelectOptions(250);//初始选项
        pvOptions_ns.setCyclic(false);
        pvOptions_ns.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is an index into the list, so index 0 gives "50".
                String ns_value = options1Items_NS.get(options1);
                // The upload uses the value and date as they stand at this moment, and the gauge
                // is redrawn right after.
                insertNS(ns_value);//录入自己的数值
                loadNS(ns_value);
            }
        });
    }

    /**
     * Builds 41 choices, from 60 through 100. Start index 35 maps to the value 95.
     */
    private void initXYBHDOptions() {
        for (int i = 60; i < 101; i++) {
            options2Items_XYBHD.add("" + i);
        }
        pvOptions_xybhd.setCancelable(true);
        pvOptions_xybhd.setPicker(options2Items_XYBHD);
        pvOptions_xybhd.setOptionsTitle("血氧饱和度");
        pvOptions_xybhd.setSelectOptions(35);
        pvOptions_xybhd.setCyclic(false);
        pvOptions_xybhd.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String xybhd_value = options2Items_XYBHD.get(options1);
                insertXYBHD(xybhd_value);//录入自己的数值
                loadXYBHD(xybhd_value);
            }
        });
    }

    /**
     * Records two analytics events, then sends the picked value with collection type "2" and data
     * type "7", along with the account and the date label.
     */
    private void insertNS(String ns_value) {
        MobclickAgent.onEvent(getActivity(), "jizhibiao_niaosuan");
        StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_NIAOSUAN_CLICK, getActivity());
        bleDeviceUploadBean.clear();
        bleDeviceUploadBean.setCollectionType("2");
        bleDeviceUploadBean.setDataType("7");
        // The host's account is preferred, and the fragment's own healthAccount is used only when
        // the host's account is empty.
        if (StringUtils.isEmpty(((MyHealthKPIMainActivity) getActivity()).healthAccount)) {
            bleDeviceUploadBean.setHealthAccount(healthAccount);
        } else {
            bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity) getActivity()).healthAccount);
        }
        // The label has the format yyyy-MM-dd HH:mm, so appending ":00" gives a full yyyy-MM-dd
        // HH:mm:ss check time.
        bleDeviceUploadBean.setCheckTime(tv_ns_date.getText().toString().trim() + ":00");
        bleDeviceUploadBean.setUricAcid(ns_value);
        common_insertDataPresenter.insertData(bleDeviceUploadBean);
    }

    /**
     * Mirrors insertNS for the second reading, with different analytics keys and data type "6",
     * and the value set as blood oxygen.
     */
    private void insertXYBHD(String xybhd_value) {
        MobclickAgent.onEvent(getActivity(), "jizhibiao_xueyang");
        StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_XUEYANG_CLICK, getActivity());
        bleDeviceUploadBean.clear();
        bleDeviceUploadBean.setCollectionType("2");
        bleDeviceUploadBean.setDataType("6");
        if (StringUtils.isEmpty(((MyHealthKPIMainActivity) getActivity()).healthAccount)) {
            bleDeviceUploadBean.setHealthAccount(healthAccount);
        } else {
            bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity) getActivity()).healthAccount);
        }
        bleDeviceUploadBean.setCheckTime(tv_xybhd_date.getText().toString().trim() + ":00");
        bleDeviceUploadBean.setBloodOxygen(xybhd_value);
        common_insertDataPresenter.insertData(bleDeviceUploadBean);
    }

    /**
     * Sets the reference text from the host's check_sex, then maps the reading to one of three
     * gauge bands. "1.0" is turned into "1" before the conversion, and only a converted result of
     * 1 counts as male.
     */
    private void loadNS(String options1) {
        boolean isMale = true;//男=true，女=false。
        String sex = ((MyHealthKPIMainActivity) getActivity()).check_sex;
        if ("1.0".equals(sex)) {
            sex = "1";
        }
        if (Conv.NI(sex) == 1) {
            isMale = true;
        } else {
            isMale = false;
        }
        if (isMale) {
            et_ns_region.setText("90～420umol/L");
        } else {
            et_ns_region.setText("90～350umol/L");
        }
        // These defaults (zero progress, the zyzb_wcl drawable and the default colour) are what
        // the gauge shows when no value is given.
        float ssyValue = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(options1)) {
            // A reading below 1 is replaced by that number times 1000, so 0.35 is treated as
            // roughly 350.
            if (Conv.ND(options1) < 1) {
                options1 = Conv.NS(Double.valueOf(Conv.ND(options1) * 1000));
            }
            // The band is chosen from the displayed value, after that rescaling.
            ssyValue = (float) Conv.ND(options1);
            et_ns.setText(options1);
            // The gauge gets a fixed position per band, not the reading: 90 for low, 180 for
            // normal and 270 for high. A reading of 400 is normal (180) for a male but high (270,
            // red) for a female.
            if (isMale) {
                if (ssyValue < 90) {
                    drawableID = R.drawable.zyzb_ua_l;
                    progressColor = Color.parseColor("#84AFFE");
                    ssyValue = 90;
                } else if (ssyValue >= 90 && ssyValue <= 420) {
                    drawableID = R.drawable.zyzb_ua_zc;
                    progressColor = Color.parseColor("#22BBA7");
                    ssyValue = 180;
                } else if (ssyValue > 420) {
                    drawableID = R.drawable.zyzb_ua_h;
                    progressColor = Color.RED;
                    ssyValue = 270;
                }
            } else {
                if (ssyValue < 90) {
                    drawableID = R.drawable.zyzb_ua_l;
                    progressColor = Color.parseColor("#84AFFE");
                    ssyValue = 90;
                } else if (ssyValue >= 90 && ssyValue <= 350) {
                    drawableID = R.drawable.zyzb_ua_zc;
                    progressColor = Color.parseColor("#22BBA7");
                    ssyValue = 180;
                } else if (ssyValue > 350) {
                    drawableID = R.drawable.zyzb_ua_h;
                    progressColor = Color.RED;
                    ssyValue = 270;
                }
            }
        } else {
            et_ns.setText("");
        }
        // The gauge receives the band position chosen above, or 0 with the default look when the
        // input was empty.
        cb_ns.setProgressAndDrawable(ssyValue, drawableID, progressColor);
    }

    /**
     * Draws the second reading. A value below 95 is low, at position 90. A value from 95 to 100 is
     * normal, at position 180. For example, 96 gives the normal drawable and 180.
     */
    private void loadXYBHD(String options2) {
        float szyValue = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(options2)) {
            szyValue = (float) Conv.ND(options2);
            et_xybhd.setText(options2);
            if (szyValue < 95) {
                drawableID = R.drawable.zyzb_spo2_l;
                progressColor = Color.parseColor("#84AFFE");
                szyValue = 90;
            } else if (szyValue >= 95 && szyValue <= 100) {
                drawableID = R.drawable.zyzb_spo2_zc;
                progressColor = Color.parseColor("#22BBA7");
                szyValue = 180;
            }
        } else {
            et_xybhd.setText("");
        }
        cb_xybhd.setProgressAndDrawable(szyValue, drawableID, progressColor);
    }

    /**
     * A new formatter is made on each call. The resulting minute-precision text is what the insert
     * methods extend with ":00".
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Each label and its surrounding layout share one case, so tapping either one opens the same
     * picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ns_ask:
                Custom_KPI_Dialog.showDialog(getActivity(), "尿酸", getActivity().getResources().getString(R.string.kpi_ns));
                break;
            case R.id.tv_xybhd_ask:
                Custom_KPI_Dialog.showDialog(getActivity(), "血氧饱和度", getActivity().getResources().getString(R.string.kpi_xybhd));
                break;
            case R.id.tv_ns_date:
            case R.id.tv_ns_date_layout:
                // Only the label changes here. The chosen time is sent only with the next value
                // picked for this reading.
                PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tv_ns_date.setText("" + getTime(date));
                    }
                });
                break;
            case R.id.tv_xybhd_date:
            case R.id.tv_xybhd_date_layout:
                PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tv_xybhd_date.setText("" + getTime(date));
                    }
                });
                break;
            case R.id.et_ns:
            case R.id.et_ns_layout:
                // Opening the value picker is enough to upload, because a selection triggers
                // insertNS immediately.
                pvOptions_ns.show();
                break;
            case R.id.et_xybhd:
            case R.id.et_xybhd_layout:
                pvOptions_xybhd.show();
                break;
            case R.id.tv_ns_ble:
                // Bluetooth pairing is offered only above JELLY_BEAN_MR1, which matches the
                // Android 4.3 requirement in the toast.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    BLEUtlis bleUtlis = new BLEUtlis(getActivity());
                    bleUtlis.goActivity();
                } else {
                    ToastUtil.show(getActivity(), "需要Android4.3以上系统");
                }
                break;
            case R.id.tv_ns_contrasts:
            case R.id.tv_xybhd_contrasts:
                // Both comparison links share this code. The tapped view decides the type, "UA" or
                // "SpO2", which is sent both in the URL and in the bundle.
                String type = "";
                String title = "身体指标";
                if (view.getId() == R.id.tv_ns_contrasts) {
                    type = "UA";
                } else if (view.getId() == R.id.tv_xybhd_contrasts) {
                    type = "SpO2";
                }

                // The page URL takes the account and sex from the host activity. The same values
                // travel in the bundle so the opened activity gets them without parsing the URL.
                String url = URLs.HOST_JKDA_H5 + "blb/weixin/DAcontrast.htm?healthAccount=" + ((MyHealthKPIMainActivity) getActivity()).healthAccount +
                        "&sex=" + ((MyHealthKPIMainActivity) getActivity()).check_sex + "&type=" + type;
                Intent intent = new Intent(getActivity(), MyHealthKPIAllActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                bundle.putBoolean("isShare", true);
                bundle.putString("type", type);
                bundle.putString("healthAccount", ((MyHealthKPIMainActivity) getActivity()).healthAccount);
                bundle.putString("check_sex", ((MyHealthKPIMainActivity) getActivity()).check_sex);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    /**
     * Unregisters here to balance the registration in onCreateFragment, so a destroyed view no
     * longer receives list events.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }
}
