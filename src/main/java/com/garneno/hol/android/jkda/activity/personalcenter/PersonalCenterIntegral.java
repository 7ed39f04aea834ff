/*
 * Runs a two-page screen: page 0 lists claimable tasks, each shown as a label plus a claim button,
 * and page 1 shows a paged list of score detail rows, with two header tabs kept in step with the
 * pager. Requests go out through PersonalCenterServiceImp with this activity as the receiver, and
 * RunBack dispatches each result by event to update the total label, append detail rows, grey out
 * claimed tasks or note today's feedback. A claim is first stored in shared preferences as
 * jifen_click and jifen_type, then sent by onResume, which also reloads the total, the first
 * detail page and the feedback list. Paging state is shared by currentPage, totalCount,
 * currentDateState and the accumulated list, and initData must create currentPage before onResume
 * or tab 1 can request pages.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.adapter.IntegralDetailAdapter;
import com.garneno.hol.android.jkda.adapter.MyHealGardenAddPeoplePageAdapter;
import com.garneno.hol.android.jkda.bean.IntegralDetailBean;
import com.garneno.hol.android.jkda.bean.JifenBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.service.PersonalCenterService;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.PageAction;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.DialogModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.garneno.hol.android.jkda.base.annotate.BindView;

public class PersonalCenterIntegral extends BaseActivity {

	/**titleBarTxtValue控件*/
	@BindView(id = R.id.titleBarTxtValue, click = true)
	private TextView titleBarTxtValue;

	/**titleBackButton控件*/
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;

	/**
	 * Holds the two inflated pages from lists; each page change recolours the tabs through
	 * setButtonTitleBg.
	 */
	private ViewPager healthGardenViewPager;
	private MyHealGardenAddPeoplePageAdapter pageAdapter;
	/**
	 * 用于存放多个页面的集合
	 */
	private List<View> lists = new ArrayList<View>();

	/**
	 * The detail list on page 1; clearDatas sets it to null, after which initBackList ignores any
	 * further results.
	 */
	private ListView integral_detail_list;
	/**
	 * Built lazily by initBackList; setting it to null forces the next detail result to create a
	 * new adapter over the current list.
	 */
	IntegralDetailAdapter adapter;

	/**
	 * Underline bars of the two tabs; the selected tab's bar is green and the other grey.
	 */
	@BindView(id = R.id.view_all)
	private View view_all;
	@BindView(id = R.id.view_unrecognized)
	private View view_unrecognized;

	/** 全部按钮 */
	@BindView(id = R.id.meical_all, click = true)
	private TextView meical_all;
	/** 未识别按钮 */
	@BindView(id = R.id.meical_unrecognized, click = true)
	private TextView meical_unrecognized;
	/**
	 * Shares the case of meical_unrecognized in widgetClick, so a tap anywhere in that tab area
	 * switches to page 1.
	 */
	@BindView(id = R.id.ll_meical_unrecognized, click = true)
	private LinearLayout ll_meical_unrecognized;
	/** 返回按钮布局 */
	@BindView(id = R.id.ll_titleback, click = true)
	private LinearLayout ll_titleback;

	/***********************************************/
	/** 登录 */
	private TextView login_jifen;
	/**
	 * Each task has a label and a claim button; both go to the same case in widgetClick, and both
	 * are disabled together once the task is claimed.
	 */
	private TextView login_click;
	/** 上传头像 */
	private TextView upload_photo;
	private TextView upload_photo_click;
	/** 完善身份证 */
	private TextView complete_id;
	private TextView complete_id_click;
	/** 完善真实姓名 */
	private TextView complete_name;
	private TextView complete_name_click;
	/** 上传病例*/
	private TextView upload_bli;
	private TextView upload_bli_click;
	/** 反馈意见 */
	private TextView back_idea;
	private TextView back_idea_click;
	/**
	 * Page 0 view, taken from lists, which holds the task label and button pairs.
	 */
	private View createView;


	/**
	 * Page 1 view, which holds integral_detail_list.
	 */
	private View findView;
	
	/*** 头菜单 积分须知积分*/
	@BindView(id = R.id.integral_guize, click = true)
	private TextView integral_guize;
	/*** 头菜单 用户的积分*/
	@BindView(id = R.id.integral_mynum, click = true)
	private TextView integral_mynum;

	/**
	 * Footer loading state: 1 means more pages can be fetched, 3 means a fetch is running or all
	 * rows are loaded, 4 means there are no rows at all; only state 1 lets a scroll to the footer
	 * start a request.
	 */
	private int currentDateState;
	/**
	 * Page index and size for detail requests; the size of 10 is set once in initData and compared
	 * with each page's row count in setFootViewState.
	 */
	private PageAction currentPage;
	/**总个数*/
	private int totalCount;
	
	private Context context;
	
	/**
	 * Detail rows from every page fetched since the last reset; requestFirstDetailPage, the
	 * ADD_JIFEN result and clearDatas replace it with a new list.
	 */
	List<IntegralDetailBean> list=new ArrayList<IntegralDetailBean>();
	/**
	 * Feedback rows from FEED_BACK_LIST results; each result appends to it, and the whole list is
	 * scanned for a row dated today.
	 */
	private List<PersonalInfoBean> list2 = new ArrayList<PersonalInfoBean>();
	

	/**提示框*/
	DialogModel dialog;
	/**
	 * Recreated on each resume and whenever tab 1 is shown; the result handlers close whichever
	 * instance the field holds at that moment.
	 */
	DialogLoading loading;
	/**
	 * Last total parsed from a GET_JIFEN_TOTAL result; the ADD_JIFEN branch reuses it to redraw
	 * the total without sending a new request.
	 */
	JifenBean jifenBean;
	
	/**
	 * Message code posted by the popup timer; the handler answers it by dismissing menuWindow.
	 */
	final int SUCCESS = 100;
	final int ERROR = 404;
	/***
	 * Handler 更新主线程以外的线程的状态
	 * 
	 */
	Handler handler = new Handler() {
		// The handler is created with the activity, so this runs on the main thread; the timer
		// thread can therefore close the popup by posting SUCCESS instead of touching the view
		// itself.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				// menuWindow is only created by an ADD_JIFEN result, so it can still be null here.
				if(menuWindow!=null){
					menuWindow.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void setRootView() {
		setContentView(R.layout.personal_center_integral);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue,
				getString(R.string.jifen), titleBackButton);
		initViewPage();//初始化viewpage内容
		setCreateViewPage();//初始化viewpage中page1的内容
		setFindViewPage();//初始化viewpage中page2的内容
		// currentPage must exist before setButtonTitleBg(1) below, because that path calls
		// requestFirstDetailPage, which sets the page index.
		currentPage = new PageAction();
		currentPage.setPageIndex(1);
		currentPage.setPageSize(10);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.getString("page") != null){
				// The page extra is parsed as a decimal integer, so "1" opens the detail tab and
				// starts its first request; a value that is not a number throws
				// NumberFormatException.
				setButtonTitleBg(Integer.valueOf(bundle.getString("page")));//全部或者未识别页面的切换
				healthGardenViewPager.setCurrentItem(Integer.valueOf(bundle.getString("page")));//页面的切换
			}else{
				setButtonTitleBg(0);//全部或者未识别页面的切换
				healthGardenViewPager.setCurrentItem(0);//页面的切换
			}
		}else{
			setButtonTitleBg(0);//全部或者未识别页面的切换
			healthGardenViewPager.setCurrentItem(0);//页面的切换
		}
		// The list footer doubles as the load-more trigger that the scroll listener below watches.
		setListViewFootView(integral_detail_list);
		searchFooter.setVisibility(View.VISIBLE);

		integral_detail_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging only starts once the first page has produced rows.
				if (list.size() > 0) {
					boolean scrollEnd = false;
					// Any error while locating the footer leaves scrollEnd false, so no request is
					// sent.
					try {
						if (view.getPositionForView(searchFooter) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {}
					// Switching to state 3 before the request keeps further scroll events from
					// fetching the same page again until setFootViewState sets state 1.
					if (scrollEnd && currentDateState == 1) {
						currentDateState = 3;
						searchFootMore.setText(getString(R.string.load_ing));
						searchFootProgress.setVisibility(View.VISIBLE);

						// Example: after page 1 returned 10 of 25 rows, this asks for page 2,
						// whose rows RunBack appends to list.
						currentPage.setPageIndex(currentPage.getPageIndex()
								+ 1);
						PersonalCenterService pcs = new PersonalCenterServiceImp();
						String ha = Global.sharedPreferencesRead(
								PersonalCenterIntegral.this, "healthAccount");
						// The third argument is a random int from 0 to 9999, as in the other
						// detail and total requests.
						pcs.detailJifen(ha, currentPage.getPageIndex(),
								(int) (Math.random() * 10000),
								PersonalCenterIntegral.this);
					}
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
	}

	/***
	 * onResume方法(恢复时运行方法)
	 */
	@Override
	protected void onResume() {
		super.onResume();
		/** 加载提示框*/
		loading = new DialogLoading(this, "加载中...");
		// Dismissed by the RunBack branches, for example when the total arrives or when detail
		// rows come back.
		loading.show();
		// Every resume reloads the total score, the first detail page and ideaBacklist, then
		// sends any pending claim.
		String ha = Global.sharedPreferencesRead(this, "healthAccount");
		PersonalCenterService pcs = new PersonalCenterServiceImp();
		//查询 用户的总积分
		pcs.getJifenTotal(ha, (int) (Math.random() * 10000), this);
		//查询 用户的明细积分
		requestFirstDetailPage(ha, pcs);
		 // Uses page index 1, which requestFirstDetailPage has just set.
		 pcs.ideaBacklist(currentPage.getPageIndex(),
		 (int) (Math.random() * 10000), this);
		// A pending claim is any jifen_click other than empty or the text null; widgetClick sets
		// it to 1 just before calling onResume.
		if(!"".equals(Global.sharedPreferencesRead(this, "jifen_click") )&& !Global.sharedPreferencesRead(this, "jifen_click").equals("null")){
			 // Sends the stored jifen_type code, with a random int from 0 to 999 as the third
			 // argument.
			 pcs.addJifen(ha, Global.sharedPreferencesRead(this, "jifen_type"), (int)(Math.random()*1000),this);
			// Clearing the flag right after sending keeps later resumes from sending the same
			// claim again.
			Global.sharedPreferencesSaveOrUpdate(this, "jifen_click", "");
		}
	}

	/**
	 * Starts the detail list over: an empty list, a new adapter, and a request for page 1.
	 */
	private void requestFirstDetailPage(String ha, PersonalCenterService pcs) {
		// A new list, together with the null adapter, makes initBackList bind a fresh adapter to
		// this list on the next detail result.
		list = new ArrayList<IntegralDetailBean>();
		adapter = null;
		// Back to page 1, so the scroll listener's increments restart from here.
		currentPage.setPageIndex(1);
		pcs.detailJifen(ha, currentPage.getPageIndex(),
				(int) (Math.random() * 10000), this);
	}

	/**
	 * 初始化viewpage内容
	 */
	public void initViewPage() {
		context =PersonalCenterIntegral.this;
		try {
			// Page order matters: index 0 is the task page read by setCreateViewPage, and index 1
			// is the detail page read by setFindViewPage and selected by the page extra value 1.
			lists.add(getLayoutInflater().inflate(R.layout.integral_my_task,
					null));
			lists.add(getLayoutInflater().inflate(R.layout.integral_detail,
					null));
			pageAdapter = new MyHealGardenAddPeoplePageAdapter(lists);
			healthGardenViewPager = (ViewPager) findViewById(R.id.healthGardenCreatOrFindViewPager);
			healthGardenViewPager.setAdapter(pageAdapter);
			healthGardenViewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						// Keeps the tab colours in step when the user swipes; arriving on page 1
						// this way also reloads the detail list.
						public void onPageSelected(int position) {
							setButtonTitleBg(position);
						}

						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						public void onPageScrollStateChanged(int arg0) {
						}
					});
		} catch (Exception e) {
			ToastUtil.show(this, "内存不足");
		}
	}

	/**
	 * 初始化viewpage中page1的内容
	 */
	public void setCreateViewPage() {
		// Reads page 0, so initViewPage must have filled lists first.
		createView = lists.get(0);

		login_jifen = (TextView) createView.findViewById(R.id.login_jifen);
		login_click = (TextView) createView.findViewById(R.id.login_click);
		upload_photo = (TextView) createView.findViewById(R.id.upload_photo);
		upload_photo_click = (TextView) createView.findViewById(R.id.upload_photo_click);
		complete_id = (TextView) createView.findViewById(R.id.complete_id);
		complete_id_click = (TextView) createView.findViewById(R.id.complete_id_click);
		complete_name = (TextView) createView.findViewById(R.id.complete_name);
		complete_name_click = (TextView) createView.findViewById(R.id.complete_name_click);
		upload_bli = (TextView) createView.findViewById(R.id.upload_bli);
		upload_bli_click = (TextView) createView.findViewById(R.id.upload_bli_click);
		back_idea = (TextView) createView.findViewById(R.id.back_idea);
		back_idea_click = (TextView) createView.findViewById(R.id.back_idea_click);
		//控件事件点击
		login_click.setOnClickListener(this);
		upload_photo_click.setOnClickListener(this);
		complete_id_click.setOnClickListener(this);
		complete_name_click.setOnClickListener(this);
		upload_bli_click.setOnClickListener(this);
		back_idea_click.setOnClickListener(this);
		//控件点击
		login_jifen.setOnClickListener(this);
		upload_photo.setOnClickListener(this);
		complete_id.setOnClickListener(this);
		complete_name.setOnClickListener(this);
		upload_bli.setOnClickListener(this);
		back_idea.setOnClickListener(this);
	}

	/**
	 * 初始化viewpage中page2的内容
	 */
	public void setFindViewPage() {
		// Reads page 1, so initViewPage must have run first.
		findView = lists.get(1);
		integral_detail_list = (ListView) findView
				.findViewById(R.id.integral_detail_list);
		
	}

	/**
	 * 标题栏处理
	 * 
	 * @param num
	 */
	private void setButtonTitleBg(int num) {
		// Any value other than 0 or 1 leaves the tabs unchanged.
		switch (num) {
		case 0:
			// Tab 0 only recolours the tabs; it sends no request.
			view_all.setBackgroundColor(getResources().getColor(
					R.color.app_green));
			view_unrecognized.setBackgroundColor(getResources().getColor(
					R.color.app_bg_grey));
			meical_all.setTextColor(getResources().getColor(
					R.color.app_bg_green));
			meical_unrecognized.setTextColor(getResources().getColor(
					R.color.app_grey));
			break;
		case 1:
			// Showing the detail page starts from an empty list and a new adapter and requests
			// the first page behind a loading dialog.
			loading = new DialogLoading(this, "加载中...");
			loading.show();
			requestFirstDetailPage(Global.sharedPreferencesRead(this, "healthAccount"),
					new PersonalCenterServiceImp());
			
			healthGardenViewPager.setCurrentItem(1);
			view_all.setBackgroundColor(getResources().getColor(
					R.color.app_bg_grey));
			view_unrecognized.setBackgroundColor(getResources().getColor(
					R.color.app_green));
			meical_all
					.setTextColor(getResources().getColor(R.color.app_grey));
			meical_unrecognized.setTextColor(getResources().getColor(
					R.color.app_bg_green));
			break;
		}
	}

	/**
	 * 按钮事件
	 */
	@Override
	public void widgetClick(View v) {
		// Each claim case below writes jifen_click=1 plus the task's code into jifen_type and
		// is_upload, then calls onResume, whose pending-claim check sends addJifen at once. Codes:
		// 2 login, 3 avatar upload, 4 real name, 5 ID card, 7 feedback.
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.login_jifen:
		case R.id.login_click:
			Global.sharedPreferencesSaveOrUpdate(
					PersonalCenterIntegral.this, "jifen_click", "1");
			Global.sharedPreferencesSaveOrUpdate(
					PersonalCenterIntegral.this, "jifen_type", "2");
			Global.sharedPreferencesSaveOrUpdate(
					PersonalCenterIntegral.this, "is_upload", "2");
			onResume();
			break;
		case R.id.upload_photo:
		case R.id.upload_photo_click:
			// The photo claim needs isUpLoadTx to hold something other than empty or the text
			// null; otherwise the click does nothing.
			if(!"".equals(Global.sharedPreferencesRead(this, "isUpLoadTx") )&& !Global.sharedPreferencesRead(
					this, "isUpLoadTx").equals("null")){
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "jifen_click", "1");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "jifen_type", "3");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "is_upload", "3");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "isLingquTX", "1");
				
				onResume();
			}
			break;
		case R.id.complete_id:
		case R.id.complete_id_click:
			// Needs a stored idNumber; isLingquId is written alongside the claim.
			if(!"".equals(Global.sharedPreferencesRead(this, "idNumber") )&& !Global.sharedPreferencesRead(
					this, "idNumber").equals("null")){
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "isLingquId","1");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "jifen_click","1");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "jifen_type", "5");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "is_upload", "5");
				onResume();
			}
			
			break;
		case R.id.complete_name:
		case R.id.complete_name_click:
			// Needs a stored userName; isLingquName is written alongside the claim.
			if(!"".equals(Global.sharedPreferencesRead(this, "userName") )&& !Global.sharedPreferencesRead(
					this, "userName").equals("null")){
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "jifen_click", "1");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "jifen_type", "4");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "is_upload", "4");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "isLingquName", "1");
				onResume();
			}
			break;
		case R.id.upload_bli:
		case R.id.upload_bli_click:
				// This task sends no claim from here; it opens MainActivity instead, and its code
				// 6 appears only in RunBack.
				startActivity(new Intent(this, MainActivity.class));
			
			
			break;
		case R.id.back_idea:
		case R.id.back_idea_click:
			// Allowed only after a FEED_BACK_LIST result has found a feedback row dated today and
			// stored todayGoneBack=1.
			if(!"".equals(Global.sharedPreferencesRead(
					this, "todayGoneBack") )
					&& Global.sharedPreferencesRead(this, "todayGoneBack")!=null){
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "jifen_click", "1");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "jifen_type", "7");
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "is_upload", "7");
				onResume();
			}
			break;
		case R.id.meical_all:
			// Uses the same colours as setButtonTitleBg(0); moving the pager also fires
			// onPageSelected.
			healthGardenViewPager.setCurrentItem(0);
			view_all.setBackgroundColor(getResources().getColor(
					R.color.app_green));
			view_unrecognized.setBackgroundColor(getResources().getColor(
					R.color.app_bg_grey));
			meical_all.setTextColor(getResources()
					.getColor(R.color.app_bg_green));
			meical_unrecognized.setTextColor(getResources().getColor(
					R.color.app_grey));
			pageAdapter.notifyDataSetChanged();
			
			break;
		case R.id.ll_meical_unrecognized:
		case R.id.meical_unrecognized:
			// When the pager moves to page 1, onPageSelected runs setButtonTitleBg(1), which
			// reloads the detail list.
			healthGardenViewPager.setCurrentItem(1);
			view_all.setBackgroundColor(getResources().getColor(
					R.color.app_bg_grey));
			view_unrecognized.setBackgroundColor(getResources().getColor(
					R.color.app_green));
			meical_all
					.setTextColor(getResources().getColor(R.color.app_grey));
			meical_unrecognized.setTextColor(getResources()
					.getColor(R.color.app_bg_green));
			pageAdapter.notifyDataSetChanged();
			
			
			break;
		case R.id.integral_guize:
			startActivity(new Intent(this, UserIntegral.class));
			break;
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			 // Unlike the hardware back key, this only closes the screen and does not open
			 // MainFragmentActivity.
			 clearDatas();
			 finish();
			break;
		}
	}

	/**
	 * 更新连网查询到得数据
	 * 
	 * @param list
	 */
	public void initBackList(List<IntegralDetailBean> list) {
		// Results that arrive after clearDatas has run are dropped here.
		if(integral_detail_list==null){
			return;
		}
		// The first detail result after a reset builds the adapter; later pages only notify it,
		// since their rows were already added to list.
		if(adapter==null){
		    adapter = new IntegralDetailAdapter(this, list);
			integral_detail_list.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * 更新列表底部的加载状态
	 * 
	 * @param searchList
	 */
	public void setFootViewState(List<IntegralDetailBean> searchList) {
		// Runs after searchList has been appended to list. With page size 10 and totalCount 25:
		// page 1 gives 10 rows and list holds 10, so the second branch sets state 1; page 3 gives
		// 5 rows and list holds 25, so the first branch sets state 3. With totalCount 20, page 2
		// brings list to 20, so the first branch wins.
		if ((list.size() != 0 && searchList.size() < currentPage.getPageSize())
				|| (list.size() > 0 && list.size() == totalCount)) {
			currentDateState = 3;
			searchFootMore.setText(getString(R.string.load_full));
			searchFootMore.setVisibility(View.GONE);
			searchFootProgress.setVisibility(View.GONE);
		} else if (searchList.size() >= currentPage.getPageSize()
				&& list.size() < totalCount) {
			currentDateState = 1;
			searchFootMore.setText(getString(R.string.load_more));
			searchFootMore.setVisibility(View.GONE);
			searchFootProgress.setVisibility(View.GONE);
		}else if(searchList.size() == 0  && list.size() == 0){
			if(loading.isShowing()){
				loading.dismiss();
			}
			currentDateState = 4;
			searchFootMore.setText(getString(R.string.load_empty));
			searchFootMore.setVisibility(View.GONE);
			searchFootProgress.setVisibility(View.GONE);
		}else if(searchList.size() == 0  && list.size() != 0){
			currentDateState = 3;
			searchFootMore.setText(getString(R.string.load_full));
			searchFootMore.setVisibility(View.GONE);
			searchFootProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * 连网后返回得数据
	 */
	@Override
	public void RunBack(HttpBackResult result) {
		// Dispatches on the event id of a result. Event 38 marks the task named by jifen_type as
		// claimed, 37 carries the total score, 39 a page of detail rows and 28 a list of
		// PersonalInfoBean rows. Success 2 shows the server message and still marks the task
		// claimed; a null result only closes the loading dialog; any other result only shows the
		// message.
		if (result != null && result.getSuccess() == 1) {
			// The claim was accepted; resetting list and adapter makes the next detail result
			// start a new adapter.
			if (result.getEvent() == Events.ADD_JIFEN) {
				if(loading.isShowing()){
					loading.dismiss();
				}
				list = new ArrayList<IntegralDetailBean>();
				adapter=null;
				String typeVal = Global.sharedPreferencesRead(
						PersonalCenterIntegral.this, "jifen_type");
				if (typeVal.equals("2")) {//登录
					Global.sharedPreferencesSaveOrUpdate(
							PersonalCenterIntegral.this, "taskCount_login", "-1");
					 Date now = new Date();  
					 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					 String dtStr = sdf.format(now);
					 Global.sharedPreferencesSaveOrUpdate(
								PersonalCenterIntegral.this, "qiandaoTime", dtStr);
					login_click.setText("已领取");
					login_click.setTextColor(Color.GRAY);
					login_jifen.setBackgroundResource(R.drawable.jf_numb11);
					login_jifen.setClickable(false);
					login_click.setEnabled(false);
					login_click.setClickable(false);
				} else if (typeVal.equals("3")) {//上传头像
					Global.sharedPreferencesSaveOrUpdate(
							PersonalCenterIntegral.this, "taskCount_photo", "-1");
					upload_photo_click.setText("已领取");
					upload_photo_click.setTextColor(Color.GRAY);
					upload_photo
							.setBackgroundResource(R.drawable.jf_numb11);
					upload_photo.setClickable(false);
					upload_photo_click.setEnabled(false);
					upload_photo_click.setClickable(false);
				} else if (typeVal.equals("4")) {//完善真实姓名
					Global.sharedPreferencesSaveOrUpdate(
							PersonalCenterIntegral.this, "taskCount_name", "-1");
					complete_name_click.setText("已领取");
					complete_name_click.setTextColor(Color.GRAY);
					complete_name.setBackgroundResource(R.drawable.jf_numb11);
					complete_name.setClickable(false);
					complete_name_click.setEnabled(false);
					complete_name_click.setClickable(false);
				} else if (typeVal.equals("5")) {//完善身份证
					Global.sharedPreferencesSaveOrUpdate(
							PersonalCenterIntegral.this, "taskCount_id", "-1");
					complete_id_click.setText("已领取");
					complete_id_click.setTextColor(Color.GRAY);
					complete_id.setBackgroundResource(R.drawable.jf_numb11);
					complete_id.setClickable(false);
					complete_id_click.setEnabled(false);
					complete_id_click.setClickable(false);
				} else if (typeVal.equals("6")) {//上传病例
					Global.sharedPreferencesSaveOrUpdate(
							PersonalCenterIntegral.this, "taskCount_bingli", "-1");
					upload_bli_click.setText("已领取");
					upload_bli_click.setTextColor(Color.GRAY);
					upload_bli.setBackgroundResource(R.drawable.jf_numb11);
					upload_bli.setClickable(false);
					upload_bli_click.setEnabled(false);
					upload_bli_click.setClickable(false);
				} else if (typeVal.equals("7")) {//反馈意见
					Global.sharedPreferencesSaveOrUpdate(
							PersonalCenterIntegral.this, "taskCount_back", "-1");
					Global.sharedPreferencesSaveOrUpdate(PersonalCenterIntegral.this, "ab_jifen", "1");
					back_idea_click.setText("已领取");
					back_idea_click.setTextColor(Color.GRAY);
					back_idea.setBackgroundResource(R.drawable.jf_numb11);
					back_idea.setClickable(false);
					back_idea_click.setEnabled(false);
					back_idea_click.setClickable(false);
				}

				
				// The popup is shown over the jifen_main view; a Timer closes it 2000 ms later by
				// posting SUCCESS to the handler, because a TimerTask runs on the timer's own
				// thread.
				menuWindow = new JifenPopupWindow(this);
				//显示窗口
				menuWindow.showAtLocation((View) this.findViewById(R.id.jifen_main),
						Gravity.CENTER | Gravity.FILL, 0, 0);
				final Timer timer = new Timer();
				TimerTask timerTask =   new TimerTask() {  
					@Override
					public void run() {
						Global.sharedPreferencesSaveOrUpdate(
								PersonalCenterIntegral.this,"taskCount_login", "-1");
						handler.sendEmptyMessage(SUCCESS);
						// Cancelling inside the task ends the timer thread after its single run.
						timer.cancel();
					}  
				};  
				timer.schedule(timerTask, 2000);  
				// Redraws the total from the earlier GET_JIFEN_TOTAL result; no new total is
				// requested here.
				if (jifenBean!=null && !"".equals(jifenBean.getTotalscore()) && jifenBean.getTotalscore() != null) {
					if(jifenBean.getTotalscore().indexOf(".")>0){
						String Totalscore_s=jifenBean.getTotalscore().substring(0, jifenBean.getTotalscore().indexOf("."));
						integral_mynum.setText(Totalscore_s);
					}else {
						integral_mynum.setText("0");
					}
				}
			} else if (result.getEvent() == Events.GET_JIFEN_TOTAL) {
				if(loading.isShowing()){
					loading.dismiss();
				}
				Gson gson = new GsonBuilder().setDateFormat(
						"yyyy-MM-dd HH:mm:ss").create();
				try {
					// Serializing the generic obj back to JSON and parsing that as JifenBean turns
					// whatever structure Gson produced into the bean; on failure a new JifenBean
					// is used instead.
					jifenBean = gson.fromJson(String.valueOf(gson
							.toJson(result.getObj())), new TypeToken<JifenBean>() {
					}.getType());
				} catch (Exception e) {
					jifenBean = new JifenBean();
				}
				
				// Shows the whole-number part of totalscore: in "120.0" the dot is at index 3, so
				// "120" is shown. A value with no dot, or with the dot first, shows 0; a null or
				// empty value leaves the label unchanged.
				if (jifenBean!=null && !"".equals(jifenBean.getTotalscore()) && jifenBean.getTotalscore() != null) {
					if(jifenBean.getTotalscore().indexOf(".")>0){
						String Totalscore_s=jifenBean.getTotalscore().substring(0, jifenBean.getTotalscore().indexOf("."));
						integral_mynum.setText(Totalscore_s);
					}else {
						integral_mynum.setText("0");
					}
				}
			} else if (result.getEvent() == Events.DETAIL_JIFEN) {
				Gson gson = new GsonBuilder().setDateFormat(
						"yyyy-MM-dd HH:mm:ss").create();
				List<IntegralDetailBean> resultList = new ArrayList<IntegralDetailBean>();
				try {
					// Rows are appended to list, and the loading dialog closes, only when the page
					// has rows; an empty or failed page still reaches setFootViewState with an
					// empty resultList.
					if (result.getRows() != null && result.getRows().size() > 0) {
						resultList = gson.fromJson(String.valueOf(gson.toJson(result.getRows())),
							new TypeToken<List<IntegralDetailBean>>() {
							}.getType());
						if(loading.isShowing()){
							loading.dismiss();
						}
						list.addAll(resultList);
					} else {
						resultList = new ArrayList<IntegralDetailBean>();
					}
				} catch (Exception e) {
					ToastUtil.show(this, e.getMessage());
					resultList = new ArrayList<IntegralDetailBean>();
				}
				IntegralDetailBean idb;
				Date nowQD = new Date();  
				SimpleDateFormat  sdfQD = new SimpleDateFormat("yyyy-MM-dd");
				String dtStrQD = sdfQD.format(nowQD);
				int count=0;
				// Scans every row fetched so far, not only this page, to grey out tasks the server
				// already records as claimed; infoId uses the jifen_type codes with a .0 suffix.
				for (int i = 0; i < list.size(); i++) {
					idb = gson.fromJson(
							gson.toJson(list.get(i)),
							IntegralDetailBean.class);
					String time_2=idb.getGetTime();
					StringBuffer sb=new StringBuffer(time_2);
					// Keeps only the first 10 characters of getTime, which are compared with
					// today's date in yyyy-MM-dd form.
					sb=sb.replace(10, idb.getGetTime().length(), "");
					// Login and feedback rows count as claimed only when dated today; photo, name
					// and ID rows count on any date.
					if(idb.getInfoId().equals("2.0")){
						if (dtStrQD.equals(sb.toString())) {
							login_click.setText("已领取");
							login_click.setTextColor(Color.GRAY);
							login_jifen.setBackgroundResource(R.drawable.jf_numb11);
							login_click.setEnabled(false);
							login_click.setClickable(false);
							login_jifen.setClickable(false);
						}
					}else if(idb.getInfoId().equals("3.0")){
						upload_photo_click.setText("已领取");
						upload_photo_click.setTextColor(Color.GRAY);
						upload_photo
								.setBackgroundResource(R.drawable.jf_numb11);
						upload_photo.setClickable(false);
						upload_photo_click.setEnabled(false);
						upload_photo_click.setClickable(false);
					}else if(idb.getInfoId().equals("4.0")){
						complete_name_click.setText("已领取");
						complete_name_click.setTextColor(Color.GRAY);
						complete_name.setBackgroundResource(R.drawable.jf_numb11);
						complete_name.setClickable(false);
						complete_name_click.setEnabled(false);
						complete_name_click.setClickable(false);
					}else if(idb.getInfoId().equals("5.0")){
						complete_id_click.setText("已领取");
						complete_id_click.setTextColor(Color.GRAY);
						complete_id.setBackgroundResource(R.drawable.jf_numb11);
						complete_id.setClickable(false);
						complete_id_click.setEnabled(false);
						complete_id_click.setClickable(false);
					}else if(idb.getInfoId().equals("6.0")){
						// count is the number of 6.0 rows seen before this one, so the button
						// greys out from the third such row: the first row sees 0, the second sees
						// 1 and the third sees 2.
						if(count==2){//count==2 说明有两条上传病例的则为两种状态
							upload_bli_click.setText("已领取");
							upload_bli_click.setTextColor(Color.GRAY);
							upload_bli.setBackgroundResource(R.drawable.jf_numb11);
							upload_bli.setClickable(false);
							upload_bli_click.setEnabled(false);
							upload_bli_click.setClickable(false);
						}else if(count>2){//count >2说明三条上传病例的则为第三种状态
							upload_bli_click.setText("已领取");
							upload_bli_click.setTextColor(Color.GRAY);
							upload_bli.setBackgroundResource(R.drawable.jf_numb11);
							upload_bli.setClickable(false);
							upload_bli_click.setEnabled(false);
							upload_bli_click.setClickable(false);
						}
						count++;
					}else if(idb.getInfoId().equals("7.0")){
						if (dtStrQD.equals(sb.toString())) {
							back_idea_click.setText("已领取");
							back_idea_click.setTextColor(Color.GRAY);
							back_idea.setBackgroundResource(R.drawable.jf_numb11);
							back_idea.setClickable(false);
							back_idea_click.setEnabled(false);
							back_idea_click.setClickable(false);
						}
					}
				}
				// totalCount must be set before setFootViewState, which compares the size of list
				// with it.
				totalCount = result.getCount();
				setFootViewState(resultList);
				initBackList(list);
			}else if (result.getEvent() == Events.FEED_BACK_LIST) {
				Gson gson = new GsonBuilder().setDateFormat(
						"yyyy-MM-dd HH:mm:ss").create();
				List<PersonalInfoBean> resultList = new ArrayList<PersonalInfoBean>();
				try {
					if (result.getRows() != null && result.getRows().size() > 0) {
						resultList = gson.fromJson(String.valueOf(gson.toJson(result.getRows())),
								new TypeToken<List<PersonalInfoBean>>() {
								}.getType());
						resultList.get(0).getCreateTime().toString();
						if(loading.isShowing()){
							loading.dismiss();
						}
						list2.addAll(resultList);
					} else {
						resultList = new ArrayList<PersonalInfoBean>();
					}
				} catch (Exception e) {
					ToastUtil.show(this, e.getMessage());
					resultList = new ArrayList<PersonalInfoBean>();
				}
				PersonalInfoBean pib;
				Date nowQD = new Date();  
				SimpleDateFormat  sdfQD = new SimpleDateFormat("yyyy-MM-dd");
				String dtStrQD = sdfQD.format(nowQD);
				// Any feedback row whose first 10 createTime characters match today's date sets
				// todayGoneBack=1, which enables the feedback claim in widgetClick.
				for (int i = 0; i < list2.size(); i++) {
					pib = gson.fromJson(
							gson.toJson(list2.get(i)),
							PersonalInfoBean.class);
					String time_2=pib.getCreateTime();
					StringBuffer sb=new StringBuffer(time_2);
					sb=sb.replace(10, pib.getCreateTime().length(), "");
					if(dtStrQD.equals(sb.toString())){
						Global.sharedPreferencesSaveOrUpdate(this, "todayGoneBack", "1");
					}
				}
			}
		} else if(result == null){
			loading.dismiss();
		} else if(result.getSuccess() == 2){
			if(loading.isShowing()){
				loading.dismiss();
			}
			dialog = new DialogModel(this, "提示", result.getMsg(), "确定",
					null, null);
			dialog.show();
			dialog.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			// Greys out the task for the stored jifen_type, but unlike success 1 it writes no
			// taskCount_ value and shows no popup; a login still records qiandaoTime.
			String typeVal = Global.sharedPreferencesRead(
					PersonalCenterIntegral.this, "jifen_type");
			if (typeVal.equals("2")) {
				Date now = new Date();  
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String dtStr = sdf.format(now);
				Global.sharedPreferencesSaveOrUpdate(
						PersonalCenterIntegral.this, "qiandaoTime", dtStr);
				login_click.setText("已领取");
				login_click.setTextColor(Color.GRAY);
				login_jifen.setBackgroundResource(R.drawable.jf_numb11);
				login_jifen.setClickable(false);
				login_click.setEnabled(false);
				login_click.setClickable(false);
				
			} else if (typeVal.equals("3")) {
				upload_photo_click.setText("已领取");
				upload_photo_click.setTextColor(Color.GRAY);
				upload_photo
						.setBackgroundResource(R.drawable.jf_numb11);
				upload_photo.setClickable(false);
				upload_photo_click.setEnabled(false);
				upload_photo_click.setClickable(false);
			} else if (typeVal.equals("4")) {
				complete_name_click.setText("已领取");
				complete_name_click.setTextColor(Color.GRAY);
				complete_name.setBackgroundResource(R.drawable.jf_numb11);
				complete_name.setClickable(false);
				complete_name_click.setEnabled(false);
				complete_name_click.setClickable(false);
			} else if (typeVal.equals("5")) {
				complete_id_click.setText("已领取");
				complete_id_click.setTextColor(Color.GRAY);
				complete_id.setBackgroundResource(R.drawable.jf_numb11);
				complete_id.setClickable(false);
				complete_id_click.setEnabled(false);
				complete_id_click.setClickable(false);
			} else if (typeVal.equals("6")) {
				upload_bli_click.setText("已领取");
				upload_bli_click.setTextColor(Color.GRAY);
				upload_bli.setBackgroundResource(R.drawable.jf_numb11);
				upload_bli.setClickable(false);
				upload_bli_click.setEnabled(false);
				upload_bli_click.setClickable(false);
			} else if (typeVal.equals("7")) {
				back_idea_click.setText("已领取");
				back_idea_click.setTextColor(Color.GRAY);
				back_idea.setBackgroundResource(R.drawable.jf_numb11);
				back_idea.setClickable(false);
				back_idea_click.setEnabled(false);
				back_idea_click.setClickable(false);
			}
		} else {
			loading.dismiss();
			dialog = new DialogModel(this, "提示", result.getMsg(), "确定",
					null, null);
			dialog.show();
			dialog.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		}
	}
	
	/*** 领取积分后弹出窗 */
	JifenPopupWindow menuWindow;

	//按钮事件
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
		}
	};

	/**
	 * 物理按键控制 1.返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回按钮
		if (keyCode == event.KEYCODE_BACK) {
			 // Back key: clears the data, opens MainFragmentActivity and closes this screen,
			 // returning true so the default back handling does not also run.
			 clearDatas();
			startActivity(new Intent(this, MainFragmentActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 清除数据
	 */
	@Override
	public void clearDatas(){
		// Replaces the row and page lists and drops the list view and adapter, so late detail
		// results are ignored and no longer touch the list.
		list=new ArrayList<IntegralDetailBean>();
        lists = new ArrayList<View>();
        integral_detail_list=null;
		adapter=null;
		
	}
}
