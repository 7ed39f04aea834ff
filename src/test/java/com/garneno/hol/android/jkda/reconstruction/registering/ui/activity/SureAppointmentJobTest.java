package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.StubServer;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking: on the confirmation of a free clinic the user picks one of their patients, confirms,
 * and the appointment is booked for that patient; a HIS clinic is booked at once, with its fee to
 * pay, and once seen is refunded or booked again from its detail.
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
        SureAppointmentInfoActivity sure = confirmationOf("d12", "消化内科", "王强", "预约\n0元");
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

    /**
     * A HIS doctor's clinic for a patient typed in: confirming books it at once with the
     * schedule's fee to pay, and its detail (from the records) shows it booked, with that fee; once
     * seen, 重新预约 opens the doctor's week again and 申请退款 puts it in 退款处理中 (7).
     */
    @Test
    public void aHisClinicIsBookedWithItsFee() throws Exception {
        SureAppointmentInfoActivity sure = confirmationOf("d22", "骨科", "孙伟", "预约\n20元");
        confirmTyped(sure, "冯十三", PHONE);
        StubServerRule.await(() -> shadowOf(sure).peekNextStartedActivity() != null);
        AppointmentPay pay = Robolectric.buildActivity(AppointmentPay.class, shadowOf(sure).getNextStartedActivity()).setup().get();
        assertTrue(findText(pay.getWindow().getDecorView(), "￥20.0").isShown());

        View detail = detailFromRecords().getWindow().getDecorView();
        // booked, not yet seen: 取消预约 stands; 申请退款 and 重新预约 come with a finished one only
        assertTrue(findText(detail, "预约成功").isShown());
        assertTrue(findText(detail, "20.00元").isShown());
        assertTrue(findText(detail, "取消预约").isShown());
        assertFalse(findText(detail, "申请退款").isShown());

        // the stand-in has no visit: the hospital marks the booking done (3)
        Map<String, Object> booking = StubServer.shared().<Map<String, Object>>list("reg.appointments").get(0);
        booking.put("successful", "3");
        AppointmentRegisteringDetailActivity done = detailFromRecords();
        View seen = done.getWindow().getDecorView();
        assertTrue(findText(seen, "预约已完成").isShown());
        clickText(seen, "重新预约");
        View week = Robolectric.buildActivity(DoctorDetailActivity.class, shadowOf(done).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        StubServerRule.await(() -> findText(week, "预约\n20元") != null);
        clickText(seen, "申请退款");
        StubServerRule.await(done::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", booking.get("successful"));
    }

    /** Types the patient and the code the stand-in sent to the phone on the confirmation, and confirms. */
    static void confirmTyped(SureAppointmentInfoActivity sure, String name, String phone) throws Exception {
        View form = sure.getWindow().getDecorView();
        type(form, "请输入就诊人姓名", name);
        type(form, "请输入身份证号", "420101199001011234");
        type(form, "请输入手机号", phone);
        clickText(form, "获取验证码");
        // the screen keeps the code the server answered and compares what is typed with it
        final Field received = SureAppointmentInfoActivity.class.getDeclaredField("code");
        received.setAccessible(true);
        StubServerRule.await(() -> !"".equals(received.get(sure)));
        type(form, "请输入验证码", StubServer.shared().<String, String>map("reg.codes").get(phone));
        clickText(form, "下一步");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Opens the records and the detail of the booking with 孙伟. */
    static AppointmentRegisteringDetailActivity detailFromRecords() throws Exception {
        AppointmentRecordActivity records = Robolectric.buildActivity(AppointmentRecordActivity.class).setup().get();
        final View list = records.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, "孙伟") != null);
        clickText(list, "孙伟");
        return Robolectric.buildActivity(AppointmentRegisteringDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
    }

    /** Opens the department's doctors at 武汉同济医院, the doctor's week, the clinic and its first time. */
    static SureAppointmentInfoActivity confirmationOf(String deptCode, String depName, String doctor, String clinic) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChoseDoctorActivity.class)
                .putExtra("deptCode", deptCode).putExtra("hospitalId", "h2").putExtra("depName", depName);
        ChoseDoctorActivity doctors = Robolectric.buildActivity(ChoseDoctorActivity.class, open).setup().get();
        final View list = doctors.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, doctor) != null);
        clickText(list, doctor);
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        final View week = detail.getWindow().getDecorView();
        StubServerRule.await(() -> findText(week, clinic) != null);
        clickText(week, clinic);
        StubServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        return Robolectric.buildActivity(SureAppointmentInfoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }
}
