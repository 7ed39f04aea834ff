/*
 * Lets the user enter one kind of health measurement, chosen by the integer "type" extra (0 BMI, 1
 * waist-hip ratio, 2 blood pressure with pulse, 3 blood sugar with measuring state, 4 uric acid, 5
 * to 8 the four blood lipid values), and saves it. initViewsAndEvents shows only that type's
 * section and builds its wheel pickers. onClick opens those pickers, and each picker's confirm
 * callback writes the chosen numbers into its text views and refills the shared
 * bleDeviceUploadBean. On save the type's inputs are checked for empty text, the shown result
 * becomes the HealthRecordData check value, the bean goes to
 * Common_InsertDataPresenter.insertData, and the activity finishes with result code 100 carrying
 * type and the record.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.HealthRecordData;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.Common_InsertDataPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.Common_InsertDataPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.PickerViewUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.pickerview.FourOptionsPickerView;
import com.garneno.hol.android.jkda.widget.pickerview.OptionsPickerView;
import com.garneno.hol.android.jkda.widget.pickerview.TimePickerView;
import com.garneno.hol.android.jkda.widget.pickerview.listener.OnDismissListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 其他检查信息录入页面
 */
public class HealthReportDialog extends BaseSearchActivity implements View.OnClickListener {
    private ImageView dialog_close;
    /**
     * Set to this activity in initViewsAndEvents; used to build the pickers, the presenter and
     * toasts.
     */
    private Context context;

    private TextView bt_tv;
    /**
     * Only the layout that matches type is looked up and made visible; the other eight stay null.
     */
    private LinearLayout bmi_ll,//bmi
            ytb_ll,  //腰臀比
            xy_ll,   //血压
            xt_ll,   //血糖
            ns_ll,   //尿酸
            zdgc_ll, //总胆固醇
            gysz_ll, //甘油三酯
            gmdzdb_ll, //高密度脂蛋白
            dmdzdb_ll; //低密度脂蛋白
    private TextView sg_tv;//BMI身高
    private TextView tz_tv;//BMI体重
    /**
     * Shows the BMI computed by loadBMI to one decimal; this text, not height or weight, is what
     * save stores.
     */
    private TextView bmi_tv;//BMI值

    private TextView yw_tv;//腰围
    private TextView tw_tv;//臀围
    /**
     * Shows waist divided by hip, rounded to two places and multiplied by 100 as an integer; save
     * stores this text.
     */
    private TextView ytb_tv;//腰臀比

    private TextView mb_tv;//脉搏
    /**
     * Shows systolic and diastolic joined by a slash, set only after a valid pick; save stores
     * this text.
     */
    private TextView xy_tv;//血压

    private TextView xt_tv;//血糖值
    /**
     * Holds one of the xttypes names; the glucose value picker reads it back to choose the sugar
     * type code.
     */
    private TextView clzt_tv;//测量状态

    private TextView ns_tv;//尿酸

    private TextView zdgc_tv;//总胆固醇
    /**
     * zdgcValue, gyszValue, gmdzdbValue and dmdzdbValue are all set together on each confirm of
     * the four-column lipid picker and joined on save, whichever of the four types is shown.
     */
    private String zdgcValue;
    private TextView gysz_tv;//甘油三酯
    private String gyszValue;
    private TextView gmdzdb_tv;//高密度脂蛋白
    private String gmdzdbValue;
    private TextView dmdzdb_tv;//低密度脂蛋白
    private String dmdzdbValue;


    /**
     * Holds the check time as yyyy-MM-dd HH:mm; every bean update and the save append ":00" for
     * seconds.
     */
    private TextView sj_tv,//检查时间
            bc_tv;//保存
    /**
     * Record passed in under the HealthRecordData extra; may be null, in which case
     * setDataSetValue creates one. It is returned to the caller on save.
     */
    private HealthRecordData dataSet;

    private OptionsPickerView pvOptions_BMI;//BMI
    private OptionsPickerView pvOptions_YTB;//腰臀比
    private OptionsPickerView pvOptions_SSYAndSZY;//收缩压与舒张压
    private OptionsPickerView pvOptions_pulse;//脉搏
    private OptionsPickerView pvOptions_NS;//尿酸
    private OptionsPickerView pvOptions_XZ;//胆固醇
    /**
     * Four-column picker used by types 5 to 8; each of those types builds its own instance, but
     * all of them report the same four values.
     */
    private FourOptionsPickerView pvOptions_TC;//血脂
    private OptionsPickerView pvOptions_xt;//血糖
    private OptionsPickerView pvOptions_xtType;//测量状态

