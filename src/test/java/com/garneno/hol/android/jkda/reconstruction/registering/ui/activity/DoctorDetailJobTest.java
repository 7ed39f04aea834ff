package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor of the department opens on their week of clinics; a free clinic, once its time is
 * chosen, opens the confirmation of the appointment.
 */
@RunWith(StubServerRule.Runner.class)
public class DoctorDetailJobTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97032", "13900000042");
    }

    @Test
    public void aFreeClinicOpensTheConfirmation() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChoseDoctorActivity.class)
                .putExtra("deptCode", "d12").putExtra("hospitalId", "h1").putExtra("depName", "消化内科");
        ChoseDoctorActivity doctors = Robolectric.buildActivity(ChoseDoctorActivity.class, open).setup().get();
        final View list = doctors.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, "王强") != null);
        clickText(list, "王强");

        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        final View root = detail.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "预约\n0元") != null);
        clickText(root, "预约\n0元");
        final View[] times = new View[1];
        StubServerRule.await(() -> (times[0] = latestPopup()) != null);
        clickText(times[0], "确定");
        assertEquals(SureAppointmentInfoActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private static View latestPopup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }
}
