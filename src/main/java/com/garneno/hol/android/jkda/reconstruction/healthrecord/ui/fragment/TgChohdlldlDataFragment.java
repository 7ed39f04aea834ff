/*
 * Shows four blood-lipid readings, each as a ring gauge (CircleBar) with its value and measurement
 * time, and lets the user enter and upload all four at once. Readings arrive as a KPIListBean
 * posted on EventBus, or come from the host MyHealthKPIMainActivity's cached kpiList_result;
 * entries are matched by data type code and passed to the loadX methods, which choose the ring's
 * progress, drawable and color. One four-column picker edits all four values together, sends them
 * through the insert presenter and redraws the gauges locally. onCreateFragment must bind the
 * layout and register on EventBus before initView, and initView must find every view before
 * initData runs. The fragment stays registered until onDestroyViewLazy.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.TgChohdlldlDataView;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.CircleBar;
import com.garneno.hol.android.jkda.widget.pickerview.FourOptionsPickerView;
import com.garneno.hol.android.jkda.widget.pickerview.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The host activity is cast to MyHealthKPIMainActivity in several places, so attaching this
 * fragment to any other activity throws ClassCastException.
 */
public class TgChohdlldlDataFragment extends KPILazyFragment implements TgChohdlldlDataView,View.OnClickListener{

    private TextView tv_TC_date;
    private CircleBar cb_TC;
    private TextView et_TC;
    /**
     * A single picker is shared by all four value fields: whichever field is tapped, the picker
     * edits and uploads all four values together.
     */
    private FourOptionsPickerView pvOptions_TC;

    private TextView tv_hdl_ask;
    private TextView tv_hdl_contrasts;
    private Common_InsertDataPresenter common_insertDataPresenter;
    private TextView tv_TG_date;
    private CircleBar cb_gysz;
    private TextView et_gysz;
    private TextView tv_ldl_date;
    private CircleBar cb_dmdzdb;
    private TextView et_dmdzdb;
    private CircleBar cb_gmdzdb;
    private TextView et_gmdzdb;
    private TextView tv_hdl_date;

    private TextView tv_tg_contrasts;

    private TextView tv_tc_ask;
    private TextView tv_tg_ask;
    private TextView tv_ldl_ask;
    private TextView tv_tc_ble;
    private TextView tv_tc_contrasts;