    /**
     * Read from the healthAccount extra and copied into every bean update.
     */
    private String healthAccount = "";
    /**
     * Index 0 to 8 into titles; it also selects the section to show, the checks on save, and which
     * lipid text view the four-column picker fills.
     */
    private int type = 0;

    /**
     * Indexed by type; a type outside 0 to 8 throws ArrayIndexOutOfBoundsException at
     * bt_tv.setText.
     */
    private String[] titles = new String[]{
            "BMI录入",
            "腰臀比录入",
            "血压录入",
            "血糖录入",
            "尿酸录入",
            "总胆固醇录入",
            "甘油三酯录入",
            "高密度脂蛋白录入",
            "低密度脂蛋白录入"};

    /**
     * Measuring-state names, parallel to xtypteints: the name at index i maps to the code at index
     * i, e.g. 早餐后 at index 2 maps to 7.
     */
    String[] xttypes = new String[]{"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
    int[] xtypteints = new int[]{29, 6, 7, 30, 31, 32, 33, 34};

    /**
     * Heights 50 to 230 as strings, kept in a raw list, so the BMI callback gets them as Object
     * and casts to String.
     */
    private ArrayList options1Items = new ArrayList();
    /**
     * Holds a single inner list of weights; the second BMI column always reads from index 0.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<String> optionsItems1 = new ArrayList();
    private ArrayList<String> optionsItems2 = new ArrayList<>();
    private ArrayList<String> optionsItems3 = new ArrayList<>();
    private ArrayList<String> optionsItems4 = new ArrayList<>();
    private ArrayList<String> options1Items_ytb = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items_ytb = new ArrayList<>();

    /**
     * Holds the measuring-state names shown by pvOptions_xtType.
     */
    private ArrayList<String> options1Items_xt = new ArrayList<>();
    /**
     * Holds the glucose values shown by pvOptions_xt.
     */
    private ArrayList<String> options1Items_xttype = new ArrayList<>();

    private ArrayList<String> options1Items_SSY = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items_SZY = new ArrayList<>();

    private ArrayList<String> options1Items_Pulse = new ArrayList<>();
    private ArrayList<String> options1Items_NS = new ArrayList<>();

    private ArrayList<String> options1Items_XZ = new ArrayList<>();

    /**
     * Created in initViewsAndEvents and used only when save is pressed.
     */
    private Common_InsertDataPresenter common_insertDataPresenter;


    /*上传实体类*/
    private BLEDeviceUploadBean bleDeviceUploadBean = new BLEDeviceUploadBean();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.health_record_all_dialog;
    }

