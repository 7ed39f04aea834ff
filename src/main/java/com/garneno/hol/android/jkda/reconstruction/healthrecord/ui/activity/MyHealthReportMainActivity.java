/*
 * Shows the health report of the signed-in user or a chosen family member. When no report exists,
 * it lets the user fill in the indicator values and the questionnaire that a report is built from
 * instead. Start-up resolves the health account from the launching intent or the stored identity,
 * saves it under reportHealthAccount, and asks the presenter for report data. reportBack then
 * either shows the analysis and programme pages or requests indicator records, and recordBack
 * fills nine indicator rows and a three-step progress strip. Choosing a member from the title
 * popup, or returning from the indicator dialog or a questionnaire, leads back into these same
 * reload paths.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.task.ChoseHealthAssessTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseHealthAssessmentActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.Data;
import com.garneno.hol.android.jkda.common.bean.HealthReportBackBean;
import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.IndicatorDataSet;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.ChangeColorTab;
import com.garneno.hol.android.jkda.common.widget.LazyViewPager;
import com.garneno.hol.android.jkda.data.utils.MsgStateUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.HealthRecordData;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MyHealthReportMainPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.MyHealthReportMainPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthAnalysisFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthProgrammeFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.MyHealthReportMainView;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.ui.report.activity.MemberReportActivity;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportFragment;
import com.garneno.hol.android.jkda.ui.report.presenter.impl.HealthyAnalysisPresenterImpl;
import com.garneno.hol.android.jkda.ui.report.view.HealthReportView;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 *     健康报告 > 我的评估 / 填写项.
 *
 */
