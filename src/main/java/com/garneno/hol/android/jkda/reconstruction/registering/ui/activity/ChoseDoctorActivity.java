/*
 * Lists the doctors of one hospital department and lets the user narrow the list to one clinic
 * date and period. Start-up reads the department from the intent and asks MoreDoctorPresenterImpl
 * for its doctors. getDoctorSuccess stores the reply in data and scheduleDate, which the date
 * picker and choseDate read later. A picker choice comes back through popupWindowBack, and
 * choseDate rebuilds the adapter with only the matching doctors. A row tap opens
 * DoctorDetailActivity with that doctor.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.MoreDoctorListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.MoreDoctorPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.MoreDoctorPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaChoseDoctor;
import com.garneno.hol.android.jkda.reconstruction.registering.view.widget.DatePickerView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.ArrayList;
import java.util.List;

public class ChoseDoctorActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, MoreDoctorListBackListener, View.OnClickListener, PopupWindowListen {

    private TopBar topBar;
    private MoreDoctorPresenter moreDoctorPresenter;
    private ListView hospital_list;

    private RelativeLayout rl_date;
    private TextView tv_date;
    private TextView tv_week;
    private TextView tv_time;

    private List<String> day;
    private List<String> month;
    private List<String> ampm;
    private List<String> year;
    private String hospitalId;
    private String depName;
    private String deptCode;
    private boolean isSeachDoctor;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_chose_doctor;
    }

    @Override
    protected void initViewsAndEvents() {
        // The caller must supply the deptCode and hospitalId extras, because both go straight to
        // getDoctorByDepartment at the end of this method; depName becomes the title through
        // StringUtils.getText.
        deptCode = getIntent().getStringExtra("deptCode");
        hospitalId = getIntent().getStringExtra("hospitalId");
        depName = getIntent().getStringExtra("depName");
        isSeachDoctor = getIntent().getBooleanExtra("isSeachDoctor", false);
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(StringUtils.getText(depName), R.drawable.back         , this);
        hospital_list = (ListView) findView(R.id.hospital_list);

        rl_date = (RelativeLayout) findView(R.id.rl_date);
        rl_date.setVisibility(View.GONE);
        rl_date.setOnClickListener(this);
        tv_date = (TextView) findView(R.id.tv_date);
        tv_week = (TextView) findView(R.id.tv_week);
        tv_time = (TextView) findView(R.id.tv_time);
        tv_time.setText("按日期预约");
        // This activity is passed as both arguments, so the reply arrives in getDoctorSuccess or
        // in httpError.
        moreDoctorPresenter = new MoreDoctorPresenterImpl(this, this);
        moreDoctorPresenter.getDoctorByDepartment(hospitalId, deptCode);

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * Both stay null until getDoctorSuccess runs, which is why onClick checks scheduleDate before
     * opening the picker.
     */
    List<DoctorInfoBean.DoctorInfoDetail> data;
    List<DoctorInfoBean.YearBean> scheduleDate;

    @Override
    public void getDoctorSuccess(List<DoctorInfoBean.DoctorInfoDetail> data) {
        this.data = data;
        AdaChoseDoctor adaChoseDoctor = new AdaChoseDoctor(data,this);
        scheduleDate = data.get(0).getScheduleDate();
        hospital_list.setAdapter(adaChoseDoctor);
        hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickOrder(data.get(0).getDoctors().get(position));
            }
        });
    }

    @Override
    public void httpError(String s, int event) {
        toast(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_date:
                // The picker opens only once schedule dates have arrived and are non-empty; a tap
                // before the reply does nothing.
                if (null!=scheduleDate&&scheduleDate.size()>0) {
                    // Background alpha drops to 0.5 here, and both branches of popupWindowBack set
                    // it back to 1, so any new way of closing the picker must reset it too.
                    BitmapUtil.backgroundAlpha(0.5f, this);
                    DatePickerView appointmentTime = new DatePickerView(this, findViewById(R.id.rl_date), this, "请选择预约时间",scheduleDate);
                }
                break;
        }
    }

    @Override
    public void popupWindowBack(int event, Object data) {
        switch (event) {
            case R.id.cancel:
                BitmapUtil.backgroundAlpha(1f, this);
                break;

            case R.id.submit:
                choseDate(data.toString());
                BitmapUtil.backgroundAlpha(1f, this);
                break;
        }
    }

    /**
     * Parses a string shaped yyyy/MM/dd_period. Characters 0 to 4 give the year, 5 to 7 the month,
     * the two characters before the first underscore the day, and the text after that underscore
     * the period shown in tv_time. With a single underscore, time is the yyyy/MM/dd part and hour
     * is the period. A doctor is kept when one of its schedules has exactly that clinic date and
     * that duration.
     */
    private void choseDate(String sfeName) {
        String mMonth = sfeName;
        mMonth = mMonth.substring(5, 7);
        String mDay = sfeName;
        mDay = mDay.substring(mDay.indexOf("_") - 2, mDay.indexOf("_"));
        tv_date.setText(sfeName.substring(0, 4) + "年" + mMonth + "月" + mDay+"日");
        tv_time.setText(sfeName.substring(sfeName.indexOf("_") + 1, sfeName.length()));
        String week = sfeName.substring(0, sfeName.indexOf("_"));
        // DateUtil.dayForWeek receives the date with dashes, as yyyy-MM-dd. If parsing fails, the
        // error is printed and tv_week keeps its old text, while the filtering below still runs.
        week = week.replaceAll("/", "-");
        try {
            tv_week.setText(DateUtil.getWeek(DateUtil.dayForWeek(week)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<DoctorInfoBean.DoctorInfoDetail> dataTime = new ArrayList<>();
        List<DoctorInfoBean.Doctors> doctors = new ArrayList<>();
        String time = sfeName.substring(0,sfeName.lastIndexOf("_"));
        String hour = sfeName.substring(sfeName.indexOf("_")+1,sfeName.length());
        for (int i = 0; i <data.get(0).getDoctors().size() ; i++) {
            List<DoctorInfoBean.DoctorSchedules> schedules = data.get(0).getDoctors().get(i).getSchedules();
            for (int j = 0; j <schedules.size(); j++) {
                String mTime = schedules.get(j).getClinicDate();
                if (mTime.equals(time)&&schedules.get(j).getClinicDuration().equals(hour)){
                    DoctorInfoBean.Doctors doctors1 = data.get(0).getDoctors().get(i);
                    doctors.add(doctors1);
                }
            }
        }
        // The matches are wrapped in a new DoctorInfoDetail so that AdaChoseDoctor gets the same
        // list-of-details shape as the full reply.
        DoctorInfoBean.DoctorInfoDetail doctorInfoDetail = new DoctorInfoBean.DoctorInfoDetail();
        doctorInfoDetail.setDoctors(doctors);
        dataTime.add(doctorInfoDetail);
        AdaChoseDoctor adaChoseDoctor = new AdaChoseDoctor(dataTime,ChoseDoctorActivity.this);
        hospital_list.setAdapter(adaChoseDoctor);

    }

    public void clickOrder(DoctorInfoBean.Doctors  doctors) {
        // A click statistic is recorded before the doctor is passed to DoctorDetailActivity as the
        // doctors extra.
        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_YISHENG_CLICK, ChoseDoctorActivity.this);
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("doctors",doctors);
        startActivity(intent);
    }
}
