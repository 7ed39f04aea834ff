package com.garneno.hol.android.jkda.activity.tabs;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.activity.MedicalCaseServerRulesTest.photo;
import static com.garneno.hol.android.jkda.activity.MedicalCaseServerRulesTest.upload;

/**
 * The medical-case list: a prescription uploaded for the user is listed once its photo has arrived.
 */
@RunWith(StubServerRule.Runner.class)
public class MedicalCaseTabsActivityTest {

    @Test
    public void anUploadedPrescriptionIsListed() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        JsonArray rows = upload(me, 4, 1);
        photo(me, rows.get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");

        final MedicalCaseTabsActivity screen = Robolectric.buildActivity(MedicalCaseTabsActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(screen.getWindow().getDecorView(), "未填写医院") != null;
            }
        });
    }
}