public class MyHealthReportMainActivity extends BaseSearchActivity implements
		MyHealthReportMainView, View.OnClickListener, HealthReportView,
		PopupWindowListListen {

	/** 上下文. */
	private Context context;

	/** Fragment列表. */
	private List<Fragment> fragmentList = new ArrayList<>();

	/** Fragment. */
	private LazyViewPager mViewPager;
	/**
	 * Tab strip bound to mViewPager; its page listener keeps TAB_FLAG in step with the selected
	 * page.
	 */
	private ChangeColorTab changeColorTab;

	/** Loading Dialog. */
	private DialogLoading loading;

	/** Presenter. */
	private MyHealthReportMainPresenter myHealthReportMainPresenter;
	private HealthyAnalysisPresenterImpl healthyAnalysisPresenter;

	/**
	 * Indicator entry area. reportBack always shows exactly one of record_ll and report_ll: this
	 * one when no report comes back or the request fails.
	 */
	private LinearLayout record_ll;
	/**
	 * Report area holding the tab pager, made visible only when the report request returns at
	 * least one report.
	 */
	private LinearLayout report_ll;
	
	// 右上角下拉框.
	private TextView tv_drop_titleBarTxtValue;
	private Button btn_Back;
	private TextView titleBarTxtValue;
    /** 网络连接错误. */
    private LinearLayout no_net_work_ll;

	
	// 自己和成员们.
	private TitlePopupWindow titlePopupWindow;
	private LinearLayout ll_drop_title;
	private LinearLayout ll_all;
	private ImageView iv_no_report;

	/**
	 * Set before each title-click member request and cleared once the popup is built, so
	 * memberBack opens the member popup only in answer to a title click.
	 */
	private boolean isShowTitleMember = true;
	/**
	 * True until the first title click or the first memberBack; while it is true, memberBack opens
	 * MemberReportActivity instead of the member popup.
	 */
	private boolean isFirstIn = true; 
	
	/**
	 * Family members from the last member response; entry i sits at position i + 1 of listName and
	 * of the popup, because position 0 is the user.
	 */
	private List<InquiryerBean> listMemBerInfo;
	private List<String> listName;
	
	private String mySelf = "";
	
	// 本人用：0，家人用选中：家人索引.
	private int indexCheck = 0;

	private String currentTitle = "";
	/**
	 * Account whose report and indicators are requested; every presenter call here passes it, and
	 * it is changed only by getBundle and popupWindowOnItemClick.
	 */
	private String healthAccount;
	private String myHealthAccount;
	private InquiryerBean memberInquiryerBean;
	
	/**
	 * Report id sent with getReportData and refreshMsgState; "-1" by default and after any member
	 * switch, otherwise taken from the launching intent.
	 */
	private String srId = "-1";

	/** 健康体征报告列表*/
	private List<Data> reportDataList = new ArrayList<>();
	
	/** 指标数据列表*/
	private List<IndicatorDataSet.IndicatorList> recordDataList = new ArrayList<>();
	
	/** 指标显示详细数据列表*/
	private List<HealthRecordData> recordList = new ArrayList<>();

	/** 指标显示数据列表*/
	private List<String> recordValueList = new ArrayList<>();

	/** 按钮布局列表. */
	private List<LinearLayout> linearLayoutList 
		= new ArrayList<>();
	
	/** TextView控件列表. */
	private List<TextView> textViewList
		= new ArrayList<>();
	
	/** 列表指标名称. */
	private String[] namelist = {"BMI", "腰臀比",
		"血压", "血糖", "尿酸", "总胆固醇", "甘油三酯", "高密度脂蛋白", "低密度脂蛋白"};
	
	/** 列表指标码. */
	private int[] indexcodelist = {
		9, 22, 3, 5, 26, 12, 11, 13, 14
    };
	
	/** 健康报告概况*/
	private LinearLayout bmi_ll;
	private TextView bmi_tv;

	private LinearLayout ytb_ll;
	private TextView ytb_tv;
	
	private LinearLayout xy_ll;
	private TextView xy_tv;
		
	private LinearLayout xt_ll;
	private TextView xt_tv;

	private LinearLayout ns_ll;
	private TextView ns_tv;

	private LinearLayout zdgc_ll;
	private TextView zdgc_tv;

	private LinearLayout gysz_ll;
	private TextView gysz_tv;

	private LinearLayout gmdzdb_ll;
	private TextView gmdzdb_tv;

	private LinearLayout dmdzdb_ll;
	private TextView dmdzdb_tv;
	
	/** 指标显示名称*/
	private TextView bmib_tv;
	private TextView ytbb_tv;
	private TextView xyb_tv;
	private TextView xtb_tv;
	private TextView nsb_tv;
	private TextView zdgcb_tv;
	private TextView gyszb_tv;
	private TextView gmdzdbb_tv;
	private TextView dmdzdbb_tv;
	
	/** TextView控件列表. */
	private List<TextView> btextViewList
		= new ArrayList<>();

	/** 评估状态*/
	private ImageView first_iv;
	private ImageView second_iv;
	private ImageView third_iv;
	
	/** 评估状态*/
	private View first_v;
	private View second_v;
	
	/**
	 * Guards against opening a second indicator dialog; set when HealthReportDialog starts and
	 * cleared on every activity result.
	 */
	private boolean isShowPopup = false;
	/**
	 * Set after a questionnaire screen is launched, so that onResume reloads the indicator data
	 * once on return.
	 */
	private boolean isHealthTest = false; 

	// 当前选中的TAB.
	private int TAB_FLAG = 0;

	Dialog dialog = null;

	private TextView jkzb_tv;
	private TextView status_tv;
	
	/**
	 * Whether the questionnaire step is complete, taken from the latest indicator response; drives
	 * the first progress step in setViewData.
	 */
	private boolean surveyFlag;
	private TextView assess_tv;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_health_myreport;
	}

	/**
	 * Order matters here: getBundle must set healthAccount before it is stored as
	 * reportHealthAccount, and mViewPager must be found before init builds the pager on it.
	 */
	@Override
	protected void initViewsAndEvents() {
		context = MyHealthReportMainActivity.this;

		String isLogin = Global
				.sharedPreferencesRead(context, "login_val");
		// A missing preference value does not count as logged out; only a value other than "1"
		// sends the user to login. The method returns after finish(), so no further setup
		// runs.
		if (isLogin != null && !isLogin.equals("1")) {
			Intent mIntent = new Intent(context, LoginTabsActivity.class);
			startActivity(mIntent);
			finish();
			return;
		}
		
		getBundle();

		// 查找组件.
		mViewPager = (LazyViewPager) findView(R.id.id_viewpager);

		initLoadView(mViewPager);

		GlobalUtil.sharedPreferencesSaveOrUpdate(
				MyHealthReportMainActivity.this, 
				"reportHealthAccount", healthAccount);
		
		init();
	}

	/***
	 * 查询、标题布局控件赋值、组件事件.
	 */
	private void initViewAndListeners() {
		// Both content areas start hidden until the first report response picks one; without a
		// network, both stay hidden.
		no_net_work_ll = (LinearLayout) findViewById(R.id.ll_no_net_work);
		record_ll = (LinearLayout) findViewById(R.id.record_ll);
		report_ll = (LinearLayout) findViewById(R.id.report_ll);
		record_ll.setVisibility(View.GONE);
		report_ll.setVisibility(View.GONE);
		
		btn_Back = (Button) findViewById(R.id.titleBackButton);
		btn_Back.setVisibility(View.VISIBLE);

		/** ---------------TAB标签切换(开始)------------- */
		mViewPager.setOffscreenPageLimit(3);

		changeColorTab = (ChangeColorTab) findView(R.id.change_color_tab);
		// initViewPager needs both mViewPager and changeColorTab assigned before it runs.
		initViewPager();
		/** ---------------TAB标签切换(结束)------------- */
		btn_Back.setOnClickListener(this);
		// titlebar button.
		ll_drop_title = (LinearLayout) findViewById(R.id.ll_drop_title);
		ll_drop_title.setVisibility(View.VISIBLE);
		ll_drop_title.setOnClickListener(this);

		// 标题文字.
		tv_drop_titleBarTxtValue = (TextView) findViewById(R.id.tv_drop_titlBarTxtValue);
		titleBarTxtValue = (TextView) findView(R.id.titleBarTxtValue);
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBarTxtValue.setVisibility(View.GONE);
		// currentTitle was already set by getBundle before this method runs.
		tv_drop_titleBarTxtValue.setText(currentTitle);

		showDropRightImage(R.drawable.jtx);

		// TAB下布局.
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		// 无健康报告布局.
		iv_no_report = (ImageView) findViewById(R.id.iv_no_report);
	}
	
	private void showDropRightImage(int img) {
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first; the image goes in the right-hand slot of the title text.
		Drawable drawableRight = getResources().getDrawable(img);
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
				drawableRight.getMinimumHeight());
		tv_drop_titleBarTxtValue.setCompoundDrawables(null, null,
				drawableRight, null);
	}

	/** 初始化. */
	private void init() {
		// Created first because both the report request at the end of init and later title clicks
		// go through it.
		myHealthReportMainPresenter = new MyHealthReportMainPresenterImpl(
				context, this);

		// 查询、标题布局控件赋值、组件事件.
		initViewAndListeners();

		// Indicator rows must be bound before any recordBack can call setViewData on them.
		initRecordView();

		// 获取健康报告.
		if (SystemUtil.checkNet(this)) {
			myHealthReportMainPresenter.getReportData(CacheType.NO_CACHE, true,
					healthAccount,srId);
		} else {
			// Without a network only the no-network layout shows, and no report request is made.
			no_net_work_ll.setVisibility(View.VISIBLE);
			report_ll.setVisibility(View.GONE);
			record_ll.setVisibility(View.GONE);
		}

	}

	private void initRecordView() {
		// The three lists are filled in namelist order, so index i in linearLayoutList,
		// textViewList, btextViewList and recordList refers to the same indicator, and onClick
		// passes that same index to popupDialog.
		bmi_ll = (LinearLayout) findViewById(R.id.bmi_ll);
		bmi_ll.setOnClickListener(this);
		linearLayoutList.add(bmi_ll);
		
		ytb_ll = (LinearLayout) findViewById(R.id.ytb_ll);
		ytb_ll.setOnClickListener(this);
		linearLayoutList.add(ytb_ll);

		xy_ll = (LinearLayout) findViewById(R.id.xy_ll);
		xy_ll.setOnClickListener(this);
		linearLayoutList.add(xy_ll);

		xt_ll = (LinearLayout) findViewById(R.id.xt_ll);
		xt_ll.setOnClickListener(this);
		linearLayoutList.add(xt_ll);

		ns_ll = (LinearLayout) findViewById(R.id.ns_ll);
		ns_ll.setOnClickListener(this);
		linearLayoutList.add(ns_ll);

		zdgc_ll = (LinearLayout) findViewById(R.id.zdgc_ll);
		zdgc_ll.setOnClickListener(this);
		linearLayoutList.add(zdgc_ll);

		gysz_ll = (LinearLayout) findViewById(R.id.gysz_ll);
		gysz_ll.setOnClickListener(this);
		linearLayoutList.add(gysz_ll);

		gmdzdb_ll = (LinearLayout) findViewById(R.id.gmdzdb_ll);
		gmdzdb_ll.setOnClickListener(this);
		linearLayoutList.add(gmdzdb_ll);

		dmdzdb_ll = (LinearLayout) findViewById(R.id.dmdzdb_ll);
		dmdzdb_ll.setOnClickListener(this);
		linearLayoutList.add(dmdzdb_ll);

		bmi_tv = (TextView) findViewById(R.id.bmi_tv);
		textViewList.add(bmi_tv);

		ytb_tv = (TextView) findViewById(R.id.ytb_tv);
		textViewList.add(ytb_tv);

		xy_tv = (TextView) findViewById(R.id.xy_tv);
		textViewList.add(xy_tv);

		xt_tv = (TextView) findViewById(R.id.xt_tv);
		textViewList.add(xt_tv);

		ns_tv = (TextView) findViewById(R.id.ns_tv);
		textViewList.add(ns_tv);
		
		zdgc_tv = (TextView) findViewById(R.id.zdgc_tv);
		textViewList.add(zdgc_tv);

		gysz_tv = (TextView) findViewById(R.id.gysz_tv);
		textViewList.add(gysz_tv);
		
		gmdzdb_tv = (TextView) findViewById(R.id.gmdzdb_tv);
		textViewList.add(gmdzdb_tv);
		
		dmdzdb_tv = (TextView) findViewById(R.id.dmdzdb_tv);
		textViewList.add(dmdzdb_tv);
		
		bmib_tv = (TextView) findViewById(R.id.bmib_tv);
		btextViewList.add(bmib_tv);

		ytbb_tv = (TextView) findViewById(R.id.ytbb_tv);
		btextViewList.add(ytbb_tv);

		xyb_tv = (TextView) findViewById(R.id.xyb_tv);
		btextViewList.add(xyb_tv);

		xtb_tv = (TextView) findViewById(R.id.xtb_tv);
		btextViewList.add(xtb_tv);

		nsb_tv = (TextView) findViewById(R.id.nsb_tv);
		btextViewList.add(nsb_tv);

		zdgcb_tv = (TextView) findViewById(R.id.zdgcb_tv);
		btextViewList.add(zdgcb_tv);

		gyszb_tv = (TextView) findViewById(R.id.gyszb_tv);
		btextViewList.add(gyszb_tv);

		gmdzdbb_tv = (TextView) findViewById(R.id.gmdzdbb_tv);
		btextViewList.add(gmdzdbb_tv);

		dmdzdbb_tv = (TextView) findViewById(R.id.dmdzdbb_tv);
		btextViewList.add(dmdzdbb_tv);

		// The three step icons and the two connector views form the progress strip that
		// setViewData colours.
		first_iv = (ImageView) findViewById(R.id.first_iv);
		second_iv = (ImageView) findViewById(R.id.second_iv);
		third_iv = (ImageView) findViewById(R.id.third_iv);
		first_v = findViewById(R.id.first_v);
		second_v = findViewById(R.id.second_v);
		assess_tv = (TextView) findViewById(R.id.assess_tv);
		assess_tv.setOnClickListener(this);
		jkzb_tv = (TextView) findViewById(R.id.jkzb_tv);
		status_tv = (TextView) findViewById(R.id.status_tv);
	}
	
	/**
	 * 显示指标类别.
	 */
	private void setViewData() {
		
		// Rows are refreshed only when recordList holds one entry per namelist name (nine). A null
		// entry means no value exists, and its row invites adding one. Index 1 is the waist-hip
		// ratio, shown with a percent sign: a value "85" shows as "85%".
		if (recordList != null && recordList.size() == namelist.length) {

			for (int i =0; i < textViewList.size(); i++) {
				if(recordList.get(i) != null){
					if(i == 1){
						textViewList.get(i).setText(recordList.get(i).getCheckValue() + "%");
					}else{
						textViewList.get(i).setText(recordList.get(i).getCheckValue());
					}
					
					// Filled rows get the grey badge and empty rows the plain badge; onClick opens
					// the editor only for rows whose text still contains 添加.
					btextViewList.get(i).setBackgroundResource(R.drawable.health_indicator_round_shape_up_grey);
				}else{
					textViewList.get(i).setText("+添加");
					btextViewList.get(i).setBackgroundResource(R.drawable.health_indicator_round_shape_up);
				}
			}
		
		} 
		// thirdtype counts finished steps: 1 for a completed questionnaire and 1 for at least ten
		// indicator records. Only when both are done (thirdtype 2) is the third step checked and
		// the waiting text shown.
		int thirdtype = 0;

		if (surveyFlag) {
			first_iv.setImageResource(R.drawable.imagecbox2);
			first_v.setBackgroundResource(R.color.app_bg_green);
			thirdtype += 1;
		} else {
			first_iv.setImageResource(R.drawable.check_no);
			first_v.setBackgroundResource(R.color.app_bg_grey_dark);
		}
		
		if (recordDataList != null && recordDataList.size() >= 10) {
			second_iv.setImageResource(R.drawable.imagecbox2);
			second_v.setBackgroundResource(R.color.app_bg_green);
			thirdtype += 1;
		} else {
			second_iv.setImageResource(R.drawable.check_no);
			second_v.setBackgroundResource(R.color.app_bg_grey_dark);
		}

		if (thirdtype > 1) {
			third_iv.setImageResource(R.drawable.imagecbox2);
			status_tv.setText("健康报告评估中,请耐心等待...");
		} else {
			third_iv.setImageResource(R.drawable.check_no);
			status_tv.setText("健康报告评估");
		}
	}
	
	private void popupDialog(int type){
		// Opens the editor only when none is open and indicator data has been loaded. type is the
		// namelist index and also selects which recordList entry is sent, which may be null for an
		// empty row. Request code 100 is matched in onActivityResult.
		if(!isShowPopup && recordList != null && !recordList.isEmpty()){
			isShowPopup = true;
			Intent intent = new Intent(context, HealthReportDialog.class );
			Bundle bundle = new Bundle();
			intent.putExtra("healthAccount",healthAccount); 
			intent.putExtra("type",type);
			bundle.putSerializable("HealthRecordData", recordList.get(type));
			intent.putExtras(bundle);
			startActivityForResult(intent,100);
		}
	}
	
	/**
	 * 返回.
	 */
	private void goBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Indicator rows open the editor only while their text contains 添加, which setViewData
		// writes exactly for missing values; the indices follow namelist order.
		switch (v.getId()) {
		case R.id.assess_tv:
			GoealthAssessment(CacheType.NO_CACHE, true);
			
			break;
		case R.id.bmi_ll:
			if(bmi_tv.getText().toString().contains("添加")){
				popupDialog(0);
			}
			break;
		case R.id.ytb_ll:
			if(ytb_tv.getText().toString().contains("添加")){
				popupDialog(1);
			}
			break;
		case R.id.xy_ll:
			if(xy_tv.getText().toString().contains("添加")){
				popupDialog(2);
			}
			break;
		case R.id.xt_ll:
			if(xt_tv.getText().toString().contains("添加")){
				popupDialog(3);
			}
			break;
		case R.id.ns_ll:
			if(ns_tv.getText().toString().contains("添加")){
				popupDialog(4);
			}
			break;
		case R.id.zdgc_ll:
			if(zdgc_tv.getText().toString().contains("添加")){
				popupDialog(5);
			}
			break;
		case R.id.gysz_ll:
			if(gysz_tv.getText().toString().contains("添加")){
				popupDialog(6);
			}
			break;
		case R.id.gmdzdb_ll:
			if(gmdzdb_tv.getText().toString().contains("添加")){
				popupDialog(7);
			}
			break;
		case R.id.dmdzdb_ll:	
			if(dmdzdb_tv.getText().toString().contains("添加")){
				popupDialog(8);
			}
			break;

		case R.id.titleBackButton: // 导航栏返回.
			goBack();

			break;

		case R.id.iv_notice:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;

		case R.id.ll_drop_title:
			// Marks this request as a title click, so memberBack shows the popup rather than
			// MemberReportActivity.
			isShowTitleMember = true;
			isFirstIn = false;
			myHealthReportMainPresenter.getMemberData(CacheType.NO_CACHE, true,
					healthAccount);

			break;

		default:
			break;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// The dialog answers with result code 100; any other result, including a cancel, only
		// clears isShowPopup below.
		if (requestCode == 100 && resultCode == 100 ) {
			Bundle bundle=data.getExtras();
			
		    HealthRecordData ids = (HealthRecordData)bundle.getSerializable("HealthRecordData");
		    int type = bundle.getInt("type");
		    // Types 5 to 8 are the four lipid rows. A non-empty value of the form "a:b:c:d" sets
		    // all four at once, so "5.2:1.7:1.3:3.1" fills indices 5, 6, 7 and 8 in that order. A
		    // lipid value with any other number of parts changes nothing, and an empty one falls
		    // through to the else branch.
		    if(type > 4 && type < 9 && ids.getCheckValue().length()>0){
		    	String[] values = ids.getCheckValue().split(":");
		    	if(values.length == 4){
		    		HealthRecordData ids5 = new HealthRecordData();
					ids5.setCheckValue(values[0]);
					recordList.set(5, ids5);
			    	
			    	HealthRecordData ids6 = new HealthRecordData();
					ids6.setCheckValue(values[1]);
					recordList.set(6, ids6);

					HealthRecordData ids7 = new HealthRecordData();
					ids7.setCheckValue(values[2]);
					recordList.set(7, ids7);
					
					HealthRecordData ids8 = new HealthRecordData();
					ids8.setCheckValue(values[3]);
					recordList.set(8, ids8);
		    	}
		    }else{
		    	// All other types replace only the single row at that index.
		    	recordList.set(type, ids);
		    }
			setViewData();
		}
		// Reset on every result, so the next row click can open the dialog again.
		isShowPopup = false;
	}
	
	/**
	 * 初始化ViewPager. （健康分析、健康方案）.
	 */
	public void initViewPager() {

		// Fragments are created once and reused on later calls, while the adapter is rebuilt each
		// time a report loads.
		if (null == fragmentList || fragmentList.size() == 0) {
			fragmentList.add(new HealthAnalysisFragment());
			fragmentList.add(new HealthProgrammeFragment());
		}

		changeColorTab.setViewpager(mViewPager);
		// ViewPager加载布局，必须重写父类的方法getItem，getCount.
		mViewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {

				return fragmentList.get(position);
			}
		});
		
		// 跳到当前的TAB标签.
				changeColorTab.setCurrentItem(TAB_FLAG);

				// Keeping the selected page in TAB_FLAG lets a later initViewPager call, for
				// example after switching member, reopen the same tab.
				changeColorTab.setOnPageChange(new ChangeColorTab.OnPageChange() {

					@Override
					public void onPageSelected(int index) {
						TAB_FLAG = index;
					}
				});
	}
	
	@Override
	public void hideLoading() {
	}

	@Override
	public void showError(String message) {
	}

	@Override
	public void showRetry(String message) {
	}

	@Override
	public void popupWindowOnItemClick(int arg0) {

		// Position 0 is the user, and positions from 1 map to listMemBerInfo[position - 1];
		// position 2, for example, selects the second family member.
		indexCheck = arg0;
		
		// A member switch drops any report id from the launching intent, so the request uses the
		// default -1.
		srId = "-1";

		// 本人.
		if (indexCheck == 0) {
			currentTitle = "我的健康报告";
			IdentityBean identityBean = PreferenceHelper.load(
					MyHealthReportMainActivity.this, IdentityBean.class);
			healthAccount = identityBean.getHealthAccount();
			memberInquiryerBean = null;

		} else { // 家人.
			currentTitle = listMemBerInfo.get(arg0 - 1).getName();
			healthAccount = listMemBerInfo.get(arg0 - 1).getHealthAccount();
			memberInquiryerBean = listMemBerInfo.get(arg0 - 1);

		}
		
		tv_drop_titleBarTxtValue.setText(currentTitle);

		titlePopupWindow.dismiss();

		// Stored so that memberBack can preselect this member the next time the list loads.
		GlobalUtil
				.sharedPreferencesSaveOrUpdate(
						MyHealthReportMainActivity.this,
						"reportHealthAccount", healthAccount);

		myHealthReportMainPresenter.getReportData(CacheType.NO_CACHE, true,
				healthAccount,srId);

	}

	@Override
	public void initFragments(List<BaseReportFragment> fragments) {

	}

	@Override
	public void showHttpError(String message, int index) {
		toast(message);
	}

	@Override
	public void reportBack(HealthReportBackBean bean) {
		// Only the first report of the response is kept, on the application object, before the
		// pager is rebuilt. An empty list switches to indicator entry and loads the indicator
		// records instead.
		if(bean.getSuccess()){
			List<HealthReportBean> reportDataList = bean.getData();
			if (reportDataList != null && reportDataList.size() > 0) {
				JztApplication.getInstance().setHealthReportBean(reportDataList.get(0));
				initViewPager();
				report_ll.setVisibility(View.VISIBLE);
				record_ll.setVisibility(View.GONE);
			}else{
				record_ll.setVisibility(View.VISIBLE);
				report_ll.setVisibility(View.GONE);
				myHealthReportMainPresenter.getRecordtData(CacheType.NO_CACHE, true,
						healthAccount);
			}
			// Runs for any successful response, whether or not a report was returned.
			MsgStateUtils.refreshMsgState(MyHealthReportMainActivity.this, 1, 4, srId);
		
		}else{
			record_ll.setVisibility(View.VISIBLE);
			report_ll.setVisibility(View.GONE);
			toast("获取健康报告数据失败.");
		}
	}

	@Override
	public void recordBack(IndicatorDataSet bean) {
		// Code 1 is success and 0 is failure; other codes are ignored. On success recordList is
		// rebuilt with one entry per namelist name, in that order, with null where no record
		// matches. A null list in the response leaves recordList as it was.
		switch (bean.getSuccess()) {
		case 0:
			toast("获取指标数据失败.");
			break;
		case 1:
			surveyFlag = bean.getData().isSurveyFlag();
			recordDataList = bean.getData().getList();
			if (recordDataList != null) {
				recordList = new ArrayList<>();
				for (int i = 0; i < namelist.length; i++) {
					recordList.add(getDataSet(namelist[i]));
				}
			}
			setViewData();
			break;
		default:
			break;
		}
	}
	
	/** 转换为指标显示详细数据. */
	private HealthRecordData changeDataSet(IndicatorDataSet.IndicatorList data) {
		// Copies the record fields into the display type; a null input yields null, which
		// setViewData shows as an empty row.
		HealthRecordData hrd = new HealthRecordData();
		if (data != null) {
			hrd.setCheckValue(data.getCheckValue());
			hrd.setSubmitTime(data.getSubmitTime());
			hrd.setCheckTime(data.getCheckTime());
			hrd.setHealthAccount(data.getHealthAccount());
			hrd.setId(data.getId());
			hrd.setIndexCode(data.getIndexCode());
			hrd.setAnalysisResult(data.getAnalysisResult());
			hrd.setUuid(data.getUuid());
		} else
			hrd = null;

		return hrd;
	}
	
	// 按指标名称查找指标数据, 血压由收缩压和舒张压合并.
		private HealthRecordData getDataSet(String indexname) {
			// Returns the first record whose index name contains indexname, or null. Blood
			// pressure is assembled from two records: systolic 120 and diastolic 80 give "120/80".
			// That value is written into the diastolic record itself, changing it inside
			// recordDataList, and returned under the name 血压. If either half is missing, no
			// blood-pressure row results unless some record's name itself contains 血压.
			String szy="";
			String ssy="";


			IndicatorDataSet.IndicatorList data = null;
			for (int i = 0; i < recordDataList.size(); i++) {
				// 血压 处理.
				if (indexname.indexOf("血压") != -1) {
					if (recordDataList.get(i).getIndexName().indexOf("收缩压") != -1) {
						ssy = recordDataList.get(i).getCheckValue();
					} else if (recordDataList.get(i).getIndexName().indexOf("舒张压") != -1) {
						szy = recordDataList.get(i).getCheckValue();
						data = recordDataList.get(i);
					}
					// data is set only by the diastolic record, so it is non-null whenever both
					// values have been seen.
					if (szy.length() > 0 && ssy.length() > 0) {
						data.setIndexName("血压");
						data.setCheckValue(ssy + "/" + szy);
						return changeDataSet(data);
					}
				}

				if (recordDataList.get(i).getIndexName()
						.indexOf(indexname) != -1) {
					return changeDataSet(recordDataList.get(i));
				}
			}
			return null;
		}
	
	@Override
	public void memberBack(InquiryerResultBean bean) {

		// The popup list starts with the user (自己) at position 0, even when the response fails.
		listName = new ArrayList<String>();
		mySelf = "自己";
		listName.add(new String(mySelf));

		switch (bean.getSuccess()) {
		case 0:
			ToastUtil.show(this, bean.getMsg());
			break;
		case 1:

			List<InquiryerBean> tempList = bean.getList();
			listMemBerInfo = new ArrayList<InquiryerBean>();
			if (tempList != null && tempList.size() > 0) {

				listMemBerInfo.addAll(tempList);
				for (int i = 0; i < tempList.size(); i++) {
					InquiryerBean inquiryerBean = tempList.get(i);
					listName.add(inquiryerBean.getName());

					// The member matching the stored reportHealthAccount becomes the preselected
					// row and the title; if none matches, indexCheck and currentTitle keep their
					// previous values.
					if (inquiryerBean.getHealthAccount().equals(GlobalUtil
							.sharedPreferencesRead(this,
									"reportHealthAccount"))) {
						indexCheck = i + 1;

						currentTitle = inquiryerBean.getName();

					}

				}

			}

			// The title-click path clears isFirstIn before requesting members, so this branch runs
			// only for a member response that arrives while the flag is still set.
			if (isFirstIn) {
				isFirstIn = false;

				showDropRightImage(R.drawable.jtx);
				tv_drop_titleBarTxtValue.setText("" + currentTitle);
				isShowTitleMember = false;
				
				Intent memberIntent = new Intent(MyHealthReportMainActivity.this,
						MemberReportActivity.class);
				memberIntent.putExtra("name",currentTitle);
				startActivity(memberIntent);

			} else {
				if (isShowTitleMember) {
					showTitleMember();
				}
			}

			break;
		default:
			break;
		}

	}
	
	/**
	 * 显示成员.
	 */
	private void showTitleMember() {

		// Any popup still showing is closed before a new one is built with the current list and
		// selection; the title arrow switches to jts1 while the popup is open and back to jtx on
		// dismiss.
		if (titlePopupWindow != null && titlePopupWindow.isShowing()) {
			titlePopupWindow.dismiss();
		}

		titlePopupWindow = new TitlePopupWindow(
				MyHealthReportMainActivity.this, ll_drop_title, indexCheck,
				listName, this);

		showDropRightImage(R.drawable.jts1);

		titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				showDropRightImage(R.drawable.jtx);

			}

		});

		isShowTitleMember = false;

	}

	/**
	 * Questionnaire lookup shared by every assess click. On success with surveys, the list is
	 * stored on the application object. A single survey opens HealthAssessmentH5Activity directly
	 * with its id and, for a family member, the member bean; several surveys open
	 * ChoseHealthAssessmentActivity. isHealthTest then makes onResume reload the indicators.
	 */
	ChoseHealthAssessTask choseHealthAssessTask = new ChoseHealthAssessTask(
			this, new HttpCallback<ChoseHealthAssessmentBean>() {

				@Override
				public void success(ChoseHealthAssessmentBean result) {
					httpBack(result);
				}

				private void httpBack(ChoseHealthAssessmentBean result) {
					switch (result.getSuccess()) {

					// 失败.
					case 0:
						ToastUtil.show(context, result.getMsg());
						break;

					// 成功.
					case 1:
						// A missing survey data block and an empty survey list both end in the
						// same notice toast.
						if (result.getDate()!= null) {
							if (result.getDate().getQuestionSurveyList()
									.size() > 0) {

								List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> questionSurveyList = result
										.getDate().getQuestionSurveyList();

								Intent intent = new Intent();
								// 保存问卷列表.
								JztApplication.getInstance().setQuestionSurveyList(
										questionSurveyList);

								if (questionSurveyList.size() == 1) {
									intent.setClass(context,
											HealthAssessmentH5Activity.class);

									Bundle bundle = new Bundle();
									intent.putExtra("questionID",
											questionSurveyList.get(0).id);
									if (memberInquiryerBean != null) {
										bundle.putSerializable("memberInquiryerBean",
												memberInquiryerBean);
									}
									intent.putExtras(bundle);

								} else {
									intent.setClass(context,
											ChoseHealthAssessmentActivity.class);
								}
								
								startActivity(intent);
								
								isHealthTest = true;

							} else {
								ToastUtil.show(context, "敬请期待!");
							}

						} else {
							ToastUtil.show(context, "敬请期待!");
						}

						break;
					default:
						break;
					}

				}

				@Override
				public void fail(Exception e) {
					ToastUtil.show(context,
							VolleyErrorHelper.getMessage(e, context));
				}

			}, ChoseHealthAssessmentBean.class);
	
	/**
	 * Clearing dialogProcessor when isDialog is false runs the task without its progress dialog;
	 * the caller here passes true. Exceptions from run are caught and printed, so a failed start
	 * leaves the screen unchanged.
	 */
	private void GoealthAssessment(CacheType cacheType, boolean isDialog) {
		choseHealthAssessTask.setCacheType(cacheType);
		if (!isDialog) {
			choseHealthAssessTask.dialogProcessor = null;
		}
		try {
			choseHealthAssessTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads indicators once after returning from a questionnaire, so the progress strip
		// reflects the new survey state.
		if(isHealthTest){
			isHealthTest = false;
			myHealthReportMainPresenter.getRecordtData(CacheType.NO_CACHE, true, healthAccount);
		}
	}
	
	private void getBundle(){
		// An account passed in the intent takes precedence over the stored identity, and the
		// passed title is used only when that account is not the user's own. srId comes from the
		// same extras and is null if absent there. Without the extra, the user's own account and
		// the default title are used, and srId stays -1.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && !StringUtils.isEmpty(bundle.getString("reportHealthAccount"))){
			healthAccount = bundle.getString("reportHealthAccount");
			IdentityBean identityBean = PreferenceHelper.load(
					MyHealthReportMainActivity.this, IdentityBean.class);
			if (!identityBean.getHealthAccount().equals(healthAccount)) {
				
				currentTitle = bundle.getString("title");
				
			}else{
				currentTitle = getResources().getString(R.string.health_report_myreport);
			}
			srId = bundle.getString("srId");
		}else{
			IdentityBean identityBean = PreferenceHelper.load(
					MyHealthReportMainActivity.this, IdentityBean.class);
			healthAccount = identityBean.getHealthAccount();
			currentTitle = getResources().getString(R.string.health_report_myreport);
		}
		
		// Keeps the account first shown; popupWindowOnItemClick changes healthAccount but not this
		// field.
		myHealthAccount = healthAccount;
	}
}
