package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertNotNull;

/**
 * Appointment records (from Me): the appointments booked with the user's phone are listed.
 */
@RunWith(StubServerRule.Runner.class)
public class AppointmentRecordActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97002", "13900000012");
    }

    @Test
    public void theUsersAppointmentsAreListed() throws Exception {
        ShopCalls.post("/registered/api/getReservation", "HID", "doc5-test-0", "name", "周九", "phoneNum", "13900000012",
                "ownPhoneNum", "13900000012", "IDCardNumber", "420101199001011234",
                "selectedSchedules", "{\"clinicDate\":\"2030/01/02\",\"clinicDuration\":\"上午\",\"time\":\"08:00-08:30\",\"amount\":\"0\"}",
                "doctor", "{\"doctorName\":\"刘洋\",\"hospitalName\":\"武汉协和医院\",\"deptName\":\"普外科\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentRecordActivity.class)
                .putExtra("phoneNum", "13900000012");
        AppointmentRecordActivity activity = Robolectric.buildActivity(AppointmentRecordActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "刘洋") != null);
        assertNotNull(findText(root, "武汉协和医院"));
        assertNotNull(findText(root, "预约成功"));
    }
}
