package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cancelling an appointment: from the records its detail opens, 取消预约 is confirmed, the screen
 * shows it cancelled and the server holds it cancelled.
 */
@RunWith(StubServerRule.Runner.class)
public class CancelAppointmentJobTest {

    static final String PHONE = "13900000043";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97033", PHONE);
    }

    /**
     * Books a clinic of 刘洋 on 2030/01/02 for 周九 of phone on the server (with the other fields
     * given) and opens the appointment records of phone.
     */
    static AppointmentRecordActivity bookedRecords(String phone, String hid, String... more) throws Exception {
        List<String> fields = new ArrayList<String>(Arrays.asList("HID", hid, "name", "周九", "phoneNum", phone,
                "ownPhoneNum", phone, "IDCardNumber", "420101199001011234", "hospitalId", "h1",
                "selectedSchedules", "{\"clinicDate\":\"2030/01/02\",\"clinicDuration\":\"上午\",\"time\":\"08:00-08:30\",\"amount\":\"0\"}",
                "doctor", "{\"doctorName\":\"刘洋\",\"hospitalName\":\"武汉协和医院\",\"deptName\":\"普外科\"}"));
        fields.addAll(Arrays.asList(more));
        ShopCalls.post("/registered/api/getReservation", fields.toArray(new String[0]));
        return Robolectric.buildActivity(AppointmentRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentRecordActivity.class).putExtra("phoneNum", phone)).setup().get();
    }

    @Test
    public void aConfirmedCancelIsStored() throws Exception {
        AppointmentRecordActivity records = bookedRecords(PHONE, "doc5-test-cancel");
        final View list = records.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, "刘洋") != null);
        clickText(list, "刘洋");

        AppointmentRegisteringDetailActivity detail = Robolectric.buildActivity(AppointmentRegisteringDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        final View root = detail.getWindow().getDecorView();
        // the visit time shows in the header only: no label waits for a value the screen never gives
        assertNull(findText(root, "就诊时间："));
        // nor a blank line between 医生 and 挂号费
        assertEquals(0, detail.findViewById(R.id.tv_time).getHeight());
        clickText(root, "取消预约");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StubServerRule.await(() -> findText(root, " 取消预约成功") != null);
        assertEquals("cancelled", StubServer.shared().<java.util.Map<String, Object>>list("reg.appointments").get(0).get("state"));
    }
}
