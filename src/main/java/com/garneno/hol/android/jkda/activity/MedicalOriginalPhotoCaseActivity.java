/*
 * Shows a two-page ViewPager of original case photos. Page 0 lists every photo batch under status
 * counters (uploaded, structured, uploading, being organized, upload failed, unrecognized), and
 * page 1 lists only the unrecognized batches. initData builds both pages and registers two
 * broadcast receivers, picks the starting page from an intent extra, looks up the page views, and
 * then calls httpRun if the network is up. httpRun runs the shared async task. Its callback stores
 * the counts, updates the labels, feeds both list adapters and keeps the picture lists in
 * picsLists for later redraws. onDestroy unregisters the receivers that initData registered.
 */
package com.garneno.hol.android.jkda.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.MedicalOriginalPhotoCaseAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.structing.MedicalOriginalPhotoCaseBean;
import com.garneno.hol.android.jkda.activity.structing.MedicalOriginalPhotoCaseData;
import com.garneno.hol.android.jkda.activity.structing.PicsLists;
import com.garneno.hol.android.jkda.activity.structing.PicsListsBean;
import com.garneno.hol.android.jkda.adapter.MedicalOriginalPhotoCaseAdapter;
import com.garneno.hol.android.jkda.adapter.MedicalOriginalPhotoCaseAllAdapter;
import com.garneno.hol.android.jkda.adapter.MedicalOriginalPhotoCaseUnrecognizedAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.AllMainBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName:MedicalOriginalPhotoCaseActivity
 * @Description: 医案照片 -- 原始图片  
 */
public class MedicalOriginalPhotoCaseActivity extends BaseActivity{
	
	
	//左右刷新标签
	public static boolean UploadCaseFileViewPageActivity_ISREFRESH = false;
	
	/**
	 * Broadcast action that makes picture_return_SUCCES_receiver clear the picture cache and
	 * reload from the server.
	 */
	public static String PICTURE_RETURN_SUCCES = "PICTURE_RETURN_SUCCES";
	
	@BindView(id=R.id.titleBarTxtValue,click =true)
	private TextView titleBarTxtValue;
	@BindView(id=R.id.titleBackButton,click =true)
	private Button titleBackButton;
	@BindView(id=R.id.titleMessageLayout)
	private RelativeLayout titleMessageLayout;
	@BindView(id=R.id.titleRightButton,click =true)
	private Button titleRightButton;
	
	@BindView(id=R.id.msg_count)
	private TextView msg_count;
	@BindView(id = R.id.rl_medical_uploading_fail,click=true)
	private RelativeLayout rl_medical_uploading_fail;
	@BindView(id = R.id.rl_medical_upload_will,click=true)
	private RelativeLayout rl_medical_upload_will;
	@BindView(id = R.id.ll_medical_all,click=true)
	private LinearLayout ll_medical_all;
	@BindView(id = R.id.ll_meical_unrecognized,click=true)
	private LinearLayout ll_meical_unrecognized;
	@BindView(id = R.id.view_all)
	private View view_all;
	@BindView(id = R.id.view_unrecognized)
	private View view_unrecognized;
	@BindView(id = R.id.meical_all)
	private TextView meical_all;
	@BindView(id = R.id.meical_unrecognized)
	private TextView meical_unrecognized;
	//记录各个状态的图片数量
	private int upLoad_fail_count;
	/**
	 * Each count is written by the success callback just before its matching show method runs,
	 * because those methods read the field rather than taking an argument.
	 */
	private int upLoad_count;
	private int doing_count;
	private int allSuccessPhoto_count;
	private int unrecognized_count;//未识别列表中的数量
	private int structring_count;
	/**
	 * Count reported by the server, used only in the unrecognized banner text. The badge uses
	 * unrecognized_count instead, which is the length of the returned list, so the two numbers can
	 * differ.
	 */
	private int unrecognized_count_real;
	@BindView(id = R.id.medical_orignal_case_pager)
	private ViewPager medical_orignal_case_pager;
	@BindView(id = R.id.ll_titleback,click = true)
	private LinearLayout ll_titleback;
	
	
	private LinearLayout ll_upload;
	private LinearLayout ll_struct;
	private View tips_photo_count;
	//上传成功
	private TextView tv_all;
	private TextView tv_hasStructrig;
	private TextView tv_uploading;//上传中
	private TextView tv_doing;//正在拼
	private TextView tv_unrecognized;//识别失败
	private PullToRefreshListView medical_all_prlv;
	private RelativeLayout rl_medical_unrecognized;
	private RelativeLayout rl_medical_uploading;
	private RelativeLayout rl_medical_our_doing;
	private RelativeLayout medical_unrecognizedbg_rl;
	private View medical_unrecognizedbg_iv;
	private RelativeLayout medical_bg_rl;
	private View medical_bg_iv;
	private View all_no_net;
	private Boolean isFirst = true;
	private View unrecognized_no_net;
	
