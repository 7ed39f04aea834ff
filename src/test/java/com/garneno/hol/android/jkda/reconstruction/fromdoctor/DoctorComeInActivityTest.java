package com.garneno.hol.android.jkda.reconstruction.fromdoctor;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;

/**
 * Entry from the doctor app: the patient is logged in without password, then the screen of the
 * asked type opens, marked as coming from the doctor.
 */
@RunWith(StubServerRule.Runner.class)
public class DoctorComeInActivityTest {

    @Test
    public void logsThePatientInAndOpensTheMainScreen() throws Exception {
        LoginHandlers.Account patient = account("abc123");
        Intent fromDoctorApp = new Intent(app(), DoctorComeInActivity.class)
                .putExtra("healthAccount", patient.telephone)
                .putExtra("doctorId", "D100")
                .putExtra("doctorName", "李医生")
                .putExtra("type", 0);

        // created only: the screen ends the app when it is shown a second time or destroyed
        Robolectric.buildActivity(DoctorComeInActivity.class, fromDoctorApp).create();

        Intent main = waitForStarted(MainFragmentActivity.class);
        assertEquals(1, main.getIntExtra("fromDoctor", 0));
        assertEquals("D100", main.getStringExtra("fromOperateId"));
        assertEquals("1", GlobalUtil.sharedPreferencesRead(app(), "login_val"));
        assertEquals(String.valueOf(patient.healthAccount), PreferenceHelper.load(app(), IdentityBean.class).getHealthAccount());
    }
}
