/*
 * Collects basic details for an appointment with the doctor passed in the "doctor" extra: a
 * disease name, whether the patient has seen this doctor before, and one of three booking
 * purposes. Two radio-style icon pairs are driven by shared state: onClick updates look_disease,
 * or check_purpose together with bookingGoal, and then redraws through switchDisease or
 * switchPurpose. On "next" the disease text is required. The AppointmentInfoBean received in the
 * intent is then filled with the disease, purpose, old-patient flag, city and province. The bean
 * and the doctor extra are then forwarded to HDFAppointmentUploadActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * 基本信息
 */

public class HDFBasicInfoActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener{
    private TopBar topBar;
    private EditText et_disease;
    private ImageView iv_never_seen,iv_seen,iv_purpose1,iv_purpose2,iv_purpose3;
    private TextView tv_next,tv_ask_doctor;

    /**
     * Index of the selected seen-before icon: 0 is iv_never_seen and 1 is iv_seen. It is sent as
     * the isOldPatient string "0" or "1".
     */
    private int look_disease = 0;//0，1
    /**
     * Index of the selected purpose icon, from 0 to 2. onClick always changes it together with
     * bookingGoal so the drawn choice and the submitted value agree.
     */
    private int check_purpose = 0;//0，1，2
    private DoctorInfoBean.Doctors doctors;
    /**
     * Purpose buttons 1, 2 and 3 map to "1", "2" and "4". The default "1" matches check_purpose 0,
     * so the purpose is valid even if the user never taps one.
     */
    private String bookingGoal = "1";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_hdf_basic_info;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("基本信息", R.drawable.back, this);
        et_disease = (EditText) findView(R.id.et_disease);
        iv_never_seen = (ImageView) findView(R.id.iv_never_seen);
        iv_seen = (ImageView) findView(R.id.iv_seen);
        iv_purpose1 = (ImageView) findView(R.id.iv_purpose1);
        iv_purpose2 = (ImageView) findView(R.id.iv_purpose2);
        iv_purpose3 = (ImageView) findView(R.id.iv_purpose3);
        tv_next = (TextView) findView(R.id.tv_next);
        tv_ask_doctor = (TextView) findView(R.id.tv_ask_doctor);
        iv_never_seen.setOnClickListener(this);
        iv_seen.setOnClickListener(this);
        iv_purpose1.setOnClickListener(this);
        iv_purpose2.setOnClickListener(this);
        iv_purpose3.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Draws the default selections before any tap. Otherwise all the icons would show whatever
        // the layout defines.
        switchDisease(look_disease);
        switchPurpose(check_purpose);
        // The doctor extra may be absent. In that case the question text stays as the layout
        // defines it.
        doctors = (DoctorInfoBean.Doctors) getIntent().getSerializableExtra("doctor");
        if (doctors != null){
            if (StringUtils.getText(doctors.getDoctorName()).length()>0)
                tv_ask_doctor.setText("患者找"+StringUtils.getText(doctors.getDoctorName())+"医生看过病吗?");
        }

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_never_seen:
                look_disease = 0;
                switchDisease(look_disease);
                break;
            case R.id.iv_seen:
                look_disease = 1;
                switchDisease(look_disease);
                break;
            case R.id.iv_purpose1:
                bookingGoal = "1";
                check_purpose = 0;
                switchPurpose(check_purpose);
                break;
            case R.id.iv_purpose2:
                bookingGoal = "2";
                check_purpose = 1;
                switchPurpose(check_purpose);
                break;
            case R.id.iv_purpose3:
                bookingGoal = "4";
                check_purpose = 2;
                switchPurpose(check_purpose);
                break;
            case R.id.tv_next:
                // Validation stops here with a toast, so the bean is not touched and no screen is
                // started while the disease field is empty.
                if (StringUtils.isEmpty(et_disease.getText().toString())){
                    toast("请输入疾病名称");
                    return;
                }
                // This is the same bean the caller put in the intent. It is filled in here and
                // passed on rather than created new.
                AppointmentInfoBean appointmentInfoBean = (AppointmentInfoBean) getIntent().getSerializableExtra("appointmentInfoBean");
                //获取用户的城市和省份
                String info_city = "武汉";
                String info_province = "湖北";

                //优先使用定位获取城市和省份
                if (!StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(HDFBasicInfoActivity.this,"location_city")) && !StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(HDFBasicInfoActivity.this,"location_province"))){
                    info_city = GlobalUtil.sharedPreferencesRead(HDFBasicInfoActivity.this,"location_city");
                    info_province = GlobalUtil.sharedPreferencesRead(HDFBasicInfoActivity.this,"location_province");
                } else if (!StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(HDFBasicInfoActivity.this,"hdf_appointment_city")) && !StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(HDFBasicInfoActivity.this,"hdf_appointment_proince"))){
                    info_city = GlobalUtil.sharedPreferencesRead(HDFBasicInfoActivity.this,"hdf_appointment_city");
                    info_province = GlobalUtil.sharedPreferencesRead(HDFBasicInfoActivity.this,"hdf_appointment_proince");
                }
                appointmentInfoBean.city = info_city;
                appointmentInfoBean.province = info_province;
                appointmentInfoBean.disease = et_disease.getText().toString();
                appointmentInfoBean.bookingGoal = bookingGoal;
                appointmentInfoBean.isOldPatient = ""+look_disease;//是否找过该医生
                Intent intent = new Intent(this,HDFAppointmentUploadActivity.class);
                // The doctor extra is forwarded as read from the intent, including when it was
                // absent.
                intent.putExtra("doctor", getIntent().getSerializableExtra("doctor"));
                intent.putExtra("appointmentInfoBean",appointmentInfoBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Values outside 0 to 2 match no case and leave the icons unchanged.
     */
    private void switchPurpose(int check_purpose){
        switch (check_purpose){
            case 0:
                setPurposeState(iv_purpose1);
                break;
            case 1:
                setPurposeState(iv_purpose2);
                break;
            case 2:
                setPurposeState(iv_purpose3);
                break;
        }
    }

    /**
     * Every purpose icon is reset to unchecked before the chosen one is marked, so exactly one
     * appears selected.
     */
    private void setPurposeState(ImageView img){
        iv_purpose1.setImageResource(R.drawable.check_no);
        iv_purpose2.setImageResource(R.drawable.check_no);
        iv_purpose3.setImageResource(R.drawable.check_no);
        img.setImageResource(R.drawable.jkda_tubiao_zhegnchang);
    }

    /**
     * Sets both icons explicitly in each case, so the pair always shows one checked and one
     * unchecked state.
     */
    private void switchDisease(int look_disease){
        switch (look_disease){
            case 0:
                iv_never_seen.setImageResource(R.drawable.jkda_tubiao_zhegnchang);
                iv_seen.setImageResource(R.drawable.check_no);
                break;
            case 1:
                iv_seen.setImageResource(R.drawable.jkda_tubiao_zhegnchang);
                iv_never_seen.setImageResource(R.drawable.check_no);
                break;
        }
    }
}
