/*
 * Collects one manually entered health indicator (blood pressure, blood glucose, height and
 * weight, waist and hip, uric acid or a blood lipid value) in a dialog and uploads it. The viewId
 * passed to the constructor picks which input block of the inflated layout is shown, its title,
 * and the dataType written into one shared BLEDeviceUploadBean. onCreate inflates the view before
 * initManualInputData fills the bean with the own account, the type and the current time. On save,
 * chechInfo checks the account and time, validates the visible fields for that dataType and copies
 * them into the bean, then httpRun_MeasureData sends it with BLE_Manual_InputAsyncTask behind a
 * loading dialog. Option pickers can instead clear the bean and pass a picked value straight to
 * Common_InsertDataPresenter.
 */
package com.garneno.hol.android.jkda.ui.report.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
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
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.BLEResultBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.Common_InsertDataPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.Common_InsertDataPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;
import com.garneno.hol.android.jkda.widget.pickerview.FourOptionsPickerView;
import com.garneno.hol.android.jkda.widget.pickerview.OptionsPickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 输入指标对话框
 */
public class IndicatorInputDialog extends Dialog implements View.OnClickListener, PopupWindowListen, View.OnTouchListener {
	/**
	 * Also cast to Activity when opening the date picker, reading intent extras and in the popup's
	 * dismiss listener, so callers must pass an Activity.
	 */
	private Context context;
	/**
	 * Selects the indicator: 0 height and weight, 1 blood pressure, 2 waist and hip, 3 blood
	 * glucose, 4 uric acid, 5 to 8 one lipid field each; getCurrentView and initManualInputData
	 * both switch on it.
	 */
	private int viewId;
	/**
	 * Reset to false each time the member popup is built; while it is false the picker's
	 * setOnTextRight call is skipped.
	 */
	public boolean isShowHeight = false;

	private TextView tv_save;
	private TextView tv_indicatorTitle;
	private ImageView img_close;
	private RelativeLayout rl_empty_stomach, rl_after_meal;// 空腹、餐后二小时
	private TextView tv_empty_stomach, tv_after_meal;// 血糖是空腹或餐后
	private OptionsPickerView pvOptions_BMI, pvOptions_YTB, pvOptions_NS;
	private FourOptionsPickerView pvOptions_TC;
	private OptionsPickerView pvOptions_TW;
	/**
	 * Shared by initZDGCOptions and initBMIOptions, each of which appends to it without clearing
	 * it first.
	 */
	private ArrayList<String> options1Items = new ArrayList<String>();
	/**
	 * Fetched members are inserted at index 1, after the own-account entry that initNumber puts at
	 * index 0; List.addAll(int, ...) throws when the list is empty, so initNumber must run first.
	 * A success flag other than 1, or a null or empty list, leaves the member list unchanged.
	 */
	private final InquiryerListTask inquiryerNumberTask = new InquiryerListTask((Activity) context, new HttpCallback<InquiryerResultBean>() {
		@Override
		public void success(InquiryerResultBean result) {
			if (1 == result.getSuccess()) {
				if (result.getList() != null && result.getList().size() > 0) {
					inquiryerBeanLists.addAll(1, result.getList());
				}
			}
		}

		@Override
		public void fail(Exception error) {
			ToastUtil.show(context, "服务器连接超时");
		}
	}, InquiryerResultBean.class);
	/**
	 * Member choices in display order; index 0 is the own account named "自己", and
	 * showHeightPopUpWindow lists their names in this order.
	 */
	private List<InquiryerBean> inquiryerBeanLists = new ArrayList<InquiryerBean>();
	/**
	 * Intent extra key under which chechNumber expects a MemberInfoBean from the hosting Activity.
	 */
	private String NUMBER_OBJECT = "NUMBER_OBJECT";

	private EditText ed_press1, ed_press2, ed_press3, ed_sugar, ed_heigh, ed_weight, ed_yaowei, ed_tunwei, ed_TC, ed_TG, ed_HDL, ed_LDL;
	private LinearLayout rl_time, ll_height, ll_bloodpressure, ll_bloodglucose, ll_bmi;
	private PopupWindow popupWindow;
	private ArrayList<String> options1Items_NS = new ArrayList<String>();
	/**
	 * Root of the inflated layout; initView, the per-indicator lookups and the later searches for
	 * rl_pop and ll_blemanual_main all look inside it, so it must be set before any of them.
	 */
	View view = null;
	private TextView tv_time;

