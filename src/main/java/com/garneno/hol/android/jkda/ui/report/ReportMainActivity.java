/*
 * Shows a health report in five swipeable tabs (base info, analysis, drugs, diet, sport) for
 * either the signed-in user or a relative chosen from a title-bar dropdown. onCreate binds the
 * views, builds the fragment list and sizes the tab cursor, then requests the report state. The
 * report callback stores user info, disease names and incomplete diseases on the application
 * object, and only then attaches the fragments to the pager. The relative-list response fills the
 * dropdown names. A pick in the popup saves that account under the "reportHealthAccount"
 * preference and requests its report again. pageChanged decides for each tab whether the bottom
 * add bar is shown and clickable, reading the state the report callback stored.
 */
package com.garneno.hol.android.jkda.ui.report;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.ReportStateTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DiseaseBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.ReportStateBackResult;
import com.garneno.hol.android.jkda.common.bean.UserInfo;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.ui.report.activity.AddAnalysisActivity;
import com.garneno.hol.android.jkda.ui.report.activity.AddBaseInfoActivity;
import com.garneno.hol.android.jkda.ui.report.activity.MedicineListDetailActivity;
import com.garneno.hol.android.jkda.ui.report.adapter.ViewPagerAdapter;
import com.garneno.hol.android.jkda.ui.report.fragment.AnalysisFragment;
import com.garneno.hol.android.jkda.ui.report.fragment.BaseInfoFragment;
import com.garneno.hol.android.jkda.ui.report.fragment.DietFragment;
import com.garneno.hol.android.jkda.ui.report.fragment.DrugsFragment;
import com.garneno.hol.android.jkda.ui.report.fragment.SportsFragment;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康报告的主页面
 * 
 */
public class ReportMainActivity extends FragmentActivity implements View.OnClickListener, PopupWindowListListen {

	/**
	 * Tab underline; its width is set to one tab's width, and onPageSelected slides it between
	 * tabs.
	 */
	private ImageView cursor;
	private TextView tx_baseinfo;
	private TextView tx_analysis;
	private TextView tx_drugs;
	private TextView tx_diet;
	private TextView tx_sport;
	private LinearLayout linearlayout_report_main;
	private ViewPager mViewPager;
	private PagerAdapter mPgAdapter;
	private List<Fragment> mListFragment;
	/**
	 * Pixel width of one tab, which is the screen width divided by the fragment count; it is the
	 * step used to translate the cursor.
	 */
	private int cursorWidth;
	/**
	 * Index of the visible tab; it is reapplied after each report load and is the start position
	 * of the cursor animation.
	 */
	private int currentPage = 0;
	/**
	 * Selected row in the member popup: 0 is the user's own entry, and i+1 is relative i in
	 * listMemBerInfo.
	 */
	private int indexCheck = 0;
	private Button titleBack;
	private TextView titleBarTxtValue;
	private TextView tv_drop_titlBarTxtValue;
	private LinearLayout ll_titleback;
	private LinearLayout ll_drop_title;
	private LinearLayout ll_all;
	private ImageView iv_no_report;
	private IdentityBean identityBean;

	private TitlePopupWindow titlePopupWindow;
	/**
	 * Title name, taken from the relative whose account matches the saved report account, or from
	 * a popup pick.
	 */
	private String cureentTitle = "";
	/**
	 * Relatives in server order; entry i pairs with listName entry i+1, because listName begins
	 * with the user's own line.
	 */
	private List<InquiryerBean> listMemBerInfo;
	private List<String> listName;

	/**
	 * Whether the next relative-list response should open the popup; it is cleared once the popup
	 * is built or after the first load.
	 */
	private boolean isShowTitleMember = true;
	/**
	 * True until the first relative-list response arrives; that response only sets the title and
	 * does not open the popup.
	 */
	private boolean isFirstIn = true;
	private DialogLoading loading;
	/**
	 * Own popup entry, the word for self followed by the report count in brackets; for example, a
	 * count of 3 gives 自己(3份).
	 */
	private String mySelf = "";

