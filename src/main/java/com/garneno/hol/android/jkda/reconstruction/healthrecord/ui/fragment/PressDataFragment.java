/*
 * Shows and records three body indicators as CircleBar gauges, each with a date and value fields:
 * BMI from height and weight, waist-to-hip ratio, and body temperature. Records arrive as
 * KPIListBean events on EventBus, or from the host MyHealthKPIMainActivity's kpiList_result.
 * onKPIListBean sorts them by data type and hands the values to the load methods, which draw the
 * gauges. Tapping a value opens an options picker; a choice fills the shared BLEDeviceUploadBean,
 * using that section's date text as the check time, sends it through the insert presenter and
 * redraws the gauge. The host activity must be MyHealthKPIMainActivity, since nearly every handler
 * casts getActivity() to it.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.base.KPILazyFragment;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.KPIListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.Common_InsertDataPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.Common_InsertDataPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIAllActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.Custom_KPI_Dialog;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.PickerViewUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.PressDataView;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.CircleBar;
import com.garneno.hol.android.jkda.widget.pickerview.OptionsPickerView;
import com.garneno.hol.android.jkda.widget.pickerview.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PressDataFragment extends KPILazyFragment implements PressDataView,View.OnClickListener{
	
	/**
	 * Each gauge takes its progress, drawable and colour from the matching load method; an empty
	 * input gives progress 0 and the zyzb_wcl drawable.
	 */
	private CircleBar cb_bmi,cb_ytb,cb_tw;
	private TextView
				tv_bmi_value,
				et_height,
				et_weight,
				et_tw,
				tv_ytb_value,
				et_ytb_yw,
				et_ytb_tw,
				tv_bmi_date,
				tv_ytb_date,
				tv_tw_date;
	/**
	 * Fallback account, read from shared preferences in initData; the pickers use it only when the
	 * host activity's healthAccount is empty.
	 */
	String healthAccount = "";
	
	/**
	 * The "yyyy-MM-dd HH:mm" text made here is shown in the date views and later read back as the
	 * check time, with ":00" appended.
	 */
	public String getTime(Date date) {
	    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    return format1.format(date);
	}
	
	private OptionsPickerView  pvOptions_BMI,pvOptions_TW,pvOptions_YTB;
	/**
	 * Height column for the BMI picker; the second column is the single list held at index 0 of
	 * options2Items.
	 */
	private ArrayList<String> options1Items = new ArrayList<String>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	
	private ArrayList<String> options1Items_tw = new ArrayList<String>();
	private TextView tv_bmi_ask,tv_ytb_ask,tv_tw_ask;
	private TextView tv_bmi_contrasts,tv_ytb_contrasts,tv_tw_contrasts;
	
	
	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		// The view is registered on EventBus before initView, so an event can reach onKPIListBean
		// as soon as the fragment is created; onDestroyViewLazy unregisters it.
		super.onCreateFragment(savedInstanceState);
		setContentView(R.layout.fragment_pressdata);
		EventBus.getDefault().register(this);
		initView();
	}
	
	@Subscribe
	public void onKPIListBean(KPIListBean result){//指标记录事件
		// Clears all three sections first, so a KPI type missing from the new list does not keep
		// its old value on screen.
		resetKPI();
		KPIListBean kpiListBean = result;
		// A null event, or one with no records, falls back to the list the host activity already
		// holds; if that is also null, only the reset shows.
		if(kpiListBean == null) {//如果kpiListBean为空从MyHealthKPIMainActivity获取
			kpiListBean  = ((MyHealthKPIMainActivity)getActivity()).kpiList_result;
		}else {
			if(kpiListBean.getData().size() == 0){//如果有返回值，但是记录为空
				kpiListBean  = ((MyHealthKPIMainActivity)getActivity()).kpiList_result;
			}
		}
		// Dates default to now; each section's date is replaced only by the time of its weight,
		// hip or temperature record.
		String bmi_date = getTime(new Date()),
				ytb_date = getTime(new Date()),
				tw_date = getTime(new Date());
		String height = "",
				weight = "",
				yw = "",
				tw = "";
		if(kpiListBean!=null) {
			// Records are scanned in order, so when a data type repeats, the last record of that
			// type wins; an analytics event is logged for every matching height, waist or
			// temperature record.
			for(KPIListBean.DataEntity data :kpiListBean.getData()) {
				if("19".equals(data.getDataType())) {//身高
					MobclickAgent.onEvent(getActivity(), "jizhibiao_BMI");
					StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_BMI_CLICK, getActivity());
					height = data.getDateValue();
				}
				if("20".equals(data.getDataType())) {//体重
					weight = data.getDateValue();
					bmi_date = data.getDateTime();
				}
				if("23".equals(data.getDataType())) {//腰围
					MobclickAgent.onEvent(getActivity(), "jizhibiao_yaotunbi");
					StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_YAOTUNBI_CLICK, getActivity());
					yw = data.getDateValue();
				}
				if("24".equals(data.getDataType())) {//臀围
					tw = data.getDateValue();
					ytb_date = data.getDateTime();
				}
				if("28".equals(data.getDataType())) {//体温
					MobclickAgent.onEvent(getActivity(), "jizhibiao_tiwen");
					StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_TIWEN_CLICK, getActivity());
					tw_date = data.getDateTime();
					// Temperature is drawn inside the loop, unlike BMI and waist-to-hip, which
					// need two values and are drawn once the loop ends.
					loadTW(data.getDateValue());
					tv_tw_date.setText(tw_date);
				}
			}
			// If only one of height or weight was found, the empty one makes loadBMI clear both
			// fields.
			loadBMI(height,weight);
			loadYtb(yw,tw);
			tv_bmi_date.setText(bmi_date);
			tv_ytb_date.setText(ytb_date);
		}
	}
	
	private void resetKPI() {
		tv_bmi_date.setText(getTime(new Date()));
    	tv_ytb_date.setText(getTime(new Date()));
    	tv_tw_date.setText(getTime(new Date()));
		loadBMI("","");
		loadYtb("","");
		loadTW("");
	}
	
	@Override
	public void initView(){
        // The findViewById lookups must come before initData, which loads values into these views
        // and attaches click listeners to them.
        cb_bmi = (CircleBar)findViewById(R.id.cb_bmi);
        cb_ytb = (CircleBar)findViewById(R.id.cb_ytb);
        cb_tw = (CircleBar)findViewById(R.id.cb_tw);
        
        tv_bmi_value = (TextView)findViewById(R.id.tv_bmi_value);
        et_height = (TextView)findViewById(R.id.et_height);
        et_weight = (TextView)findViewById(R.id.et_weight);
        et_tw = (TextView)findViewById(R.id.et_tw);
        
        tv_ytb_value = (TextView)findViewById(R.id.tv_ytb_value);
        et_ytb_yw = (TextView)findViewById(R.id.et_ytb_yw);
        et_ytb_tw = (TextView)findViewById(R.id.et_ytb_tw);
        
        tv_bmi_date = (TextView)findViewById(R.id.tv_bmi_date);
        tv_bmi_date.setText(getTime(new Date()));
        tv_ytb_date = (TextView)findViewById(R.id.tv_ytb_date);
        tv_ytb_date.setText(getTime(new Date()));
        tv_tw_date = (TextView)findViewById(R.id.tv_tw_date);
        tv_tw_date.setText(getTime(new Date()));

        // The pickers are created here, before initData, because initData's init*Options calls
        // fill and configure them.
        pvOptions_BMI = new OptionsPickerView(getActivity());
        pvOptions_TW = new OptionsPickerView(getActivity());
        pvOptions_YTB = new OptionsPickerView(getActivity());
        tv_bmi_ask = (TextView)findViewById(R.id.tv_bmi_ask);
        tv_ytb_ask = (TextView)findViewById(R.id.tv_ytb_ask);
        tv_tw_ask = (TextView)findViewById(R.id.tv_tw_ask);
        tv_bmi_contrasts = (TextView)findViewById(R.id.tv_bmi_contrasts);
        tv_ytb_contrasts = (TextView)findViewById(R.id.tv_ytb_contrasts);
        tv_tw_contrasts = (TextView)findViewById(R.id.tv_tw_contrasts);
        
        initData();
        
        
        findViewById(R.id.tv_bmi_date_layout).setOnClickListener(this);
        findViewById(R.id.et_height_layout).setOnClickListener(this);
        findViewById(R.id.et_weight_layout).setOnClickListener(this);
        findViewById(R.id.tv_ytb_date_layout).setOnClickListener(this);
        findViewById(R.id.et_ytb_yw_layout).setOnClickListener(this);
        findViewById(R.id.et_ytb_tw_layout).setOnClickListener(this);
        findViewById(R.id.tv_tw_date_layout).setOnClickListener(this);
        findViewById(R.id.et_tw_layout).setOnClickListener(this);
    }
	
	@Override
	public void initData(){
		// Draws all three gauges empty before any record is known.
		loadBMI("","");
		loadYtb("","");
		loadTW("");
		tv_bmi_ask.setOnClickListener(this);
		tv_ytb_ask.setOnClickListener(this);
		tv_tw_ask.setOnClickListener(this);
		if(StringUtils.isEmpty(healthAccount))
			healthAccount = GlobalUtil.sharedPreferencesRead(getActivity(), "healthAccount");
		
		et_height.setOnClickListener(this);
		et_weight.setOnClickListener(this);
		et_tw.setOnClickListener(this);
		et_ytb_yw.setOnClickListener(this);
		et_ytb_tw.setOnClickListener(this);
		tv_bmi_date.setOnClickListener(this);
		tv_ytb_date.setOnClickListener(this);
		tv_tw_date.setOnClickListener(this);
		
		// The upload bean and presenter are created before the pickers are configured, and each
		// picker listener uses both when a value is chosen.
		bleDeviceUploadBean = new BLEDeviceUploadBean();
		common_insertDataPresenter = new Common_InsertDataPresenterImpl(getActivity());
		
		tv_bmi_contrasts.setOnClickListener(this);
		tv_ytb_contrasts.setOnClickListener(this);
		tv_tw_contrasts.setOnClickListener(this);
		
		initBMIOptions();
		initTWOptions();
		initYTBOptions();
		// Shows a list the host activity already holds; the EventBus path covers lists that arrive
		// later.
		if(((MyHealthKPIMainActivity)getActivity()).kpiList_result!=null) {
			onKPIListBean(((MyHealthKPIMainActivity)getActivity()).kpiList_result);
		}
	}
	
	/**
	 * 体重身高监听
	 */
	private void initBMIOptions() {
		// Heights run from 50 to 230 cm, 181 entries, so the preset index 120 selects "170".
		for(int i=50;i<=230;i++){
    		options1Items.add(""+i);
    	}
		ArrayList<String> options2Items_1 = new ArrayList<String>();
    	// Weight advances by a float step of 0.1 up to 200, and each value is formatted with at
    	// most two decimals. The preset index 600 lands near 60 kg.
    	for(float i=0.0f;i<=200.0f;i+=0.1f){
    		options2Items_1.add(value_format(i));
    	}
    	options2Items.add(options2Items_1);
    	
		pvOptions_BMI.setCancelable(true);
        pvOptions_BMI.setPicker(options1Items, options2Items, false);
        pvOptions_BMI.setLabels("CM","KG");
        pvOptions_BMI.setOptionsTitle("身高","体重");
        pvOptions_BMI.setSelectOptions(120, 600);
        pvOptions_BMI.setCyclic(false);
        pvOptions_BMI.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
            	// clear() runs first because the same bean serves all three pickers, so fields
            	// from an earlier upload cannot leak in.
            	bleDeviceUploadBean.clear();
				bleDeviceUploadBean.setCollectionType("2");
				bleDeviceUploadBean.setDataType("3");	
				if(StringUtils.isEmpty(((MyHealthKPIMainActivity)getActivity()).healthAccount))
					bleDeviceUploadBean.setHealthAccount(healthAccount);
				else 
					bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity)getActivity()).healthAccount);
				// The check time comes from the date text, not from the moment of picking, so the
				// date has to be chosen before the value.
				bleDeviceUploadBean.setCheckTime(tv_bmi_date.getText().toString().trim()+":00");
				String temp_height = options1Items.get(options1);
				// The second column always reads list 0, so the weight choices are the same
				// whatever height is picked.
				String temp_weight = options2Items.get(0).get(option2);
				bleDeviceUploadBean.setHeight(temp_height);
				bleDeviceUploadBean.setWeight(temp_weight);
				common_insertDataPresenter.insertData(bleDeviceUploadBean);
				// The gauge is redrawn from the picked values right after insertData, without
				// waiting on the presenter.
				loadBMI(temp_height,temp_weight);
            }
        });
	}
	
	/**
	 * 腰臀比监听
	 */
	private void initYTBOptions() {
		// Waist runs from 50 to 150 cm and hip from 60 to 200 cm, so the preset indices 25 and 30
		// select 75 and 90.
		for(int i=50;i<=150;i++){
			options1Items_ytb.add(""+i);
    	}
    	ArrayList<String> options2Items_1 = new ArrayList<String>();
    	for(int i=60;i<=200;i++){
    		options2Items_1.add(""+i);
    	}
    	options2Items_ytb.add(options2Items_1);
    	
    	pvOptions_YTB.setCancelable(true);
    	pvOptions_YTB.setPicker(options1Items_ytb, options2Items_ytb, false);
    	pvOptions_YTB.setLabels("CM","CM");
    	pvOptions_YTB.setOptionsTitle("腰围","臀围");
    	pvOptions_YTB.setSelectOptions(25, 30);
    	pvOptions_YTB.setCyclic(false);
    	pvOptions_YTB.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
    		@Override
    		public void onOptionsSelect(int options1, int option2, int options3) {
    			bleDeviceUploadBean.clear();
				bleDeviceUploadBean.setCollectionType("2");
				bleDeviceUploadBean.setDataType("9");
				if(StringUtils.isEmpty(((MyHealthKPIMainActivity)getActivity()).healthAccount))
					bleDeviceUploadBean.setHealthAccount(healthAccount);
				else 
					bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity)getActivity()).healthAccount);
				bleDeviceUploadBean.setCheckTime(tv_ytb_date.getText().toString().trim()+":00");
				// The two values are trimmed and go to the bean as waist and hip. loadYtb divides
				// waist by hip to get the ratio.
				String temp_yaowei = options1Items_ytb.get(options1).toString().trim();
				String temp_tunwei = options2Items_ytb.get(0).get(option2).toString().trim();
				bleDeviceUploadBean.setWaist(temp_yaowei);
				bleDeviceUploadBean.setHip(temp_tunwei);
				common_insertDataPresenter.insertData(bleDeviceUploadBean);
				loadYtb(temp_yaowei,temp_tunwei);
    		}
    	});
	}
	
	/**
	 * 体温监听
	 */
	private void initTWOptions() {
		// The loop test comes before the step, so a value only just below 42.0 can still add an
		// entry a step above it; double drift decides the exact last entry.
		double i = 35.0;
		while(i<=42.0){
			// the step is applied before adding, so the list starts at 35.1
			i+=0.1;
			options1Items_tw.add(value_format((float)i)+"℃");
    	}
    	
    	pvOptions_TW.setCancelable(true);
    	pvOptions_TW.setPicker(options1Items_tw);
    	pvOptions_TW.setOptionsTitle("");
    	// Index 16 from the first entry, 35.1, selects about 36.7 ℃.
    	pvOptions_TW.setSelectOptions(16);
    	pvOptions_TW.setCyclic(false);
    	pvOptions_TW.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
    		@Override
    		public void onOptionsSelect(int options1, int option2, int options3) {
    			bleDeviceUploadBean.clear();
				bleDeviceUploadBean.setCollectionType("2");
				bleDeviceUploadBean.setDataType("8");
				if(StringUtils.isEmpty(((MyHealthKPIMainActivity)getActivity()).healthAccount))
					bleDeviceUploadBean.setHealthAccount(healthAccount);
				else 
					bleDeviceUploadBean.setHealthAccount(((MyHealthKPIMainActivity)getActivity()).healthAccount);
				bleDeviceUploadBean.setCheckTime(tv_tw_date.getText().toString().trim()+":00");
				// The ℃ suffix is added for display only and is stripped here, so the bean and
				// loadTW get a bare number.
				String temp_tiweng = options1Items_tw.get(options1).replace("℃", "").toString().trim();
				bleDeviceUploadBean.setTemperature(temp_tiweng);
				common_insertDataPresenter.insertData(bleDeviceUploadBean);
				loadTW(temp_tiweng);
    			
    		}
    	});
	}
	
	/**
	 * 加载体温数据
	 * @param tw
	 */
	private void loadTW(String tw){
		// In this method, bmiValue holds the parsed temperature first and is then replaced by the
		// gauge progress.
		float bmiValue = 0;
		int drawableID = R.drawable.zyzb_wcl;
		int progressColor = 0xFF29A6F6;
		if(!"".equals(tw)){
			et_tw.setText(tw);
			bmiValue = (float) Conv.ND(tw);
			// Example: "36.7" falls in 36.3–37.2 and gives the normal drawable, green, progress
			// 180. Both 37.3–38.0 and 38.1–39.0 give the same fever display at 270.
			if(bmiValue < 36.3f){
				drawableID = R.drawable.zyzb_tw_twgd;
				progressColor = 0xFF29A6F6;
				bmiValue = 90;
			}else if(bmiValue >= 36.3f && bmiValue <= 37.2f){
				drawableID = R.drawable.zyzb_tw_zc;
				progressColor = Color.parseColor("#22BBA7");
				bmiValue = 180;
			}else if(bmiValue >= 37.3f && bmiValue <= 38.0f){
				drawableID = R.drawable.zyzb_tw_fs;
				progressColor = Color.RED;
				bmiValue = 270;
			}else if(bmiValue >= 38.1f && bmiValue <= 39.0f){
				drawableID = R.drawable.zyzb_tw_fs;
				progressColor = Color.RED;
				bmiValue = 270;
			}else if(bmiValue >= 39.1f && bmiValue <= 41.0f){
				drawableID = R.drawable.zyzb_tw_gr;
				progressColor = Color.RED;
				bmiValue = 280;
			}else if(bmiValue >= 41.0f){
				drawableID = R.drawable.zyzb_tw_cgr;
				progressColor = Color.RED;
				bmiValue = 320;
			}
		}else{
			et_tw.setText("");
		}
		// An empty reading reaches here with progress 0 and the default drawable.
		cb_tw.setProgressAndDrawable(bmiValue,drawableID,progressColor);
	}
	
	/**
	 * 加载bmi数据
	 * @param height
	 * @param weight
	 */
	private void loadBMI(String height,String weight){
		// The placeholder text stays whenever height or weight is empty.
		tv_bmi_value.setText("自动计算");
		float bmiValue = 0;
		int drawableID = R.drawable.zyzb_wcl;
		int progressColor = 0;
		if(!"".equals(height) && !"".equals(weight)){
			et_height.setText(height);
			et_weight.setText(weight);
			// BMI is weight in kg divided by the square of height in metres; for example 65 kg at
			// 170 cm gives 65 / 1.7² ≈ 22.49.
			bmiValue = (float) (Conv.ND(weight)/Math.pow(Conv.ND(height)/100,2));
			// The text is formatted before bmiValue is replaced by the progress, so 22.49 shows as
			// "22.5" followed by its category.
			String bmiValueStr = value_format2(bmiValue);
			String value = "";
			if(bmiValue < 18.5f){
				value = "偏瘦";
				drawableID = R.drawable.zyzb_tz_ps;
				progressColor = 0xFF29A6F6;
				bmiValue = 90;
			}else if(bmiValue >= 18.5f && bmiValue < 24.0f){
				value = "正常";
				drawableID = R.drawable.zyzb_tz_zc;
				progressColor = Color.parseColor("#22BBA7");
				bmiValue = 180;
			}else if(bmiValue >= 24.0f && bmiValue <= 27.9f){
				value = "肥胖";
				drawableID = R.drawable.zyzb_tz_cz;
				progressColor = Color.RED;
				bmiValue = 270;
			}else{
				value = "肥胖";
				drawableID = R.drawable.zyzb_tz_cz;
				progressColor = Color.RED;
				bmiValue = 270;
			}
			tv_bmi_value.setText(bmiValueStr+value);
		}else{
			et_height.setText("");
			et_weight.setText("");
		}
		cb_bmi.setProgressAndDrawable(bmiValue,drawableID,progressColor);
		
	}
	
	/**
	 * 加载腰臀比数据
	 * @param yw
	 * @param tw
	 */
	private void loadYtb(String yw,String tw){
		tv_ytb_value.setText("自动计算");
		float ytbValue = 0;
		int drawableID = R.drawable.zyzb_wcl;
		int progressColor = 0xFF29A6F6;
		if(!"".equals(yw) && !"".equals(tw)){
			et_ytb_yw.setText(yw);
			et_ytb_tw.setText(tw);
			// The ratio is rounded half-up to two decimals before it is compared; for example
			// waist 75 and hip 90 give 0.8333, which becomes 0.83 and is shown as "83%".
			ytbValue = (float) new BigDecimal(Conv.ND(yw)/Conv.ND(tw)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			tv_ytb_value.setText((int)(100*ytbValue)+"%");
			// check_sex may arrive as "1.0". It is changed to "1" so the integer conversion treats
			// it as male; any other value takes the female thresholds.
			String sex = ((MyHealthKPIMainActivity)getActivity()).check_sex;
			if("1.0".equals(sex))
				sex = "1";
			boolean isMale = Conv.NI(sex) == 1;
			if(isMale){
				// For a male, 0.83 falls in 0.80–0.94 and shows the normal drawable with progress
				// 180. Females use the lower bands, 0.67–0.79.
				if(ytbValue < 0.80f){//男性
					drawableID = R.drawable.zyzb_ytb_xbfp;
					progressColor = Color.parseColor("#84AFFE");
					ytbValue = 90;
				}else if(ytbValue >= 0.80f && ytbValue <= 0.94f){
					drawableID = R.drawable.zyzb_ytb_zc;
					progressColor = Color.parseColor("#22BBA7");
					ytbValue = 180;
				}else if(ytbValue >= 0.95f){
					drawableID = R.drawable.zyzb_ytb_zxfp;
					progressColor = Color.RED;
					ytbValue = 270;
				}
			}else{
				if(ytbValue < 0.67f){//女性
					drawableID = R.drawable.zyzb_ytb_xbfp;
					progressColor = Color.parseColor("#84AFFE");
					ytbValue = 90;
				}else if(ytbValue >= 0.67f && ytbValue <= 0.79f){
					drawableID = R.drawable.zyzb_ytb_zc;
					progressColor = Color.parseColor("#22BBA7");
					ytbValue = 180;
				}else if(ytbValue >= 0.80f){
					drawableID = R.drawable.zyzb_ytb_zxfp;
					progressColor = Color.RED;
					ytbValue = 270;
				}
			}
		}else{
			et_ytb_yw.setText("");
			et_ytb_tw.setText("");
		}
		cb_ytb.setProgressAndDrawable(ytbValue, drawableID, progressColor);
	}
	
	/**
	 * Prints at most two decimals, with trailing zeros dropped; the weight and temperature picker
	 * entries use it.
	 */
	private String value_format(float value){
		DecimalFormat df = new DecimalFormat("####.##");
		return df.format(value);
	}
	/**
	 * Rounds to one decimal; used only for the BMI figure in tv_bmi_value.
	 */
	private String value_format2(float value){
		DecimalFormat df = new DecimalFormat("####.#");
		return df.format(value);
	}
	
	@Override
	public void onClick(View v) {
		// Each section has a row layout and an inner view, and both IDs lead to the same action,
		// so a tap on either behaves the same.
		switch (v.getId()) {
			case R.id.tv_bmi_ask://体重身高询问
				// Each "ask" button opens a dialog whose title is the indicator's name and whose
				// body is that indicator's string resource.
				Custom_KPI_Dialog.showDialog(getActivity(), "BMI",getActivity().getResources().getString(R.string.kpi_bmi));
				break;
			case R.id.tv_bmi_contrasts://体重身高对比
			case R.id.tv_ytb_contrasts://腰臀比对比
			case R.id.tv_tw_contrasts://体温对比
				String title = "身体指标";
				String type = "";
				// The comparison type code is BMI, WHR or T, depending on which contrast button
				// was tapped; it is used both in the query string and in the bundle.
				if(v.getId() == R.id.tv_bmi_contrasts)
					type = "BMI";
				else if(v.getId() == R.id.tv_ytb_contrasts)
					type = "WHR";
				else 
					type = "T";
				// The query takes healthAccount and check_sex straight from the host activity, not
				// the fragment's fallback account.
				String url = URLs.HOST_JKDA_H5+"blb/weixin/DAcontrast.htm?healthAccount="+((MyHealthKPIMainActivity)getActivity()).healthAccount+"&sex="+((MyHealthKPIMainActivity)getActivity()).check_sex+"&type="+type;
				Intent intent = new Intent(getActivity(),MyHealthKPIAllActivity.class);
    			Bundle bundle = new Bundle();
    			bundle.putString("url", url);
    			bundle.putString("title", title);
    			bundle.putBoolean("isShare", true);
    			bundle.putString("type", type);
    			bundle.putString("healthAccount", ((MyHealthKPIMainActivity)getActivity()).healthAccount);
    			bundle.putString("check_sex", ((MyHealthKPIMainActivity)getActivity()).check_sex);
    			intent.putExtras(bundle);
    			startActivity(intent);
				break;
			case R.id.tv_bmi_date_layout:
			case R.id.tv_bmi_date:
				// Choosing a date only changes the displayed text; nothing is uploaded until a
				// value is next picked in the same section.
				PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						tv_bmi_date.setText(""+getTime(date));
					}
				});
				break;
			case R.id.et_height_layout:
			case R.id.et_height:
			case R.id.et_weight_layout:
			case R.id.et_weight:
				// Height and weight share a single two-column picker, so tapping either field
				// opens the same dialog.
				pvOptions_BMI.show();
				break;
				
			case R.id.tv_ytb_ask:
				Custom_KPI_Dialog.showDialog(getActivity(), "腰臀比",getActivity().getResources().getString(R.string.kpi_ytb));
				break;
			case R.id.tv_ytb_date_layout:
			case R.id.tv_ytb_date:
				PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						tv_ytb_date.setText(""+getTime(date));
					}
				});
				break;
			case R.id.et_ytb_yw_layout:
			case R.id.et_ytb_yw:
			case R.id.et_ytb_tw_layout:
			case R.id.et_ytb_tw:
				pvOptions_YTB.show();
				break;
				
			case R.id.tv_tw_ask:
				Custom_KPI_Dialog.showDialog(getActivity(), "体温",getActivity().getResources().getString(R.string.kpi_tw));
				break;
			case R.id.tv_tw_date_layout:
			case R.id.tv_tw_date:
				PickerViewUtil.showTimePickerView(getActivity(), new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						tv_tw_date.setText(""+getTime(date));
					}
				});
				break;
			case R.id.et_tw_layout:
			case R.id.et_tw:
				pvOptions_TW.show();
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Assigned in initData and shared by all three picker listeners; both stay null until initData
	 * has run.
	 */
	private Common_InsertDataPresenter common_insertDataPresenter;
	private BLEDeviceUploadBean bleDeviceUploadBean;
	
	/**
	 * Waist column for the waist-to-hip picker; as with BMI, the hip column is the single list at
	 * index 0 of options2Items_ytb.
	 */
	private ArrayList<String> options1Items_ytb = new ArrayList<String>();
	private ArrayList<ArrayList<String>> options2Items_ytb = new ArrayList<ArrayList<String>>();
	
	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// Matches the register call in onCreateFragment, so events stop reaching this fragment
		// once its view is destroyed.
		EventBus.getDefault().unregister(this);
	}
	
}
