/*
 * Shows one medical examination report in a web view. initViewsAndEvents binds the title bar,
 * progress bar, web container, web view and no-data image, then reads the intent extras. It hands
 * the views and extras to a MedicalDetailPresenterImpl, has the presenter set up the web view, and
 * asks it to fetch the report without cache. The activity itself handles only back navigation and
 * a popup menu opened from the message layout. It forwards a popup item click to the presenter and
 * then dismisses the popup.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HealthReportData;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.dao.HealthReportDao;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MedicalDetailPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.MedicalDetailPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.MedicalDetailView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.JztWebView;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;

import java.util.List;

public class HealthMedicalDetailActivity extends BaseSearchActivity implements MedicalDetailView,View.OnClickListener,PopupWindowListListen {
	private ImageView iv_titleReight;
	private Button titleBackButton;
	
	private LinearLayout ll_titleback;
	private TextView titleBarTxtValue;
	
	private RelativeLayout titleMessageLayout;
	private TextView titleMessageButton,titleMessageCount;
	private TipsPopupWindow tipsPopupWindow;
	private String cureentTitle = "体检详情";
	private LinearLayout ll_web;
	private JztWebView webView;
	private ProgressBar pb_tj;
	private ImageView noDatasImageView;
	private TextView tv_drop_titlBarTxtValue;
	private String healthAccount;
	private HealthReportData healthReportData;
	private HealthReportDao hrd;
	private String comparisonUrl;
	private String course_id;
	private String structuring_id;
	private Context context;
	/**
	 * Read from the "type" extra and passed to the presenter as given; it stays 0 when the extra
	 * is absent.
	 */
	private int type = 0;
	private String id;
	private String projectName;
	private int currentPage;
	private String listFiles;
	private boolean isDelete = false;
	private List<FileBean> lists;
	private String isLogin;
	private Boolean hideDelete = false;
	private IdentityBean identityBean;
	private MedicalDetailPresenter medicalDetailPresenter;
	public boolean isDemonstrationRecords = false;//是否为展示记录
	private boolean isXiangguan;
	private int messageId;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.health_medical_detail;
	}

	@Override
	protected void initViewsAndEvents() {
		// Kept as a field because the preference read and the presenter constructor below both
		// need a Context.
		context = this;
		titleBackButton = (Button) findView(R.id.titleBackButton);
		titleBackButton.setVisibility(View.VISIBLE);
		//标题栏添加点击事件范围
		ll_titleback = (LinearLayout) findView(R.id.ll_titleback);
		ll_titleback.setOnClickListener(this);
		titleBarTxtValue = (TextView) findView(R.id.titleBarTxtValue);
		titleBarTxtValue.setVisibility(View.VISIBLE);
		titleBarTxtValue.setOnClickListener(this);
		// 消息对话框
		titleMessageButton = (TextView) findView(R.id.titleMessageButton);
		titleMessageCount = (TextView) findView(R.id.titleMessageCount);
		titleMessageCount.setOnClickListener(this);
		titleMessageLayout = (RelativeLayout) findView(R.id.titleMessageLayout);
		titleMessageLayout.setVisibility(View.VISIBLE);
		titleMessageLayout.setOnClickListener(this);
		tv_drop_titlBarTxtValue = (TextView) findView(R.id.tv_drop_titlBarTxtValue);
		tv_drop_titlBarTxtValue.setVisibility(View.VISIBLE);
		iv_titleReight = (ImageView) findView(R.id.iv_titleReight);
		iv_titleReight.setVisibility(View.VISIBLE);
		iv_titleReight.setOnClickListener(this);
		pb_tj = (ProgressBar) findView(R.id.pb_tj);
		ll_web = (LinearLayout) findView(R.id.ll_tj);
		webView = (JztWebView) findView(R.id.HealthInfo_tj);
		noDatasImageView = (ImageView) findView(R.id.iv_no_data_image_view);
		//接收参数
		getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so a missing structuring_id still reaches
		// Conv.NS as the boxed value 0.
		structuring_id = Conv.NS(Integer.valueOf(getIntent().getExtras().getInt("structuring_id"))) ;
		// getLong also defaults to 0, and the string concatenation turns the result into text, for
		// example 0 becomes "0".
		course_id = Conv.NL(Long.valueOf(getIntent().getExtras().getLong("course_id")),0L)+"";
		healthAccount = Conv.NS(getIntent().getStringExtra("healthAccount"));
		// Defaults to page 0; like the other extras it is only forwarded to the presenter.
		currentPage = getIntent().getIntExtra("currentPage", 0);

		isXiangguan = getIntent().getBooleanExtra("isXiangguan", false);
		
		listFiles = getIntent().getStringExtra("listFiles");
		
		// getBoolean defaults to false, so the delete entry can be offered unless the caller
		// explicitly passes true.
		hideDelete = getIntent().getExtras().getBoolean("hideDelete");
		type = getIntent().getIntExtra("type",0);
		messageId = getIntent().getIntExtra("messageId",0);

		// Read once here and compared with "1" each time the popup is built, so a login change
		// takes effect only when the activity is created again.
		isLogin = Global.sharedPreferencesRead(context, "login_val");//判断是否登录
		
		// The presenter gets the views and the request variables first. Then the web view is set
		// up and the report is fetched, so the fetch runs with views and ids already in place.
		medicalDetailPresenter = new MedicalDetailPresenterImpl(context,this);
		medicalDetailPresenter.initView(titleBackButton, titleBarTxtValue, ll_web, noDatasImageView, pb_tj);
		medicalDetailPresenter.initVariable(healthAccount,structuring_id,course_id,isDelete,currentPage,isXiangguan,listFiles,type,messageId);
		medicalDetailPresenter.initWebView(webView);
		medicalDetailPresenter.getHealthReport(CacheType.NO_CACHE, true);
	}
	
	
	
	/**
	 * Builds a new TipsPopupWindow on each click, anchored to titleMessageLayout. If isLogin is
	 * "1" and hideDelete is false, the menu has two labels. If the caller also passed hasDel "0",
	 * it shrinks to one. For example, isLogin "1", hideDelete false and no hasDel extra give
	 * "原始图片" and "删除报告". Any other login value gives only "原始图片". Both icon arrays keep two
	 * entries even when there is only one label.
	 */
	private void showRightPopupWindow() {
		if (isLogin.equals("1") && hideDelete == false) {
			String[] tipStrings = new String[] { "原始图片", "删除报告" };
			//添加判断hasDel=0（不可删除判断）
			if(getIntent().hasExtra("hasDel")&&getIntent().getStringExtra("hasDel").equals("0"))
				tipStrings = new String[] { "原始图片"};
			int[] ivlists = new int[] { R.drawable.byj_tj_ckwj_2, R.drawable.byj_tj_sc_2};
			int[] ivClicklist = new int[] { R.drawable.byj_tj_ckwj, R.drawable.byj_tj_sc};
			tipsPopupWindow = new TipsPopupWindow(HealthMedicalDetailActivity.this,titleMessageLayout, tipStrings, ivlists, ivClicklist,this);
		} else {
			String[] tipStrings = new String[] { "原始图片" };
			int[] ivlists = new int[] { R.drawable.byj_tj_ckwj_2, R.drawable.byj_tj_sc_2 };
			int[] ivClicklist = new int[] { R.drawable.byj_tj_ckwj, R.drawable.byj_tj_sc };
			tipsPopupWindow = new TipsPopupWindow(HealthMedicalDetailActivity.this,titleMessageLayout, tipStrings, ivlists, ivClicklist,this);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback:
			goBack();
			break;	
		case R.id.titleMessageLayout:
			showRightPopupWindow();
			break;
		}
		
	}

	@Override
	public void popupWindowOnItemClick(int arg0) {
		medicalDetailPresenter.popupWindowOnItemClick(arg0);
		tipsPopupWindow.dismiss();
	}


	private void goBack() {
		finish();
	}
}
