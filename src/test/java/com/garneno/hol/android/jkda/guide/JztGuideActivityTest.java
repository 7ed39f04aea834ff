package com.garneno.hol.android.jkda.guide;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.support.v4.view.ViewPager;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first-run guide: three pages with dots, skipped (or ended) into the main screen.
 */
@RunWith(StubServerRule.Runner.class)
public class JztGuideActivityTest {

    @Test
    public void showsThreePagesAndSkipOpensTheMainScreen() throws Exception {
        JztGuideActivity guide = Robolectric.buildActivity(JztGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof GuidePageFragment1);

        clickText(guide.getWindow().getDecorView(), "跳过");

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        assertTrue(guide.isFinishing());
    }
}