    @Override
    protected void initViewsAndEvents() {
        // The Bundle from getExtras() is used without a null check, so starting this activity with
        // no extras throws NullPointerException.
        healthAccount = this.getIntent().getExtras().getString("healthAccount");
        type = this.getIntent().getExtras().getInt("type");
        // A missing HealthRecordData extra gives null here, which setDataSetValue later replaces
        // with a new record.
        dataSet = (HealthRecordData) this.getIntent().getExtras().getSerializable("HealthRecordData");
        context = this;

        dialog_close = (ImageView) this.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(this);

        bt_tv = (TextView) this.findViewById(R.id.bt_tv);
        bt_tv.setText(titles[type]);

        // Each case finds and shows only its own section, wires its views to onClick and builds
        // its pickers; views of other sections are never looked up.
        switch (type) {
            case 0://BMI
                bmi_ll = (LinearLayout) this.findViewById(R.id.bmi_ll);
                bmi_ll.setVisibility(View.VISIBLE);
                sg_tv = (TextView) this.findViewById(R.id.sg_tv);
                sg_tv.setOnClickListener(this);
                tz_tv = (TextView) this.findViewById(R.id.tz_tv);
                tz_tv.setOnClickListener(this);
                bmi_tv = (TextView) this.findViewById(R.id.bmi_tv);

                // Built before initBMIOptions, which fills and configures it.
                pvOptions_BMI = new OptionsPickerView<>(context);
                initBMIOptions();
                break;
            case 1://腰臀比
                ytb_ll = (LinearLayout) this.findViewById(R.id.ytb_ll);
                ytb_ll.setVisibility(View.VISIBLE);
                yw_tv = (TextView) this.findViewById(R.id.yw_tv);
                yw_tv.setOnClickListener(this);
                tw_tv = (TextView) this.findViewById(R.id.tw_tv);
                tw_tv.setOnClickListener(this);
                ytb_tv = (TextView) this.findViewById(R.id.ytb_tv);
                pvOptions_YTB = new OptionsPickerView<>(context);
                initYTBOptions();
                break;
            case 2://血压
                xy_ll = (LinearLayout) this.findViewById(R.id.xy_ll);
                xy_ll.setVisibility(View.VISIBLE);
                xy_tv = (TextView) this.findViewById(R.id.xy_tv);
                xy_tv.setOnClickListener(this);
                mb_tv = (TextView) this.findViewById(R.id.mb_tv);
                mb_tv.setOnClickListener(this);

                pvOptions_SSYAndSZY = new OptionsPickerView<>(context);
                pvOptions_pulse = new OptionsPickerView<>(context);

                // Blood pressure and pulse use two separate pickers that both write into the same
                // bean.
                initSSYAndSZYOptions();
                initPulseOptions();
                break;
            case 3://血糖
                xt_ll = (LinearLayout) this.findViewById(R.id.xt_ll);
                xt_ll.setVisibility(View.VISIBLE);
                clzt_tv = (TextView) this.findViewById(R.id.clzt_tv);
                xt_tv = (TextView) this.findViewById(R.id.xt_tv);
                xt_tv.setOnClickListener(this);
                clzt_tv.setOnClickListener(this);

                pvOptions_xt = new OptionsPickerView<>(context);
                pvOptions_xtType = new OptionsPickerView<>(context);
                // The value picker and the state picker each read the other's text view when
                // confirmed.
                initXLOptions();
                initXLTypeOptions();
                break;
            case 4://尿酸
                ns_ll = (LinearLayout) this.findViewById(R.id.ns_ll);
                ns_ll.setVisibility(View.VISIBLE);
                ns_tv = (TextView) this.findViewById(R.id.ns_tv);
                ns_tv.setOnClickListener(this);
                pvOptions_NS = new OptionsPickerView<>(context);
                initNSOptions();
                break;
            case 5://总胆固醇
                zdgc_ll = (LinearLayout) this.findViewById(R.id.zdgc_ll);
                zdgc_ll.setVisibility(View.VISIBLE);
                zdgc_tv = (TextView) this.findViewById(R.id.zdgc_tv);
                zdgc_tv.setOnClickListener(this);

                // Types 5 to 8 all use the four-column lipid picker set up by initZDGCOptions;
                // only the visible text view differs.
                pvOptions_TC = new FourOptionsPickerView<>(context);
                initZDGCOptions();
                break;
            case 6://甘油三酯
                gysz_ll = (LinearLayout) this.findViewById(R.id.gysz_ll);
                gysz_ll.setVisibility(View.VISIBLE);
                gysz_tv = (TextView) this.findViewById(R.id.gysz_tv);
                gysz_tv.setOnClickListener(this);

                pvOptions_TC = new FourOptionsPickerView<>(context);
                initZDGCOptions();
                break;
            case 7://高密度脂蛋白
                gmdzdb_ll = (LinearLayout) this.findViewById(R.id.gmdzdb_ll);
                gmdzdb_ll.setVisibility(View.VISIBLE);
                gmdzdb_tv = (TextView) this.findViewById(R.id.gmdzdb_tv);
                gmdzdb_tv.setOnClickListener(this);

                pvOptions_TC = new FourOptionsPickerView<>(context);
                initZDGCOptions();
                break;
            case 8://低密度脂蛋白
                dmdzdb_ll = (LinearLayout) this.findViewById(R.id.dmdzdb_ll);
                dmdzdb_ll.setVisibility(View.VISIBLE);
                dmdzdb_tv = (TextView) this.findViewById(R.id.dmdzdb_tv);
                dmdzdb_tv.setOnClickListener(this);

                pvOptions_TC = new FourOptionsPickerView<>(context);
                initZDGCOptions();
                break;
            default:
                break;
        }

        sj_tv = (TextView) this.findViewById(R.id.sj_tv);
        // Defaults the check time to now, at minute precision.
        sj_tv.setText(getTime(new Date()));
        sj_tv.setOnClickListener(this);
        bc_tv = (TextView) this.findViewById(R.id.bc_tv);
        bc_tv.setOnClickListener(this);

        common_insertDataPresenter = new Common_InsertDataPresenterImpl(context);
    }

