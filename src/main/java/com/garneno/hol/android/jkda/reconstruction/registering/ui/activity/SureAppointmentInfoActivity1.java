/*
 * Shows the appointment details for confirmation and submits them. initViewsAndEvents reads the
 * doctor and appointmentInfoBean extras and fills the doctor, time, patient and price views,
 * masking the ID card and phone. Tapping confirm opens a dialog; its confirm button logs a
 * statistics event, shows the loading dialog and calls the presenter's submit. The presenter
 * replies through submitSuccess, disposeSuccess, submitError or httpError, and each of these hides
 * the loading dialog first. The first three open the success or error screen with the same extras
 * plus the outcome.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.SubmitApponitmentInfoBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.common.widget.TopBar.onLeftButtonClickListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SubmitApponitmentInfoListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.SubmitApponitmentInfoPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.SubmitApponitmentInfoPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.utils.AppointmentUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

/**
 * 确认预约信息
 */
public class SureAppointmentInfoActivity1 extends BaseSearchActivity implements onLeftButtonClickListener,OnClickListener,AppDialogButtonListener,SubmitApponitmentInfoListener {
	private TopBar topBar;
	private TextView tv_hospital;
	private TextView tv_departments;
	private TextView tv_doctor_name;
	private TextView tv_doctor_type;
	private TextView tv_doctor_type_name;
	private TextView tv_doctor_detail;
	private TextView tv_time;
	private TextView tv_person_seeking_medical_service;
	private TextView tv_person_sex;
	private TextView tv_idcard;
	private TextView tv_phone;
	private TextView tv_sure;
	private DoctorInfoBean.Doctors doctors;
	private AppointmentInfoBean appointmentInfoBean;
	/**
	 * Created at the end of initViewsAndEvents with this activity as its listener; clickButton2
	 * relies on it being set.
	 */
	private SubmitApponitmentInfoPresenter submitApponitmentInfoPresenter;
	/**
	 * Created lazily by showLoading and reused afterwards, so its text stays the one passed on the
	 * first call.
	 */
	private AppLoadingDialog loading;
	private TextView tv_order_person;
	private LinearLayout ll_order_person;
	private ImageView iv_doctor_img;
	private TextView tv_doctor_department;
	private TextView tv_title;
	private TextView tv_price;
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.act_sure_apponitement_info1;
	}

	@Override
	protected void initViewsAndEvents() {
		topBar = (TopBar) findView(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton("确认预约信息", R.drawable.back, this);
		
		tv_hospital=(TextView)findView(R.id.tv_hospital);
		tv_departments=(TextView)findView(R.id.tv_departments);
		tv_doctor_name=(TextView)findView(R.id.tv_doctor_name);
		tv_doctor_type=(TextView)findView(R.id.tv_doctor_type);
		tv_doctor_type_name=(TextView)findView(R.id.tv_doctor_type_name);
		tv_doctor_detail=(TextView)findView(R.id.tv_doctor_detail);
		tv_time=(TextView)findView(R.id.tv_time);
		tv_person_seeking_medical_service=(TextView)findView(R.id.tv_person_seeking_medical_service);
		tv_person_sex=(TextView)findView(R.id.tv_person_sex);
		tv_idcard=(TextView)findView(R.id.tv_idcard);
		tv_phone=(TextView)findView(R.id.tv_phone);
		tv_sure=(TextView)findView(R.id.tv_sure);
		tv_order_person=(TextView)findView(R.id.tv_order_person);
		ll_order_person=(LinearLayout)findView(R.id.ll_order_person);
		
		tv_sure.setOnClickListener(this);
		// Both extras are dereferenced below without checks, so a caller that leaves out either
		// one makes this method throw.
		doctors=(DoctorInfoBean.Doctors)getIntent().getSerializableExtra("doctor");
		appointmentInfoBean=(AppointmentInfoBean)getIntent().getSerializableExtra("appointmentInfoBean");
		tv_hospital.setText(StringUtils.getText(doctors.getHospitalName()));
		tv_departments.setText(StringUtils.getText(doctors.getDeptName()));
		tv_doctor_name.setText(StringUtils.getText(doctors.getDoctorName()));
		tv_doctor_type.setText(StringUtils.getText(doctors.getDoctorTitle()));
		tv_doctor_type_name.setText(StringUtils.getText(doctors.getDoctorName()));
		// The time label combines the clinic date, duration and htime fields through
		// AppointmentUtils.getClinicDate.
		tv_time.setText(AppointmentUtils.getClinicDate(StringUtils.getText(appointmentInfoBean.clinicDate),appointmentInfoBean.clinicDuration,appointmentInfoBean.htime));
		tv_person_seeking_medical_service.setText(StringUtils.getText(appointmentInfoBean.personName));
		// Sex is derived from the ID card only when one is present; otherwise the view keeps its
		// layout text.
		if(!StringUtils.isEmpty(appointmentInfoBean.idCard)){
			tv_person_sex.setText(StringUtils.getSexByIdCard(appointmentInfoBean.idCard));
		}
		// Phone must be non-null, since length() is called. The ID card is masked only when given. Arguments 3 and length-4
		// bound the masked span, e.g. an 18-character card gives 3 and 14.
		if(!StringUtils.isEmpty(appointmentInfoBean.idCard)){
			tv_idcard.setText(StringUtils.getText(StringUtils.getReplaceText(appointmentInfoBean.idCard, 3, appointmentInfoBean.idCard.length()-4, "*")));
		}
		tv_phone.setText(StringUtils.getText(StringUtils.getReplaceText(appointmentInfoBean.phone, 3, appointmentInfoBean.phone.length()-4, "*")));
		// The ordering-person row is shown only when the doctor record has an operator name.
		if(!StringUtils.isEmpty(doctors.getOperatorName())){
			ll_order_person.setVisibility(View.VISIBLE);
			tv_order_person.setText(doctors.getOperatorName());
		}else{
			ll_order_person.setVisibility(View.GONE);
		}
		
		//医生部分信息
		iv_doctor_img = (ImageView) findViewById(R.id.iv_doctor_img);
		// The same drawable is passed for both fallback image arguments.
		ImageUtils.loadImageUrl(iv_doctor_img, doctors.getDoctorImg(), true, R.drawable.common_doctor_img1, R.drawable.common_doctor_img1);
		tv_doctor_department = (TextView) findViewById(R.id.tv_doctor_department);
		tv_doctor_department.setText(StringUtils.getText(doctors.getDeptName()));
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(StringUtils.getText(doctors.getDoctorTitle()));
		tv_price = (TextView) findViewById(R.id.tv_price);
		// Normalises the fee. An empty value or one containing "null" gives 0.0, a value without a
		// dot gets ".0" appended, and a value with a dot is kept. For example, 15 shows as ￥15.0
		// and 12.5 as ￥12.5.
		String amount = "0.0";
		if(StringUtils.isEmpty(appointmentInfoBean.amount)
				|| appointmentInfoBean.amount.contains("null")){
			amount = "0.0";
		}else{
			amount = appointmentInfoBean.amount.contains(".")
					? appointmentInfoBean.amount : appointmentInfoBean.amount + ".0";
		}
		tv_price.setText(StringUtils.getText("￥" + amount));
		
		submitApponitmentInfoPresenter=new SubmitApponitmentInfoPresenterImpl(this,this);
	}

	@Override
	public void onLeftButtonClick() {
		// Leaves without submitting; any loading dialog is dismissed first so it does not outlive
		// the screen.
		hideLoading();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			// The dialog's wording is set by setMessageTextView after show(), which is given a
			// phrase from the message and a hex colour. Only its confirm button (clickButton2)
			// starts the submission.
			AppDialog dialog = new AppDialog(this, this, "提示", "xxx", "取消", "确定", 1);
			dialog.setCancelable(false);//控制是否物理按键关闭弹框
			dialog.show();
			dialog.setMessageTextView("本次服务健康998平台不收取任何费用,请至对应医院支付挂号费。", "不收取任何费用", "#22bba7");
			
			break;

		default:
			break;
		}
		
	}

	/**
	 * Cancel: nothing is submitted.
	 */
	@Override
	public void clickButton1(int event) {
		
		
	}

	@Override
	public void clickButton2(int event) {
		// The confirm click is recorded before the request, so it is logged even when the
		// submission later fails.
		StatisticsEventDao.insert(
				StatisticsEventEnum.GUAHAO_QUERENYUYUE_CLICK, this);
		showLoading("数据提交中...");
		submitApponitmentInfoPresenter.submit(doctors,appointmentInfoBean);
	}

	@Override
	public void showLoading(String load) {
		// A second call while the dialog is visible neither creates it again nor reshows it.
		if (loading == null) {
			loading = new AppLoadingDialog(this, load, 2);
			loading.setCancelable(true);// 控制是否物理返回按键取消对话框
		}
		if (!loading.isShowing()) {
			loading.show();
		}
	}
	public void hideLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	@Override
	public void submitSuccess(SubmitApponitmentInfoBean submitApponitmentInfoBean) {
		hideLoading();
		// Assumes getData() has at least one entry. The first entry's regID is copied into
		// appointmentInfoBean so the success screen gets it with the other extras. This screen is
		// not finished and stays on the back stack.
		appointmentInfoBean.regID=submitApponitmentInfoBean.getData().get(0).regID;
		Intent intent=new Intent(this,AppointmentSuccessActivity.class);
		intent.putExtra("doctor", doctors);
		intent.putExtra("appointmentInfoBean", appointmentInfoBean);
		intent.putExtra("isApponitmentRecord", getIntent().getBooleanExtra("isApponitmentRecord", false));
		// State "1" here and "4" in disposeSuccess tell AppointmentSuccessActivity which outcome
		// occurred; only the "4" case also carries a message.
		intent.putExtra("successState", "1");
		startActivity(intent);
	}

	@Override
	public void submitError(SubmitApponitmentInfoBean submitApponitmentInfoBean) {
		hideLoading();
		Intent intent=new Intent(this,AppointmentErrorActivity.class);
		intent.putExtra("doctor", doctors);
		intent.putExtra("appointmentInfoBean", appointmentInfoBean);
		intent.putExtra("isApponitmentRecord", getIntent().getBooleanExtra("isApponitmentRecord", false));
		// The error screen gets the message from the response bean; regID is not set on this path.
		intent.putExtra("error_message", submitApponitmentInfoBean.getMessage());
		startActivity(intent);
	}

	@Override
	public void disposeSuccess(SubmitApponitmentInfoBean submitApponitmentInfoBean) {
		hideLoading();
		// Same as submitSuccess except that successState is "4" and the response message is added;
		// it also reads the first data entry.
		appointmentInfoBean.regID=submitApponitmentInfoBean.getData().get(0).regID;
		Intent intent=new Intent(this,AppointmentSuccessActivity.class);
		intent.putExtra("doctor", doctors);
		intent.putExtra("appointmentInfoBean", appointmentInfoBean);
		intent.putExtra("isApponitmentRecord", getIntent().getBooleanExtra("isApponitmentRecord", false));
		intent.putExtra("successState", "4");
		intent.putExtra("message", submitApponitmentInfoBean.getMessage());
		startActivity(intent);
	}

	@Override
	public void httpError(String message, int event) {
		// A network failure keeps the user on this screen with a toast, so the confirm button can
		// be tapped again.
		hideLoading();
		toast(message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed here as well.
		hideLoading();
	}
	
}
