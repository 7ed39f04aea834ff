package com.garneno.hol.android.jkda.search.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The result list of a search opens on the kind with most hits: "高血压" names two doctors (who
 * treat it) and one disease, so the doctor tab (index 1) is shown with the server's doctors.
 */
@RunWith(StubServerRule.Runner.class)
public class SearchResultListActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, "91005");
    }

    @Test
    public void resultsOpenOnTheKindWithMostHits() throws Exception {
        SearchResultListActivity.SEARCH_RESULT_DATA = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultListActivity.class)
                .putExtra(SearchResultListActivity.SEARCH_RESULT, "高血压");
        SearchResultListActivity activity = Robolectric.buildActivity(SearchResultListActivity.class, intent).setup().get();
        StubServerRule.await(() -> SearchResultListActivity.SEARCH_RESULT_DATA.length() > 0);

        JSONObject result = new JSONObject(SearchResultListActivity.SEARCH_RESULT_DATA);
        assertEquals(11, result.getInt("category"));
        assertEquals(2, result.getJSONArray("list").length());
        assertEquals("张明", result.getJSONArray("list").getJSONObject(0).getString("doctorName"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_viewpager)).getCurrentItem());
    }
}
