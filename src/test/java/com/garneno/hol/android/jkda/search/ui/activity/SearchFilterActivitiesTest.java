package com.garneno.hol.android.jkda.search.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hospital and doctor filters of the search results: their rows open the level (or title) and
 * region pickers, and 确定 hands the choice back.
 */
@RunWith(StubServerRule.Runner.class)
public class SearchFilterActivitiesTest {

    private static void pickersOpenAndSureReturns(Class<? extends Activity> filter, String levelRow) throws Exception {
        Activity screen = Robolectric.buildActivity(filter, new Intent(app(), filter).putExtra("location_tx", "全国")).setup().get();
        View root = screen.getWindow().getDecorView();
        clickText(root, levelRow);
        waitForStarted(HospitalLevelCheckActivity.class);
        clickText(root, "所在地区");
        waitForStarted(LocationProvinceActivity.class);
        clickText(root, "确定");
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("全国", shadowOf(screen).getResultIntent().getStringExtra("location_tx"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hospitalAndDoctorFiltersOfferTheirPickers() throws Exception {
        pickersOpenAndSureReturns(SearchHospitalFilterActivity.class, "医院等级");
        pickersOpenAndSureReturns(SearchDoctorFilterActivity.class, "医生职称");
    }
}
