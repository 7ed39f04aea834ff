/*
 * Shows blood pressure (systolic and diastolic) and heart rate as three dial tiles, and lets the
 * user enter new readings through scroll pickers. Readings arrive as a KPIListBean, either posted
 * on the EventBus or read from the hosting MyHealthKPIMainActivity. Each reading is routed by data
 * type into loadSSY, loadSZY or loadPulse, which turn the number into a band, a colour and an
 * icon. A picker selection fills the shared upload bean, sends it through the insert presenter and
 * redraws the tile at once. The fragment registers with the EventBus when it is created and
 * unregisters when its lazy view is destroyed.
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
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.BpDataView;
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

/**
 * Every cast of getActivity() to MyHealthKPIMainActivity below assumes that activity hosts this
 * fragment; any other host fails with ClassCastException.
 */
public class BpDataFragment extends KPILazyFragment implements BpDataView, View.OnClickListener {

    private Common_InsertDataPresenter common_insertDataPresenter;
    /**
     * Account read from shared preferences in initData; used only when the host activity's own
     * healthAccount is empty.
     */
    String healthAccount = "";
    /**
     * One bean reused for every upload; each picker listener calls clear() before filling it, so
     * fields from a previous blood pressure or pulse upload do not carry over.
     */
    private BLEDeviceUploadBean bleDeviceUploadBean;

    private CircleBar cb_ssy, cb_szy, cb_pulse;
    private TextView tv_ssy_date, et_ssy, tv_szy_date, et_szy, tv_pulse_date, et_pulse;

    private TextView tv_ssy_ask, tv_szy_ask, tv_pluse_ask, tv_ssy_ble, tv_szy_ble, tv_pluse_ble, tv_ssy_contrasts, tv_szy_contrasts, tv_pulse_contrasts;

    private OptionsPickerView pvOptions_SSYAndSZY;
    private OptionsPickerView pvOptions_pulse;

    private ArrayList<String> options1Items_SSY = new ArrayList<>();
    /**
     * Holds a single inner list shared by every systolic entry (the picker is not linked), so a
     * diastolic index is always read from get(0).
     */
    private ArrayList<ArrayList<String>> options2Items_SZY = new ArrayList<>();

