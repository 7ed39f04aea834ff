/*
 * Shows a submitted appointment's hospital, department and formatted clinic time, read from the
 * doctor and appointment objects passed as extras, and replaces the status text with the message
 * extra when successState is "4". Tapping the summary opens the detail screen with the same
 * objects, and tv_complete opens the appointment record list for a phone number. Both back paths
 * return to the hospital list with isAppointmentDetatil "1", so that screen restores its saved
 * region.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.utils.AppointmentUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * 预约挂号成功的界面
 */
public class AppointmentSuccessActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,View.OnClickListener{
    private TopBar topBar;
    private LinearLayout ll_apponitement_success;
    private TextView tv_hospital;
    private TextView tv_departments;
    private TextView tv_time;
    private TextView tv_alert;
    private TextView tv_complete;
    private TextView tv_state;
    private DoctorInfoBean.Doctors doctors;
    private AppointmentInfoBean appointmentInfoBean;
    private boolean isApponitmentRecord;
    private String successState;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_apponitement_success;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("预约信息",R.drawable.back,AppointmentSuccessActivity.this);
        ll_apponitement_success=(LinearLayout)findView(R.id.ll_apponitement_success);
        tv_hospital=(TextView)findView(R.id.tv_hospital);
        tv_departments=(TextView)findView(R.id.tv_departments);
        tv_time=(TextView)findView(R.id.tv_time);
        tv_alert=(TextView)findView(R.id.tv_alert);
        tv_complete=(TextView)findView(R.id.tv_complete);
        tv_state=(TextView)findView(R.id.tv_state);
        ll_apponitement_success.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        // The doctor, appointmentInfoBean and successState extras are read without null checks, so
        // callers must always supply them.
        doctors=(DoctorInfoBean.Doctors)getIntent().getSerializableExtra("doctor");
        appointmentInfoBean=(AppointmentInfoBean)getIntent().getSerializableExtra("appointmentInfoBean");
        isApponitmentRecord=getIntent().getBooleanExtra("isApponitmentRecord",false);
        successState=getIntent().getStringExtra("successState");
        String message=getIntent().getStringExtra("message");
        // Only state "4" overrides the status text; other states keep the layout's text.
        if(successState.equals("4")){
            tv_state.setText(StringUtils.getText(message));
        }
        tv_hospital.setText(StringUtils.getText(doctors.getHospitalName()));
        tv_departments.setText(StringUtils.getText(doctors.getDeptName()));
        // The formatted time fills both the time field and the reminder sentence.
        String time=AppointmentUtils.getClinicDate(StringUtils.getText(appointmentInfoBean.clinicDate),appointmentInfoBean.clinicDuration,appointmentInfoBean.htime);
        tv_time.setText(time);
        tv_alert.setText("预约成功后,请于"+time+"之前凭身份证取号就诊。");
    }

    @Override
    public void onLeftButtonClick() {
        back();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_apponitement_success:
                //查看详情
                Intent intent=new Intent(AppointmentSuccessActivity.this,AppointmentRegisteringDetailActivity.class);
                intent.putExtra("doctor",doctors);
                intent.putExtra("appointmentInfoBean",appointmentInfoBean);
                // successState is forwarded under the key isSubmitState, and isSuccessActivity is
                // set to true.
                intent.putExtra("isSubmitState",successState);
                intent.putExtra("isSuccessActivity",true);
                startActivity(intent);
                break;
            case R.id.tv_complete:
                String phoneNum;
                // Uses userPhone when present and falls back to phone when it is empty.
                if (StringUtils.isEmpty(appointmentInfoBean.userPhone)) {
                    phoneNum = appointmentInfoBean.phone;
                } else {
                    phoneNum = appointmentInfoBean.userPhone;
                }
                Intent intent2=new Intent(AppointmentSuccessActivity.this,AppointmentRecordActivity.class);
                intent2.putExtra("phoneNum",phoneNum);
                intent2.putExtra("isResultPage", true);
                //是否为医生客户端预约过来的跳转
                if(!StringUtils.isEmpty(doctors.getOperatorName())&&!StringUtils.isEmpty(doctors.getOperatorId())){
                    intent2.putExtra("isDoctorClient",true);
                }else{
                    intent2.putExtra("isDoctorClient",false);
                }
                startActivity(intent2);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * CLEAR_TOP removes any activities above an existing hospital list in the task, and the "1"
     * flag makes that screen reload its region from preferences; this screen then finishes.
     */
    private void back(){
            Intent intent=new Intent(AppointmentSuccessActivity.this,AppointmentRegisteringActivity.class);
            intent.putExtra("isAppointmentDetatil","1");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

    }
}
