/*
 * Books a haodf appointment (sourceType 2) straight on the server through
 * CancelAppointmentJobTest.bookedRecords and opens the records for the phone. It then taps 预约状态,
 * builds the state screen from the recorded intent, and waits until it shows 等待医生接诊 from the
 * server's reply. That wait is the test's only check.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.robolectric.Shadows.shadowOf;

/**
 * The state of a haodf appointment: from the records, 预约状态 opens the progress the server reports.
 */
@RunWith(StubServerRule.Runner.class)
public class HDFAppointmentStateJobTest {

    static final String PHONE = "13900000044";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97034", PHONE);
    }

    @Test
    public void theStateOfABookingIsShown() throws Exception {
        // The extra pair sourceType, 2 is appended to the usual booking fields; it is what sets
        // this booking apart from the plain one in the cancel test.
        AppointmentRecordActivity records = CancelAppointmentJobTest.bookedRecords(PHONE, "doc5-test-hdf", "sourceType", "2");
        final View list = records.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, "预约状态") != null);
        clickText(list, "预约状态");

        HDFAppointmentStateActivity state = Robolectric.buildActivity(HDFAppointmentStateActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        final View root = state.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "等待医生接诊") != null);
    }
}
