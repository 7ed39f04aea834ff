/*
 * Shows the health-assessment questionnaires held by the application object as a list, and opens
 * the H5 assessment page for the one the user taps, passing its id. The layout is set in onCreate,
 * because setRootView is left empty.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.adapter.ChoseHealthAssessmentAdapter;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

import java.util.List;

/**
 * 选择健康评估问卷
 * 
 */
public class ChoseHealthAssessmentActivity extends BaseActivity {
	private Button titleBackButton;
	private TextView titleBarTxtValue;
	private LinearLayout ll_titleback;
	private ListView lv_assessnt;
	private ChoseHealthAssessmentAdapter adapter;

	/**
	 * The same list instance the adapter shows, so a row position indexes it directly.
	 */
	private List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> questionSurveyList;

	@Override
	public void setRootView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chosehealthassessment);
		initView();

	}

	@Override
	public void RunBack(HttpBackResult result) {
	}

	private void initView() {
		// 初始化头部控件
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		setTitleBar(titleBarTxtValue, "健康评测", titleBackButton);
		lv_assessnt = (ListView) findViewById(R.id.lv_assessnt);
		// 获取问卷列表
		questionSurveyList = JztApplication.getInstance()
				.getQuestionSurveyList();
		// When the application holds no list, neither the adapter nor the click listener is set
		// and the list stays empty.
		if (null != questionSurveyList) {
			// The adapter is built only once; later calls reuse it with the list it was first
			// given.
			if (null == adapter) {
				adapter = new ChoseHealthAssessmentAdapter(this,
						questionSurveyList);
			}
			lv_assessnt.setAdapter(adapter);
			lv_assessnt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					GoHealthAssessmentH5Activity(arg2);
				}
			});
		}

	}

	/**
	 * Reads the id of the questionnaire at the tapped row and sends it as the questionID extra.
	 */
	private void GoHealthAssessmentH5Activity(int position) {
		// 去健康评估H5页面
		Intent intent = new Intent(this, HealthAssessmentH5Activity.class);
		intent.putExtra("questionID", questionSurveyList.get(position).id);
		startActivity(intent);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// The title-bar button and its surrounding layout both close the screen.
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			this.finish();
			break;
		default:
			break;
		}
	}

}
