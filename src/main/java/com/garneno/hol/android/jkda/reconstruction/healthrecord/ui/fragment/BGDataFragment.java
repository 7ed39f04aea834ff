/*
 * Lets the user record a blood sugar reading for one of eight measurement types and shows it on a
 * circular gauge. Readings arrive as a KPIListBean, either from the host MyHealthKPIMainActivity
 * at creation or later through EventBus, and are filtered into kpi_result. changeTypeState then
 * selects a type and restyles the eight type buttons; through getBtnState and getCheckedValue it
 * also loads that type's latest stored value and time into the gauge. Picking a value in the
 * options picker uploads it through the insert-data presenter and appends it to kpi_result, so the
 * buttons and gauge reflect it without a reload. Several methods cast getActivity() to
 * MyHealthKPIMainActivity, so the fragment needs that activity as its host.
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
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.BGDataView;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.CircleBar;
import com.garneno.hol.android.jkda.widget.pickerview.OptionsPickerView;
import com.garneno.hol.android.jkda.widget.pickerview.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BGDataFragment extends KPILazyFragment implements BGDataView, View.OnClickListener {
    private TextView tv_clv_ble;
    /**
     * Account used for uploads when the host activity's own healthAccount is empty; initData fills
     * it from the shared preferences key "healthAccount" if it is still empty.
     */
    String healthAccount = "";
    private Common_InsertDataPresenter common_insertDataPresenter;
    private OptionsPickerView pvOptions_xt;
    private CircleBar cb_xt;
    private TextView tv_xt_date;
    private TextView et_xt;
    private TextView tv_xt_zc;
    private TextView tv_xt_type_01, tv_xt_type_02, tv_xt_type_03, tv_xt_type_04, tv_xt_type_05, tv_xt_type_06, tv_xt_type_07, tv_xt_type_08;
    private TextView tv_xt_ask;
    /**
     * Holds only entries of the eight blood sugar types plus readings entered here; lookups by
     * type scan it in order, so the last matching entry wins.
     */
    private KPIListBean kpi_result;
    /**
     * Picker labels; the index the picker reports indexes straight into this list.
     */
    private ArrayList<String> options1Items_xt = new ArrayList<>();
    private TextView tv_xt_contrasts;
    /**
     * One instance reused for every upload and cleared before each fill.
     */
    private BLEDeviceUploadBean bleDeviceUploadBean;
    /**
     * Currently selected measurement type. It starts at 29, the same type onKPIListBean ends on,
     * and it also decides which upper normal bound loadXT applies.
     */
    private int checkType = 29;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.fragment_bgdata);
        // Pairs with the unregister in onDestroyViewLazy; a plain subscriber only receives events
        // posted after it registers.
        EventBus.getDefault().register(this);
        initView();
        // A list the host already holds is applied directly, because a post made before
        // registration is not delivered here.
        if (((MyHealthKPIMainActivity) getActivity()).kpiList_result != null) {
            onKPIListBean(((MyHealthKPIMainActivity) getActivity()).kpiList_result);
        }
    }

    /**
     * Replaces the kept readings with the entries of types 6, 7 and 29 to 34 from result, then
     * selects type 29. The gauge ends on the last type 29 entry, or empty when there is none; in
     * that case the date field keeps whatever time an earlier lookup in the loop wrote.
     */
    @Subscribe
    public void onKPIListBean(KPIListBean result) {
        // Clears the gauge and resets the date to now before any stored values are looked up.
        resetKPI();
        // The container is created once and reused; each event replaces only its contents.
        if (kpi_result == null) {
            kpi_result = new KPIListBean();
            kpi_result.setData(new ArrayList<KPIListBean.DataEntity>());
        }
        kpi_result.getData().clear();
        for (KPIListBean.DataEntity data : result.getData()) {
            if ("6".equals(data.getDataType()) || "7".equals(data.getDataType())
                    || "29".equals(data.getDataType()) || "30".equals(data.getDataType())
                    || "31".equals(data.getDataType()) || "32".equals(data.getDataType())
                    || "33".equals(data.getDataType()) || "34".equals(data.getDataType())) {
                kpi_result.getData().add(data);
                // Intermediate restyle with the entries kept so far; the final call below restyles
                // against the complete list.
                changeTypeState(Conv.NI(data.getDataType()));
            }
        }
        // Selection always lands on type 29 whatever the input order, and every button is restyled
        // against the full filtered list.
        changeTypeState(29);
    }

    private void resetKPI() {
        tv_xt_date.setText(getTime(new Date()));
        // An empty string makes loadXT clear the value field and set the gauge to progress 0 with
        // the default drawable and color.
        loadXT("");
    }

    @Override
    public void initView() {
        cb_xt = (CircleBar) findViewById(R.id.cb_xt);
        tv_xt_type_01 = (TextView) findViewById(R.id.tv_xt_type_01);
        tv_xt_type_02 = (TextView) findViewById(R.id.tv_xt_type_02);
        tv_xt_type_03 = (TextView) findViewById(R.id.tv_xt_type_03);
        tv_xt_type_04 = (TextView) findViewById(R.id.tv_xt_type_04);
        tv_xt_type_05 = (TextView) findViewById(R.id.tv_xt_type_05);
        tv_xt_type_06 = (TextView) findViewById(R.id.tv_xt_type_06);
        tv_xt_type_07 = (TextView) findViewById(R.id.tv_xt_type_07);
        tv_xt_type_08 = (TextView) findViewById(R.id.tv_xt_type_08);
        tv_xt_date = (TextView) findViewById(R.id.tv_xt_date);
        tv_xt_date.setText(getTime(new Date()));
        et_xt = (TextView) findViewById(R.id.et_xt);
        tv_xt_zc = (TextView) findViewById(R.id.tv_xt_zc);
        pvOptions_xt = new OptionsPickerView<>(getActivity());
        tv_xt_ask = (TextView) findViewById(R.id.tv_xt_ask);
        tv_clv_ble = (TextView) findViewById(R.id.tv_clv_ble);
        tv_xt_contrasts = (TextView) findViewById(R.id.tv_xt_contrasts);
        tv_xt_contrasts.setOnClickListener(this);
        initData();
        findViewById(R.id.tv_xt_date_layout).setOnClickListener(this);
        findViewById(R.id.et_xt_layout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadXT("");
        if (StringUtils.isEmpty(healthAccount)) {
            healthAccount = GlobalUtil.sharedPreferencesRead(getActivity(), "healthAccount");
        }
        // Created here so the picker listener set up in initXLOptions always has a bean to fill.
        bleDeviceUploadBean = new BLEDeviceUploadBean();
        tv_xt_type_01.setOnClickListener(this);
        tv_xt_type_02.setOnClickListener(this);
        tv_xt_type_03.setOnClickListener(this);
        tv_xt_type_04.setOnClickListener(this);
        tv_xt_type_05.setOnClickListener(this);
        tv_xt_type_06.setOnClickListener(this);
        tv_xt_type_07.setOnClickListener(this);
        tv_xt_type_08.setOnClickListener(this);
        tv_xt_date.setOnClickListener(this);
        et_xt.setOnClickListener(this);
        tv_xt_ask.setOnClickListener(this);
        tv_clv_ble.setOnClickListener(this);
        // The presenter sends each picked reading; it must exist before the value picker can be
        // used.
        common_insertDataPresenter = new Common_InsertDataPresenterImpl(getActivity());
        initXLOptions();
    }

    /**
     * Fills the picker with values from 0.01 up to about 20 in steps of 0.01. The step is added to
     * a double, so the running sum drifts slightly, and rounding to two decimals in value_format
     * hides that drift.
     */
    private void initXLOptions() {
        for (double i = 0.01; i <= 20; i = i + 0.01) {
            options1Items_xt.add(value_format((float) i));
        }
        pvOptions_xt.setCancelable(true);
        pvOptions_xt.setPicker(options1Items_xt);
        pvOptions_xt.setLabels("");
        pvOptions_xt.setOptionsTitle("血糖");
        // Index 499 is the 500th entry, 500 × 0.01, shown as "5".
        pvOptions_xt.setSelectOptions(499);
        pvOptions_xt.setCyclic(false);//循环
        pvOptions_xt.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String xt_value = options1Items_xt.get(options1).replace("mmol/L", "");
                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("2");
                // The host's account takes precedence; the fragment's stored account is only the
                // fallback.
                if (StringUtils.isEmpty(((MyHealthKPIMainActivity) getActivity()).healthAccount)) {
                    bleDeviceUploadBean.setHealthAccount(healthAccount);
                } else {
                    bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity) getActivity()).healthAccount);
                }
                // The date field holds yyyy-MM-dd HH:mm from getTime, so appending ":00" supplies
                // the seconds.
                bleDeviceUploadBean.setCheckTime(tv_xt_date.getText().toString().trim() + ":00");
                // The type comes from checkType at the moment of the pick, so switching type
                // before picking changes where the value is filed.
                bleDeviceUploadBean.setBloodSugarType("" + checkType);
                bleDeviceUploadBean.setBloodSugarValue("" + xt_value);
                common_insertDataPresenter.insertData(bleDeviceUploadBean);
                //友盟事件
                MobclickAgent.onEvent(getActivity(), "jizhibiao_xuetang");
                StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_XUETANG_CLICK, getActivity());
                // loadXT reads checkType, so the band uses the current type's limits.
                loadXT(xt_value);
                KPIListBean.DataEntity dataEntity = new KPIListBean.DataEntity();
                dataEntity.setBloodSugarType("" + checkType);
                // Setting dataType to checkType lets checkTypeState and getCheckedValue match this
                // entry to its button. Because it is appended last, it becomes the value shown on
                // the next restyle.
                dataEntity.setDataType("" + checkType);
                dataEntity.setDateValue(xt_value);
                dataEntity.setDateTime(tv_xt_date.getText().toString().trim());
                kpi_result.getData().add(dataEntity);
            }
        });
    }

    /**
     * Maps a reading to the gauge. Empty input clears the value field and leaves progress 0 with
     * the default drawable and color. Otherwise the parsed value picks one of three bands, and
     * progress is the band's fixed 90, 180 or 270, not the value itself. For example, 7.0 with
     * type 29 exceeds 6.1 and gives 270 in red, while the same 7.0 with type 7 is within 7.8 and
     * gives 180.
     */
    private void loadXT(String options1) {
        float xt_value = 0;
        int resourceId = R.drawable.zyzb_wcl;
        int color = -14047498;
        if (!"".equals(options1)) {
            //血糖
            xt_value = (float) Conv.ND(options1);
            et_xt.setText(options1);
            // Types 29, 6, 30, 32 and 34 use 6.1 as the upper normal bound; 7, 31 and 33 use 7.8.
            // changeTypeState splits the range text the same way, so both lists must change
            // together. Both bounds are inclusive, so 3.9 counts as normal.
            if (checkType == 29 || checkType == 6 || checkType == 30 || checkType == 32 || checkType == 34) {
                if (xt_value < 3.9F) {
                    resourceId = R.drawable.zyzb_xt_l;
                    color = Color.parseColor("#84AFFF");
                    xt_value = 90;
                } else if (xt_value >= 3.9F && xt_value <= 6.1F) {
                    resourceId = R.drawable.zyzb_xt_zc;
                    color = Color.parseColor("#23BBA7");
                    xt_value = 180;
                } else {
                    resourceId = R.drawable.zyzb_xt_h;
                    color = Color.RED;
                    xt_value = 270;
                }
            } else {
                if (xt_value < 3.9) {
                    resourceId = R.drawable.zyzb_xt_l;
                    color = Color.parseColor("#84AFFF");
                    xt_value = 90;
                } else if (xt_value >= 3.9 && xt_value <= 7.8F) {
                    resourceId = R.drawable.zyzb_xt_zc;
                    color = Color.parseColor("#23BBA7");
                    xt_value = 180;
                } else {
                    resourceId = R.drawable.zyzb_xt_h;
                    color = Color.RED;
                    xt_value = 270;
                }
            }
        } else {
            et_xt.setText("");
        }
        cb_xt.setProgressAndDrawable(xt_value, resourceId, color);
    }

    /**
     * Selects typeTag, shows its normal range and restyles all eight buttons. Buttons 01 to 08 map
     * to tags 29, 6, 7, 30, 31, 32, 33 and 34, matching onClick. getBtnState runs twice per
     * button, and for the selected one each call reloads its stored value through loadXT. The
     * gauge therefore ends on that type's last stored reading, or empty if it has none.
     */
    private void changeTypeState(int typeTag) {
        checkType = typeTag;
        if (checkType == 29 || checkType == 6 || checkType == 30 || checkType == 32 || checkType == 34) {
            tv_xt_zc.setText("3.90-6.10mmol/L");
        } else {
            tv_xt_zc.setText("3.90-7.80mmol/L");
        }
        // Index 0 of the returned pair is a text color and index 1 a background drawable id.
        tv_xt_type_01.setTextColor(getBtnState(typeTag == 29, 29)[0]);
        tv_xt_type_01.setBackgroundResource(getBtnState(typeTag == 29, 29)[1]);

        tv_xt_type_02.setTextColor(getBtnState(typeTag == 6, 6)[0]);
        tv_xt_type_02.setBackgroundResource(getBtnState(typeTag == 6, 6)[1]);

        tv_xt_type_03.setTextColor(getBtnState(typeTag == 7, 7)[0]);
        tv_xt_type_03.setBackgroundResource(getBtnState(typeTag == 7, 7)[1]);

        tv_xt_type_04.setTextColor(getBtnState(typeTag == 30, 30)[0]);
        tv_xt_type_04.setBackgroundResource(getBtnState(typeTag == 30, 30)[1]);

        tv_xt_type_05.setTextColor(getBtnState(typeTag == 31, 31)[0]);
        tv_xt_type_05.setBackgroundResource(getBtnState(typeTag == 31, 31)[1]);

        tv_xt_type_06.setTextColor(getBtnState(typeTag == 32, 32)[0]);
        tv_xt_type_06.setBackgroundResource(getBtnState(typeTag == 32, 32)[1]);

        tv_xt_type_07.setTextColor(getBtnState(typeTag == 33, 33)[0]);
        tv_xt_type_07.setBackgroundResource(getBtnState(typeTag == 33, 33)[1]);

        tv_xt_type_08.setTextColor(getBtnState(typeTag == 34, 34)[0]);
        tv_xt_type_08.setBackgroundResource(getBtnState(typeTag == 34, 34)[1]);

    }

    /**
     * Selected gives white text on solid green and, as a side effect, loads that type's value into
     * the gauge. Unselected gives a green border if kpi_result holds any entry of that type, and
     * gray otherwise.
     */
    private int[] getBtnState(boolean isChecked, int typeTag) {
        // Every branch below overwrites both slots.
        int[] color = new int[]{R.color.common_text_gray, R.drawable.common_btn_border_gray_shape};
        if (isChecked) {
            color[0] = getResources().getColor(R.color.white);
            color[1] = R.drawable.common_btn_green_shape;
            loadXT(getCheckedValue(typeTag));
        } else {
            if (checkTypeState(typeTag)) {
                color[0] = getResources().getColor(R.color.common_text_green);
                color[1] = R.drawable.common_btn_border_green_shape;
            } else {
                color[0] = getResources().getColor(R.color.common_text_gray);
                color[1] = R.drawable.common_btn_border_gray_shape;
            }
        }
        return color;
    }

    /**
     * True when at least one kept entry has this data type. Tags are compared as strings, so tag 6
     * matches "6".
     */
    private boolean checkTypeState(int tag) {
        int isInclud = 0;
        if (kpi_result != null) {
            for (KPIListBean.DataEntity data : kpi_result.getData()) {
                if (Conv.NS(tag).equals(data.getDataType())) {
                    isInclud = isInclud + 1;
                }
            }
        }
        return isInclud > 0;
    }

    /**
     * Returns the last matching entry's value, or "" when none matches. Each match also writes its
     * time into the date field, so the last match's time remains; with no match the date field is
     * left as it was.
     */
    public String getCheckedValue(int tag) {
        String checkedValue = "";
        if (kpi_result != null) {
            for (KPIListBean.DataEntity data : kpi_result.getData()) {
                if (Conv.NS(tag).equals(data.getDataType())) {
                    checkedValue = data.getDateValue();
                    tv_xt_date.setText(data.getDateTime());
                }
            }
        }
        return checkedValue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xt_ask:
                Custom_KPI_Dialog.showDialog(getActivity(), "血糖", getResources().getString(R.string.kpi_xt));
                break;
            case R.id.tv_clv_ble:
                // JELLY_BEAN_MR1 is API 17, so the strict comparison admits API 18 and later,
                // where Bluetooth LE is available.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    BLEUtlis bleUtlis = new BLEUtlis(getActivity());
                    bleUtlis.goActivity();
                } else {
                    ToastUtil.show(getActivity(), "需要Android4.3以上系统");
                }
                break;
            case R.id.tv_xt_contrasts:
                String type = "BG";
                String title = "身体指标";
                // The comparison page gets the account and sex from the host, with type BG in both
                // the URL and the extras.
                String url = URLs.HOST_JKDA_H5 + "blb/weixin/DAcontrastBG.htm?healthAccount=" + ((MyHealthKPIMainActivity) getActivity()).healthAccount + "&sex=" + ((MyHealthKPIMainActivity) getActivity()).check_sex + "&type=" + type;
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
            case R.id.tv_xt_type_01:
                changeTypeState(29);
                break;
            case R.id.tv_xt_type_02:
                changeTypeState(6);
                break;
            case R.id.tv_xt_type_03:
                changeTypeState(7);
                break;
            case R.id.tv_xt_type_04:
                changeTypeState(30);
                break;
            case R.id.tv_xt_type_05:
                changeTypeState(31);
                break;
            case R.id.tv_xt_type_06:
                changeTypeState(32);
                break;
            case R.id.tv_xt_type_07:
                changeTypeState(33);
                break;
            case R.id.tv_xt_type_08:
                changeTypeState(34);
                break;
            case R.id.tv_xt_date_layout:
            case R.id.tv_xt_date:
                PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Only the displayed time changes; it is read when the next value is
                        // picked and uploaded.
                        tv_xt_date.setText("" + getTime(date));
                    }
                });
                break;
            case R.id.et_xt_layout:
            case R.id.et_xt:
                pvOptions_xt.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new formatter per call, using the default locale and time zone, at minute
     * precision; uploads pad it with ":00".
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void onDestroyViewLazy() {//销毁
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * "####.##" keeps at most two decimals and drops trailing zeros, so 0.10 shows as "0.1" and
     * 5.00 as "5". DecimalFormat rounds half-even by default.
     */
    private String value_format(float value) {
        DecimalFormat df = new DecimalFormat("####.##");
        return df.format(value);
    }
}