	/**
	 * Set from the "all_or_unrecognized" extra, which defaults to false; true opens the pager on
	 * the unrecognized page.
	 */
	private Boolean isTrue ;
	private PullToRefreshListView medical_unrecognized_prlv;

	//底下失败的提示控件
	@BindView(id = R.id.tv_uploading_fail)
	private TextView tv_uploading_fail;
	@BindView(id = R.id.tv_will)
	private TextView tv_will;
	
	private String isLogin;
	
	private DialogLoading loading;
	
	private ArrayList<View>viewLists;
	private MedicalOriginalPhotoCaseAdapter viewPhotoCaseAdapter;
	private MedicalOriginalPhotoCaseUnrecognizedAdapter unrecognizedAdapter;
	private List<AllMainBean> allMainBeans;
	private MedicalOriginalPhotoCaseAllAdapter allAdapter;
	/**
	 * Picture lists from the last successful response; the "refresh" receiver redraws from it
	 * without a request. It stays null until the first success.
	 */
	private PicsLists picsLists;
	
	@Override
	public void setRootView() { 
		setContentView(R.layout.medical_original_photo_case);
	}
	
	//获取数据源的异步机制
		MedicalOriginalPhotoCaseAsyncTask medicalOriginalPhotoCaseAsyncTask = new MedicalOriginalPhotoCaseAsyncTask(this,new HttpCallback<MedicalOriginalPhotoCaseBean>() {
			// Success handler of the single task instance that httpRun reuses on every load. It
			// always dismisses the loading dialog first and treats only getSuccess() == 1 as
			// usable data; any other value shows a timeout toast.
			@Override
			public void success(MedicalOriginalPhotoCaseBean result) {
				if(loading!=null&&loading.isShowing()){
	        		loading.dismiss();
	        	}
				if(1==result.getSuccess()){
					// Hides both no-network placeholders, because a previous failure may have left
					// them visible.
					unrecognized_no_net.setVisibility(View.GONE);
					all_no_net.setVisibility(View.GONE);
					MedicalOriginalPhotoCaseData medicalOriginalPhotoCaseData = result.getData();
					allSuccessPhoto_count = medicalOriginalPhotoCaseData.getSucessUpload();
					showAllSuccessPhoto();
					structring_count = medicalOriginalPhotoCaseData.getSucessStructuring();
					showStructring();
					upLoad_count = medicalOriginalPhotoCaseData.getUpLoadCount();
					showUploading();
					doing_count = medicalOriginalPhotoCaseData.getDoingCount();
					showDoing();
					upLoad_fail_count = medicalOriginalPhotoCaseData.getUpLoadFailCount();
					showUploadingFail();
					unrecognized_count_real = medicalOriginalPhotoCaseData.getUnrecognizedCount();
					 // Saved in the field so the "refresh" receiver can redraw both lists later
					 // without another request.
					 picsLists = medicalOriginalPhotoCaseData.getPics();
					//设置所有图片
					setAllAdapter(picsLists.getAllBatchList());
					//未识别数量
					List<PicsListsBean> unReconizeList = picsLists.getUnRecognizeBatchList();
					// A null list counts as 0, so showUnrecognizedPhoto hides the badge and banner
					// instead of reading a size from null.
					unrecognized_count = (null==unReconizeList?0:unReconizeList.size());
					showUnrecognizedPhoto(unReconizeList);
				}else {
					ToastUtil.show(MedicalOriginalPhotoCaseActivity.this, "服务器连接超时");
				}
			}


			// On a request failure both pages show their no-network placeholder alongside the
			// toast, because neither list can be trusted.
			@Override
			public void fail(Exception e) {
				if(loading!=null&&loading.isShowing()){
	        		loading.dismiss();
	        	}
				unrecognized_no_net.setVisibility(View.VISIBLE);
				all_no_net.setVisibility(View.VISIBLE);
				ToastUtil.show(MedicalOriginalPhotoCaseActivity.this,"服务器连接超时");
			}
		},MedicalOriginalPhotoCaseBean.class);
	
	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue, "原始图片",titleBackButton,titleRightButton, R.drawable.byj_tj_caidan,null);
		isTrue = getIntent().getBooleanExtra("all_or_unrecognized", false);
		viewLists = new ArrayList<View>();
		// Page order matters: index 0 is the all-photos page and index 1 is the unrecognized page.
		// initListView, onPageSelected and the tab clicks all rely on these positions.
		viewLists.add(getLayoutInflater().inflate(R.layout.medical_original_all, null));
		//未识别数据
		viewLists.add(getLayoutInflater().inflate(R.layout.medical_original_unrecognized, null));
		viewPhotoCaseAdapter = new MedicalOriginalPhotoCaseAdapter(viewLists);
		medical_orignal_case_pager.setAdapter(viewPhotoCaseAdapter);
		medical_orignal_case_pager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// Both receivers registered here are unregistered in onDestroy, so registration must stay
		// paired with that method.
		IntentFilter filter = new IntentFilter();
        filter.addAction(PICTURE_RETURN_SUCCES);
        MedicalOriginalPhotoCaseActivity.this.registerReceiver(picture_return_SUCCES_receiver, filter);
        
        IntentFilter filter_refresh = new IntentFilter("refresh");
        MedicalOriginalPhotoCaseActivity.this.registerReceiver(receiver, filter_refresh);

        
		// Needs only the bound tab views and isTrue, so it can run before the page views are
		// looked up.
		showPagerCheck();
		// Must run before httpRun. The offline branch below and the request callbacks use the
		// views this method assigns, such as all_no_net.
		initListView();
    	if(SystemUtil.checkNet(this)){
    		httpRun();
    	}else {
    		ToastUtil.show(this, "网络异常，请检查网络");
    		unrecognized_no_net.setVisibility(View.VISIBLE);
    		all_no_net.setVisibility(View.VISIBLE);
    	}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Pull-to-refresh is switched off again on every resume, so reloads come only from httpRun
		// calls or the broadcasts.
		medical_all_prlv.setPullRefreshEnabled(false);
		medical_unrecognized_prlv.setPullRefreshEnabled(false);
	}
	
	/**
	 * The first block drives the badge and banner; the second switches page 1 between the list and
	 * its empty background. An empty list hides the badge outright. A null list falls through to
	 * unrecognized_count, which the success path has set to 0. When called from the "refresh"
	 * receiver, the count is the one stored by the last server response. Example: a list of 3 with
	 * a server count of 5 shows badge "3" and the text with 5.
	 */
	private void showUnrecognizedPhoto(List<PicsListsBean> unRecognizeBatchList){
		if(unRecognizeBatchList != null && unRecognizeBatchList.size() == 0){
			//未识别图片【 服务器返回】
			msg_count.setVisibility(View.GONE);
			rl_medical_unrecognized.setVisibility(View.GONE);
			
		}else {
			if(unrecognized_count == 0){
				msg_count.setVisibility(View.GONE);
				rl_medical_unrecognized.setVisibility(View.GONE);
			}else{
				msg_count.setVisibility(View.VISIBLE);
				msg_count.setText(unrecognized_count +"");
				rl_medical_unrecognized.setVisibility(View.VISIBLE);
				tv_unrecognized.setText("有"+unrecognized_count_real+"张图片，无法识别，请处理...");
			}
		}
		
		
		if (unRecognizeBatchList != null
				&& unRecognizeBatchList.size() != 0) {
			medical_unrecognizedbg_rl.setVisibility(View.VISIBLE);
			medical_unrecognizedbg_iv.setVisibility(View.GONE);
			// The adapter is created once and bound to the list; later calls swap its data and
			// notify it instead of creating a new adapter.
			if (unrecognizedAdapter == null) {
				unrecognizedAdapter = new MedicalOriginalPhotoCaseUnrecognizedAdapter(MedicalOriginalPhotoCaseActivity.this,MedicalOriginalPhotoCaseActivity.this,unRecognizeBatchList);
				medical_unrecognized_prlv.getRefreshableView().setAdapter(unrecognizedAdapter);
			} else {
				unrecognizedAdapter.setRejectLists(unRecognizeBatchList);
				unrecognizedAdapter.notifyDataSetChanged();
			}
		}else {
			medical_unrecognizedbg_rl.setVisibility(View.GONE);
			medical_unrecognizedbg_iv.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Shows the all-photos list when the batch list is non-empty and the empty background
	 * otherwise; null counts as empty. The adapter is built on first use and later reloaded in
	 * place.
	 */
	private void setAllAdapter(List<PicsListsBean>allBatchList) {
		if(allBatchList != null && allBatchList.size() != 0){
			medical_bg_rl.setVisibility(View.VISIBLE);
			medical_bg_iv.setVisibility(View.GONE);
			if(allAdapter == null){
				allAdapter = new MedicalOriginalPhotoCaseAllAdapter(MedicalOriginalPhotoCaseActivity.this,MedicalOriginalPhotoCaseActivity.this,allBatchList);
				medical_all_prlv.getRefreshableView().setAdapter(allAdapter);
			}else{
				allAdapter.setAllLists(allBatchList);
				allAdapter.notifyDataSetChanged();	
			}
		}else {
			medical_bg_rl.setVisibility(View.GONE);
			medical_bg_iv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Keeps the tab underline and text colors in step when the user swipes the pager; only
	 * positions 0 and 1 change anything.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0 :
				view_all.setBackgroundColor(getResources().getColor(R.color.app_green));
				view_unrecognized.setBackgroundColor(getResources().getColor(R.color.white));
				meical_all.setTextColor(getResources().getColor(R.color.app_bg_green));
				meical_unrecognized.setTextColor(getResources().getColor(R.color.app_grey));
				break;
			case 1:
				view_all.setBackgroundColor(getResources().getColor(R.color.white));
				view_unrecognized.setBackgroundColor(getResources().getColor(R.color.app_green));
				meical_all.setTextColor(getResources().getColor(R.color.app_grey));
				meical_unrecognized.setTextColor(getResources().getColor(R.color.app_bg_green));
				break;
			default:
				break;
			}
		}
		
	}
	
	/**初始化listView
	 * 
	 */
	private void initListView() {
		//所有
		medical_all_prlv = (PullToRefreshListView) viewLists.get(0).findViewById(R.id.medical_all_prlv);
		// Every view on the all-photos page comes from viewLists.get(0), not from the activity
		// layout, so these lookups depend on the page views inflated in initData.
		tips_photo_count = viewLists.get(0).findViewById(R.id.tips_photo_count);
		tips_photo_count.setVisibility(View.VISIBLE);
		tv_all = (TextView) viewLists.get(0).findViewById(R.id.tv_all);
		tv_hasStructrig = (TextView) viewLists.get(0).findViewById(R.id.tv_hasStructrig);
		tv_doing = (TextView) viewLists.get(0).findViewById(R.id.tv_doing);
		tv_uploading = (TextView) viewLists.get(0).findViewById(R.id.tv_uploading);
		tv_unrecognized = (TextView) viewLists.get(0).findViewById(R.id.tv_unrecognized);
		//显示所有照片数量
		ll_struct = (LinearLayout) viewLists.get(0).findViewById(R.id.ll_struct);
		ll_upload = (LinearLayout) viewLists.get(0).findViewById(R.id.ll_upload);
		//未识别控件
		rl_medical_unrecognized = (RelativeLayout) viewLists.get(0).findViewById(R.id.rl_medical_unrecognized);
		//上传中、正在整理中
		rl_medical_uploading = (RelativeLayout) viewLists.get(0).findViewById(R.id.rl_medical_uploading);
		rl_medical_our_doing = (RelativeLayout) viewLists.get(0).findViewById(R.id.rl_medical_our_doing);
		
		medical_bg_rl = (RelativeLayout) viewLists.get(0).findViewById(R.id.medical_bg_rl);
		medical_bg_iv = viewLists.get(0).findViewById(R.id.medical_bg_iv);
		all_no_net = viewLists.get(0).findViewById(R.id.all_no_net);
		
		//未识别列表
		medical_unrecognized_prlv = (PullToRefreshListView) viewLists.get(1).findViewById(R.id.medical_unrecognized_prlv);
		medical_unrecognizedbg_rl = (RelativeLayout) viewLists.get(1).findViewById(R.id.medical_unrecognizedbg_rl);
		medical_unrecognizedbg_iv = viewLists.get(1).findViewById(R.id.medical_unrecognizedbg_iv);
		unrecognized_no_net = viewLists.get(1).findViewById(R.id.unrecognized_no_net);
		
	    //失败的提示图
		rl_medical_uploading_fail = (RelativeLayout) viewLists.get(0).findViewById(R.id.rl_medical_uploading_fail);
		rl_medical_upload_will = (RelativeLayout) viewLists.get(0).findViewById(R.id.rl_medical_upload_will);
		tv_uploading_fail = (TextView) viewLists.get(0).findViewById(R.id.tv_uploading_fail);
		tv_will = (TextView) viewLists.get(0).findViewById(R.id.tv_will);
		
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		
		// The back button and the back layout share one branch. Each tab click sets the same
		// colors as onPageSelected, moves the pager and notifies the pager adapter.
		switch (v.getId()) {
		case R.id.titleBackButton:
		case R.id.ll_titleback:
			onBackPressed();
			break;
		case R.id.ll_medical_all:
			view_all.setBackgroundColor(getResources().getColor(R.color.app_green));
			view_unrecognized.setBackgroundColor(getResources().getColor(R.color.white));
			medical_orignal_case_pager.setCurrentItem(0);
			meical_all.setTextColor(getResources().getColor(R.color.app_bg_green));
			meical_unrecognized.setTextColor(getResources().getColor(R.color.app_grey));
			//pager适配器中的listView数据变化
			viewPhotoCaseAdapter.notifyDataSetChanged();
			break;
		case R.id.ll_meical_unrecognized:
			view_all.setBackgroundColor(getResources().getColor(R.color.white));
			view_unrecognized.setBackgroundColor(getResources().getColor(R.color.app_green));
			medical_orignal_case_pager.setCurrentItem(1);
			meical_all.setTextColor(getResources().getColor(R.color.app_grey));
			meical_unrecognized.setTextColor(getResources().getColor(R.color.app_bg_green));
			viewPhotoCaseAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 *  1，有照片的情况，处理viewpager界面的显示
	 * 2，无照片的情况，不需要做任何显示
	 */
	protected void showAllSuccessPhoto() {
		// A count of zero hides the whole uploaded row rather than showing "0".
		if(allSuccessPhoto_count == 0){
			ll_upload.setVisibility(View.GONE);
		}else{
			ll_upload.setVisibility(View.VISIBLE);
			tv_all.setText(ConvUtil.NS(allSuccessPhoto_count));
		}
	}
	
	/**
	 * Same pattern for the structured count: zero hides the row, otherwise the row shows the
	 * number.
	 */
	protected void showStructring() {
		if(structring_count == 0){
			ll_struct.setVisibility(View.GONE);
		}else{
			ll_struct.setVisibility(View.VISIBLE);
			tv_hasStructrig.setText(ConvUtil.NS(structring_count));
		}
	}
	
	protected void showUnrecognized() {
		if(unrecognized_count == 0){
			rl_medical_unrecognized.setVisibility(View.GONE);
		}else{
			rl_medical_unrecognized.setVisibility(View.VISIBLE);
			tv_unrecognized.setText("还有" + ConvUtil.NS(unrecognized_count) +"张图片，无法识别，请处理...");
		}
	}
	
	/**
	 * Hides the uploading banner at zero; otherwise it shows the count in a sentence.
	 * noticeprocess can later change this same banner.
	 */
	protected void showUploading() {
		if(upLoad_count == 0){
			rl_medical_uploading.setVisibility(View.GONE);
		}else{
			rl_medical_uploading.setVisibility(View.VISIBLE);
			tv_uploading.setText("还有" + ConvUtil.NS(upLoad_count) +"张照片,正在传输中...");
		}
	}
	
	/**
	 * Same zero-hides rule for the photos still being organized.
	 */
	protected void showDoing() {
		if(doing_count == 0){
			rl_medical_our_doing.setVisibility(View.GONE);
		}else{
			rl_medical_our_doing.setVisibility(View.VISIBLE);
			tv_doing.setText("还有" + ConvUtil.NS(doing_count) +"张图片，我们正在整理中...");
		}
	}
	
	/**
	 * Same zero-hides rule for failed uploads; the banner is the page-0 view found in
	 * initListView.
	 */
	protected void showUploadingFail() {
		if(upLoad_fail_count == 0){
			rl_medical_uploading_fail.setVisibility(View.GONE);
		}else{
			rl_medical_uploading_fail.setVisibility(View.VISIBLE);
			tv_uploading_fail.setText("您有" + ConvUtil.NS(upLoad_fail_count) +"张图片,上传失败...");
		}
	}
	
	protected void showUploadWill() {
		if(allSuccessPhoto_count == 0){
			rl_medical_upload_will.setVisibility(View.GONE);
		}else{
			rl_medical_upload_will.setVisibility(View.VISIBLE);
			tv_will.setText("找到" + ConvUtil.NS(allSuccessPhoto_count) +"张图片,正在下载中...");
		}
	}

	/**记录选中的页面项
	 * 
	 */
	private void showPagerCheck() {
		// isTrue is unboxed here, so this must run after initData has assigned it from the intent.
		if(!isTrue){
			medical_orignal_case_pager.setCurrentItem(0);
			view_all.setBackgroundColor(getResources().getColor(R.color.app_green));
			view_unrecognized.setBackgroundColor(getResources().getColor(R.color.white));
			meical_all.setTextColor(getResources().getColor(R.color.app_bg_green));
			meical_unrecognized.setTextColor(getResources().getColor(R.color.app_grey));
		}else{
			medical_orignal_case_pager.setCurrentItem(1);
			view_all.setBackgroundColor(getResources().getColor(R.color.white));
			view_unrecognized.setBackgroundColor(getResources().getColor(R.color.app_green));
			meical_all.setTextColor(getResources().getColor(R.color.app_grey));
			meical_unrecognized.setTextColor(getResources().getColor(R.color.app_bg_green));
		}
	}
	
	@Override
	public void RunBack(HttpBackResult result) {
		if (null != result) {
			int success = result.getSuccess();
			if(1==success){//成功
				
			}else {//服务器返回失败
				
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through back() instead of onBackPressed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
    	}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void back() {
		if(loading!=null&&loading.isShowing()){
    		loading.dismiss();
    	}
		loading=null;
		getIntent().getExtras();
		finish();
	}
	
	/**
	 * Public hook for the uploading banner. Type 1 hides it. Type 2 shows it and wraps value in
	 * the "still uploading" sentence. Type 3 shows value unchanged as the whole text. Other types
	 * change nothing.
	 */
	public void noticeprocess(int type,String value){
		switch (type) {
		case 1: 
			rl_medical_uploading.setVisibility(View.GONE);
			break;
		case 2:
			rl_medical_uploading.setVisibility(View.VISIBLE);
			tv_uploading.setText("还有"+value+"张照片,正在传输...");
			break;
		case 3:
			rl_medical_uploading.setVisibility(View.VISIBLE);
			tv_uploading.setText(value);
		default:
			break;
		}
	}//end method
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away; the reference is then dropped.
		if(loading!=null&&loading.isShowing()){
    		loading.dismiss();
    	}
		loading=null;
		super.onDestroy();
		
		// Each receiver is unregistered once, matching the single registration in initData.
		unregisterReceiver(receiver);
		unregisterReceiver(picture_return_SUCCES_receiver);
	}
	
	/**
	 * Handles "refresh". When the static flag is false it reloads from the server if online, and
	 * otherwise shows a network toast. When the flag is true it only redraws both lists from
	 * picsLists. If picsLists is still null at that point, the exception is caught and printed,
	 * and the lists stay as they were.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver(){
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        if (intent.getAction().equals("refresh"))
	        {
	        	try {
	        		if(!UploadCaseFileViewPageActivity_ISREFRESH){
	        			if(SystemUtil.checkNet(MedicalOriginalPhotoCaseActivity.this)){
		        			httpRun();
		        		}else{
		        			ToastUtil.show(MedicalOriginalPhotoCaseActivity.this, "网络异常，请检查网络");
		        		}
	        			
	        		}else{
	        			setAllAdapter(picsLists.getAllBatchList());
	        			showUnrecognizedPhoto(picsLists.getUnRecognizeBatchList());
	        		}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    }
	};
	
	/**
	 * On the picture-return action, clears the cached pictures through DeleteCashManager, then
	 * reloads if online. No toast is shown when offline.
	 */
	BroadcastReceiver picture_return_SUCCES_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (PICTURE_RETURN_SUCCES.equals(action)) {
				DeleteCashManager.getInstance();
				DeleteCashManager.delete_pics_cash(MedicalOriginalPhotoCaseActivity.this);
				if(SystemUtil.checkNet(MedicalOriginalPhotoCaseActivity.this)){
					httpRun();
				}
			}
		}
	};
	
	/**
	 * Reuses one dialog instance and shows it before the request. The request carries the health
	 * account from the stored IdentityBean and uses CACHE_AVAILABLE. An exception thrown while
	 * starting the task dismisses the dialog and shows the message from VolleyErrorHelper.
	 * Failures reported later go through the callback's fail method instead.
	 */
	public void httpRun(){
		if(loading == null){
			loading = new DialogLoading(this, "数据获取中...");
		}
		loading.show();
		
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		String healthAccount = identityBean.getHealthAccount();
		
		try {
			medicalOriginalPhotoCaseAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
			medicalOriginalPhotoCaseAsyncTask.setHealthAccount(healthAccount);
			medicalOriginalPhotoCaseAsyncTask.run();
		} catch (Exception e) {
			if(loading!=null&&loading.isShowing()){
				loading.dismiss();
			}
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
			e.printStackTrace();
		}
	}

}
