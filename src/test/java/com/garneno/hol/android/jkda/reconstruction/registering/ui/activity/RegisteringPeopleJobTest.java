package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Patients: from the patient manager a new patient is added with the code sent to the phone; the
 * manager then lists that patient.
 */
@RunWith(StubServerRule.Runner.class)
public class RegisteringPeopleJobTest {

    static final String PHONE = "13900000022";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97012", PHONE);
    }

    @Test
    public void anAddedPatientIsListed() throws Exception {
        RegisteringPeopleManagerActivity manager = Robolectric.buildActivity(RegisteringPeopleManagerActivity.class).setup().get();
        manager.findViewById(R.id.tv_add_new_people).performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();

        final AddNewRegisteringPeopleActivity add = Robolectric.buildActivity(AddNewRegisteringPeopleActivity.class, open).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("吴十");
        ((EditText) add.findViewById(R.id.et_idcard)).setText("420101199001011234");
        ((EditText) add.findViewById(R.id.et_phone)).setText(PHONE);
        add.findViewById(R.id.tv_send_phone).performClick();
        final Map<String, String> codes = StubServer.shared().map("reg.codes");
        // The screen keeps the code the server answered and compares what is typed with it.
        final Field received = AddNewRegisteringPeopleActivity.class.getDeclaredField("code");
        received.setAccessible(true);
        StubServerRule.await(() -> received.get(add) != null);
        ((EditText) add.findViewById(R.id.et_security_code)).setText(codes.get(PHONE));
        add.findViewById(R.id.tv_submit).performClick();
        StubServerRule.await(add::isFinishing);

        Intent back = shadowOf(add).getNextStartedActivity();
        RegisteringPeopleManagerActivity again = Robolectric.buildActivity(RegisteringPeopleManagerActivity.class, back).setup().get();
        final TextView count = (TextView) again.findViewById(R.id.tv_add_people);
        StubServerRule.await(() -> "1".equals(count.getText().toString()));
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_peopel_list)).getAdapter().getCount());
    }
}
