/*
 * Checks the hospital and doctor filters reached from search results. pickersOpenAndSureReturns
 * builds a filter with location 全国, taps its level or title row and its region row, and expects
 * each tap to start its picker. It then taps 确定 and expects the filter to hand the location back
 * and finish. The district test chains four separately built activities: results, filter, province
 * picker and back. Each result is handed back by hand with receiveResult, using the intent that
 * started that screen, so each screen treats it as the answer to its own request.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hospital and doctor filters of the search results: their rows open the level (or title) and
 * region pickers, and 确定 hands the choice back; a district chosen there narrows the hospital
 * results.
 */
@RunWith(StubServerRule.Runner.class)
public class SearchFilterActivitiesTest {

    /**
     * levelRow is the label of the row expected to open HospitalLevelCheckActivity: 医院等级 for the
     * hospital filter and 医生职称 for the doctor filter. Both rows lead to the same picker class.
     */
    private static void pickersOpenAndSureReturns(Class<? extends Activity> filter, String levelRow) throws Exception {
        Activity screen = Robolectric.buildActivity(filter, new Intent(app(), filter).putExtra("location_tx", "全国")).setup().get();
        View root = screen.getWindow().getDecorView();
        clickText(root, levelRow);
        waitForStarted(HospitalLevelCheckActivity.class);
        clickText(root, "所在地区");
        waitForStarted(LocationProvinceActivity.class);
        clickText(root, "确定");
        // The filter must finish with result code 1, compared as a raw number and not against
        // Activity.RESULT_OK, which is -1.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("全国", shadowOf(screen).getResultIntent().getStringExtra("location_tx"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDistrictChosenInTheHospitalFilterNarrowsTheHospitals() throws Exception {
        AreaTestSupport.login(app(), "91015");
        // SEARCH_RESULT_DATA is static and keeps the reply of an earlier test. Emptying it makes
        // the waitFor below wait for this search's reply instead of passing on a stale one.
        SearchResultListActivity.SEARCH_RESULT_DATA = "";
        final SearchResultListActivity results = Robolectric.buildActivity(SearchResultListActivity.class,
                new Intent(app(), SearchResultListActivity.class).putExtra(SearchResultListActivity.SEARCH_RESULT, "协和")).setup().get();
        final View screen = results.getWindow().getDecorView();
        waitFor(() -> SearchResultListActivity.SEARCH_RESULT_DATA.length() > 0);
        clickText(screen, "医院");
        waitFor(() -> findText(results.findViewById(R.id.lv_search_hospital_list), "北京协和医院") != null);

        // Searching from the hospital list's parent limits the tap to the 筛选 that sits beside that
        // list.
        clickText((View) results.findViewById(R.id.lv_search_hospital_list).getParent(), "筛选");
        Intent toFilter = waitForStarted(SearchHospitalFilterActivity.class);
        Activity filter = Robolectric.buildActivity(SearchHospitalFilterActivity.class, toFilter).setup().get();
        clickText(filter.getWindow().getDecorView(), "所在地区");
        Intent toPicker = waitForStarted(LocationProvinceActivity.class);
        Activity picker = Robolectric.buildActivity(LocationProvinceActivity.class, toPicker).setup().get();
        View places = picker.getWindow().getDecorView();
        // Each name is awaited before it is tapped, because the next level (cities, then
        // districts) appears only after the previous tap. The order is province, then city, then
        // district.
        for (String place : new String[]{"湖北省", "武汉市", "江汉区"}) {
            waitFor(() -> findText(places, place) != null);
            clickText(places, place);
        }
        // The picker's code and intent are delivered to the filter under toPicker. The filter then
        // shows the chosen path joined by " > ", as the next assertion checks.
        shadowOf(filter).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(findText(filter.getWindow().getDecorView(), "湖北省 > 武汉市 > 江汉区") != null);

        clickText(filter.getWindow().getDecorView(), "确定");
        shadowOf(results).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Both conditions must hold at once. The 北京 hit has to disappear and the 武汉 hit appear,
        // which shows the hospital list was reloaded with the district and not merely kept.
        waitFor(() -> findText(results.findViewById(R.id.lv_search_hospital_list), "北京协和医院") == null
                && findText(results.findViewById(R.id.lv_search_hospital_list), "武汉协和医院") != null);
    }

    @Test
    public void hospitalAndDoctorFiltersOfferTheirPickers() throws Exception {
        pickersOpenAndSureReturns(SearchHospitalFilterActivity.class, "医院等级");
        pickersOpenAndSureReturns(SearchDoctorFilterActivity.class, "医生职称");
    }
}