	private Bundle bundle;
	/**
	 * Launch type copied from the extras only when it equals 17; otherwise it stays 0.
	 */
	private int type = 0;

	// 获取亲友列表
	private final InquiryerListTask inquiryerTask = new InquiryerListTask(this, new HttpCallback<InquiryerResultBean>() {
		// Hands the response to httpBack, which rebuilds the popup names and the title.
		public void success(InquiryerResultBean data) {
			httpBack(data);
		}

		@Override
		public void fail(Exception error) {
			ToastUtil.show(ReportMainActivity.this, VolleyErrorHelper.getMessage(error, ReportMainActivity.this));
		}
	}, InquiryerResultBean.class);

	// 查询报告状态
	ReportStateTask reportStateTask = new ReportStateTask(this, new HttpCallback<ReportStateBackResult>() {

		@Override
		public void success(ReportStateBackResult data) {
			// getReportInfo shows this dialog, so both outcomes dismiss it before touching the
			// views.
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			successBack(data);
		}

		@Override
		public void fail(Exception error) {
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			LoggerUtils.e(ReportStateTask.class.getName(), "error at ReportStateTask", error);
			ToastUtil.show(ReportMainActivity.this, VolleyErrorHelper.getMessage(error, ReportMainActivity.this));
		}

	}, ReportStateBackResult.class);

