/*
 * Last step of the post-operation flow: the user writes the question text and submits it.
 * getBundle picks up the hospital, department and disease only for type 11. Submitting passes
 * them, with the text, to the inherited sendMessages once checkSubmitValue succeeds.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.after;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;

/**
 * @ClassName: AfterConsultationThreeActivity
 * @Description: 术后咨询
 */
public class AfterConsultationThreeActivity extends CommonConsultationActivity
		implements View.OnClickListener {

	private TextView titleTextView;
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
	private EditText sendMessage;
	private TextView submitTv;

	public String afterHospital = "";
	public String afterDepartment = "";
	public String aftertDisease = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_after_consultation_three);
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

		sendMessage = (EditText) findViewById(R.id.et_after_consulation_message);

		submitTv = (TextView) findViewById(R.id.titleRightButton);
		submitTv.setText(getString(R.string.common_submit));
		submitTv.setVisibility(View.VISIBLE);
		submitTv.setOnClickListener(this);
	}

	// 获取bundle
	public void getBundle() {
		super.getBundle();
		// When type is 11 the bundle must be non-null, because it is read without a check; for
		// other types the three fields keep their empty defaults.
		if(type == 11){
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

		case R.id.titleRightButton:
			if(checkSubmitValue()){
				// sendMessageTxt is an inherited field and is set before sendMessages is called.
				sendMessageTxt = sendMessage.getText().toString();
				sendMessages(AfterConsultationThreeActivity.this, 3, afterHospital, afterDepartment, aftertDisease);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Accepts text of 10 to 1000 characters when there is a network connection, showing a toast
	 * for the first check that fails. Example: 9 characters shows the too-short note, 1001 shows
	 * the too-long note, and 500 with no network shows the network error.
	 */
	public boolean checkSubmitValue() {
		boolean ok = false;
		if (sendMessage.getText().toString().length() < 10) {
			ToastUtil.show(this, getString(R.string.common_send_message_notes1));
		} else if (sendMessage.getText().toString().length() > 1000) {
			ToastUtil.show(this, getString(R.string.common_send_message_notes2));
		} else if (!SystemUtil.checkNet(this)) {
			ToastUtil.show(this, getString(R.string.common_network_error));
		} else {
			ok = true;
		}
		return ok;
	}
	
	/**
	 * Nulling sendMessage means onClick must not run after onDestroy.
	 */
	protected void clearDatas() {
		sendMessage = null;
		afterHospital = "";
		afterDepartment = "";
		aftertDisease = "";
	}
}
