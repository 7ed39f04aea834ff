/*
 * Opens the booking error screen directly with a doctor, a clinic date and half-day and an error
 * message, as the confirmation does when the server refuses a booking, then waits for the
 * recommended doctors. It checks that 李华 is listed while the failed doctor 张明 is not, and that
 * tapping 李华 starts the doctor detail screen.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A failed booking recommends the other doctors of the department (not the one that failed), and
 * one of them opens on their week of clinics.
 */
@RunWith(StubServerRule.Runner.class)
public class RecommendDoctorJobTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97041", "13900000051");
    }

    @Test
    public void anotherDoctorIsRecommended() throws Exception {
        // The failed doctor, with the hospital and department codes h1 and d11 that tie the
        // recommendations to that department.
        DoctorInfoBean.Doctors doctor = new DoctorInfoBean.Doctors();
        doctor.setDoctorCode("doc1");
        doctor.setDoctorName("张明");
        doctor.setHospitalId("h1");
        doctor.setHospitalName("武汉协和医院");
        doctor.setDeptCode("d11");
        doctor.setDeptName("心内科");
        AppointmentInfoBean info = new AppointmentInfoBean();
        info.clinicDate = "2030/01/02";
        info.clinicDuration = "上午";
        // as the confirmation opens it when the server refuses the booking
        AppointmentErrorActivity error = Robolectric.buildActivity(AppointmentErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentErrorActivity.class).putExtra("doctor", doctor)
                        .putExtra("appointmentInfoBean", info).putExtra("error_message", "该号源已被预约")).setup().get();
        final View root = error.getWindow().getDecorView();
        // Recommendations load from the server, so the check that 张明 is missing means something
        // only after 李华 has appeared.
        StubServerRule.await(() -> findText(root, "李华") != null);
        assertNull(findText(root, "张明"));
        clickText(root, "李华");
        // Only the target class of the recorded intent is checked; the detail screen is not built.
        assertEquals(DoctorDetailActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
    }
}
