/*
 * Screen for writing a quick consultation. The user types a question, can attach pictures and
 * cases, can dictate text and can enter prior-visit details, then submits. Text watchers and click
 * handlers copy each input into fields shared with CommonConsultationActivity, such as
 * sendMessageTxt, diaHospital, diaSection, diseaseName and isDiagnostic. The picker, case,
 * department and voice screens are opened for a result, and onActivityResult folds what they
 * return back into those fields. On submit, checkSubmitValue gates sendMessages, and the
 * instance-state methods carry the same fields across recreation.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.quick;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.doctor.department.DepartMentActivity;
import com.garneno.hol.android.jkda.inquiry.doctor.department.DepartmentData;
import com.garneno.hol.android.jkda.inquiry.mulcase.MulCaseActivity;
import com.garneno.hol.android.jkda.inquiry.mulpicture.MulPictureActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.VoiceToTextActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles all of its clickable views through one onClick switch keyed by view id.
 */
public class NewQuickConsultationActivity extends CommonConsultationActivity implements View.OnClickListener{
	
	private TextView titleTextView;
	private TextView submitTv;
	private EditText sendMessage;
	/**
	 * Current department choice; its id, parent id and name are sent to the department picker so
	 * it opens on the prior selection.
	 */
	private DepartmentData selectDepartment;
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
	private TextView yesTextView;
	private TextView noTextView;
	private LinearLayout visitPeopleInfoLinearLayout;
	private EditText hospitalEditText;
	private TextView officeTextView;
	private EditText diseaseEditText;
	private RelativeLayout officeRelativeLayout;
	private RelativeLayout messageRelativeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.inquiry_quick_consultation_new);
		// Only a stored value other than "1" redirects to login; a null value (nothing stored)
		// lets the screen continue to load.
		String isLogin = Global.sharedPreferencesRead(NewQuickConsultationActivity.this, "login_val");
		if(isLogin != null && !isLogin.equals("1")){
			Intent intent = new Intent(NewQuickConsultationActivity.this,
					LoginTabsActivity.class);
			startActivity(intent);
			// Returns right after finish() so none of the view or data setup below runs for a
			// redirected user.
			finish();
			return;
		}
		// getBundle runs before InitData because InitData reads inquiryer.getHealthAccount().
		getBundle();
		initViews();
		InitData();
		// Set after InitData and before setGridView; the same value is saved and restored under
		// the "type" key.
		type = 10;
		setGridView();
		selectDepartment = new DepartmentData();
		// On devices whose reported height is 800 or less, the message box is pinned to 150
		// (layout params take pixels), and the text shrinks to 14 on a white background to fit.
		if(GlobalUtil.getDeviceHeight(this) <= 800){
			messageRelativeLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			 LinearLayout.LayoutParams para;
		        para = (LinearLayout.LayoutParams) messageRelativeLayout.getLayoutParams();
		        para.height=150;
		        messageRelativeLayout.setLayoutParams(para);
			sendMessage.setBackgroundResource(R.color.white);
			sendMessage.setTextSize(14);
		}
	}
	private LinearLayout selectPictureLayout;
	private LinearLayout selectCaseLayout;
	private LinearLayout voiceImageLinearLayout;
	
	/**
	 * Resets the submission fields to their empty defaults: "0" for audio size, file type and
	 * diagnostic flag, and empty strings for hospital, section, disease and draft text.
	 */
	private void InitData(){
		audioSize = "0";
		diaHospital = "";
		diaSection = "";
		fileType = "0";
		isDiagnostic = "0";
		diseaseName = "";
		healthAccount = inquiryer.getHealthAccount();
		sendMessageTxt = "";
		preSendMessageTxt = "";
		perSelectionIndex = 0;
	}
	
	@Override
	protected void onResume() {
		// Refreshes the picture and case counters before super.onResume(), so values changed by a
		// returning picker show at once.
		setSelectNum();
		super.onResume();
	}
	
	private void initViews(){
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.quick_consultation_title));
		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setVisibility(View.VISIBLE);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitTv = (TextView) findViewById(R.id.titleRightButton);
		submitTv.setText(getString(R.string.common_submit));
		submitTv.setVisibility(View.VISIBLE);
		submitTv.setOnClickListener(this);
		messageRelativeLayout = (RelativeLayout) findViewById(R.id.rl_quick_consulation_message);
		sendMessage = (EditText) findViewById(R.id.et_quick_consulation_message);
		// initViews runs before InitData, so the box is filled with whatever sendMessageTxt holds
		// at this point, which must not be null for the length call.
		sendMessage.setText(sendMessageTxt);
		sendMessage.setSelection(sendMessageTxt.length());
		sendMessage.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Mirrors every edit into sendMessageTxt, so saved state and submission see the
				// current draft without reading the view.
				sendMessageTxt = s.toString(); 
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		gridView = (GridView) findViewById(R.id.horizontal_gridview);
		selectPictureLayout = (LinearLayout) findViewById(R.id.ll_inquiry_foot_select_picture);
		selectCaseLayout = (LinearLayout) findViewById(R.id.ll_inquiry_foot_select_case);
		selectPictureLayout.setOnClickListener(this);
		selectCaseLayout.setOnClickListener(this);
		voiceImageLinearLayout = (LinearLayout) findViewById(R.id.img_quick_consulation_voice);
		voiceImageLinearLayout.setOnClickListener(this);
		selectImageNum = (TextView) findViewById(R.id.tv_inquiry_select_image_num);
		selectCaseNum = (TextView) findViewById(R.id.tv_inquiry_select_case_num);
		setSelectNum();
		yesTextView = (TextView) findViewById(R.id.tv_quick_consultation_yes_txt);
		yesTextView.setOnClickListener(this);
		noTextView = (TextView) findViewById(R.id.tv_quick_consultation_no_txt);
		noTextView.setOnClickListener(this);
		visitPeopleInfoLinearLayout = (LinearLayout) findViewById(R.id.ll_quick_consultation_people_info);
		// Visit-detail panel starts hidden; only the "yes" option reveals it.
		visitPeopleInfoLinearLayout.setVisibility(View.GONE);
		hospitalEditText = (EditText) findViewById(R.id.et_quick_hospital);
		hospitalEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps diaHospital in step with the hospital box; like the other watchers it
				// fires on every change, including programmatic setText.
				diaHospital = s.toString(); 
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		officeTextView = (TextView) findViewById(R.id.txt_quick_office);
		officeRelativeLayout = (RelativeLayout) findViewById(R.id.rl_office);
		// The department is picked on another screen rather than typed, so the row opens
		// DepartMentActivity.
		officeRelativeLayout.setOnClickListener(this);
		diseaseEditText = (EditText) findViewById(R.id.et_quick_disease);
		diseaseEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				diseaseName = s.toString(); 
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearDatas();
	}
	
	@Override
	protected void clearDatas() {
		allPictures = null;
		pictures = null;
		casePictures = null;
		intent = null;
		bundle = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back works the same as the title-bar back button: if first is set, MainActivity is
		// brought up with "index" 1 and CLEAR_TOP, then this screen finishes; returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(first){
				Intent intent = new Intent(NewQuickConsultationActivity.this, MainActivity.class);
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
		// Syncs the draft from the box on every click, before the switch, so each branch sees the
		// latest text.
		sendMessageTxt = sendMessage.getText().toString();
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			if(first){
				Intent intent = new Intent(NewQuickConsultationActivity.this, MainActivity.class);
				intent.putExtra("index", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.img_quick_consulation_voice:
			// Saves the text and caret position and hands them to the voice screen, which returns
			// both with result code 102 for re-insertion.
			preSendMessageTxt = sendMessageTxt;
			perSelectionIndex = sendMessage.getSelectionStart();
			Intent voiceIntent = new Intent(NewQuickConsultationActivity.this,VoiceToTextActivity.class);
			voiceIntent.putExtra("index", perSelectionIndex);
			voiceIntent.putExtra("text", preSendMessageTxt);
			startActivityForResult(voiceIntent, 102);
			break;
		case R.id.ll_inquiry_foot_select_picture:
			// At most 9 pictures in total: with 6 already picked, choose is 3 and the picker is
			// told "imageNum" 3; with 9 picked, choose is 0 and a toast is shown instead.
			int choose = 9 - pictures.size();
			if (choose > 0) {
				intent = new Intent(this, MulPictureActivity.class);
				this.bundle = setBundle();
				this.bundle.putInt("imageNum", choose);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(this.bundle);
				startActivityForResult(intent, 101);
			} else {
				ToastUtil.show(this,getString(R.string.common_inquriy_picture_choose));
			}
			break;
		case R.id.ll_inquiry_foot_select_case:
			intent = new Intent(this, MulCaseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(setBundle());
			startActivityForResult(intent, 101);
			break;
		case R.id.tv_quick_consultation_yes_txt:
			// setCompoundDrawables draws with the bounds already on the drawable, so each icon
			// gets its intrinsic minimum size first; yes shows the checked icon and no the
			// unchecked one.
			Drawable yesdrawable =getResources().getDrawable(R.drawable.check_ok);
			yesdrawable.setBounds(0, 0, yesdrawable.getMinimumWidth(), yesdrawable.getMinimumHeight());
			yesTextView.setCompoundDrawables(yesdrawable,null,null,null);  
			Drawable nodrawable =getResources().getDrawable(R.drawable.check_no);
			nodrawable.setBounds(0, 0, nodrawable.getMinimumWidth(), nodrawable.getMinimumHeight());
			noTextView.setCompoundDrawables(nodrawable,null,null,null);  
			visitPeopleInfoLinearLayout.setVisibility(View.VISIBLE);
			// Marks the consultation as having a prior diagnosis, which makes checkSubmitValue
			// require hospital, department and disease.
			isDiagnostic = "1";
			hospitalEditText.setFocusable(true); 
			hospitalEditText.requestFocus(); 
			break;
		case R.id.tv_quick_consultation_no_txt:
			Drawable checkdrawable =getResources().getDrawable(R.drawable.check_ok);
			checkdrawable.setBounds(0, 0, checkdrawable.getMinimumWidth(), checkdrawable.getMinimumHeight());
			noTextView.setCompoundDrawables(checkdrawable,null,null,null);  
			Drawable uncheckdrawable =getResources().getDrawable(R.drawable.check_no);
			uncheckdrawable.setBounds(0, 0, uncheckdrawable.getMinimumWidth(), uncheckdrawable.getMinimumHeight());
			yesTextView.setCompoundDrawables(uncheckdrawable,null,null,null);  
			visitPeopleInfoLinearLayout.setVisibility(View.GONE);
			// Clearing the flag hides the panel; text typed into it stays in diaHospital and
			// diseaseName but is not validated.
			isDiagnostic = "0";
			sendMessage.setFocusable(true); 
			sendMessage.requestFocus();
			break;
		case R.id.rl_office:
			Intent intent = new Intent(this,DepartMentActivity.class);   
			intent.putExtra("DepartId", selectDepartment.getDepartId());
			intent.putExtra("ParentId", selectDepartment.getParentId());
			intent.putExtra("DepartName", selectDepartment.getDepartName());
			startActivityForResult(intent, 100);
			break;
		case R.id.titleRightButton:
			if(checkSubmitValue()){
				// fileType becomes "1" when any picture is attached; with none it keeps its
				// current value, "0" after InitData.
				if (pictures.size() > 0) {
					fileType = "1";
				}
				// Mode 2 when a doctor id is set. Otherwise mode 3 when "yes" is selected and the
				// hospital field has any text. Otherwise mode 1.
				if(doctorId != 0){
					sendMessages(this,2);
				}else if(isDiagnostic.equals("1") && hospitalEditText.getText().toString().length() > 0){
					sendMessages(this,3);
				}else{
					sendMessages(this,1);	
				}
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch looks only at resultCode, not the request code, so each launched screen is told
		// apart by the result code it returns.
		if(resultCode == DepartMentActivity.RESULT_DEPARTMENT){
			// If data or its extras are missing, the exception is swallowed and the department
			// shown on screen does not change.
			try {
				selectDepartment.setDepartId(data.getExtras().getInt("DepartId"));
			    selectDepartment.setParentId(data.getExtras().getInt("ParentId"));
			    selectDepartment.setDepartName(data.getExtras().getString("DepartName"));
				officeTextView.setText(selectDepartment.getDepartName());
				diaSection = selectDepartment.getDepartName();
			} catch (Exception e) {
			}
		}else if (resultCode == 101) {
			// Replaces the activity intent with the picker's result so getBundle reloads the
			// picture lists from it before the grid and counters are redrawn.
			setIntent(data);
			getBundle();
			setGridView();
			setSelectNum();
		} else if(resultCode == 102){
			int index = data.getIntExtra("index", 0);
			String text = data.getStringExtra("text");
			sendMessage.setText(text);
			// Text is set before the caret, since setSelection indexes into the new content.
			sendMessage.setSelection(index);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Checks run in order and stop at the first failure, showing one toast and returning false;
	 * true is returned only when every check passes and the network is reachable.
	 */
	public boolean checkSubmitValue() {
		// The draft must be 10 to 1000 characters inclusive: 9 characters fails here and 1001
		// fails on the next check.
		if (StringUtils.isNull(sendMessage.getText().toString()) || sendMessage.getText().toString().length() < 10) {
			ToastUtil.show(this, getString(R.string.common_send_message_notes1));
		}else if(sendMessage.getText().toString().length() > 1000){
			ToastUtil.show(this, getString(R.string.common_send_message_notes2));
		} else if(isDiagnostic.equals("1")){
			// With the diagnosis flag set, hospital, department and disease are each required in
			// that order, each with its own prompt.
			if(StringUtils.isNull(hospitalEditText.getText().toString())){
				ToastUtil.show(this, "请输入就诊医院.");
			}else if(StringUtils.isNull(officeTextView.getText().toString())){
				ToastUtil.show(this, "请输入就诊科室.");
			}else if(StringUtils.isNull(diseaseEditText.getText().toString())){
				ToastUtil.show(this, "请输入诊断疾病名称.");
			}else{
				if(!SystemUtil.checkNet(this)){
					ToastUtil.show(this, getString(R.string.common_network_error));
				}else {
					return true;
				}
			}
		} else {
			if(!SystemUtil.checkNet(this)){
				ToastUtil.show(this, getString(R.string.common_network_error));
			}else {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys written here must match the ones read in onRestoreInstanceState; the lists are cast
		// to Serializable to fit the Bundle.
		outState.putInt("type", type);
		outState.putSerializable("allPictures", (Serializable) allPictures);
		outState.putSerializable("pictures", (Serializable) pictures);
		outState.putSerializable("casePictures",(Serializable) casePictures);
		outState.putSerializable("inquiryer", inquiryer);
		outState.putString("inquiryerValue", inquiryerValue);
		outState.putString("sendMessageTxt", sendMessageTxt);
		outState.putInt("doctorId", doctorId);
		outState.putString("doctorName", doctorName);
		outState.putBoolean("first",first);
		outState.putString("audioSize",audioSize);
		outState.putString("diaHospital", diaHospital);
		outState.putString("diaSection", diaSection);
		outState.putString("fileType", fileType);
		outState.putString("isDiagnostic", isDiagnostic);
		outState.putString("diseaseName", diseaseName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			first = savedInstanceState.getBoolean("first");
			type = savedInstanceState.getInt("type");
			// Missing lists fall back to new empty ArrayLists, so later size() calls on pictures
			// don't meet null.
			allPictures = (List) (savedInstanceState.getSerializable("allPictures") != null ? savedInstanceState.getSerializable("allPictures"):new ArrayList());
			pictures = (List) (savedInstanceState.getSerializable("pictures")  != null ? savedInstanceState.getSerializable("pictures") : new ArrayList());
			casePictures = (List) (savedInstanceState.getSerializable("casePictures") != null ? savedInstanceState.getSerializable("casePictures"):new ArrayList() );
			sendMessageTxt = savedInstanceState.getString("sendMessageTxt") != null ? savedInstanceState.getString("sendMessageTxt") : "";
			inquiryer = (InquiryerBean) savedInstanceState.getSerializable("inquiryer");
			inquiryerValue = savedInstanceState.getString("inquiryerValue");
			doctorId = savedInstanceState.getInt("doctorId");
			doctorName = savedInstanceState.getString("doctorName")!=null?savedInstanceState.getString("doctorName"):"";
			audioSize = savedInstanceState.getString("audioSize", "0");
			diaHospital = savedInstanceState.getString("diaHospital", "");
			diaSection = savedInstanceState.getString("diaSection", "");
			fileType = savedInstanceState.getString("fileType", "0");
			isDiagnostic = savedInstanceState.getString("isDiagnostic", "0");
			diseaseName = savedInstanceState.getString("diseaseName", "");
			// Replays the "yes" click to restore the checked icons and the visible panel, then
			// puts the saved department name back on the office row.
			if ("1".equals(isDiagnostic)) {
				onClick(yesTextView);
				officeTextView.setText(diaSection);
			}
			// inquiryer comes from the restored state, and identityBean and healthAccount are
			// fields of the superclass.
			healthAccount = inquiryer.getHealthAccount();
			myPhotoUrl = identityBean.getPhotoUrl();
			isLogin = GlobalUtil.sharedPreferencesRead( NewQuickConsultationActivity.this, "login_val");  
		}
	}
	
	/**
	 * Reads the doctor from a deep-link URI only when the scheme is "jkda"; otherwise doctorId and
	 * doctorName are left unchanged.
	 */
	protected void getWebParmeras() {
		Intent intent = this.getIntent();
		String scheme = intent.getScheme();
		Uri uri = intent.getData();  
		String doctorIdStr = null;
		String doctorNameValue = null;
		if (uri != null && "jkda".equals(scheme)) {  
			doctorIdStr = uri.getQueryParameter("doctorId");
			doctorNameValue = uri.getQueryParameter("doctorName");
			// An absent or empty doctorId parameter gives 0, which the submit branch takes to mean
			// no doctor is chosen.
			doctorId = StringUtils.isEmpty(doctorIdStr) ? 0
					: ConvUtil.NI(doctorIdStr);
			doctorName = doctorNameValue;
		}
	}
}
