package com.garneno.hol.android.jkda.activity.personalcenter;

import android.view.View;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Points: the daily login points are claimed on the task page, reach the server, and the claim is
 * listed on the detail page.
 */
@RunWith(StubServerRule.Runner.class)
public class PersonalCenterIntegralTest {

    @Test
    public void claimedPointsAreListed() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final List<Map<String, Object>> points = StubServerRule.server().list(PersonalCenterHandlers.INTEGRAL);
        final int before = points.size();
        PersonalCenterIntegral screen = Robolectric.buildActivity(PersonalCenterIntegral.class).setup().get();
        final View root = screen.getWindow().getDecorView();

        clickText(root, "领取");

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, "已领取") != null;
            }
        });
        assertEquals(before + 1, points.size());
        assertEquals(a.healthAccount, ((Number) points.get(0).get("healthAccount")).longValue());

        clickText(root, "积分明细");

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = findText(root, "+5");
                return row != null && row.isShown();
            }
        });
    }
}
