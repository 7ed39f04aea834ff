package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.stubserver.HomeHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family doctor (health management): the managers are listed, signing one is kept by the server,
 * and the signing shows as a health intervention.
 */
@RunWith(StubServerRule.Runner.class)
@Config(application = Application.class)
public class HealthManagementActivitiesTest {

    private static final String ACCOUNT = "91009";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.startApp(app);
        AreaTestSupport.login(app, ACCOUNT);
    }

    @Test
    public void managersAreListedAndSigningOneIsRecorded() throws Exception {
        HealthManagementListActivity list = Robolectric.buildActivity(HealthManagementListActivity.class).setup().get();
        final ListView managers = ((PullToRefreshListView) list.findViewById(R.id.problem_list)).getRefreshableView();
        StubServerRule.await(() -> managers.getAdapter() != null && managers.getAdapter().getCount() == 3);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthManagementSignActivity.class).putExtra("operateId", "op802");
        final HealthManagementSignActivity sign = Robolectric.buildActivity(HealthManagementSignActivity.class, intent).setup().get();
        sign.findViewById(R.id.sign_tv).performClick();
        StubServerRule.await(() -> sign.isFinishing());
        assertEquals(100, shadowOf(sign).getResultCode());
        assertTrue(shadowOf(sign).getResultIntent().getBooleanExtra("success", false));
        assertEquals("op802", StubServerRule.server().map(HomeHandlers.SIGNED).get(ACCOUNT));

        HealthInterveneActivity interventions = Robolectric.buildActivity(HealthInterveneActivity.class).setup().get();
        final ListView messages = ((PullToRefreshListView) interventions.findViewById(R.id.problem_list)).getRefreshableView();
        StubServerRule.await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
    }
}
