package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking for a chosen patient: on the confirmation of a free clinic the user picks one of their
 * patients, confirms, and the appointment is booked for that patient.
 */
@RunWith(StubServerRule.Runner.class)
public class SureAppointmentJobTest {

    static final String PHONE = "13900000048";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97038", PHONE);
    }

    @Test
    public void theChosenPatientIsBooked() throws Exception {
        ShopCalls.post("/registered/api/contact/insert", "ownPhoneNum", PHONE, "name", "冯十三",
                "phoneNum", PHONE, "idCard", "420101199001011234", "isChild", "0", "sex", "1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChoseDoctorActivity.class)
                .putExtra("deptCode", "d12").putExtra("hospitalId", "h2").putExtra("depName", "消化内科");
        ChoseDoctorActivity doctors = Robolectric.buildActivity(ChoseDoctorActivity.class, open).setup().get();
        final View list = doctors.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, "王强") != null);
        clickText(list, "王强");
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        final View week = detail.getWindow().getDecorView();
        StubServerRule.await(() -> findText(week, "预约\n0元") != null);
        clickText(week, "预约\n0元");
        StubServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");

        SureAppointmentInfoActivity sure = Robolectric.buildActivity(SureAppointmentInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        clickText(sure.getWindow().getDecorView(), "选择就诊人");
        RegisteringPeopleManagerActivity people = Robolectric.buildActivity(RegisteringPeopleManagerActivity.class,
                shadowOf(sure).getNextStartedActivity()).setup().get();
        final View patients = people.getWindow().getDecorView();
        StubServerRule.await(() -> findText(patients, "冯十三") != null);
        clickText(patients, "就诊人");

        SureAppointmentInfoActivity chosen = Robolectric.buildActivity(SureAppointmentInfoActivity.class,
                shadowOf(people).getNextStartedActivity()).setup().get();
        clickText(chosen.getWindow().getDecorView(), "下一步");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        SureAppointmentInfoActivity1 last = Robolectric.buildActivity(SureAppointmentInfoActivity1.class,
                shadowOf(chosen).getNextStartedActivity()).setup().get();
        clickText(last.getWindow().getDecorView(), "确认预约");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StubServerRule.await(() -> shadowOf(last).peekNextStartedActivity() != null);
        assertEquals(AppointmentSuccessActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
        JsonArray booked = ShopCalls.get("/registered/api/reservation/getRecordsByPhoneNum", "phoneNum", PHONE).getAsJsonArray("data");
        assertEquals("冯十三", booked.get(0).getAsJsonObject().get("NAME").getAsString());
    }
}
