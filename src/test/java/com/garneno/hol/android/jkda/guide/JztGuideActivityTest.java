/*
 * Builds JztGuideActivity with native graphics, so text is measured as drawn. It checks that the
 * pager holds three pages, the first a GuidePageFragment1. It then checks that the padded text
 * area of 跳过 overlaps none of the visible views beside the animation layout. Tapping 跳过 must start
 * MainFragmentActivity and finish the guide.
 */
package com.garneno.hol.android.jkda.guide;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run guide: three pages with dots, skipped (or ended) into the main screen.
 */
@RunWith(StubServerRule.Runner.class)
public class JztGuideActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
    public void showsThreePagesAndSkipOpensTheMainScreen() throws Exception {
        JztGuideActivity guide = Robolectric.buildActivity(JztGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The adapter is cast to FragmentPagerAdapter so the first page's fragment type can be
        // checked.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof GuidePageFragment1);

        // the skip link is not hidden under the pictures drawn over the first page
        shadowOf(Looper.getMainLooper()).idle();
        View skip = findText(guide.getWindow().getDecorView(), "跳过");
        int[] at = new int[2];
        skip.getLocationOnScreen(at);
        // The text area is the view's box minus its padding, so padding alone may overlap a
        // picture. For example, a 100×40 view at (20,30) with 10 padding each side gives
        // (30,40)-(110,60).
        Rect text = new Rect(at[0] + skip.getPaddingLeft(), at[1] + skip.getPaddingTop(),
                at[0] + skip.getWidth() - skip.getPaddingRight(), at[1] + skip.getHeight() - skip.getPaddingBottom());
        // The pictures are all children of the animation layout's parent, which includes the
        // layout itself.
        ViewGroup pictures = (ViewGroup) guide.findViewById(R.id.guide_animation_layout).getParent();
        for (int i = 0; i < pictures.getChildCount(); i++) {
            View p = pictures.getChildAt(i);
            // Only views that can be seen and have a size are checked; their size is scaled from
            // the top-left corner given by getLocationOnScreen.
            if (p.getVisibility() == View.VISIBLE && p.getAlpha() > 0 && p.getWidth() > 0 && p.getHeight() > 0) {
                p.getLocationOnScreen(at);
                assertFalse(Rect.intersects(text, new Rect(at[0], at[1],
                        at[0] + (int) (p.getWidth() * p.getScaleX()), at[1] + (int) (p.getHeight() * p.getScaleY()))));
            }
        }

        clickText(guide.getWindow().getDecorView(), "跳过");

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        // Skipping also ends the guide, so back does not return to it.
        assertTrue(guide.isFinishing());
    }
}
