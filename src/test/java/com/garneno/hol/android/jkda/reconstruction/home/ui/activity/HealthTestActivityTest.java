package com.garneno.hol.android.jkda.reconstruction.home.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthEyesightMainActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The self-test list (home tab, "更多测试"): the server's tests are listed and a native test opens
 * its own screen.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthTestActivityTest {

    @Test
    public void theTestsAreListedAndTheEyesightTestOpens() throws Exception {
        HealthTestActivity activity = Robolectric.buildActivity(HealthTestActivity.class).setup().get();
        final ListView tests = (ListView) activity.findViewById(R.id.lv_health_test);
        StubServerRule.await(() -> tests.getAdapter() != null && tests.getAdapter().getCount() == 4);

        tests.getAdapter().getView(0, null, tests).findViewById(R.id.iv_health_test).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthEyesightMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
