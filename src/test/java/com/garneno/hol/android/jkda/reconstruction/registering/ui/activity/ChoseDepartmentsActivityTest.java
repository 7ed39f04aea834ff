/*
 * Checks that the department chooser, opened with a hospital name and id in its intent, fills both
 * its group list and its department list from the server, and that tapping a department starts the
 * doctor chooser with that department's code and the same hospital id. setUp logs a user in before
 * each test. The test waits for the server replies before counting rows. It then reads the intent
 * Robolectric recorded rather than creating the next screen.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration, hospital > department > doctor: the departments of the chosen hospital come from
 * the server in groups, and a department opens the doctor list of that department.
 */
@RunWith(StubServerRule.Runner.class)
public class ChoseDepartmentsActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97001", "13900000011");
    }

    @Test
    public void aDepartmentOfTheHospitalOpensItsDoctors() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoseDepartmentsActivity.class)
                .putExtra("hospital", "武汉协和医院").putExtra("hospitalId", "h1");
        ChoseDepartmentsActivity activity = Robolectric.buildActivity(ChoseDepartmentsActivity.class, intent).setup().get();
        final ListView groups = (ListView) activity.findViewById(R.id.lv_department);
        final ListView departments = (ListView) activity.findViewById(R.id.lv_department_child);
        // Both adapters are set only after the server answers, so counting rows before this wait
        // would meet a null adapter.
        StubServerRule.await(() -> groups.getAdapter() != null && departments.getAdapter() != null);
        assertEquals(3, groups.getAdapter().getCount());
        assertEquals(3, departments.getAdapter().getCount());

        com.garneno.hol.android.jkda.AppTestSupport.clickText(activity.getWindow().getDecorView(), "消化内科");
        // getNextStartedActivity hands back the recorded intent; the doctor screen itself is never
        // created here, so only the intent's target and extras are checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseDoctorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d12", next.getStringExtra("deptCode"));
        assertEquals("h1", next.getStringExtra("hospitalId"));
    }
}
