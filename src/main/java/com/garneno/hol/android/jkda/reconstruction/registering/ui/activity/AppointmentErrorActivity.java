/*
 * Shows the result of a failed appointment booking. It builds a message from the error text and
 * the appointment's date and duration, and from the doctor's hospital, department and name, all
 * taken from intent extras. It also asks GetRecommendPersenter for recommended doctors using the
 * doctor's hospital id, department code and doctor code, and lists them. Taps open the registering
 * detail screen, the appointment record list, or a doctor's detail page so the user can book
 * again. Both the top-bar back button and the hardware Back key go through back(), which returns
 * to AppointmentRegisteringActivity instead of the previous screen.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthmall.ui.widgets.ListViewForScrollView;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.GetRecommendDoctorListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.GetRecommendPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.GetRecommendPersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaRecoomendDoctor;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

import java.util.List;

public class AppointmentErrorActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener,GetRecommendDoctorListener{
    private TopBar topBar;
    private LinearLayout ll_apponitement_error;
    private ListViewForScrollView docotor_list;
    private TextView tv_sure, tv_anew,tv_tips;
    private DoctorInfoBean.Doctors doctors;
    private GetRecommendPersenter getRecommendPersenter;
    private AppointmentInfoBean appointmentInfoBean;
    private boolean isApponitmentRecord;
    private ScrollView scrollview;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_apponitement_error;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("预约失败", R.drawable.back, this);
        ll_apponitement_error = (LinearLayout) findView(R.id.ll_apponitement_error);
        tv_tips = (TextView) findView(R.id.tv_tips);
        docotor_list = (ListViewForScrollView) findView(R.id.docotor_list);
        scrollview = (ScrollView) findView(R.id.scrollview);
        tv_sure = (TextView) findView(R.id.tv_sure);
        tv_anew = (TextView) findView(R.id.tv_anew);
        tv_anew.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        ll_apponitement_error.setOnClickListener(this);
        doctors = (DoctorInfoBean.Doctors) getIntent().getSerializableExtra("doctor");
        String error_message = getIntent().getStringExtra("error_message");
        appointmentInfoBean = (AppointmentInfoBean) getIntent().getSerializableExtra("appointmentInfoBean");
        isApponitmentRecord = getIntent().getBooleanExtra("isApponitmentRecord", false);

        // clinicDate is read as fixed positions, year 0–4, month 5–7 and day 8–10, so it needs at
        // least ten characters. A leading zero is dropped from the month and the day, for example
        // "03" becomes "3" and "10" stays "10".
        String clinicDate = appointmentInfoBean.clinicDate.substring(5, 7);
        if (appointmentInfoBean.clinicDate.substring(5, 6).equals("0")) {
            clinicDate = appointmentInfoBean.clinicDate.substring(6, 7);
        }
        String day = appointmentInfoBean.clinicDate.substring(8, 10);
        if (appointmentInfoBean.clinicDate.substring(8, 9).equals("0")) {
            day = appointmentInfoBean.clinicDate.substring(9, 10);
        }
        tv_tips.setText(StringUtils.getText("  " + error_message + "\n\n") + "  您" + appointmentInfoBean.clinicDate.substring(0, 4)
                + "年" + clinicDate + "月" + day + "日" + appointmentInfoBean.clinicDuration + doctors.getHospitalName() + "-"
                + doctors.getDeptName() + "-" + doctors.getDoctorName() + "的门诊预约失败,您可以尝试重新预约或者联系我们,我们工作人员会在第一时间为您处理。");
        // The recommended doctors arrive later, in getRecommendDoctorSuccess or, on failure, in
        // httpError.
        getRecommendPersenter = new GetRecommendPersenterImpl(this, this);
        getRecommendPersenter.getReconnmend(doctors.getHospitalId(), doctors.getDeptCode(), doctors.getDoctorCode());
        // Puts the scroll view back at its top, once at once and once with a smooth scroll, after
        // the message and list are set up.
        scrollview.scrollTo(0, 0);
        scrollview.smoothScrollTo(0, 0);
    }


    @Override
    public void onLeftButtonClick() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_apponitement_error://提交信息
                // Reopens the registering detail with the same doctor and appointment, and with
                // isSubmitState "0".
                Intent it = new Intent(this, AppointmentRegisteringDetailActivity.class);
                it.putExtra("doctor",doctors);
                it.putExtra("appointmentInfoBean",appointmentInfoBean);
                it.putExtra("isSubmitState", "0");
                startActivity(it);
                break;
            case R.id.tv_sure://查看预约结果
                String phoneNum;
                // The user phone is preferred, and the contact phone is used only when it is
                // empty.
                if (StringUtils.isEmpty(appointmentInfoBean.userPhone)) {
                    phoneNum = appointmentInfoBean.phone;
                } else {
                    phoneNum = appointmentInfoBean.userPhone;
                }
                Intent intent = new Intent(this, AppointmentRecordActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                intent.putExtra("isResultPage", true);
                // The screen counts as the doctor client only when both the operator name and the
                // operator id are non-empty.
                if (!StringUtils.isEmpty(doctors.getOperatorName())
                        && !StringUtils.isEmpty(doctors.getOperatorId())){
                    intent.putExtra("isDoctorClient", true);
                }else{
                    intent.putExtra("isDoctorClient", false);

                }
                startActivity(intent);
                break;
            case R.id.tv_anew:
                Intent it2 = new Intent(this, DoctorDetailActivity.class);
                it2.putExtra("doctors",doctors);
                startActivity(it2);
                break;
        }
    }

    @Override
    public void getRecommendDoctorSuccess(final List<DoctorInfoBean.Doctors> rows) {
        AdaRecoomendDoctor adaRecoomendDoctor = new AdaRecoomendDoctor(rows, AppointmentErrorActivity.this);
        docotor_list.setAdapter(adaRecoomendDoctor);
        docotor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickOrder(rows.get(position));
            }
        });
    }

    @Override
    public void httpError(String msg, int code) {
        toast(msg);
    }

    public void clickOrder(DoctorInfoBean.Doctors doctors) {
        // Records a doctor-click statistic before opening that doctor's detail page.
        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_YISHENG_CLICK, AppointmentErrorActivity.this);
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("doctors", doctors);
        startActivity(intent);
    }

    /**
     * Back goes through back() instead of a plain finish; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
        // AppointmentRegisteringActivity. The screen then hands it isAppointmentDetatil "1" and
        // finishes itself.
        Intent intent = new Intent(this, AppointmentRegisteringActivity.class);
        intent.putExtra("isAppointmentDetatil", "1");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
