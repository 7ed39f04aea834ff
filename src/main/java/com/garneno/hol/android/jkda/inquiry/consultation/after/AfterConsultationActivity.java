/*
 * First screen of a three-step post-operation question flow: the user attaches pictures and cases,
 * then moves on to the second screen. Shared state such as the picture lists, bundle, intent and
 * type lives in CommonConsultationActivity. This screen sets type to 11, rebuilds the inquirer
 * from the stored identity when the next button is pressed, and passes everything forward through
 * setBundle. Back, by key or by button, brings up MainActivity at index 1 when first is set, and
 * finishes in every case. Saving and restoring instance state use the same keys.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.after;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.mulcase.MulCaseActivity;
import com.garneno.hol.android.jkda.inquiry.mulpicture.MulPictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AfterConsultationActivity
 * @Description: 术后咨询
 */
public class AfterConsultationActivity extends CommonConsultationActivity
		implements View.OnClickListener {

	private TextView titleTextView;
	private Button backButton;
	private LinearLayout backButtonFocusLayout;

	private LinearLayout selectPictureLayout;
	private LinearLayout selectCaseLayout;

	private TextView nextTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_after_consultation);
		getBundle();
		// This is assigned after getBundle, so 11 overrides any type getBundle may have set. The
		// third screen reads the hospital, department and disease fields only when type is 11.
		type = 11;
		initViews();
		// Called after initViews has looked up gridView.
		setGridView();
	}

	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.after_consultation_title));
		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		nextTv = (TextView) findViewById(R.id.titleRightButton);
		nextTv.setText(getString(R.string.nextButton));
		nextTv.setVisibility(View.VISIBLE);
		nextTv.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.horizontal_gridview);

		selectPictureLayout = (LinearLayout) findViewById(R.id.ll_inquiry_foot_select_picture);

		selectCaseLayout = (LinearLayout) findViewById(R.id.ll_inquiry_foot_select_case);

		selectPictureLayout.setOnClickListener(this);
		selectCaseLayout.setOnClickListener(this);

		selectImageNum = (TextView) findViewById(R.id.tv_inquiry_select_image_num);
		selectCaseNum = (TextView) findViewById(R.id.tv_inquiry_select_case_num);
		// Called only once both count TextViews are assigned.
		setSelectNum();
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

	/**
	 * Drops the references held in inherited fields when the screen is destroyed; nothing may use
	 * these fields after onDestroy.
	 */
	protected void clearDatas() {
		adapter = null;
		allPictures = null;
		pictures = null;
		casePictures = null;
		intent = null;
		bundle = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key. With first set, it brings MainActivity to the front at index 1
		// and clears the activities above it; in both cases it then finishes. Other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (first) {
				Intent intent = new Intent(AfterConsultationActivity.this,
						MainActivity.class);
				intent.putExtra("index", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			if (first) {
				Intent intent = new Intent(AfterConsultationActivity.this,
						MainActivity.class);
				intent.putExtra("index", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			break;

		case R.id.ll_inquiry_foot_select_picture:
			// at most 9 pictures in total
			int selectNum = 9 - pictures.size();
			// Example: with 3 pictures already chosen the picker may add 6 more; at 9 or more it
			// shows a toast and opens nothing.
			if(selectNum>0){
				intent = new Intent(AfterConsultationActivity.this,
						MulPictureActivity.class);
				// imageNum is added to the shared bundle so the picker receives the remaining
				// quota.
				bundle = setBundle();
				bundle.putInt("imageNum", selectNum);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				ToastUtil.show(this,
						getString(R.string.common_inquriy_picture_choose));
			}
			break;

		case R.id.ll_inquiry_foot_select_case:
			intent = new Intent(AfterConsultationActivity.this,
					MulCaseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(setBundle());
			startActivity(intent);
			break;

		case R.id.titleRightButton:
			intent = new Intent(AfterConsultationActivity.this,
					AfterConsultationSecondActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Runs before setBundle, so the bundle is built after inquiryer and inquiryerValue
			// hold fresh values.
			getInquiryer();
			intent.putExtras(setBundle());
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Fills inquiryer for the user themselves from identityBean, which must be non-null. An empty
	 * sex becomes 0 and an empty age becomes "0". The label shows 男 only for sex "1", so an empty
	 * or any other value shows 女. Example: sex "1" with an empty age gives 自己(男, 0岁）, while age
	 * "30" gives 自己(男, 30）.
	 */
	private void getInquiryer() {
		inquiryer = new InquiryerBean();
		inquiryer.setName(identityBean.getUserName());
		inquiryer.setSalutation("自己");
		inquiryer.setSex((Integer.parseInt(StringUtils.isEmpty(identityBean
				.getSex()) ? "0" : identityBean.getSex())));
		inquiryer
				.setAge(StringUtils.isEmpty(identityBean.getAge()) ? "0"
						: identityBean.getAge());
		inquiryer.setHealthAccount(identityBean.getHealthAccount());
		inquiryer.setTelephone(identityBean.getTelephone());
		if (StringUtils.isEmpty(identityBean.getAge()))
			inquiryerValue = new StringBuilder()
					.append("自己")
					.append("(")
					.append("1".equals(identityBean.getSex()) ? "男"
							: "女").append(", ")
					.append(0).append("岁）").toString();
		else
			inquiryerValue = new StringBuilder()
					.append("自己")
					.append("(")
					.append("1".equals(identityBean.getSex()) ? "男"
							: "女").append(", ")
					.append(identityBean.getAge()).append("）").toString();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
		// These casts require each list to be Serializable at run time; otherwise they throw
		// ClassCastException.
		outState.putSerializable("allPictures", (Serializable) allPictures);
		outState.putSerializable("pictures", (Serializable) pictures);
		outState.putSerializable("casePictures", (Serializable) casePictures);
		outState.putSerializable("inquiryer", inquiryer);
		outState.putString("inquiryerValue", inquiryerValue);
		outState.putString("sendMessageTxt", sendMessageTxt);
		outState.putInt("doctorId", doctorId);
		outState.putString("doctorName", doctorName);
		outState.putBoolean("first", first);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Null lists come back as empty ArrayLists and null strings as empty strings; inquiryer
		// and inquiryerValue may stay null. The identity, health account, photo url and login flag
		// are reloaded from preferences, not from the saved bundle.
		if (savedInstanceState != null) {
			first = savedInstanceState.getBoolean("first");
			type = savedInstanceState.getInt("type");
			allPictures = (List<PictureBean>) savedInstanceState
					.getSerializable("allPictures") != null ? (List<PictureBean>) savedInstanceState
					.getSerializable("allPictures") : new ArrayList<PictureBean>();

			pictures = (List<PictureBean>) savedInstanceState.getSerializable("pictures") != null ? (List<PictureBean>) savedInstanceState
					.getSerializable("pictures") : new ArrayList<PictureBean>();

			casePictures = (List<PictureBean>) savedInstanceState
					.getSerializable("casePictures") != null ? (List<PictureBean>) savedInstanceState
					.getSerializable("casePictures") : new ArrayList<PictureBean>();
					
			sendMessageTxt =  savedInstanceState.getString("sendMessageTxt") != null ? savedInstanceState.getString("sendMessageTxt") : "";
			inquiryer = (InquiryerBean)savedInstanceState.getSerializable("inquiryer");
			inquiryerValue = savedInstanceState.getString("inquiryerValue");
			doctorId = savedInstanceState.getInt("doctorId");
			doctorName = savedInstanceState.getString("doctorName") != null ? savedInstanceState.getString("doctorName") : "";
			identityBean = PreferenceHelper.load(
					this, IdentityBean.class);
			healthAccount = identityBean.getHealthAccount();
			myPhotoUrl = identityBean.getPhotoUrl();
			isLogin = GlobalUtil.sharedPreferencesRead(this,
					"login_val");
		}
	}
}