    private TextView tv_ldl_contrasts;



    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.fragment_tgchohdlldl_data);
        // Registration comes before initView because initData may call onKPIListBean directly, and
        // later posts must find the views already bound.
        EventBus.getDefault().register(this);

        initView();
    }


    /**
     * Fallback account read from shared preferences in initData. The upload uses it only when the
     * activity's healthAccount is empty.
     */
    private String healthAccount = "";

    /**
     * Called by EventBus, or directly from initData. If the posted result is null or has no
     * entries, it falls back to the activity's cached list.
     */
    @Subscribe
    public void onKPIListBean(KPIListBean result) {
        // Resetting first means any lipid type missing from the result shows a blank value and the
        // current time, not a leftover from an earlier post.
        resetKPI();
        if (result == null) {
            result = ((MyHealthKPIMainActivity) getActivity()).kpiList_result;
        } else {
            if (result.getData().size() == 0) {
                result = ((MyHealthKPIMainActivity) getActivity()).kpiList_result;
            }
        }
        String tc_value = "";
        String tg_value = "";
        String ldl_value = "";
        String hdl_value = "";
        // If the fallback list is also null, only the reset state from resetKPI stays on screen.
        if (result != null) {
            // If several entries share a type, the last one in the list wins for both the value
            // and the date label.
            for (KPIListBean.DataEntity data :
                    result.getData()) {
                // Type "12" feeds the total cholesterol gauge, "11" triglyceride, "14" LDL and
                // "13" HDL, as the following branches show.
                if ("12".equals(data.getDataType())) {
                    tc_value = data.getDateValue();
                    tv_TC_date.setText(data.getDateTime());
                }
                if ("11".equals(data.getDataType())) {
                    tg_value = data.getDateValue();
                    tv_TG_date.setText(data.getDateTime());
                }
                if ("14".equals(data.getDataType())) {
                    ldl_value = data.getDateValue();
                    tv_ldl_date.setText(data.getDateTime());
                }
                if ("13".equals(data.getDataType())) {
                    hdl_value = data.getDateValue();
                    tv_hdl_date.setText(data.getDateTime());
                }
            }
            loadTC(tc_value);
            loadTG(tg_value);
            loadLDL(ldl_value);
            loadHDL(hdl_value);
        }
    }

    /**
     * Puts all four gauges back to the empty state (progress 0, default drawable, blank text) and
     * stamps every date label with the current minute.
     */
    private void resetKPI() {
        tv_TC_date.setText(getTime(new Date()));
        tv_TG_date.setText(getTime(new Date()));
        tv_ldl_date.setText(getTime(new Date()));
        tv_hdl_date.setText(getTime(new Date()));
        loadTC("");
        loadTG("");
        loadLDL("");
        loadHDL("");
    }

    @Override
    public void initView() {
        // The picker must exist before initData, because initZDGCOptions fills its columns and
        // attaches its listener.
        pvOptions_TC = new FourOptionsPickerView<String>(getActivity());

        tv_TC_date = (TextView) findViewById(R.id.tv_TC_date);
        tv_TC_date.setText(getTime(new Date()));
        cb_TC = (CircleBar) findViewById(R.id.cb_TC);
        et_TC = (TextView) findViewById(R.id.et_TC);
        tv_TG_date = (TextView) findViewById(R.id.tv_TG_date);
        tv_TG_date.setText(getTime(new Date()));
        et_gysz = (TextView) findViewById(R.id.et_gysz);
        cb_gysz = (CircleBar) findViewById(R.id.cb_gysz);
        et_dmdzdb = (TextView) findViewById(R.id.et_dmdzdb);
        tv_ldl_date = (TextView) findViewById(R.id.tv_ldl_date);
        tv_ldl_date.setText(getTime(new Date()));
        cb_dmdzdb = (CircleBar) findViewById(R.id.cb_dmdzdb);
        et_gmdzdb = (TextView) findViewById(R.id.et_gmdzdb);
        tv_hdl_date = (TextView) findViewById(R.id.tv_hdl_date);
        tv_hdl_date.setText(getTime(new Date()));
        cb_gmdzdb = (CircleBar) findViewById(R.id.cb_gmdzdb);
        tv_tc_ask = (TextView) findViewById(R.id.tv_tc_ask);
        tv_tg_ask = (TextView) findViewById(R.id.tv_tg_ask);
        tv_ldl_ask = (TextView) findViewById(R.id.tv_ldl_ask);
        tv_hdl_ask = (TextView) findViewById(R.id.tv_hdl_ask);

        tv_tc_ble = (TextView) findViewById(R.id.tv_tc_ble);

        tv_tc_contrasts = (TextView) findViewById(R.id.tv_tc_contrasts);
        tv_tc_contrasts.setOnClickListener(this);
        tv_tg_contrasts = (TextView) findViewById(R.id.tv_tg_contrasts);
        tv_tg_contrasts.setOnClickListener(this);
        tv_ldl_contrasts = (TextView) findViewById(R.id.tv_ldl_contrasts);
        tv_ldl_contrasts.setOnClickListener(this);
        tv_hdl_contrasts = (TextView) findViewById(R.id.tv_hdl_contrasts);
        tv_hdl_contrasts.setOnClickListener(this);

        // initData has to run after every findViewById above, because the loadX calls and listener
        // setup write to these views.
        initData();

        findViewById(R.id.tv_TC_date_layout).setOnClickListener(this);
        findViewById(R.id.tv_TG_date_layout).setOnClickListener(this);
        findViewById(R.id.tv_ldl_date_layout).setOnClickListener(this);
        findViewById(R.id.tv_hdl_date_layout).setOnClickListener(this);
        findViewById(R.id.et_TC_layout).setOnClickListener(this);
        findViewById(R.id.et_gysz_layout).setOnClickListener(this);
        findViewById(R.id.et_dmdzdb_layout).setOnClickListener(this);
        findViewById(R.id.et_gmdzdb_layout).setOnClickListener(this);

    }

    @Override
    public void initData() {
        loadTC("");
        loadTG("");
        loadLDL("");
        loadHDL("");
        // Loads any list the activity already holds, because an EventBus post made before
        // registration never reaches this fragment.
        if (((MyHealthKPIMainActivity) getActivity()).kpiList_result != null) {
            onKPIListBean(((MyHealthKPIMainActivity) getActivity()).kpiList_result);
        }
        if (StringUtils.isEmpty(healthAccount)){
            healthAccount = GlobalUtil.sharedPreferencesRead(getActivity(),"healthAccount");
        }

        // One bean is reused for every upload and cleared at the start of each selection.
        bleDeviceUploadBean = new BLEDeviceUploadBean();
        common_insertDataPresenter = new Common_InsertDataPresenterImpl(getActivity());

        initZDGCOptions();

        et_TC.setOnClickListener(this);
        et_gysz.setOnClickListener(this);
        et_dmdzdb.setOnClickListener(this);
        et_gmdzdb.setOnClickListener(this);


        tv_tc_ask.setOnClickListener(this);
        tv_tg_ask.setOnClickListener(this);
        tv_ldl_ask.setOnClickListener(this);
        tv_hdl_ask.setOnClickListener(this);

        tv_tc_ble.setOnClickListener(this);

        tv_TC_date.setOnClickListener(this);
        tv_TG_date.setOnClickListener(this);
        tv_ldl_date.setOnClickListener(this);
        tv_hdl_date.setOnClickListener(this);
    }

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    private ArrayList<String> options3Items = new ArrayList<>();
    private ArrayList<String> options4Items = new ArrayList<>();
    private BLEDeviceUploadBean bleDeviceUploadBean;

    /**
     * Fills the picker columns in 0.01 steps, formatted by value_format. Columns 1 and 3 run from
     * 0 to 15, column 2 to 10 and column 4 to 5. Inside the loop i never exceeds 15, so the i <=
     * 15 test always passes and column 3 ends up equal to column 1. The value at index n is about
     * n × 0.01.
     */
    private void initZDGCOptions() {
        for (double i = 0; i <= 15; i = i + 0.01) {
            options1Items.add(value_format((float) i));
            if (i <= 10) {
                options2Items.add(value_format((float) i));
            }
            if (i <= 15) {
                options3Items.add(value_format((float) i));
            }
            if (i <= 5) {
                options4Items.add(value_format((float) i));
            }
        }

        pvOptions_TC.setCancelable(true);
        pvOptions_TC.setPicker(options1Items, options2Items, options3Items, options4Items);
        pvOptions_TC.setOptionsTitle("CHOL","TG","LDL-C","HDL-C");

        // Starting indexes map to preset values through the 0.01 step: 400 gives "4", 113 gives
        // "1.13", 300 gives "3" and 120 gives "1.2".
        pvOptions_TC.setSelectOptions(400, 113, 300, 120);
        pvOptions_TC.setOnoptionsSelectListener(new FourOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int options4) {
                // Clearing drops fields left over from the previous selection before the new
                // values are set.
                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("4");

                // The activity's account takes priority, and the preference value is used only
                // when the activity's account is empty.
                if (StringUtils.isEmpty(((MyHealthKPIMainActivity) getActivity()).healthAccount)) {
                    bleDeviceUploadBean.setHealthAccount(healthAccount);
                } else {
                    bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity) getActivity()).healthAccount);
                }

                // getTime formats to minutes only ("yyyy-MM-dd HH:mm"), so ":00" adds the seconds.
                // The time comes from the TC label alone, which works because the time picker sets
                // all four labels together.
                bleDeviceUploadBean.setCheckTime(tv_TC_date.getText().toString().trim() + ":00");
                // The picker passes indexes, so each one is turned back into its formatted string
                // from the matching column list.
                bleDeviceUploadBean.setCholesterolTotal(options1Items.get(options1));
                bleDeviceUploadBean.setTriglyceride(options2Items.get(option2));
                bleDeviceUploadBean.setLowCholesterol(options3Items.get(options3));
                bleDeviceUploadBean.setHighCholesterol(options4Items.get(options4));

                // The gauges below are redrawn right away from the chosen strings, without waiting
                // for the presenter to finish.
                common_insertDataPresenter.insertData(bleDeviceUploadBean);

                MobclickAgent.onEvent(getActivity(), "jizhibiao_xuezhi");
                StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_XUEZHI_CLICK, getActivity());

                // Each chosen string goes through the same banding as values loaded from a
                // KPIListBean.
                loadTC(options1Items.get(options1) + "");
                loadTG(options2Items.get(option2) + "");
                loadLDL(options3Items.get(options3) + "");
                loadHDL(options4Items.get(options4) + "");
            }
        });
    }

    //保留两位小数
    private String value_format(float value) {
        // "####.##" keeps at most two decimals and drops trailing zeros, so 1.20f prints as "1.2"
        // and 0 as "0". Picker labels and uploaded values both take this shape.
        DecimalFormat df = new DecimalFormat("####.##");
        return df.format(value);
    }

    /**
     * 总胆固醇
     *
     * @param tc
     */
    private void loadTC(String tc) {
        // i holds the parsed reading first and is then replaced by the ring progress: 90 for low,
        // 180 for normal, 270 for high, and 0 when the value is empty.
        float i = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(tc)) {
            et_TC.setText(tc);
            i = (float) Conv.ND(tc);
            // Bands are below 2.8, from 2.8 to 5.17 inclusive, and above 5.17. For example, "5.2"
            // parses above 5.17 and gives progress 270 with the red high drawable, while "4" gives
            // 180.
            if (i < 2.8f) {
                drawableID = R.drawable.zyzb_chol_l;
                progressColor = -14047498;
                i = 90;
            } else if (i >= 2.8f && i <= 5.17f) {
                drawableID = R.drawable.zyzb_chol_zc;
                progressColor = Color.parseColor("#22BBA7");
                i = 180;
            } else {
                drawableID = R.drawable.zyzb_chol_h;
                progressColor = Color.RED;
                i = 270;
            }
        } else {
            // An empty string skips parsing, so the ring is drawn at 0 with the default drawable
            // and default color.
            et_TC.setText("");
        }

        cb_TC.setProgressAndDrawable(i,drawableID,progressColor);
    }

    /**
     * 甘油三酯
     *
     * @param tg
     */
    private void loadTG(String tg) {
        float i = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(tg)) {
            et_gysz.setText(tg);
            i = (float) Conv.ND(tg);
            // Triglyceride bands are below 0.56, from 0.56 to 1.69 inclusive, and above 1.69. The
            // picker preset "1.13" falls in the middle band and gives progress 180.
            if (i < 0.56f) {
                drawableID = R.drawable.zyzb_tg_l;
                progressColor = -14047498;
                i = 90;
            } else if (i >= 0.56f && i <= 1.69f) {
                drawableID = R.drawable.zyzb_tg_zc;
                progressColor = Color.parseColor("#22BBA7");
                i = 180;
            } else {
                drawableID = R.drawable.zyzb_tg_h;
                progressColor = Color.RED;
                i = 270;
            }
        } else {
            et_gysz.setText("");
        }

        cb_gysz.setProgressAndDrawable(i,drawableID,progressColor);
    }

    private void loadHDL(String hdl) {
        float i = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(hdl)) {
            et_gmdzdb.setText(hdl);
            i = (float) Conv.ND(hdl);
            // HDL bands are below 1.04, from 1.04 to 1.53 inclusive, and above 1.53. The low band
            // uses its own color rather than the default. The preset "1.2" gives 180.
            if (i < 1.04f) {
                drawableID = R.drawable.zyzb_hdl_l;
                progressColor = Color.parseColor("#84AFFF");
                i = 90;
            } else if (i >= 1.04f && i <= 1.53f) {
                drawableID = R.drawable.zyzb_hdl_zc;
                progressColor = Color.parseColor("#22BBA7");
                i = 180;
            } else {
                drawableID = R.drawable.zyzb_hdl_h;
                progressColor = Color.RED;
                i = 270;
            }
        } else {
            et_gmdzdb.setText("");
        }

        cb_gmdzdb.setProgressAndDrawable(i,drawableID,progressColor);
    }

    private void loadLDL(String ldl) {
        float i = 0;
        int drawableID = R.drawable.zyzb_wcl;
        int progressColor = -14047498;
        if (!"".equals(ldl)) {
            et_dmdzdb.setText(ldl);
            i = (float) Conv.ND(ldl);
            // LDL has only two bands: below 3.37 is drawn as normal (180), and anything at or
            // above 3.37 as high (270). The preset "3" gives 180.
            if (i < 3.37f) {
                drawableID = R.drawable.zyzb_ldl_zc;
                progressColor = Color.parseColor("#22BBA7");
                i = 180;
            } else {
                drawableID = R.drawable.zyzb_ldl_h;
                progressColor = Color.RED;
                i = 270;
            }
        } else {
            et_dmdzdb.setText("");
        }

        cb_dmdzdb.setProgressAndDrawable(i,drawableID,progressColor);
    }

    /**
     * A new formatter is built on each call, in the default locale and time zone. Minute precision
     * is why the upload adds seconds.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
    @Override
    public void onClick(View v) {
        // Ask buttons open an explanation dialog, value fields open the shared picker, the BLE
        // button starts device pairing, contrast buttons open a comparison page, and date fields
        // open a time picker.
        switch (v.getId()) {
            case R.id.tv_tc_ask:
                Custom_KPI_Dialog.showDialog(getActivity(),"总胆固醇",getResources().getString(R.string.kpi_tc));
                break;
            case R.id.tv_tg_ask:
                Custom_KPI_Dialog.showDialog(getActivity(),"甘油三酯",getResources().getString(R.string.kpi_tg));
                break;
            case R.id.tv_ldl_ask:
                Custom_KPI_Dialog.showDialog(getActivity(),"低密度脂蛋白",getResources().getString(R.string.kpi_ldl));
                break;
            case R.id.tv_hdl_ask:
                Custom_KPI_Dialog.showDialog(getActivity(),"高密度脂蛋白",getResources().getString(R.string.kpi_hdl));
                break;
            case R.id.et_TC_layout:
            case R.id.et_TC:
            case R.id.et_gysz_layout:
            case R.id.et_gysz:
            case R.id.et_dmdzdb_layout:
            case R.id.et_dmdzdb:
            case R.id.et_gmdzdb_layout:
            case R.id.et_gmdzdb:
                // The field and its surrounding layout share one case, so tapping either one opens
                // the same four-column picker.
                pvOptions_TC.show();
                break;
            case R.id.tv_tc_ble:
                // The check passes only above JELLY_BEAN_MR1, that is Android 4.3 (API 18) or
                // later, which the Bluetooth LE APIs require. Older systems get a toast instead.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    BLEUtlis bleUtlis = new BLEUtlis(getActivity());
                    bleUtlis.goActivity();
                } else {
                    ToastUtil.show(getActivity(), "需要Android4.3以上系统");
                }
                break;
            case R.id.tv_tc_contrasts:
            case R.id.tv_tg_contrasts:
            case R.id.tv_ldl_contrasts:
            case R.id.tv_hdl_contrasts:
                // All four contrast buttons open the same page with type "BF". The account comes
                // only from the activity, without the preference fallback used for uploads.
                String type = "BF";
                String title = "身体指标";
                String url = URLs.HOST_JKDA_H5 + "blb/weixin/DAcontrastBF.htm?healthAccount=" + ((MyHealthKPIMainActivity) getActivity()).healthAccount + "&sex=" + ((MyHealthKPIMainActivity) getActivity()).check_sex + "&type=" + type;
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
            case R.id.tv_TC_date_layout:
            case R.id.tv_TC_date:
            case R.id.tv_TG_date_layout:
            case R.id.tv_TG_date:
            case R.id.tv_ldl_date_layout:
            case R.id.tv_ldl_date:
            case R.id.tv_hdl_date_layout:
            case R.id.tv_hdl_date:
                // Whichever date was tapped, the chosen time is written to all four labels, which
                // keeps the TC label, the one the upload reads, in step with the others.
                PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tv_TC_date.setText("" + getTime(date));
                        tv_TG_date.setText("" + getTime(date));
                        tv_ldl_date.setText("" + getTime(date));
                        tv_hdl_date.setText("" + getTime(date));
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Matches the register call in onCreateFragment, so EventBus stops posting to this
        // fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