	private EditText ed_niaosuan;
	private LinearLayout ll_uricacid;
	/**
	 * Single upload bean for the whole dialog: created in initManualInputData, filled by chechInfo
	 * on save, and cleared and refilled by the option-picker listeners.
	 */
	private BLEDeviceUploadBean bleDeviceUploadBean;
	private Common_InsertDataPresenter common_insertDataPresenter;
	private LinearLayout ll_tc, ll_tg, ll_hdlc, ll_ldlc;
	private LinearLayout ll_whr;
	/**
	 * Created lazily in httpRun_MeasureData; the request callbacks dismiss it and set it to null
	 * so the next save builds a new one.
	 */
	private DialogLoading loading;

	/**
	 * 弹出框
	 */
	private Animation animationIn;
	private Animation animationOut;
	ImageView iv_height_cannel, iv_height_ok;
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	private ArrayList<String> options1Items_ytb = new ArrayList<String>();
	private ArrayList<ArrayList<String>> options2Items_ytb = new ArrayList<ArrayList<String>>();

	/**
	 * Holds only the context given to it; it has no other members and builds nothing.
	 */
	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}
	}

	/**
	 * Appends "0" to "14" to options1Items on every call, so repeated clicks on a lipid field keep
	 * extending that shared list, then labels pvOptions_TC with the field name such as "TC" or
	 * "HDL-C"; the select listener body is empty.
	 */
	private void initZDGCOptions(final String optionName) {
		for (int i = 0; i < 15; i++) {
			options1Items.add(i + "");
		}
		pvOptions_TC.setLabels(optionName);
		pvOptions_TC.setOnoptionsSelectListener(new FourOptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3, int options4) {
			}

		});
	}

	/**
	 * theme goes to Dialog; viewId and context are only stored here, and the view is built later
	 * in onCreate.
	 */
	public IndicatorInputDialog(Context context, int viewId, int theme) {
		super(context, theme);
		this.viewId = viewId;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflation must come before initManualInputData because showTime writes into tv_time,
		// which initView looks up from the inflated view.
		setContentView(getCurrentView(R.layout.ble_manual_input2));
		initManualInputData();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Only delegates to Dialog, as do show, dismiss and cancel further down.
		super.setContentView(layoutResID);
	}

	@Override
	public void popupWindowBack(int viewId, Object value) {
		// Only a result tagged R.id.submit is used: its value is read as the picked time string,
		// shown in tv_time and stored in the bean with ":00" appended, so the stored time always
		// carries a seconds field.
		if (viewId == R.id.submit) {
			tv_time.setText((String) value);
			bleDeviceUploadBean.setCheckTime(tv_time.getText().toString().trim() + ":00");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ed_niaosuan is handled; touches on the other fields registered with this listener
		// fall straight through to the return.
		switch (v.getId()) {
			case R.id.ed_niaosuan:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Created and filled on the first touch only; later touches reuse the same
					// picker and its option list.
					if (pvOptions_NS == null) {
						pvOptions_NS = new OptionsPickerView<String>(context);
						initNSOptions();
					}
					pvOptions_NS.show();
				}
				break;
		}
		// Returns false so the EditText still gets its normal touch handling (focus, cursor) after
		// the picker opens. The picker is created once and shown when the finger lifts.
		return false;
	}

	/**
	 * Inflates the layout into the view field, wires the shared header views via initView, then
	 * reveals only the block for viewId and sets its title; every other block keeps the layout's
	 * default visibility. Example: viewId 4 shows ll_uricacid and registers ed_niaosuan with
	 * onTouch, so lifting a finger on it opens the uric acid picker.
	 */
	View getCurrentView(int layoutID) {
		view = getLayoutInflater().inflate(layoutID, null);
		initView();
		switch (viewId) {
			case 0:
				ll_bmi = (LinearLayout) view.findViewById(R.id.ll_bmi);
				ll_bmi.setVisibility(View.VISIBLE);
				ed_heigh = (EditText) view.findViewById(R.id.ed_heigh);
				ed_weight = (EditText) view.findViewById(R.id.ed_weight);
				ed_heigh.setOnTouchListener(this);
				ed_weight.setOnClickListener(this);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_bmi));
				break;
			case 1:
				ll_bloodpressure = (LinearLayout) view.findViewById(R.id.ll_press);
				ll_bloodpressure.setVisibility(View.VISIBLE);
				ed_press1 = (EditText) view.findViewById(R.id.ed_press1);
				ed_press2 = (EditText) view.findViewById(R.id.ed_press2);
				ed_press3 = (EditText) view.findViewById(R.id.ed_press3);
				ed_press1.setOnTouchListener(this);
				ed_press2.setOnTouchListener(this);
				ed_press3.setOnTouchListener(this);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_bloodpressure));
				break;
			case 2:
				ll_whr = (LinearLayout) view.findViewById(R.id.ll_whr);
				ll_whr.setVisibility(View.VISIBLE);
				ed_yaowei = (EditText) view.findViewById(R.id.ed_yaowei);
				ed_tunwei = (EditText) view.findViewById(R.id.ed_tunwei);
				ed_yaowei.setOnTouchListener(this);
				ed_tunwei.setOnTouchListener(this);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_whr));
				break;
			case 3:
				ll_bloodglucose = (LinearLayout) view.findViewById(R.id.ll_sugar);
				ll_bloodglucose.setVisibility(View.VISIBLE);
				rl_empty_stomach = (RelativeLayout) view.findViewById(R.id.rl_empty_stomach);
				rl_after_meal = (RelativeLayout) view.findViewById(R.id.rl_after_meal);
				rl_empty_stomach.setOnClickListener(this);
				rl_after_meal.setOnClickListener(this);
				tv_empty_stomach = (TextView) view.findViewById(R.id.tv_empty_stomach);
				tv_after_meal = (TextView) view.findViewById(R.id.tv_after_meal);
				ed_sugar = (EditText) view.findViewById(R.id.ed_sugar);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_bloodglucose));
				break;
			case 4:
				ll_uricacid = (LinearLayout) view.findViewById(R.id.ll_uricacid);
				ll_uricacid.setVisibility(View.VISIBLE);
				ed_niaosuan = (EditText) view.findViewById(R.id.ed_niaosuan);
				ed_niaosuan.setOnTouchListener(this);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_uricacid));
				break;
			case 5:
				ll_tc = (LinearLayout) view.findViewById(R.id.ll_tc);
				ll_tc.setVisibility(View.VISIBLE);
				ed_TC = (EditText) view.findViewById(R.id.ed_TC);
				ed_TC.setOnClickListener(this);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_cholesterol));
				break;
			case 6:
				ll_tg = (LinearLayout) view.findViewById(R.id.ll_tg);
				ll_tg.setVisibility(View.VISIBLE);
				ed_TG = (EditText) view.findViewById(R.id.ed_TG);
				ed_TG.setOnClickListener(this);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_triglyceride));
				break;
			case 7:
				ll_hdlc = (LinearLayout) view.findViewById(R.id.ll_hdlc);
				ll_hdlc.setVisibility(View.VISIBLE);
				ed_HDL = (EditText) view.findViewById(R.id.ed_HDL);
				ed_HDL.setOnClickListener(this);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_high));
				break;
			case 8:
				ll_ldlc = (LinearLayout) view.findViewById(R.id.ll_ldlc);
				ll_ldlc.setVisibility(View.VISIBLE);
				ed_LDL = (EditText) view.findViewById(R.id.ed_LDL);
				ed_LDL.setOnClickListener(this);
				tv_indicatorTitle.setText(context.getString(R.string.health_report_input_low));
				break;
			// These two cases compare viewId with resource ids and open the member popup or the
			// check-time picker while the view is still being built.
			case R.id.rl_number:
				showHeightPopUpWindow("成员", 0);
				break;
			case R.id.rl_time:
				new DateTimePopuwindow((Activity) context, view.findViewById(R.id.rl_pop), this, DateTimePopuwindow.DATETIME_POPUWINDOW, true).setTitle("检查时间");
				break;
		}

		return view;
	}

	private void initView() {
		// Looks up the header views shared by every indicator and makes this dialog their click
		// listener; a new FourOptionsPickerView and presenter are created on each call.
		rl_time = (LinearLayout) view.findViewById(R.id.rl_time);
		tv_indicatorTitle = (TextView) view.findViewById(R.id.remind_dialog_title);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		img_close = (ImageView) view.findViewById(R.id.dialog_close);
		tv_save = (TextView) view.findViewById(R.id.tv_save);
		pvOptions_TC = new FourOptionsPickerView(context);
		common_insertDataPresenter = new Common_InsertDataPresenterImpl(context);
		rl_time.setOnClickListener(this);
		img_close.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	/**
	 * 尿酸
	 */
	private void initNSOptions() {
		// Values "1" to "399", so setSelectOptions(89) starts the picker on "90"; onTouch calls
		// this only when pvOptions_NS is first created, so the list is filled once.
		for (int i = 1; i < 400; i++) {
			options1Items_NS.add(i + "");
		}
		ArrayList<String> options2Items_1 = new ArrayList<String>();
		for (int i = 1; i < 100; i++) {
			options2Items_1.add(i + "");
		}

		pvOptions_NS.setPicker(options1Items_NS);
		pvOptions_NS.setOptionsTitle("尿酸");
		pvOptions_NS.setSelectOptions(89);
		// Single-column picker with cyclic scrolling off, so the list stops at "1" and "399"
		// instead of wrapping.
		pvOptions_NS.setCyclic(false);
		pvOptions_NS.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The picked value bypasses chechInfo: the bean is cleared, rebuilt as collection
				// type "2", data type "7" with the displayed time plus ":00", and sent at once
				// through the presenter.
				String ns_value = options1Items_NS.get(options1);
				bleDeviceUploadBean.clear();
				bleDeviceUploadBean.setCollectionType("2");
				bleDeviceUploadBean.setDataType("7");
				bleDeviceUploadBean.setCheckTime(tv_time.getText().toString().trim() + ":00");
				bleDeviceUploadBean.setUricAcid(ns_value);
				common_insertDataPresenter.insertData(bleDeviceUploadBean);
			}
		});
	}

	/**
	 * Checks high pressure, low pressure and pulse in that order and toasts only the first missing
	 * one; for example "120", "" and "" toasts the low-pressure prompt and returns false.
	 */
	private Boolean showPressMsg(String ed_name1_str, String ed_name2_str, String ed_name3_str) {
		Boolean chechState = true;
		if (StringUtils.isEmpty(ed_name1_str)) {
			ToastUtil.show(context, "请输入高压值");
			chechState = false;
		} else if (StringUtils.isEmpty(ed_name2_str)) {
			ToastUtil.show(context, "请输入低压值");
			chechState = false;
		} else if (StringUtils.isEmpty(ed_name3_str)) {
			ToastUtil.show(context, "请输入心率值");
			chechState = false;
		}
		return chechState;
	}

	private boolean showSugarMsg(String ed_name1_str) {
		boolean chechState = true;
		if (StringUtils.isEmpty(ed_name1_str)) {
			ToastUtil.show(context, "请输入血糖值");
			chechState = false;
		}
		return chechState;
	}

	/** 血氧 */
	private Boolean showBloodOxygenMsg(String ed_name1_str) {
		Boolean chechState = true;
		if (StringUtils.isEmpty(ed_name1_str)) {
			ToastUtil.show(context, "请输入血氧值");
			chechState = false;
		}
		return chechState;
	}

	/** 心率 */
	private Boolean showHeartRateMsg(String ed_name1_str) {
		Boolean chechState = true;
		if (StringUtils.isEmpty(ed_name1_str)) {
			ToastUtil.show(context, "请输入心率值");
			chechState = false;
		}
		return chechState;
	}

	/**
	 * Passes when at least one of the four lipid values is non-empty; a single prompt is shown
	 * only when all four are empty. Example: TC "5.2" with the other three "" passes.
	 */
	private Boolean showXueZhiMsg(String ed_name1_str, String ed_name2_str, String ed_name3_str, String ed_name4_str) {
		Boolean chechState = true;
		if (StringUtils.isEmpty(ed_name1_str) && StringUtils.isEmpty(ed_name2_str) && StringUtils.isEmpty(ed_name3_str) && StringUtils.isEmpty(ed_name4_str)) {
			ToastUtil.show(context, "请输入血脂其中一项");
			chechState = false;
		}
		return chechState;
	}

	/**
	 * Order matters: the account and the check time are checked before any field, and each failure
	 * toasts and returns false at once. The dataType string set in initManualInputData, converted
	 * by ConvUtil.NI, selects which fields are read; a type with no case leaves the result false.
	 * On success the trimmed strings are copied into the bean for the upload.
	 */
	private boolean chechInfo() {
		Boolean chechState = false;
		String dataType = bleDeviceUploadBean.getDataType();
		if (StringUtils.isEmpty(bleDeviceUploadBean.getHealthAccount())) {
			ToastUtil.show(context, "请选择检查对象");
			return chechState;
		}
		if (StringUtils.isEmpty(bleDeviceUploadBean.getCheckTime())) {
			ToastUtil.show(context, "请选择检查时间");
			return chechState;
		}
		// Cases use dataType values, not viewId: viewId 0 maps to type 3, 1 to 1, 2 to 9, 3 to 2,
		// 4 to 7, and 5 to 8 all to 4.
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
					// The enabled state of tv_empty_stomach marks which slot is chosen; the value
					// goes to that field and the other is set to "" so only one glucose reading is
					// sent.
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
				// Only the field for the chosen viewId (5 to 8) is looked up, so the other three
				// stay null and are read as "" here.
				String temp_TC = ed_TC != null ? ed_TC.getText().toString().trim() : "";
				String temp_TG = ed_TG != null ? ed_TG.getText().toString().trim() : "";
				String temp_HDL = ed_HDL != null ? ed_HDL.getText().toString().trim() : "";
				String temp_LDL = ed_LDL != null ? ed_LDL.getText().toString().trim() : "";
				chechState = showXueZhiMsg(temp_TC, temp_TG, temp_HDL, temp_LDL);
				if (chechState) {
					bleDeviceUploadBean.setCholesterolTotal(temp_TC);
					bleDeviceUploadBean.setTriglyceride(temp_TG);
					bleDeviceUploadBean.setHighCholesterol(temp_HDL);
					bleDeviceUploadBean.setLowCholesterol(temp_LDL);
				}
				break;
			case 7:
				String temp_niaosuan = ed_niaosuan.getText().toString().trim();
				chechState = showNiaoSuanMsg(temp_niaosuan);
				if (chechState) {
					bleDeviceUploadBean.setUricAcid(temp_niaosuan);
				}
				break;
			case 9:
				String temp_yaowei = ed_yaowei.getText().toString().trim();
				String temp_tunwei = ed_tunwei.getText().toString().trim();
				chechState = showYaoTunBiMsg(temp_yaowei, temp_tunwei);
				if (chechState) {
					bleDeviceUploadBean.setWaist(temp_yaowei);
					bleDeviceUploadBean.setHip(temp_tunwei);
				}
				break;
			default:
				break;
		}
		return chechState;
	}

	private boolean showNiaoSuanMsg(String ed_name1_str) {
		boolean chechState = true;
		if (StringUtils.isEmpty(ed_name1_str)) {
			ToastUtil.show(context, "请输入尿酸值");
			chechState = false;
		}
		return chechState;
	}

	private boolean showYaoTunBiMsg(String ed_name1_str, String ed_name2_str) {
		// Starts false and becomes true only when both waist and hip are present, which gives the
		// same result as the other helpers reached from the other side.
		boolean chechState = false;
		if (StringUtils.isEmpty(ed_name1_str)) {
			ToastUtil.show(context, "请输入腰围值");
		} else if (StringUtils.isEmpty(ed_name2_str)) {
			ToastUtil.show(context, "请输入臀围值");
		} else {
			chechState = true;
		}
		return chechState;
	}

	private boolean showTiWenMsg(String ed_name1_str) {
		boolean chechState = true;
		if (StringUtils.isEmpty(ed_name1_str)) {
			ToastUtil.show(context, "请输入体温值");
			chechState = false;
		}
		return chechState;
	}

	/** 身高体重 */
	private Boolean showBMIMsg(String ed_name1_str, String ed_name2_str) {
		Boolean chechState = true;
		if (StringUtils.isEmpty(ed_name1_str)) {
			ToastUtil.show(context, "请输入身高");
			chechState = false;
		} else if (StringUtils.isEmpty(ed_name2_str)) {
			ToastUtil.show(context, "请输入体重");
			chechState = false;
		}
		return chechState;
	}

	/** 初始化成员数据 */
	private void initNumber() {
		// Rebuilds the member list with just the own account at index 0, named "自己" and read from
		// the stored IdentityBean; inquiryerNumberTask depends on this entry when it inserts at
		// index 1.
		inquiryerBeanLists.clear();
		IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
		InquiryerBean inquiryerBean = new InquiryerBean();
		inquiryerBean.setHealthAccount(identityBean.getHealthAccount());
		inquiryerBean.setName("自己");
		inquiryerBeanLists.add(0, inquiryerBean);
	}

	/** 初始化数据 */
	private void initManualInputData() {
		// A fresh bean per onCreate; collection type "2" and the stored own account are set here,
		// so chechInfo's account check passes without any member being picked.
		bleDeviceUploadBean = new BLEDeviceUploadBean();
		bleDeviceUploadBean.setCollectionType("2");
		bleDeviceUploadBean.setHealthAccount(PreferenceHelper.load(context, IdentityBean.class).getHealthAccount());
		// viewId values outside 0 to 8 leave dataType unset.
		switch (viewId) {
			case 0:
				bleDeviceUploadBean.setDataType("3");
				break;
			case 1:
				bleDeviceUploadBean.setDataType("1");
				break;
			case 2:
				bleDeviceUploadBean.setDataType("9");
				break;
			case 3:
				bleDeviceUploadBean.setDataType("2");
				break;
			case 4:
				bleDeviceUploadBean.setDataType("7");
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				bleDeviceUploadBean.setDataType("4");
				break;
		}
		showTime();
	}

	/** 选择器可点击的前提 */
	private void viewCanCheck() {
		chechNumber();
	}

	/** 身高选择弹出框 确定时 */
	private void showHeightSure() {
		// Confirming only closes the member popup.
		popupWindow.dismiss();
	}

    /** 自动显示时间 */
	private void showTime() {
		// The current time in seconds is formatted, its last three characters are cut for display,
		// and ":00" is appended for the bean, so the shown and stored times differ only by that
		// suffix.
		String check_time = GlobalUtil.getStrTime_ymd_hms((new Date().getTime())/1000);
		check_time = check_time.substring(0, check_time.length()-3);
		tv_time.setText(check_time);
		bleDeviceUploadBean.setCheckTime(check_time + ":00");
	}

	/** 从成员页面传过来检查对象 */
	@SuppressWarnings("static-access")
	private void chechNumber() {
		// Requires the hosting Activity's intent to carry extras with a MemberInfoBean under
		// NUMBER_OBJECT. An empty member account is filled from the stored identity; a member
		// whose account then equals the own account is named "自己", otherwise it keeps its own
		// name.
		MemberInfoBean memberInfoBean = (MemberInfoBean) ((Activity) context).getIntent().getExtras().getSerializable(NUMBER_OBJECT);
		IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
		InquiryerBean inquiryerBean = new InquiryerBean();
        if (StringUtils.isEmpty(memberInfoBean.getHealthAccount()) && !StringUtils.isEmpty(identityBean.getHealthAccount())) {
            memberInfoBean.setHealthAccount(identityBean.getHealthAccount());
        }
		if(memberInfoBean.getHealthAccount().equals(identityBean.getHealthAccount())){
			inquiryerBean.setName("自己");
		}else{
			inquiryerBean.setName(memberInfoBean.getName());
		}
		inquiryerBean.setHealthAccount(memberInfoBean.getHealthAccount());
		popupWindowBack(0, inquiryerBean);
	}

	/**
	 * 身高体重选择器初始化填充
	 */
	private void initBMIOptions() {
		// Heights "0" to "249" are appended to options1Items, which initZDGCOptions also appends
		// to; weights "0" to "349" form the single second-column list. setSelectOptions(60, 60)
		// lands on "60" cm and "60" kg only while options1Items held nothing before these entries.
		for (int i = 0; i < 250; i++) {// 循环添加选项
			options1Items.add(i + "");
		}
		ArrayList<String> options2Items_1 = new ArrayList<String>();
		for (int i = 0; i < 350; i++) {
			options2Items_1.add(i + "");
		}
		options2Items.add(options2Items_1);

		pvOptions_BMI.setPicker(options1Items, options2Items, false);
		pvOptions_BMI.setLabels("CM", "KG");
		pvOptions_BMI.setOptionsTitle("身高", "体重");
		pvOptions_BMI.setSelectOptions(60, 60);
		pvOptions_BMI.setCyclic(false);
		pvOptions_BMI.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				bleDeviceUploadBean.clear();
				bleDeviceUploadBean.setCollectionType("2");
				bleDeviceUploadBean.setDataType("3");
				String temp_height = options1Items.get(options1);
				// option2 always indexes list 0 because the second column has one list shared by
				// every height.
				String temp_weight = options2Items.get(0).get(option2);
				bleDeviceUploadBean.setHeight(temp_height);
				bleDeviceUploadBean.setWeight(temp_weight);
				common_insertDataPresenter.insertData(bleDeviceUploadBean);
			}
		});
	}

	private void initYTBOptions() {
		// Waist runs "1" to "130" and hip "1" to "150", both starting at 1, so
		// setSelectOptions(70, 80) starts on "71" and "81".
		for (int i = 1; i <= 130; i++) {// 循环添加选项
			options1Items_ytb.add(i + "");
		}
		ArrayList<String> options2Items_1 = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			options2Items_1.add(i + "");
		}
		options2Items_ytb.add(options2Items_1);

		pvOptions_YTB.setPicker(options1Items_ytb, options2Items_ytb, false);
		pvOptions_YTB.setLabels("CM", "CM");
		pvOptions_YTB.setOptionsTitle("腰围", "臀围");
		pvOptions_YTB.setSelectOptions(70, 80);
		pvOptions_YTB.setCyclic(false);
		pvOptions_YTB.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				bleDeviceUploadBean.clear();
				bleDeviceUploadBean.setCollectionType("2");
				bleDeviceUploadBean.setDataType("9");
				String temp_yaowei = options1Items_ytb.get(options1).toString().trim();
				String temp_tunwei = options2Items_ytb.get(0).get(option2).toString().trim();
				bleDeviceUploadBean.setWaist(temp_yaowei);
				bleDeviceUploadBean.setHip(temp_tunwei);
				common_insertDataPresenter.insertData(bleDeviceUploadBean);
			}
		});
	}

	/**
	 * 保留一位小数
	 */
	private String value_format(float value) {
		// Pattern "#.0" keeps exactly one decimal and drops a zero integer part: 3.14f gives "3.1"
		// and 0.5f gives ".5".
		DecimalFormat df = new DecimalFormat("#.0");
		return df.format(value);
	}

	/** 身高、腰臀弹出框 初始化 */
	@SuppressWarnings("null")
	private void showHeightPopUpWindow(final String tailStr, int currentSelected) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.pw_report_addinfo_height, null);

		// Builds a bottom popup with one PickerView column; the number, point and unit columns are
		// hidden. Only tailStr "成员" fills it: member names in list order plus "添加成员" while fewer
		// than 11 members exist, so 3 members give 4 entries and 11 give 11. With an empty data
		// list no popup is created and popupWindow keeps its earlier value.
		animationIn = AnimationUtils.loadAnimation(context, R.anim.health_record_info_in);
		animationOut = AnimationUtils.loadAnimation(context, R.anim.health_record_info_out);

		iv_height_cannel = (ImageView) contentView.findViewById(R.id.iv_height_cannel);
		iv_height_cannel.setOnClickListener(this);
		iv_height_ok = (ImageView) contentView.findViewById(R.id.iv_height_ok);
		iv_height_ok.setOnClickListener(this);

		TextView tv_baseinfo_title = (TextView) contentView.findViewById(R.id.tv_baseinfo_title);
		PickerView pv_height = (PickerView) contentView.findViewById(R.id.pv_height);
		PickerView pv_heightNum = (PickerView) contentView.findViewById(R.id.pv_heightNum);
		PickerView pv_heightPoint = (PickerView) contentView.findViewById(R.id.pv_heightPoint);
		PickerView pv_heightUnit = (PickerView) contentView.findViewById(R.id.pv_heightUnit);

		pv_heightNum.setVisibility(View.GONE);
		pv_heightPoint.setVisibility(View.GONE);
		pv_heightUnit.setVisibility(View.GONE);

		isShowHeight = false;
		List<String> data = new ArrayList<String>();
		if ("检测项目".equals(tailStr)) {

		} else if ("成员".equals(tailStr)) {
			tv_baseinfo_title.setText(tailStr);
			for (int i = 0; i < inquiryerBeanLists.size(); i++) {
				data.add(inquiryerBeanLists.get(i).getName());
			}
			if (inquiryerBeanLists.size() < 11) {
				data.add(new String("添加成员"));
			}
		}

		if (data != null && data.size() > 0) {
			pv_height.setData(data, currentSelected, 24, 15);

			if (isShowHeight) {
				pv_height.setOnTextRight();
			}
			pv_height.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					if ("检测项目".equals(tailStr)) {

					} else if ("成员".equals(tailStr)) {
						for (int i = 0; i < inquiryerBeanLists.size(); i++) {
							if (text.equals(inquiryerBeanLists.get(i).getName())) {
								break;
							}
						}
						if (text.equals("添加成员")) {
						}

					}
				}
			});
			// 创建一个PopuWidow对象
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			// The constructor's last argument makes the popup focusable, so it takes key and touch
			// input ahead of the dialog beneath it.
			popupWindow.setOutsideTouchable(true);
			// 这个的作用就是点击外部，弹窗消失
			// 要为popWindow设置一个背景才有效,点击后尺寸将会是WRAP_CONTENT，虽然外层设置的是fill_parent
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Runs on every dismissal, whether from the cancel or confirm button, an
					// outside tap or popUpDismiss, and calls BitmapUtil.backgroundAlpha with 1f on
					// the host Activity.
					BitmapUtil.backgroundAlpha(1f, (Activity) context);
				}
			});

			// 将窗口显示在底部
			popupWindow.showAtLocation((View) view.findViewById(R.id.ll_blemanual_main), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	public void dismiss() {
		super.dismiss();
	}

	public void popUpDismiss() {
		// Does nothing before any popup has been built.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * A showing popup is dismissed; otherwise nothing happens (ll_height is never set, so no
	 * slide-in animation runs).
	 */
	public void popUpShow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popUpDismiss();
		}
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_empty_stomach:
				// Each tap flips the tapped row's TextView and sets the other to the opposite, so
				// the two stay opposite; chechInfo reads tv_empty_stomach's state to pick the
				// glucose slot.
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
			case R.id.tv_save:
				// Validation first, then a network check; only when both pass is the bean
				// uploaded, otherwise a toast tells the user which step failed.
				if (chechInfo()) {
                    if (SystemTool.checkNet(context)) {
                        httpRun_MeasureData();
                    } else {
                        ToastUtil.show(context, "网络异常，请检查网络");
                    }
                }
				break;
			case R.id.dialog_close:
				if (this != null && this.isShowing()) {
					LoggerUtils.e("close", "invoke close dialog!!!!!");
					// Goes through Dialog.cancel, so a cancel listener set by the caller runs
					// before the dialog is dismissed.
					this.cancel();
				}
				break;
			case R.id.rl_time:
				// The chosen time comes back through popupWindowBack, which updates tv_time and
				// the bean.
				new DateTimePopuwindow((Activity) context, view.findViewById(R.id.rl_pop), this, DateTimePopuwindow.DATETIME_POPUWINDOW, true).setTitle("检查时间");
				break;
			case R.id.iv_height_cannel:
				// popupWindow is set by showHeightPopUpWindow, the only place these two buttons
				// get this listener.
				popupWindow.dismiss();
				break;
			case R.id.iv_height_ok:
				showHeightSure();
				break;
			case R.id.ed_TC:
				initZDGCOptions("TC");
				break;
			case R.id.ed_TG:
				initZDGCOptions("TG");
				break;
			case R.id.ed_HDL:
				initZDGCOptions("HDL-C");
				break;
			case R.id.ed_LDL:
				initZDGCOptions("LDL-C");
				break;
		}
	}

	/**
	 * Built during field initialisation, after Dialog's constructor has run, so getContext()
	 * already returns the dialog's context. Both callbacks dismiss and clear the loading dialog;
	 * success 1 toasts the server message and opens MyHealthKPIMainActivity with the bean's
	 * account and FLAG_ACTIVITY_CLEAR_TOP, success 0 only toasts, and other values just close the
	 * loading dialog.
	 */
	BLE_Manual_InputAsyncTask ble_manual_inputAsyncTask = new BLE_Manual_InputAsyncTask(getContext(), new HttpCallback<BLEResultBean>() {
		@Override
		public void success(BLEResultBean result) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                loading = null;
            }
            if (1 == result.getSuccess()) {
                ToastUtil.show(context, result.getMsg());
				Intent intent = new Intent(context, MyHealthKPIMainActivity.class);
                intent.putExtra("healthAccount", bleDeviceUploadBean.getHealthAccount());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (result.getSuccess() == 0) {
                ToastUtil.show(context, result.getMsg());
            }
        }

		@Override
		public void fail(Exception error) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                loading = null;
            }
            ToastUtil.show(context, "服务器连接超时");
        }
	}, BLEResultBean.class);

	/** 数据提交 */
	private void httpRun_MeasureData() {
		// Reuses a loading dialog left by an earlier failure in the catch below, which dismisses
		// it without clearing the field.
		if (loading == null) {
			loading = new DialogLoading(context, "数据提交中...");
		}
		loading.show();
		try {
			// NO_CACHE is set on every upload, and the current bean is handed over just before
			// run().
			ble_manual_inputAsyncTask.setCacheType(CacheType.NO_CACHE);
			ble_manual_inputAsyncTask.setBleDeviceUploadBean(bleDeviceUploadBean);
			ble_manual_inputAsyncTask.run();
		} catch (Exception e) {
            // An exception from run() closes the loading dialog and shows the message
            // VolleyErrorHelper derives from it.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
			ToastUtil.show(context, VolleyErrorHelper.getMessage(e, context));
			e.printStackTrace();
		}
	}
}