    private ArrayList<String> options1Items_Pulse = new ArrayList<>();

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.fragment_bpdata);
        // Must be matched by the unregister in onDestroyViewLazy, or the bus keeps a reference to
        // this fragment after its views are gone.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Handles readings posted on the bus and is also called directly from initView.
     */
    @Subscribe
    public void onKPIListBean(KPIListBean result) {

        // Resets all three tiles first, so any measure missing from this result shows as
        // unmeasured with the current time rather than keeping an older value.
        resetKPI();

        // A null result, or one with an empty data list, falls back to the list cached on the host
        // activity; that cached list can itself be null, which the next check covers.
        if (result == null) {
            result=   ((MyHealthKPIMainActivity) getActivity()). kpiList_result;
        } else {
            if (result.getData().size() == 0){
                result=   ((MyHealthKPIMainActivity) getActivity()). kpiList_result;
            }
        }
        if (result != null) {
            // Entries are applied in order, so if one type appears more than once the last entry
            // wins. Type "2" feeds the systolic tile, "3" the diastolic tile and "99" the pulse
            // tile; other types are ignored.
            for (KPIListBean.DataEntity data : result.getData()) {
                if ("2".equals(data.getDataType())) {
                    tv_ssy_date.setText(data.getDateTime());
                    final String ssy = data.getDateValue();
                    loadSSY(ssy);
                }

                if ("3".equals(data.getDataType())) {
                    tv_szy_date.setText(data.getDateTime());
                    final String szy = data.getDateValue();
                    loadSZY(szy);
                }

                if ("99".equals(data.getDataType())) {
                    tv_pulse_date.setText(data.getDateTime());
                    final String pulse = data.getDateValue();
                    // The analytics event and local statistics row are recorded for every pulse
                    // entry loaded, not only when the user enters one.
                    MobclickAgent.onEvent(getActivity(), "jizhibiao_xinlv");
                    StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_XINLV_CLICK,getActivity());

                    loadPulse(pulse);
                }
            }
        }
    }

    private void resetKPI(){
        tv_ssy_date.setText(getTime(new Date()));
        tv_szy_date.setText(getTime(new Date()));
        tv_pulse_date.setText(getTime(new Date()));
        loadSSY("");
        loadSZY("");
        loadPulse("");
    }


    /**
     * Formats to minute precision in the device's default time zone; the pickers append ":00" to
     * this text to form the upload's check time.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void initView() {
        // Views must be looked up before the loadSSY/loadSZY/loadPulse calls below, because those
        // methods write into them.
        cb_ssy = (CircleBar) findViewById(R.id.cb_ssy);
        tv_ssy_date = (TextView) findViewById(R.id.tv_ssy_date);
        tv_ssy_date.setText(getTime(new Date()));
        et_ssy = (TextView) findViewById(R.id.et_ssy);

        cb_szy = (CircleBar) findViewById(R.id.cb_szy);
        tv_szy_date = (TextView) findViewById(R.id.tv_szy_date);
        tv_szy_date.setText(getTime(new Date()));
        et_szy = (TextView) findViewById(R.id.et_szy);
        // The pickers must exist before initData runs, because initSSYAndSZYOptions and
        // initPulseOptions configure these instances.
        pvOptions_SSYAndSZY = new OptionsPickerView(getActivity());

        cb_pulse = (CircleBar) findViewById(R.id.cb_pulse);
        tv_pulse_date = (TextView) findViewById(R.id.tv_pulse_date);
        tv_pulse_date.setText(getTime(new Date()));
        et_pulse = (TextView) findViewById(R.id.et_pulse);
        pvOptions_pulse = new OptionsPickerView(getActivity());

        tv_ssy_ask = (TextView) findViewById(R.id.tv_ssy_ask);
        tv_szy_ask = (TextView) findViewById(R.id.tv_szy_ask);
        tv_pluse_ask = (TextView) findViewById(R.id.tv_pluse_ask);
        tv_ssy_ble = (TextView) findViewById(R.id.tv_ssy_ble);
        tv_szy_ble = (TextView) findViewById(R.id.tv_szy_ble);
        tv_pluse_ble = (TextView) findViewById(R.id.tv_pluse_ble);
        tv_ssy_contrasts = (TextView) findViewById(R.id.tv_ssy_contrasts);
        tv_ssy_contrasts.setOnClickListener(this);
        tv_szy_contrasts = (TextView) findViewById(R.id.tv_szy_contrasts);
        tv_szy_contrasts.setOnClickListener(this);
        tv_pulse_contrasts = (TextView) findViewById(R.id.tv_pulse_contrasts);
        tv_pulse_contrasts.setOnClickListener(this);



        // Puts all three tiles into the unmeasured state before any data is known.
        loadSSY("");
        loadSZY("");
        loadPulse("");

        initData();

        // Applies readings the activity has already loaded, because a bus event posted before this
        // fragment registered would not reach it.
        if (((MyHealthKPIMainActivity) getActivity()).kpiList_result != null)
            onKPIListBean(((MyHealthKPIMainActivity) getActivity()).kpiList_result);


        findViewById(R.id.tv_ssy_date_layout).setOnClickListener(this);
        findViewById(R.id.et_ssy_layout).setOnClickListener(this);
        findViewById(R.id.tv_szy_date_layout).setOnClickListener(this);
        findViewById(R.id.et_szy_layout).setOnClickListener(this);
        findViewById(R.id.tv_pulse_date_layout).setOnClickListener(this);
        findViewById(R.id.et_pulse_layout).setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Reads preferences only when no account is set yet, so a value assigned before this call
        // is kept.
        if (StringUtils.isEmpty(healthAccount)) {
            healthAccount = GlobalUtil.sharedPreferencesRead(getActivity(), "healthAccount");
        }
        bleDeviceUploadBean = new BLEDeviceUploadBean();

        et_ssy.setOnClickListener(this);
        et_szy.setOnClickListener(this);
        et_pulse.setOnClickListener(this);
        tv_ssy_date.setOnClickListener(this);
        tv_szy_date.setOnClickListener(this);
        tv_pulse_date.setOnClickListener(this);
        tv_ssy_ask.setOnClickListener(this);
        tv_szy_ask.setOnClickListener(this);
        tv_pluse_ask.setOnClickListener(this);
        tv_ssy_ble.setOnClickListener(this);
        tv_szy_ble.setOnClickListener(this);
        tv_pluse_ble.setOnClickListener(this);

        initSSYAndSZYOptions();
        initPulseOptions();

        // Created last; it is used only inside the picker listeners, which cannot fire until a
        // picker is shown.
        common_insertDataPresenter = new Common_InsertDataPresenterImpl(getActivity());
    }


    private void initSSYAndSZYOptions() {
        //选项1
        for (int i = 80; i <= 270; i++) {
            // 191 systolic values, 80 to 270 inclusive; a picker index maps to value 80 + index.
            options1Items_SSY.add(i + "");
        }

        //选项2
        ArrayList<String> options2Items_1 = new ArrayList<>();
        // 141 diastolic values, 40 to 180 inclusive; a picker index maps to value 40 + index.
        for (int i = 40; i <= 180; i++) {
            options2Items_1.add(i + "");
        }

        options2Items_SZY.add(options2Items_1);

        //不联动
        pvOptions_SSYAndSZY.setCancelable(true);
        pvOptions_SSYAndSZY.setPicker(options1Items_SSY, options2Items_SZY, false);
        pvOptions_SSYAndSZY.setLabels("", "mmHg");
        pvOptions_SSYAndSZY.setOptionsTitle("收缩压", "舒张压");
        // Indexes, not values: index 40 in the first column is 80 + 40 = 120 and index 30 in the
        // second is 40 + 30 = 70.
        pvOptions_SSYAndSZY.setSelectOptions(40, 30);//default 120 70
        pvOptions_SSYAndSZY.setCyclic(false);

        pvOptions_SSYAndSZY.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                final String ssy_value = options1Items_SSY.get(options1);
                final String szy_value = options2Items_SZY.get(0).get(option2);


                // Rejects a pair where systolic is below diastolic, for example 100 over 110,
                // before anything is uploaded or redrawn; equal values pass.
                if (Conv.ND(ssy_value) < Conv.ND(szy_value)) {
                    ToastUtil.show(getActivity(), "收缩压不能低于舒张压的值");
                    return;
                }

                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("1");
                // The host activity's account takes priority; the fragment's preference copy is
                // used only when the activity's is empty.
                if (StringUtils.isEmpty(((MyHealthKPIMainActivity) getActivity()).healthAccount)) {
                    bleDeviceUploadBean.setHealthAccount(healthAccount);
                } else {
                    bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity) getActivity()).healthAccount);
                }

                // The systolic and diastolic dates are always set together by the shared time
                // picker, so the systolic date text serves as the time for both values.
                bleDeviceUploadBean.setCheckTime(tv_ssy_date.getText().toString().trim()+":00");

                bleDeviceUploadBean.setHighPressure(ssy_value);
                bleDeviceUploadBean.setLowPressure(szy_value);


                common_insertDataPresenter.insertData(bleDeviceUploadBean);

                MobclickAgent.onEvent(getActivity(), "jizhibiao_xueya");
                StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_XUEYA_CLICK,getActivity());


                // Tiles are redrawn right after insertData is called, so the display does not wait
                // for the presenter's result.
                loadSSY(ssy_value);
                loadSZY(szy_value);
            }
        });
    }

    private void initPulseOptions() {
        // 181 pulse values, 40 to 220 inclusive; index 40 selects 80.
        for (int i = 40; i <= 220; i++) {
            options1Items_Pulse.add(i+"");
        }

        pvOptions_pulse.setCancelable(true);
        pvOptions_pulse.setPicker(options1Items_Pulse);
        pvOptions_pulse.setLabels("");
        pvOptions_pulse.setOptionsTitle("心率");
        pvOptions_pulse.setSelectOptions(40);//default 80
        pvOptions_pulse.setCyclic(false);



        pvOptions_pulse.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String pulse_value = options1Items_Pulse.get(options1);

                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("5");
                if (StringUtils.isEmpty(((MyHealthKPIMainActivity) getActivity()).healthAccount)) {
                    bleDeviceUploadBean.setHealthAccount(healthAccount);
                } else {
                    bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity) getActivity()).healthAccount);
                }
                // Uses only the pulse tile's date, which has its own time picker separate from the
                // blood pressure date.
                bleDeviceUploadBean.setCheckTime(tv_pulse_date.getText().toString().trim()+":00");
                // Unlike the blood pressure listener, no analytics event is recorded here.
                bleDeviceUploadBean.setHeartRate(pulse_value);

                common_insertDataPresenter.insertData(bleDeviceUploadBean);

                loadPulse(pulse_value);
            }
        });
    }


    /**
     * Empty input means unmeasured: the field is cleared and the dial gets progress 0 with the
     * placeholder drawable and default colour. Any other input must give a number from Conv.ND.
     */
    private void loadSSY(String options1) {
        float value = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(options1)) {
            // The numeric reading only picks a band; value is then overwritten with a fixed dial
            // position of 90, 180 or 270.
            value = (float) Conv.ND(options1);
            et_ssy.setText(options1);

            // Example: 150 is above 140, so the tile turns red with the high drawable and progress
            // 270; 85 gives the low drawable and progress 90; 120 gives progress 180.
            if (value < 90) {
                //低血压
                drawableID = R.drawable.zyzb_ssy_dxy;
                progressColor = Color.parseColor("#84AFFE");
                value = 90f;

            } else if (value >= 90 && value <= 140) {
                //正常
                drawableID = R.drawable.zyzb_ssy_zc;
                progressColor = Color.parseColor("#22BBA7");
                value = 180f;

            } else if (value > 140) {
                //高血压
                drawableID = R.drawable.zyzb_ssy_gxy;
                progressColor = Color.RED;
                value = 270f;

            }
        } else {
            //无测量
            et_ssy.setText("");
        }

        cb_ssy.setProgressAndDrawable(value, drawableID, progressColor);
    }


    /**
     * Same scheme as loadSSY with diastolic limits: below 60 low, 60 to 90 normal, above 90 high.
     */
    private void loadSZY(String options2) {
        float value = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(options2)) {
            value = (float) Conv.ND(options2);
            et_szy.setText(options2);

            // Example: 95 is above 90, so the tile is red at 270; 70 falls in the normal band at
            // 180.
            if (value < 60) {
                //低血压
                drawableID = R.drawable.zyzb_szy_dxy;
                progressColor = Color.parseColor("#84AFFE");
                value = 90f;

            } else if (value >= 60 && value <= 90) {
                //正常
                drawableID = R.drawable.zyzb_szy_zc;
                progressColor = Color.parseColor("#22BBA7");
                value = 180f;

            } else if (value > 90) {
                //高血压
                drawableID = R.drawable.zyzb_szy_gxy;
                progressColor = Color.RED;
                value = 270f;

            }

        } else {
            //未测量
            et_szy.setText("");

        }

        cb_szy.setProgressAndDrawable(value, drawableID, progressColor);
    }


    /**
     * Same scheme as loadSSY with heart-rate limits: below 60 slow, 60 to 100 normal, above 100
     * fast.
     */
    private void loadPulse(String options1) {
        float value = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(options1)) {
            value = (float) Conv.ND(options1);
            et_pulse.setText(options1);

            // Example: 110 is above 100, so it maps to the fast drawable, red, progress 270; 55
            // maps to slow at 90.
            if (value < 60) {
                //心动过缓
                drawableID = R.drawable.zyzb_xl_xdgh;
                progressColor = Color.parseColor("#84AFFE");
                value = 90f;

            } else if (value >= 60 && value <= 100) {
                //正常
                drawableID = R.drawable.zyzb_xl_zc;
                progressColor = Color.parseColor("#22BBA7");
                value = 180f;

            } else if (value > 100) {
                //心动过速
                drawableID = R.drawable.zyzb_xl_xdgs;
                progressColor = Color.RED;
                value = 270f;

            }

        } else {
            //未测量
            et_pulse.setText("");
        }

        cb_pulse.setProgressAndDrawable(value, drawableID, progressColor);
    }


    @Override
    public void onClick(View view) {
        // Each label and its surrounding layout share a case, so tapping either opens the same
        // picker or dialog.
        switch (view.getId()) {

            case R.id.tv_ssy_ask:
                Custom_KPI_Dialog.showDialog(getActivity(), "收缩压",
                        getResources().getString(R.string.kpi_ssy));
                break;
            case R.id.tv_szy_ask:
                Custom_KPI_Dialog.showDialog(getActivity(), "舒张压",
                        getResources().getString(R.string.kpi_ssy));
                break;
            case R.id.tv_pluse_ask:
                Custom_KPI_Dialog.showDialog(getActivity(), "心率",
                        getResources().getString(R.string.kpi_ssy));
                break;
            case R.id.tv_ssy_ble:
            case R.id.tv_szy_ble:
            case R.id.tv_pluse_ble:
                //跳转蓝牙页面
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    BLEUtlis bleUtlis = new BLEUtlis(getActivity());
                    bleUtlis.goActivity();
                } else {
                    ToastUtil.show(getActivity(), "需要Android4.3以上系统");
                }
                break;

            case R.id.tv_ssy_contrasts:
            case R.id.tv_szy_contrasts:
            case R.id.tv_pulse_contrasts:
                String title="身体指标";
                String type;

                // Systolic and diastolic both open the blood pressure comparison ("BP"); the pulse
                // tile is the only one that leads to "HR".
                if (view.getId()==R.id.tv_ssy_contrasts){
                    type="BP";
                }else if(view.getId()==R.id.tv_szy_contrasts){
                    type="BP";
                }else {
                    type="HR";
                }

                // The account and sex embedded in the page URL are read from the host activity,
                // not the fragment's preference fallback, and are also passed in the bundle.
                String url= URLs.HOST_JKDA_H5+"blb/weixin/DAcontrast.htm?healthAccount="+((MyHealthKPIMainActivity) getActivity()).healthAccount+"&sex="+((MyHealthKPIMainActivity) getActivity()).check_sex+"&type="+type;
                Intent intent = new Intent(getActivity(), MyHealthKPIAllActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                bundle.putBoolean("isShare", true);
                bundle.putString("type", type);
                bundle.putString("healthAccount", ((MyHealthKPIMainActivity) getActivity()).healthAccount);
                bundle.putString("check_sex",  ((MyHealthKPIMainActivity) getActivity()).check_sex);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tv_ssy_date_layout:
            case R.id.tv_ssy_date:
            case R.id.tv_szy_date_layout:
            case R.id.tv_szy_date:
                // Either date row sets both blood pressure dates to the same time, because one
                // selection uploads both values under one check time.
                PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tv_ssy_date.setText(""+getTime(date));
                        tv_szy_date.setText(""+getTime(date));
                    }
                });
                break;

            case R.id.et_ssy_layout:
            case R.id.et_ssy:
            case R.id.et_szy_layout:
            case R.id.et_szy:
                // One picker serves both fields, since it always selects a systolic and diastolic
                // pair together.
                pvOptions_SSYAndSZY.show();
                break;
            case R.id.tv_pulse_date_layout:
            case R.id.tv_pulse_date:
                PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tv_pulse_date.setText(""+getTime(date));
                    }
                });
                break;
            case R.id.et_pulse_layout:
            case R.id.et_pulse:
                pvOptions_pulse.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the register call in onCreateFragment; after this, bus posts no longer reach
        // onKPIListBean.
        EventBus.getDefault().unregister(this);
    }
}