    @Override
    public void onClick(View v) {

        // Clicks arrive only from views wired in initViewsAndEvents, so each case opens a picker
        // that exists for the current type.
        switch (v.getId()) {
            // Height and weight share one two-column picker.
            case R.id.sg_tv://身高
            case R.id.tz_tv://体重
                pvOptions_BMI.show();
                break;
            case R.id.yw_tv://腰围
            case R.id.tw_tv://臀围
                pvOptions_YTB.show();
                break;
            case R.id.xy_tv://血压
                pvOptions_SSYAndSZY.show();
                break;
            case R.id.mb_tv://脉搏
                pvOptions_pulse.show();
                break;
            case R.id.xt_tv://血糖
                pvOptions_xt.show();
                break;
            case R.id.clzt_tv://测量状态
                pvOptions_xtType.show();
                break;
            case R.id.ns_tv://尿酸
                pvOptions_NS.show();
                break;
            case R.id.zdgc_tv://总胆固醇
            case R.id.gysz_tv://甘油三酯
            case R.id.gmdzdb_tv://高密度脂蛋白
            case R.id.dmdzdb_tv://低密度脂蛋白
                pvOptions_TC.show();
                break;
            case R.id.dialog_close://关闭页面
                this.finish();
                break;
            case R.id.sj_tv://选择时间
                // Replaces only the shown time; the bean's check time is taken again from sj_tv
                // when saving.
                PickerViewUtil.showTimePickerView(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {//选中事件回调
                        sj_tv.setText(getTime(date) + "");
                    }
                });
                break;
            case R.id.bc_tv://保存
                // The break leaves the outer switch, so nothing is sent without a time.
                if (sj_tv.getText().length() == 0) {
                    toast("请输入检查时间.");
                    break;
                }
                // Overwrites the time stored by the picker callbacks, so the time shown at save
                // wins even if it changed after the last pick.
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                // Each case checks that its visible inputs are filled, returning from onClick with
                // a toast otherwise, then stores the shown result as the record's check value.
                switch (type) {
                    case 0://bmi录入
                        if (sg_tv.getText().length() == 0) {
                            toast("请输入身高.");
                            return;
                        }
                        if (tz_tv.getText().length() == 0) {
                            toast("请输入体重.");
                            return;
                        }
                        // Stores the computed BMI text rather than height or weight.
                        setDataSetValue(bmi_tv.getText().toString());
                        break;
                    case 1://腰臀比录入
                        if (yw_tv.getText().length() == 0) {
                            toast("请输入腰围.");
                            return;
                        }
                        if (tw_tv.getText().length() == 0) {
                            toast("请输入臀围.");
                            return;
                        }
                        setDataSetValue(ytb_tv.getText().toString());
                        break;
                    case 2://血压录入
                        if (xy_tv.getText().length() == 0) {
                            toast("请输入血压.");
                            return;
                        }
                        if (mb_tv.getText().length() == 0) {
                            toast("请输入心率.");
                            return;
                        }
                        // Stores the slash-joined pressure text; the pulse goes only into the
                        // bean.
                        setDataSetValue(xy_tv.getText().toString());
                        break;
                    case 3://血糖录入

                        if (xt_tv.getText().length() == 0) {
                            toast("请输入血糖.");
                            return;
                        }
                        if (clzt_tv.getText().length() == 0) {
                            toast("请输入测量状态.");
                            return;
                        }
                        setDataSetValue(xt_tv.getText().toString());
                        break;
                    case 4://尿酸录入
                        if (ns_tv.getText().length() == 0) {
                            toast("请输入尿酸.");
                            return;
                        }
                        setDataSetValue(ns_tv.getText().toString());
                        break;
                    case 5://总胆固醇录入
                        // Only the visible lipid's text is checked, but that text is set in the
                        // same callback that sets all four lipid values, so none of the four is
                        // still null here.
                        if (zdgc_tv.getText().length() == 0) {
                            toast("请输入总胆固醇.");
                            return;
                        }
                        setDataSetValue(zdgcValue, gyszValue, gmdzdbValue, dmdzdbValue);
                        break;
                    case 6://甘油三酯录入
                        if (gysz_tv.getText().length() == 0) {
                            toast("请输入甘油三酯.");
                            return;
                        }
                        setDataSetValue(zdgcValue, gyszValue, gmdzdbValue, dmdzdbValue);
                        break;
                    case 7://高密度脂蛋白录入
                        if (gmdzdb_tv.getText().length() == 0) {
                            toast("请输入高密度脂蛋白.");
                            return;
                        }
                        setDataSetValue(zdgcValue, gyszValue, gmdzdbValue, dmdzdbValue);
                        break;
                    case 8://低密度脂蛋白录入
                        if (dmdzdb_tv.getText().length() == 0) {
                            toast("请输入低密度脂蛋白.");
                            return;
                        }
                        setDataSetValue(zdgcValue, gyszValue, gmdzdbValue, dmdzdbValue);
                        break;
                    default:
                        break;
                }
                // Sends the bean as built by the last picker confirms, with the check time set
                // just above.
                common_insertDataPresenter.insertData(bleDeviceUploadBean);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putSerializable("HealthRecordData", dataSet);
                intent.putExtras(bundle);
                // The caller receives result code 100 with the same type and the record whose
                // check value was just set.
                setResult(100, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the record when none was passed in, so the record returned after a save is not null.
     */
    private void setDataSetValue(String value) {
        if (dataSet == null) {
            dataSet = new HealthRecordData();
        }
        dataSet.setCheckValue(value);
    }

    /**
     * Joins total cholesterol, triglycerides, HDL and LDL with colons, e.g. 5.0, 5.0, 3.0 and 3.0
     * give "5.0:5.0:3.0:3.0".
     */
    private void setDataSetValue(String value1, String value2, String value3, String value4) {
        if (dataSet == null) {
            dataSet = new HealthRecordData();
        }
        dataSet.setCheckValue(value1 + ":" + value2 + ":" + value3 + ":" + value4);
    }

    /**
     * 初始化BMI
     */
    private void initBMIOptions() {
        // Heights 50 to 230 cm; index 120 is 170, the default.
        for (int i = 50; i < 231; i++) {
            options1Items.add(i + "");
        }
        ArrayList<String> options2Items_1 = new ArrayList<>();
        // Weights from 0.0 upward in 0.1 steps, formatted to one decimal so the drift from
        // repeated float addition does not show; index 600 is about 60.0.
        for (float i = 0f; i < 200; i += 0.1) {
            options2Items_1.add(String.format("%.1f", i));
        }
        options2Items.add(options2Items_1);

        // The weight column always comes from the one inner list in options2Items.
        pvOptions_BMI.setPicker(options1Items, options2Items, false);
        //设置选择的三级单位
        pvOptions_BMI.setLabels("CM", "KG");
        pvOptions_BMI.setOptionsTitle("身高", "体重");
        // Default selection is 170 cm and about 60.0 kg.
        pvOptions_BMI.setSelectOptions(120, 600);
        pvOptions_BMI.setCyclic(false);
        //点击确定
        pvOptions_BMI.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Most picker callbacks clear and refill the one shared bean, so the last
                // confirmed picker decides what is sent; this one leaves only BMI data with the
                // latest height and weight.
                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("3");//3=BMI
                bleDeviceUploadBean.setHealthAccount(healthAccount);
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                Object temp_height = options1Items.get(options1);
                String temp_weight = options2Items.get(0).get(option2);
                bleDeviceUploadBean.setHeight((String) temp_height);
                bleDeviceUploadBean.setWeight(temp_weight);

                // Shows height and weight and recomputes bmi_tv from them.
                loadBMI(temp_height, temp_weight);
            }
        });
    }

    /**
     * 腰臀比
     */
    private void initYTBOptions() {
        // Waist 0 to 130 cm; the index equals the value.
        for (int i = 0; i <= 130; i++) {
            options1Items_ytb.add(i + "");
        }
        ArrayList<String> options2Items_1 = new ArrayList<>();
        // Hip 0 to 150 cm; 0 can be picked, but loadYtb treats it as empty.
        for (int i = 0; i <= 150; i++) {
            options2Items_1.add(i + "");
        }
        options2Items_ytb.add(options2Items_1);

        pvOptions_YTB.setPicker(options1Items_ytb, options2Items_ytb, false);
        //设置选择的三级单位
        pvOptions_YTB.setLabels("CM", "CM");
        pvOptions_YTB.setOptionsTitle("腰围", "臀围");
        // Defaults to waist 50 cm and hip 60 cm.
        pvOptions_YTB.setSelectOptions(50, 60);
        pvOptions_YTB.setCyclic(false);
        //点击确定
        pvOptions_YTB.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("9");//9=腰臀比
                bleDeviceUploadBean.setHealthAccount(healthAccount);
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                String temp_yaowei = options1Items_ytb.get(options1).toString().trim();
                String temp_tunwei = options2Items_ytb.get(0).get(option2).toString().trim();
                bleDeviceUploadBean.setWaist(temp_yaowei);
                bleDeviceUploadBean.setHip(temp_tunwei);
                // Shows both values and the ratio; a hip of 0 clears the views instead.
                loadYtb(temp_yaowei, temp_tunwei);
            }
        });
    }

    /**
     * 血糖
     */
    private void initXLOptions() {
        // Glucose values from 0.01 up to just below 20 in 0.01 steps, formatted to two decimals so
        // float drift does not show.
        for (float i = 0.01f; i < 20; i += 0.01) {
            options1Items_xttype.add(String.format("%.2f", i));

        }

        pvOptions_xt.setPicker(options1Items_xttype);
        //设置选择的三级单位
        pvOptions_xt.setLabels("mmol/L");
        pvOptions_xt.setOptionsTitle("血糖");
        // Default is the 500th entry, about 5.00.
        pvOptions_xt.setSelectOptions(499);
        pvOptions_xt.setCyclic(false);
        //点击确定
        pvOptions_xt.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String xt_value = options1Items_xttype.get(options1).replace("mmol/L", "");

                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("2");//2=血糖
                bleDeviceUploadBean.setHealthAccount(healthAccount);
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                //body
                bleDeviceUploadBean.setBloodSugarType(getXTType(clzt_tv.getText().toString()) + "");
                // The sugar type set just above comes from clzt_tv; if no state was picked yet
                // that text is empty, and getXTType("") returns 29 because every name contains the
                // empty string.
                bleDeviceUploadBean.setBloodSugarValue(xt_value);

                // Post-meal states store the value as full blood sugar, all other states as empty
                // blood sugar.
                if (getFullBloodSugar(clzt_tv.getText().toString())) {
                    bleDeviceUploadBean.setFullBloodSugar(xt_value);
                } else {
                    bleDeviceUploadBean.setEmptyBloodSugar(xt_value);
                }

                xt_tv.setText(xt_value);
            }
        });
    }

    /**
     * True only for the three post-meal names, compared by exact text.
     */
    private boolean getFullBloodSugar(String typename) {
        return typename.equals("早餐后") || typename.equals("午餐后") || typename.equals("晚餐后");
    }

    /**
     * Returns the code of the first name that contains type as a substring, e.g. 午餐后 is at index 4
     * and gives 31; a string matching no name falls back to 29.
     */
    private int getXTType(String type) {
        for (int i = 0; i < xttypes.length; i++) {
            if (xttypes[i].indexOf(type) != -1) {
                return xtypteints[i];
            }
        }
        return xtypteints[0];
    }

    private void initXLTypeOptions() {
        for (int i = 0; i < xttypes.length; i++) {
            options1Items_xt.add(xttypes[i]);
        }
        pvOptions_xtType.setPicker(options1Items_xt);
        //设置选择的三级单位
        pvOptions_xtType.setLabels("");
        pvOptions_xtType.setOptionsTitle("测量状态");
        // Default is index 1, 早餐前.
        pvOptions_xtType.setSelectOptions(1);
        pvOptions_xtType.setCyclic(false);
        //点击确定
        pvOptions_xtType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String value = options1Items_xt.get(options1);

                // Code for the chosen state, e.g. 睡前 gives 34.
                String v = getXTType(value) + "";

                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("2");//2=血糖
                bleDeviceUploadBean.setHealthAccount(healthAccount);
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                //body
                bleDeviceUploadBean.setBloodSugarType(v);
                // Reuses the value already shown in xt_tv; if no value was picked yet this is an
                // empty string.
                bleDeviceUploadBean.setBloodSugarValue(xt_tv.getText().toString());

                if (getFullBloodSugar(value)) {
                    bleDeviceUploadBean.setFullBloodSugar(xt_tv.getText().toString());
                } else {
                    bleDeviceUploadBean.setEmptyBloodSugar(xt_tv.getText().toString());
                }


                // The shown name is what the value picker reads back.
                clzt_tv.setText(value);
            }
        });
    }

    /**
     * Kept in fields so the dismiss listener compares the latest picked pair, not the pair from
     * when it was installed.
     */
    private String ssy_value;
    private String szy_value;

    /**
     * 血压
     */
    private void initSSYAndSZYOptions() {
        //选项1
        for (int i = 1; i < 300; i++) {
            // Systolic 1 to 299 mmHg; index i holds value i + 1.
            options1Items_SSY.add(i + "");
        }
        //选项2
        ArrayList<String> options2Items_1 = new ArrayList<>();
        // Diastolic uses the same 1 to 299 range in a single inner list.
        for (int i = 1; i < 300; i++) {
            options2Items_1.add(i + "");
        }
        options2Items_SZY.add(options2Items_1);

        pvOptions_SSYAndSZY.setPicker(options1Items_SSY, options2Items_SZY, false);
        //设置选择的三级单位
        pvOptions_SSYAndSZY.setLabels("mmHg", "mmHg");
        pvOptions_SSYAndSZY.setOptionsTitle("收缩压", "舒张压");
        // Defaults are index 89 and 69, i.e. 90 and 70 mmHg.
        pvOptions_SSYAndSZY.setSelectOptions(89, 69);
        pvOptions_SSYAndSZY.setCyclic(false);
        //点击确定
        pvOptions_SSYAndSZY.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                ssy_value = options1Items_SSY.get(options1);
                szy_value = options2Items_SZY.get(0).get(option2);
                // A pair whose systolic is below its diastolic, e.g. 80 over 90, is refused with a
                // toast; equal values are accepted.
                if (Conv.ND(ssy_value) < Conv.ND(szy_value)) {
                    ToastUtil.show(context, "收缩压不能低于舒张压的值");
                    // The listener reopens the picker while the stored pair is still invalid; it
                    // stays installed afterwards, but once a valid pair is picked its check fails
                    // and the picker stays closed.
                    pvOptions_SSYAndSZY.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            if (Conv.ND(ssy_value) < Conv.ND(szy_value))
                                pvOptions_SSYAndSZY.show();
                        }
                    });
                } else {
                    // Only a valid pair refills the bean and updates xy_tv; an invalid pick leaves
                    // both as they were.
                    bleDeviceUploadBean.clear();
                    bleDeviceUploadBean.setCollectionType("2");
                    bleDeviceUploadBean.setDataType("1");//1=血压
                    bleDeviceUploadBean.setHealthAccount(healthAccount);
                    bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                    //body
                    bleDeviceUploadBean.setHighPressure(ssy_value);//高压
                    bleDeviceUploadBean.setLowPressure(szy_value);//低压
                    // Takes the pulse from mb_tv, so picking pulse first and pressure second still
                    // puts both in the bean.
                    bleDeviceUploadBean.setPulse(mb_tv.getText().toString());
                    xy_tv.setText(ssy_value + "/" + szy_value);
                }
            }
        });
    }

    /**
     * 脉搏
     */
    private void initPulseOptions() {
        // Items carry a bpm suffix for display; index 59 is 60bpm, the default.
        for (int i = 1; i < 300; i++) {
            options1Items_Pulse.add(i + "bpm");

        }
        pvOptions_pulse.setPicker(options1Items_Pulse);
        //设置选择的三级单位
        pvOptions_pulse.setLabels("");
        pvOptions_pulse.setOptionsTitle("心率");
        pvOptions_pulse.setSelectOptions(59);
        pvOptions_pulse.setCyclic(false);
        //点击确定
        pvOptions_pulse.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Strips the suffix so only the number is stored and shown.
                String pulse_value = options1Items_Pulse.get(options1).replace("bpm", "");

                // Unlike the other callbacks this one does not clear the bean first, so pressure
                // values picked earlier stay and the pulse is added to them.
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("1");//1=血压
                bleDeviceUploadBean.setHealthAccount(healthAccount);
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                //body
                bleDeviceUploadBean.setPulse(pulse_value);


                mb_tv.setText(pulse_value);
            }
        });
    }

    /**
     * 尿酸
     */
    private void initNSOptions() {
        // Uric acid 1 to 598 umol/L; index i holds value i + 1, so default index 89 gives 90.
        for (int i = 1; i < 599; i++) {
            options1Items_NS.add(i + "");
        }
        pvOptions_NS.setPicker(options1Items_NS);
        //设置选择的三级单位
        pvOptions_NS.setLabels("umol/L");
        pvOptions_NS.setOptionsTitle("尿酸");
        pvOptions_NS.setSelectOptions(89);
        pvOptions_NS.setCyclic(false);
        //点击确定
        pvOptions_NS.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String ns_value = options1Items_NS.get(options1);

                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("7");//7=尿酸
                bleDeviceUploadBean.setHealthAccount(healthAccount);
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                bleDeviceUploadBean.setUricAcid(ns_value);

                ns_tv.setText(ns_value);
            }
        });
    }


    /**
     * 胆固醇
     */
    private void initXZOptions(String name, final TextView textView) {
        for (float i = 0.01f; i < 15.02; i += 0.01) {
            options1Items_XZ.add(String.format("%.2f", i));
        }
        pvOptions_XZ.setPicker(options1Items_XZ);
        //设置选择的三级单位
        pvOptions_XZ.setLabels("mmol/L");
        pvOptions_XZ.setOptionsTitle(name);
        pvOptions_XZ.setSelectOptions(499);
        pvOptions_XZ.setCyclic(false);
        //点击确定
        pvOptions_XZ.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String value = options1Items_XZ.get(options1);


                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("4");//4=血脂
                bleDeviceUploadBean.setHealthAccount(healthAccount);
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                if (name.indexOf("总胆固醇") != -1) {
                    bleDeviceUploadBean.setCholesterolTotal(value);
                } else if (name.indexOf("甘油三酯") != -1) {
                    bleDeviceUploadBean.setTriglyceride(value);
                } else if (name.indexOf("高密度脂蛋白") != -1) {
                    bleDeviceUploadBean.setHighCholesterol(value);
                } else {
                    bleDeviceUploadBean.setLowCholesterol(value);
                }

                textView.setText(value);
            }
        });
    }

    /**
     * 血脂
     */

    private void initZDGCOptions() {
        // Only this list is cleared; the method runs once per activity because type does not
        // change.
        optionsItems1.clear();

        // Total cholesterol about 0.1 to 15.0; the bound 15.1 leaves room for float drift so the
        // entry near 15.0 is still produced.
        for (float i = 0.1f; i < 15.1; i += 0.1) {
            String item = String.format("%.1f", i);
            optionsItems1.add(item);
        }
        // Triglycerides about 0.1 to 10.0.
        for (float i = 0.1f; i < 10.1; i += 0.1) {
            String item = String.format("%.1f", i);
            optionsItems2.add(item);
        }
        // About 0.1 to 5.0, used by both the HDL and the LDL column.
        for (float i = 0.1f; i < 5.1; i += 0.1) {
            String item = String.format("%.1f", i);
            optionsItems3.add(item);
        }

        pvOptions_TC.setPicker(optionsItems1, optionsItems2, optionsItems3, optionsItems3);
        pvOptions_TC.setOptionsTitle("CHOL", "TG", "HDL-C", "LDL-C");
        // Index 49 is about 5.0 in the first two columns and index 29 about 3.0 in the last two.
        pvOptions_TC.setSelectOptions(49, 49, 29, 29);
        pvOptions_TC.setCyclic(false);

        //点击确定
        pvOptions_TC.setOnoptionsSelectListener(new FourOptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int options4) {
                // Every confirm refills the bean with all four lipid values, whichever type is
                // shown.
                bleDeviceUploadBean.clear();
                bleDeviceUploadBean.setCollectionType("2");
                bleDeviceUploadBean.setDataType("4");//4=血脂
                bleDeviceUploadBean.setHealthAccount(healthAccount);
                bleDeviceUploadBean.setCheckTime(sj_tv.getText().toString().trim() + ":00");
                bleDeviceUploadBean.setCholesterolTotal(optionsItems1.get(options1));
                bleDeviceUploadBean.setTriglyceride(optionsItems2.get(option2));
                // 第三列为HDL-C，第四列为LDL-C
                bleDeviceUploadBean.setHighCholesterol(optionsItems3.get(options3));
                bleDeviceUploadBean.setLowCholesterol(optionsItems3.get(options4));

                // Only the current type's text view was looked up, so only that one is updated.
                switch (type) {
                    case 5:
                        zdgc_tv.setText(optionsItems1.get(options1));
                        break;
                    case 6:
                        gysz_tv.setText(optionsItems2.get(option2));
                        break;
                    case 7:
                        gmdzdb_tv.setText(optionsItems3.get(options3));
                        break;
                    case 8:
                        dmdzdb_tv.setText(optionsItems3.get(options4));
                        break;
                    default:
                        break;
                }
                // All four are kept for the colon-joined value stored on save.
                zdgcValue = optionsItems1.get(options1);
                gyszValue = optionsItems2.get(option2);
                gmdzdbValue = optionsItems3.get(options3);
                dmdzdbValue = optionsItems3.get(options4);

            }
        });

    }

    /**
     * height arrives as Object from the raw options1Items list and is cast to String for display.
     */
    private void loadBMI(Object height, String weight) {
        // Empty input clears both views and leaves bmi_tv unchanged.
        if ("".equals(height) || "".equals(weight)) {
            sg_tv.setText("");
            tz_tv.setText("");
            return;
        }
        sg_tv.setText((String) height);
        tz_tv.setText(weight);
        // Weight divided by the square of height in metres, e.g. 60.0 kg and 170 cm give 60 / 1.7²
        // ≈ 20.76.
        float bmiValue = (float) ((Conv.ND(weight)) / Math.pow(Conv.ND(height) / 100f, 2));
        int bmiColor;
        if (bmiValue < 18.5) {

        } else if (bmiValue >= 18.5 && bmiValue <= 23.9) {
            bmiColor = Color.parseColor("#22BBA7");
        }
        // value_format rounds to one decimal, so 20.76 shows as 20.8.
        bmi_tv.setText(value_format(bmiValue) + "");
    }

    private void loadYtb(String yaowei, String tunwei) {
        // A hip of 0 is handled like empty input, which also keeps the division below from
        // dividing by zero.
        if ("".equals(yaowei) || "".equals(tunwei) || Conv.ND(tunwei) == 0) {
            yw_tv.setText("");
            tw_tv.setText("");
            return;
        }
        yw_tv.setText(yaowei);
        tw_tv.setText(tunwei);
        // Ratio rounded half-up to two places, e.g. 80 / 100 gives 0.80.
        float value = (float) new BigDecimal(((Conv.ND(yaowei)) / (Conv.ND(tunwei)))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Shown as the ratio times 100, truncated to an int, so 0.80 becomes 80.
        ytb_tv.setText((int) (value * 100) + "");
    }

    /**
     * 保留一位小数
     */
    private String value_format(float value) {
        // The pattern #.0 always prints one decimal and drops a zero integer part, e.g. 0.5
        // becomes .5.
        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(value);
    }

    /**
     * Minute precision; the check time gets ":00" appended to supply the seconds.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);

    }
}
