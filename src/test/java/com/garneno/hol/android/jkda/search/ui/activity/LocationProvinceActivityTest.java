/*
 * Walks the place picker level by level with performItemClick on its one ListView, whose rows are
 * replaced at each level, and reads the result from the shadow. Position 0 of each level is the
 * whole-level row, so the n-th place is at position n. The result carries LOCATION as the chosen
 * names joined by " > ", plus province, city and district extras, where an unchosen level is an
 * empty string.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The place picker of the search filters: province, city and district from the bundled list; the
 * first row of each level stands for the whole level above, and backing out of the top returns an
 * empty place.
 */
@RunWith(StubServerRule.Runner.class)
public class LocationProvinceActivityTest {

    @Test
    public void aDistrictIsChosenThroughItsProvinceAndCity() {
        // setup runs create, start and resume, so the list is filled before the first assert.
        LocationProvinceActivity picker = Robolectric.buildActivity(LocationProvinceActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list_province);
        assertEquals(5, list.getAdapter().getCount()); // 全国 and four provinces
        assertEquals("全国", ((TextView) picker.findViewById(R.id.tv_current_location)).getText().toString());

        // Position 3 is the third province after 全国 at 0; the view is null because only the
        // item-click listener is exercised.
        list.performItemClick(null, 3, 3); // 湖北省
        assertEquals(3, list.getAdapter().getCount()); // 湖北省 (all of it), 武汉市, 宜昌市
        list.performItemClick(null, 1, 1); // 武汉市
        // Five rather than four, because the city's whole-city row comes first.
        assertEquals(5, list.getAdapter().getCount()); // 武汉市 (all of it) and four districts
        // Picking a district at the last level ends the picker at once with result code 1; there
        // is no confirm step.
        list.performItemClick(null, 4, 4); // 洪山区

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("湖北省 > 武汉市 > 洪山区", result.getStringExtra("LOCATION"));
        assertEquals("湖北省", result.getStringExtra("province"));
        assertEquals("武汉市", result.getStringExtra("city"));
        assertEquals("洪山区", result.getStringExtra("district"));
    }

    @Test
    public void aDistrictOfAMunicipalityIsChosen() throws Exception {
        LocationProvinceActivity picker = Robolectric.buildActivity(LocationProvinceActivity.class).setup().get();
        View root = picker.getWindow().getDecorView();
        // clickText finds the row by its text, so this test does not depend on 北京市's position.
        clickText(root, "北京市");
        ListView list = (ListView) picker.findViewById(R.id.list_province);
        // A municipality still has a city level, holding one city of the same name at position 1;
        // LOCATION names it once, not 北京市 > 北京市 > 西城区.
        list.performItemClick(null, 1, 1); // the city 北京市
        clickText(root, "西城区");

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京市 > 西城区", result.getStringExtra("LOCATION"));
        assertEquals("北京市", result.getStringExtra("city"));
        assertEquals("西城区", result.getStringExtra("district"));
    }

    @Test
    public void theWholeCityRowOfAMunicipalityIsTheWholeMunicipality() throws Exception {
        LocationProvinceActivity picker = Robolectric.buildActivity(LocationProvinceActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list_province);
        clickText(picker.getWindow().getDecorView(), "北京市");
        list.performItemClick(null, 1, 1); // the city 北京市
        // Position 0 at the city level gives the whole municipality: LOCATION is 北京市 alone and
        // district is empty.
        list.performItemClick(null, 0, 0); // all of it

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京市", result.getStringExtra("LOCATION"));
        assertEquals("", result.getStringExtra("district"));
    }

    @Test
    public void theWholeProvinceRowAndBackingOut() {
        LocationProvinceActivity picker = Robolectric.buildActivity(LocationProvinceActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list_province);
        list.performItemClick(null, 4, 4); // 广东省
        // Position 0 at a province's city level returns the province alone, with an empty city.
        list.performItemClick(null, 0, 0); // all of 广东省
        assertEquals("广东省", shadowOf(picker).getResultIntent().getStringExtra("LOCATION"));
        assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("city"));

        LocationProvinceActivity other = Robolectric.buildActivity(LocationProvinceActivity.class).setup().get();
        ListView provinces = (ListView) other.findViewById(R.id.list_province);
        provinces.performItemClick(null, 3, 3);
        // The back button steps up one level while one is open and closes the picker at the top,
        // where LOCATION is an empty string, not null.
        other.findViewById(R.id.titleBackButton).performClick(); // back to the provinces
        assertEquals(5, provinces.getAdapter().getCount());
        other.findViewById(R.id.titleBackButton).performClick(); // out
        assertTrue(other.isFinishing());
        assertEquals("", shadowOf(other).getResultIntent().getStringExtra("LOCATION"));
    }

    @Test
    public void aCityOpenedAgainListsItsDistrictsOnce() throws Exception {
        LocationProvinceActivity picker = Robolectric.buildActivity(LocationProvinceActivity.class).setup().get();
        View root = picker.getWindow().getDecorView();
        ListView list = (ListView) picker.findViewById(R.id.list_province);
        clickText(root, "湖北省");
        clickText(root, "武汉市");
        // Reopening 武汉市 has to rebuild its districts instead of adding them to the first visit's,
        // so the count stays 5, not 9.
        clickText(root, "返回"); // back to the cities
        clickText(root, "武汉市"); // again
        assertEquals(5, list.getAdapter().getCount()); // 武汉市 (all of it) and four districts
    }
}
