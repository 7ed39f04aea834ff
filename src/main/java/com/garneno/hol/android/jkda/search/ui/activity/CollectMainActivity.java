/*
 * Shows the collection home screen: disease, drug, doctor, hospital and article rows, each with a
 * count, and each opening its own list screen. initViewsAndEvents binds the views and click
 * listeners and creates the presenter. onResume initializes the presenter every time, and the
 * presenter answers through getCollectMainDatas with the totals or through showHttpError.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.presenter.CollectMainPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectMainPresenterImpl;
import com.garneno.hol.android.jkda.search.view.CollectMainView;

/**
 * 
 * 功能说明:我的收藏首页
 * 
 */
public class CollectMainActivity extends BaseSearchActivity implements CollectMainView, OnClickListener  {
	
	/**
	 * Page size that CollectHospitalActivity uses for its paged requests.
	 */
	public static int PAGE_SIZE = 10;
	public static int ALL_NUM = 99999;
	public static int ALL_PAGE = 1;

    /**
     * Created in initViewsAndEvents, which runs before onResume first calls it.
     */
    private CollectMainPresenter collectMainPresenter;
    
	private TextView titleTextView;
	private Button backButton;
	/**标题栏返回按钮区域*/
	private LinearLayout backButtonFocusLayout;
	
	/**疾病区域*/
	private LinearLayout diseaseLayout;
	/**疾病数量*/
	private TextView diseaseNum;
	/**药品区域*/
	private LinearLayout drugLayout;
	/**药品数量*/
	private TextView drugNum;
	/**医生区域*/
	private LinearLayout doctorLayout;
	/**医生数量*/
	private TextView doctorNum;
	/**医院区域*/
	private LinearLayout hospitailLayout;
	/**医院数量*/
	private TextView hospitalNum;
	
	private LinearLayout ll_collect_article_layout;
	private TextView tv_article_collect_num;
	

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.collect_main_activity;
	}

	@Override
	protected void initViewsAndEvents() {
		titleTextView = (TextView) findView(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.search_collect_title));
		backButton = (Button) findView(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);	
		backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		
		diseaseLayout = (LinearLayout) findView(R.id.ll_collect_disease_layout);
		diseaseLayout.setOnClickListener(this);
		diseaseNum = (TextView) findView(R.id.tv_disease_collect_num);
		
		doctorLayout = (LinearLayout) findView(R.id.ll_collect_doctor_layout);
		doctorLayout.setOnClickListener(this);
		doctorNum = (TextView) findView(R.id.tv_doctor_collect_num);
		
		hospitailLayout = (LinearLayout) findView(R.id.ll_collect_hospital_layout);
		hospitailLayout.setOnClickListener(this);
		hospitalNum = (TextView) findView(R.id.tv_hospital_collect_num);
		

		drugLayout = (LinearLayout) findView(R.id.ll_collect_drug_layout);
		drugLayout.setOnClickListener(this);
		drugNum = (TextView) findView(R.id.tv_drug_collect_num);

		ll_collect_article_layout= (LinearLayout) findView(R.id.ll_collect_article_layout);
		ll_collect_article_layout.setOnClickListener(this);
		tv_article_collect_num= (TextView) findView(R.id.tv_article_collect_num);

		
		collectMainPresenter = new CollectMainPresenterImpl(this, this); 
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the counts reload after the user returns from a list screen
		// where items may have been deleted.
		collectMainPresenter.initialized();
	}


	@Override
	public void onClick(View view) {
		// Each row opens its matching list activity, and both parts of the title back button close
		// this screen.
		switch (view.getId()) {
		case R.id.ll_collect_disease_layout:
			startActivity(CollectDiseaseActivity.class);
			break;
		case R.id.ll_collect_drug_layout:
			startActivity(CollectDrugActivity.class);
			break;
		case R.id.ll_collect_doctor_layout:
			startActivity(CollectDoctorActivity.class);
			break;
		case R.id.ll_collect_hospital_layout:
			startActivity(CollectHospitalActivity.class);
			break;
		case R.id.ll_collect_article_layout:
			startActivity(CollectArticleActivity.class);
			break;
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		default:
			break;
			
		}
	}

	@Override
	public void getCollectMainDatas(CollectMainResultBean resultBean) {
		// Each total is passed through Conv.NS to turn it into text for its row.
		diseaseNum.setText(Conv.NS(resultBean.getDiseaseTotal()));
		doctorNum.setText(Conv.NS(resultBean.getDoctorTotal()));
		hospitalNum.setText(Conv.NS(resultBean.getHospitalTotal()));
		drugNum.setText(Conv.NS(resultBean.getDrugTotal()));
		tv_article_collect_num.setText(Conv.NS(resultBean.getArticleTotal()));

	}

	@Override
	public void showHttpError(String msg,int flag) {
		// Errors are only toasted; the counts keep whatever text they showed before.
		toast(msg);
	}

}
