/*
 * Second step of the post-operation flow: shows the chosen inquirer text and lets the user type
 * the hospital, department and disease. getBundle loads those three strings so they reappear in
 * the edit fields. setBundle adds the current edit text to the shared bundle, which is handed to
 * the inquirer list or to the third step. Back only finishes.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.after;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.people.InquiryerListActivity;

/**
 * @ClassName: AfterConsultationSecondActivity
 * @Description: 术后咨询
 */
public class AfterConsultationSecondActivity extends CommonConsultationActivity
		implements View.OnClickListener {

	private TextView titleTextView;
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
	private LinearLayout peopleLayout;
	private TextView peopleInfoTextView;
	private TextView nextTv;
	private EditText hospitalEditText;
	private EditText departmentEditText;
	private EditText diseaseEditText;

	public String afterHospital = "";
	public String afterDepartment = "";
	public String aftertDisease = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_after_consultation_second);
		getBundle();
		initViews();
	}

	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.after_consultation_title));
		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		peopleLayout = (LinearLayout) findViewById(R.id.ll_after_consultation_peopele);
		peopleInfoTextView = (TextView) findViewById(R.id.tv_after_consultation_people);
		// inquiryerValue is filled by getBundle, which runs before initViews in onCreate.
		peopleInfoTextView.setText(inquiryerValue);
		peopleLayout.setOnClickListener(this);

		hospitalEditText = (EditText) findViewById(R.id.et_after_consultation_hos_value);
		hospitalEditText.setText(afterHospital);
		departmentEditText = (EditText) findViewById(R.id.et_after_consultation_keshi_value);
		departmentEditText.setText(afterDepartment);
		diseaseEditText = (EditText) findViewById(R.id.et_after_consultation_disease_value);
		diseaseEditText.setText(aftertDisease);

		nextTv = (TextView) findViewById(R.id.titleRightButton);
		nextTv.setText(getString(R.string.nextButton));
		nextTv.setVisibility(View.VISIBLE);
		nextTv.setOnClickListener(this);
	}

	// 设置bundle
	public Bundle setBundle() {
		super.setBundle();
		bundle.putString("afterHospital", hospitalEditText.getText().toString());
		bundle.putString("afterDepartment", departmentEditText.getText()
				.toString());
		bundle.putString("aftertDisease", diseaseEditText.getText().toString());
		return bundle;
	}

	// 获取bundle
	public void getBundle() {
		super.getBundle();
		// A key missing from the bundle gives null here, replacing the empty-string default.
		if (bundle != null) {
			afterHospital = bundle.getString("afterHospital");
			afterDepartment = bundle.getString("afterDepartment");
			aftertDisease = bundle.getString("aftertDisease");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;

		case R.id.ll_after_consultation_peopele:
			intent = new Intent(AfterConsultationSecondActivity.this,
					InquiryerListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Passing the current edits lets them survive the trip to the inquirer list and back.
			intent.putExtras(setBundle());
			startActivity(intent);
			break;

		case R.id.titleRightButton:
			intent = new Intent(AfterConsultationSecondActivity.this,
					AfterConsultationThreeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(setBundle());
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets only the three strings; inherited fields are not cleared here.
	 */
	protected void clearDatas() {
		afterHospital = "";
		afterDepartment = "";
		aftertDisease = "";
	}
}
