package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The haodf appointment: the basic information and the description of the illness are filled in,
 * the appointment is submitted, and the result screen reports it booked.
 */
@RunWith(StubServerRule.Runner.class)
public class HDFAppointmentJobTest {

    static final String PHONE = "13900000027";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97017", PHONE);
    }

    @Test
    public void aDescribedAppointmentIsBooked() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(day.getTime());
        DoctorInfoBean.Doctors doctor = new DoctorInfoBean.Doctors();
        doctor.setDoctorCode("doc3");
        doctor.setDoctorName("刘洋");
        doctor.setHospitalId("h1");
        doctor.setHospitalName("武汉协和医院");
        doctor.setDeptName("普外科");
        AppointmentInfoBean info = new AppointmentInfoBean();
        info.hid = ShopCalls.get("/registered/api/getClinicNum", "doctorCode", "doc3", "clinicDate", date, "clinicDuration", "下午")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject().get("HID").getAsString();
        info.personName = "郑十";
        info.phone = PHONE;
        info.userPhone = PHONE;
        info.idCard = "420101199001011234";
        info.healthAccount = "97017";
        info.clinicDate = date;
        info.clinicDuration = "下午";
        HDFBasicInfoActivity basic = Robolectric.buildActivity(HDFBasicInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HDFBasicInfoActivity.class)
                        .putExtra("doctor", doctor).putExtra("appointmentInfoBean", info)).setup().get();
        type(basic.getWindow().getDecorView(), "请输入疾病名称", "胆结石");
        clickText(basic.getWindow().getDecorView(), "看过");
        clickText(basic.getWindow().getDecorView(), "下一步");

        HDFAppointmentUploadActivity upload = Robolectric.buildActivity(HDFAppointmentUploadActivity.class,
                shadowOf(basic).getNextStartedActivity()).setup().get();
        View form = upload.getWindow().getDecorView();
        type(form, "请描述病情：症状、持续时间、做过的检查和治疗", "右上腹反复疼痛两个月，进食油腻后加重，B超提示胆囊结石。");
        clickText(form, "我已阅读并同意");
        clickText(form, "提交");

        HDFAppointmentResultActivity result = Robolectric.buildActivity(HDFAppointmentResultActivity.class,
                shadowOf(upload).getNextStartedActivity()).setup().get();
        final View booked = result.findViewById(R.id.ll_appointment_submit_success);
        StubServerRule.await(() -> booked.getVisibility() == View.VISIBLE);
        assertEquals(1, ShopCalls.get("/registered/api/reservation/getRecordsByPhoneNum", "phoneNum", PHONE)
                .getAsJsonArray("data").size());
    }
}