	// 网络请求回调
	private void successBack(ReportStateBackResult result) {
			// The report flag is stored on the application even when success is not 1.
			JztApplication.getInstance().setIsReport(result.getIsReport());
			if (result.getSuccess() == 1) {
				// Only isReport values 0 and 1 are handled; any other value leaves the views
				// unchanged.
				switch (result.getIsReport()) {
				case 0:
					// 没有报告
					if (StringUtils.isEmpty(result.getMsg())) {
						ll_all.setVisibility(View.GONE);
						iv_no_report.setVisibility(View.VISIBLE);
					} else {
						if(result.getMsg().contains("网络异常，请检查网络!")){
							ToastUtil.show(this,result.getMsg());
						}else{
							ll_all.setVisibility(View.GONE);
							iv_no_report.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 1:
					// Content is revealed only when user info is present; without it the pager is
					// never attached.
					if (result.getUserInfo() != null) {
						ll_all.setVisibility(View.VISIBLE);
						iv_no_report.setVisibility(View.GONE);
					}
					UserInfo userInfo = result.getUserInfo();
					if (userInfo != null) {
						// 保存健康报告id
						userInfo.setSrId(result.getSrId() + "");
						// The report id is attached to the user info before it is stored on the
						// application, where checkUserInfo later reads it.
						JztApplication.getInstance().setUserInfo(userInfo);

						List<DiseaseBean> diseaseList = new ArrayList<DiseaseBean>();
						List<String> diseaseNames = new ArrayList<String>();
						if (result.getDiseaseList() != null) {
							for (DiseaseBean diseaseBean : result.getDiseaseList()) {
								diseaseNames.add(diseaseBean.getDiseaseName());
								// Every disease name is kept, but only diseases missing the
								// family-history flag or the onset time go into diseaseList;
								// pageChanged shows the analysis add bar only when this list is
								// non-empty.
								if (StringUtils.isEmpty(diseaseBean.getIsFamilyHistory()) || StringUtils.isEmpty(diseaseBean.getDiseaseTime())) {
									diseaseList.add(diseaseBean);
								}
							}
						}
						JztApplication.getInstance().setDiseaseNames(diseaseNames);
						JztApplication.getInstance().setDiseaseList(diseaseList);
						// 有报告
						ll_all.setVisibility(View.VISIBLE);
						// The pager is looked up here because initView does not bind it.
						if (mViewPager == null) {
							mViewPager = (ViewPager) findViewById(R.id.viewpager);
						}
						// A new adapter is built on every successful load, so switching members
						// reattaches the same five fragment instances.
						mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mListFragment);
						mViewPager.setAdapter(mPgAdapter);
						mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
						iv_no_report.setVisibility(View.GONE);
						// Restores the tab that was open before the reload and sets its add bar
						// directly, because ViewPager fires onPageSelected only when the item
						// actually changes.
						mViewPager.setCurrentItem(currentPage);
						pageChanged(currentPage);
					}
					break;
				}
			} else {
				// 没有报告,可以跳出异常提示
				ToastUtil.show(ReportMainActivity.this, result.getMsg());
			}
	}

	// 请求健康报告的基本信息后,根据是否有报告显示页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_main);
		bundle=getIntent().getExtras();
		// identityBean is dereferenced without a check below, so a stored identity is required
		// here.
		identityBean = PreferenceHelper.load(this, IdentityBean.class);
		initView();
		initList();
		initCursor();
		ll_all.setVisibility(View.GONE);
		iv_no_report.setVisibility(View.GONE);
		// The saved report account is first reset to the user's own; later a matching relative or
		// a popup pick overwrites it, and httpBack reads it.
		GlobalUtil.sharedPreferencesSaveOrUpdate(ReportMainActivity.this, "reportHealthAccount", identityBean.getHealthAccount());
		// Only type 17 with a non-empty account that differs from the user's own loads the
		// relative list, which sets the title, before the report. With type 17 and an empty
		// account the user's own report is requested.
		if (null!=bundle&&bundle.getInt("type")==17) {
			type = bundle.getInt("type");
			String inquriyHealthAccount=bundle.getString("reportHealthAccount");
			if (!StringUtils.isEmpty(inquriyHealthAccount) && !inquriyHealthAccount.equals(identityBean.getHealthAccount())) {
				GlobalUtil.sharedPreferencesSaveOrUpdate(ReportMainActivity.this, "reportHealthAccount", inquriyHealthAccount);
				// The relative list is requested only so the title can show the relative's name;
				// because isFirstIn is still true, its response sets the title rather than opening
				// the popup.
				doHttp(CacheType.CACHE_AVAILABLE, true);
				getReportInfo(GlobalUtil.sharedPreferencesRead(ReportMainActivity.this, "reportHealthAccount"), true);
			}else {
				getReportInfo(identityBean.getHealthAccount(), true);
			}
		}else {
			getReportInfo(identityBean.getHealthAccount(), true);
		}

	}

	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		// For example, a 1080-pixel-wide screen with five fragments gives 216-pixel tabs. initList
		// must run before this line, or mListFragment is null.
		int tabWidth = windowWidth / mListFragment.size();
		LayoutParams para = cursor.getLayoutParams();
		para.width = tabWidth;
		cursorWidth = tabWidth;
	}

	/**
	 * Binds the tab labels and title views; the title uses the dropdown variant and hides the
	 * plain title text.
	 */
	private void initView() {
		linearlayout_report_main = (LinearLayout) findViewById(R.id.linearlayout_report_main);
		tx_baseinfo = (TextView) findViewById(R.id.tx_baseinfo);
		tx_analysis = (TextView) findViewById(R.id.tx_analysis);
		tx_drugs = (TextView) findViewById(R.id.tx_drugs);
		tx_diet = (TextView) findViewById(R.id.tx_diet);
		tx_sport = (TextView) findViewById(R.id.tx_sport);
		tx_baseinfo.setOnClickListener(this);
		tx_analysis.setOnClickListener(this);
		tx_drugs.setOnClickListener(this);
		tx_diet.setOnClickListener(this);
		tx_sport.setOnClickListener(this);

		// 返回按钮
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
		ll_titleback.setOnClickListener(this);

		titleBack = (Button) findViewById(R.id.titleBackButton);
		titleBack.setVisibility(View.VISIBLE);
		titleBack.setOnClickListener(this);

		// 切换健康报告
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBarTxtValue.setVisibility(View.GONE);
		ll_drop_title = (LinearLayout) findViewById(R.id.ll_drop_title);
		ll_drop_title.setVisibility(View.VISIBLE);
		ll_drop_title.setOnClickListener(this);
		tv_drop_titlBarTxtValue = (TextView) findViewById(R.id.tv_drop_titlBarTxtValue);
		// Default title, shown until the relative list or a popup pick replaces it.
		tv_drop_titlBarTxtValue.setText("我的健康报告");
		showDropRightImage(R.drawable.jtx);

		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		iv_no_report = (ImageView) findViewById(R.id.iv_no_report);

	}

	/**
	 * setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum size
	 * before it is attached.
	 */
	private void showDropRightImage(int img) {
		Drawable drawableRight = getResources().getDrawable(img);
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		// 设置图标位置
		tv_drop_titlBarTxtValue.setCompoundDrawables(null, null, drawableRight, null);
	}

	/**
	 * The insertion order fixes each tab's index: 0 base info, 1 analysis, 2 drugs, 3 diet, 4
	 * sport. pageStart, pageChanged and the casts at index 2 all depend on it.
	 */
	private void initList() {
		mListFragment = new ArrayList<Fragment>();
		BaseInfoFragment baseInfoFragment = new BaseInfoFragment();
		mListFragment.add(baseInfoFragment);
		AnalysisFragment analysisFragment = new AnalysisFragment();
		mListFragment.add(analysisFragment);
		DrugsFragment drugsFragment = new DrugsFragment();
		mListFragment.add(drugsFragment);
		DietFragment dietFragment = new DietFragment();
		mListFragment.add(dietFragment);
		SportsFragment sportsFragment = new SportsFragment();
		mListFragment.add(sportsFragment);
	}

	@Override
	public void onClick(View v) {
		// Tab labels move the pager and refresh the add bar directly; the pager also calls
		// onPageSelected when the item changes.
		switch (v.getId()) {
		// A tap on the add bar opens the add screen for the current tab.
		case R.id.linearlayout_report_main:
			pageStart(mViewPager.getCurrentItem());
			break;
		case R.id.tx_baseinfo:
			mViewPager.setCurrentItem(0);
			pageChanged(0);
			break;
		case R.id.tx_analysis:
			mViewPager.setCurrentItem(1);
			pageChanged(1);
			break;
		case R.id.tx_drugs:
			mViewPager.setCurrentItem(2);
			pageChanged(2);
			break;
		case R.id.tx_diet:
			mViewPager.setCurrentItem(3);
			pageChanged(3);
			break;
		case R.id.tx_sport:
			mViewPager.setCurrentItem(4);
			pageChanged(4);
			break;
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			// 返回
			goBack();
			break;
		// A title tap re-requests the relative list with isFirstIn off, so the response opens the
		// popup.
		case R.id.ll_drop_title:
			isShowTitleMember = true;
			isFirstIn = false;
			doHttp(CacheType.CACHE_AVAILABLE, true);
			break;
		}
	}

	/**
	 * 获取亲友列表
	 */
	private void doHttp(CacheType noCache, boolean showDialog) {
		try {
			inquiryerTask.setCacheType(noCache);
			// The list is always fetched for the signed-in user's own account, whichever report is
			// currently shown.
			inquiryerTask.setHealthAccount(identityBean.getHealthAccount());
			inquiryerTask.setIsMonopolize(false);
			inquiryerTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
		}
	}

	/**
	 * 处理亲友列表的返回结果
	 * 
	 * @param bean
	 */
	private void httpBack(InquiryerResultBean bean) {
		// The names list is rebuilt on every response, with the own entry first even when success
		// is 0, so popup row i+1 maps to relative i.
		listName = new ArrayList<String>();
		mySelf = "自己" + "(" + bean.getMySelfJkbgNum() + "份" + ")";
		listName.add(new String(mySelf));
		// Only success values 0 and 1 are handled; 0 toasts the message and leaves listMemBerInfo
		// as it was.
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
					listName.add(inquiryerBean.getName() + "(" + inquiryerBean.getJkbgNum() + "份" + ")");
					// indexCheck and the title follow the relative whose account equals the saved
					// report account. If several match, the last one wins; if none match, both
					// keep their earlier values.
					if (inquiryerBean.getHealthAccount().equals(GlobalUtil.sharedPreferencesRead(this, "reportHealthAccount"))) {
						indexCheck = i + 1;
						cureentTitle = inquiryerBean.getName();
					}
				}
			}
			if (isFirstIn) {
				isFirstIn = false;
				showDropRightImage(R.drawable.jtx);
				tv_drop_titlBarTxtValue.setText(cureentTitle + "");
                isShowTitleMember = false;
			} else {
				// Later responses open the popup only while the flag is set, as it is after a
				// title tap.
				if (isShowTitleMember) {
					showTitleMember();
				}
			}

			break;
		}
	}

	// 显示头部用户名
	private void showTitleMember() {
		// Any popup already showing is dismissed, and a new one is built with the current names
		// and selected row.
		if (null != titlePopupWindow && titlePopupWindow.isShowing()) {
			titlePopupWindow.dismiss();
		}
		titlePopupWindow = new TitlePopupWindow(this, ll_drop_title, indexCheck, listName, this);
		// Up-arrow icon while the popup is open; the dismiss listener restores the down arrow.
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
	 * 根据当前选中的页面跳转到对应的添加页面
	 * 
	 * @param currentItem
	 */
	private void pageStart(int currentItem) {
		// pageChanged hides the add bar on tabs 3 and 4, so taps reach here with a target class
		// only for tabs 0 to 2.
		Intent intent = new Intent();
		switch (currentItem) {
		case 0:
			intent.setClass(ReportMainActivity.this, AddBaseInfoActivity.class);
			break;
		case 1:
			intent.setClass(ReportMainActivity.this, AddAnalysisActivity.class);
			break;
		case 2:
			intent.setClass(ReportMainActivity.this, MedicineListDetailActivity.class);
			// 每次进来都刷新页面
			((DrugsFragment) mListFragment.get(2)).setIsLoad(true);
			break;
		case 3:
			break;
		case 4:
			break;
		}
		startActivity(intent);
	}

	// 在pop选中某个用户后被调用
	@Override
	public void popupWindowOnItemClick(int position) {
		// Position 0 is the user's own report; any other position p maps to relative p-1 in
		// listMemBerInfo, so position 2 selects the second relative.
		indexCheck = position;
		String healthAccount = null;
		if (indexCheck == 0) {
			cureentTitle = "我的健康报告";
			IdentityBean identityBean = PreferenceHelper.load(ReportMainActivity.this, IdentityBean.class);
			// 得到自己的健康账户
			healthAccount = identityBean.getHealthAccount();
		} else {
			// 得到亲友信息的健康账户
			cureentTitle = listMemBerInfo.get(position - 1).getName();
			healthAccount = listMemBerInfo.get(position - 1).getHealthAccount();
		}
		// 更换头部用户名
		tv_drop_titlBarTxtValue.setText(cureentTitle);
		// The new account is saved to the preference before the request, so a later relative-list
		// response highlights the same row.
		titlePopupWindow.dismiss();
		// 更改当前用户
		GlobalUtil.sharedPreferencesSaveOrUpdate(ReportMainActivity.this, "reportHealthAccount", healthAccount);

		// 通过对应的Account,去取出该用户的报告
		getReportInfo(healthAccount, true);
	}

	/**
	 * 进入报告,进行查询对应用户的报告
	 * 
	 * @param isShowDialog
	 */
	private void getReportInfo(String healthAccount, boolean isShowDialog) {
		// A single loading dialog is created on first use and then reused; both task callbacks and
		// the catch below dismiss it.
		if (loading == null) {
			loading = new DialogLoading(ReportMainActivity.this, "数据获取中...");
		}
		loading.show();
		try {
			// The report task allows cached responses, so a repeated pick of the same member may
			// be answered from cache.
			reportStateTask.setCacheType(CacheType.CACHE_AVAILABLE);
			// 当前healthAccount通过对象获取
			reportStateTask.setHealthAccount(healthAccount);
			reportStateTask.setIsMonopolize(false);
			reportStateTask.run();
		} catch (Exception e) {
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// The add bar is recomputed on every resume, so it reflects application state that may
		// have changed while another screen was in front.
		pageChanged(currentPage);
	}

	/**
	 * Each call first flags the drugs fragment to reload, then sets the add bar: shown on tab 0
	 * when checkUserInfo reports a missing field, on tab 1 when incomplete diseases exist, on tab
	 * 2 always, and on tabs 3 and 4 never. The click listener is removed whenever the bar is
	 * hidden.
	 */
	private void pageChanged(int index) {
		((DrugsFragment) mListFragment.get(2)).setIsLoad(true);
		switch (index) {
		case 0:
			if (checkUserInfo()) {
				linearlayout_report_main.setVisibility(View.VISIBLE);
				linearlayout_report_main.setOnClickListener(this);
			} else {
				linearlayout_report_main.setVisibility(View.GONE);
				linearlayout_report_main.setOnClickListener(null);
			}
			break;
		case 1:
			if (JztApplication.getInstance().getDiseaseList() != null && JztApplication.getInstance().getDiseaseList().size() > 0) {
				linearlayout_report_main.setVisibility(View.VISIBLE);
				linearlayout_report_main.setOnClickListener(this);
			} else {
				linearlayout_report_main.setVisibility(View.GONE);
				linearlayout_report_main.setOnClickListener(null);
			}
			break;
		case 2:
			linearlayout_report_main.setVisibility(View.VISIBLE);
			linearlayout_report_main.setOnClickListener(this);
			break;
		case 3:
			linearlayout_report_main.setVisibility(View.GONE);
			linearlayout_report_main.setOnClickListener(null);
			break;
		case 4:
			linearlayout_report_main.setVisibility(View.GONE);
			linearlayout_report_main.setOnClickListener(null);
			break;
		}
	}

	/**
	 * Returns true when stored user info exists but any of age, height, name, sex or weight is
	 * empty. It returns false both when every field is filled and when there is no user info, and
	 * in both cases tab 0 hides the add bar.
	 */
	private boolean checkUserInfo() {
		boolean isNull = false;
		if (JztApplication.getInstance().getUserInfo() != null) {
			UserInfo userInfo = JztApplication.getInstance().getUserInfo();
			if (userInfo == null) {
				isNull = true;
			} else if (StringUtils.isEmpty(userInfo.getCustAge())) {
				isNull = true;
			} else if (StringUtils.isEmpty(userInfo.getCustHeight())) {
				isNull = true;
			} else if (StringUtils.isEmpty(userInfo.getCustName())) {
				isNull = true;
			} else if (StringUtils.isEmpty(userInfo.getCustSex())) {
				isNull = true;
			} else if (StringUtils.isEmpty(userInfo.getCustWeight())) {
				isNull = true;
			}
		}
		return isNull;
	}

	/**
	 * Finishes the activity for either launch type.
	 */
	private void goBack() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (type==17) {
			finish();
		}else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls goBack and still passes the event on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Slides the cursor and refreshes the add bar whenever the page changes, by swipe or by a
	 * tab-label tap.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageSelected(int index) {
			// Slides from the old tab's offset to the new one; with 216-pixel tabs, moving from
			// page 1 to page 3 goes from x 216 to 648. Fill-after keeps the cursor there, because
			// the view itself never moves.
			Animation animation = new TranslateAnimation(cursorWidth * currentPage, cursorWidth * index, 0, 0);
			animation.setDuration(300);
			animation.setFillAfter(true);
			cursor.startAnimation(animation);
			// currentPage is updated only after the animation is built, because the old value
			// gives its start offset.
			currentPage = index;
			pageChanged(index);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent
		MobclickAgent.onPageStart(getLocalClassName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

}
