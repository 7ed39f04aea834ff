package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.graphics.Rect;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Examination home: the centres of the city are listed with their packages; the area header opens
 * the districts, a district narrows the list to its centres (a brand with none there says so), and
 * a package or a centre opens its detail.
 */
@RunWith(StubServerRule.Runner.class)
public class PEHomepageActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97031", "13900000041");
    }

    @Test
    public void aDistrictNarrowsTheCentres() throws Exception {
        PEHomepageActivity home = inWuchang();
        final View root = home.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "美年大健康(美年大健康江岸分院)") == null
                && findText(root, "美年大健康(美年大健康武昌分院)") != null);
        assertNull(findText(root, "慈铭体检(慈铭体检洪山分院)"));

        clickText(root, "基础体检套餐（男）");
        assertEquals(PEComboDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBrandWithNoCentreInTheDistrictSaysSo() throws Exception {
        final View root = inWuchang().getWindow().getDecorView();
        clickText(root, "体检品牌");
        waitShown(root, "慈铭体检");
        clickText(root, "慈铭体检");
        StubServerRule.await(() -> findText(root, "暂无体检套餐") != null && findText(root, "暂无体检套餐").isShown());
    }

    @Test
    public void aCentreOpensItsDetail() throws Exception {
        PEHomepageActivity home = Robolectric.buildActivity(PEHomepageActivity.class).setup().get();
        final View root = home.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "机构详情") != null);
        clickText(root, "机构详情");
        PECenterDetailActivity centre = Robolectric.buildActivity(PECenterDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final View detail = centre.getWindow().getDecorView();
        StubServerRule.await(() -> findText(detail, "武昌区中北路1号") != null);

        // the word 返回 lies on the back picture, which closes the home
        Rect back = new Rect();
        Rect word = new Rect();
        root.findViewById(R.id.top_back).getGlobalVisibleRect(back);
        findText(root, "返回").getGlobalVisibleRect(word);
        assertTrue(back.contains(word));
        clickText(root, "返回");
        assertTrue(home.isFinishing());
    }

    /** The PE home, its list narrowed to the district 武昌区. */
    private static PEHomepageActivity inWuchang() throws Exception {
        PEHomepageActivity home = Robolectric.buildActivity(PEHomepageActivity.class).setup().get();
        final View root = home.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "美年大健康(美年大健康江岸分院)") != null);
        clickText(root, "区域");
        StubServerRule.await(() -> findText(root, "武昌区") != null);
        clickText(root, "武昌区");
        // the district list fades away (half a second) before the user taps on
        waitFor(() -> !findText(root, "武昌区").isShown());
        return home;
    }
}
