/*
 * Exercises the search result list against the shared test server, logging in as a fixed account
 * before each test. One test reads the reply the activity keeps in the static SEARCH_RESULT_DATA,
 * then walks into a disease page. The others search 武汉 from the main screen, build the result list
 * from the intent that screen started, and move between its tabs. collectRow climbs from a shown
 * name to the row holding the collect icon, and pixel samples that icon so the collected state can
 * be read as a colour. The last test collects a doctor, removes it on the collection screen, and
 * checks that a result screen built earlier catches up.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.ChoseDepartmentsActivity;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.SearchHandlers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result list of a search: it opens on the kind with most hits, its tabs are labelled, the
 * disease tab lists the diseases of the key and opens their pages, the
 * doctor tab searches the key, the hospital tab offers its filter, and a hospital hit opens the hospital's departments in registration.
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
        // The static reply survives between tests. It is emptied so the await below waits for this
        // activity's own search.
        SearchResultListActivity.SEARCH_RESULT_DATA = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultListActivity.class)
                .putExtra(SearchResultListActivity.SEARCH_RESULT, "高血压");
        final SearchResultListActivity activity = Robolectric.buildActivity(SearchResultListActivity.class, intent).setup().get();
        StubServerRule.await(() -> SearchResultListActivity.SEARCH_RESULT_DATA.length() > 0);

        JSONObject result = new JSONObject(SearchResultListActivity.SEARCH_RESULT_DATA);
        // The reply names category 11 and lists two doctors. The pager must then sit on page index
        // 1, tying that category to the second tab.
        assertEquals(11, result.getInt("category"));
        assertEquals(2, result.getJSONArray("list").length());
        assertEquals("张明", result.getJSONArray("list").getJSONObject(0).getString("doctorName"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_viewpager)).getCurrentItem());

        clickText(activity.getWindow().getDecorView(), "疾病");
        waitFor(() -> findText(activity.findViewById(R.id.lv_search_disease_list), "高血压") != null);
        clickText(activity.findViewById(R.id.lv_search_disease_list), "高血压");
        // The disease row opens SearchDetailTwoPagesActivity; only the start of that screen is
        // awaited, and it is not built.
        waitForStarted(SearchDetailTwoPagesActivity.class);
    }

    @Test
    public void doctorTabSearchesTheKeyAndAHospitalOpensItsDepartments() throws Exception {
        SearchMainActivity main = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.et_search)).setText("武汉");
        clickText(main.getWindow().getDecorView(), "搜索");
        // The result list is built from the exact intent the main screen started, so it receives
        // the key 武汉 the same way the app passes it.
        final SearchResultListActivity results = Robolectric.buildActivity(SearchResultListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final View screen = results.getWindow().getDecorView();
        waitFor(() -> findText(screen, "武汉协和医院") != null);

        clickText(screen, "医生");
        waitFor(() -> findText(screen, "赵敏") != null);

        clickText(screen, "医院");
        // 筛选 only has to start the filter. The test stays on the results screen and taps a
        // hospital hit next.
        clickText(screen, "筛选");
        waitForStarted(SearchHospitalFilterActivity.class);
        clickText(screen, "武汉协和医院");
        Intent departments = waitForStarted(ChoseDepartmentsActivity.class);
        // The departments screen must receive the hit's hospital id as the hospitalId extra. Once
        // built, its list must show three groups loaded from the server.
        assertEquals("h1", departments.getStringExtra("hospitalId"));
        ChoseDepartmentsActivity hospital = Robolectric.buildActivity(ChoseDepartmentsActivity.class, departments).setup().get();
        final ListView groups = (ListView) hospital.findViewById(R.id.lv_department);
        // The adapter is null until the reply is handled, so it is checked before its count is
        // read.
        StubServerRule.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
    }

    @Test
    public void aHospitalHitShowsItsCollectIconAndCollects() throws Exception {
        SearchMainActivity main = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.et_search)).setText("武汉");
        clickText(main.getWindow().getDecorView(), "搜索");
        final View screen = Robolectric.buildActivity(SearchResultListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        View row = collectRow(screen, "武汉协和医院");
        final ImageView icon = (ImageView) row.findViewById(R.id.iv_search_collection);
        // not collected: the 收藏 icon (orange); collected: the 撤销 icon (grey)
        waitFor(() -> pixel(icon) == 0xFFF5A623);

        clickText(row, "收藏");

        waitFor(() -> pixel(icon) == 0xFFB0B0B0);
        // The collection is checked on the server for account 91005 as well as on the icon. This
        // proves the tap reached the server and not just the view.
        assertTrue(SearchHandlers.isCollected(StubServerRule.server(), "91005", SearchHandlers.C_HOSPITAL, 103));
    }

    @Test
    public void aDoctorTakenBackOnTheCollectionScreenNoLongerShowsCollected() throws Exception {
        // an earlier search: the user collects 赵敏
        View earlier = searchWuhanAndShowDoctors();
        clickText(collectRow(earlier, "赵敏"), "收藏");
        // The server must hold the collection before the second search. Otherwise the new result
        // screen could load before the doctor counts as collected.
        StubServerRule.await(() -> SearchHandlers.isCollected(StubServerRule.server(), "91005", SearchHandlers.C_DOCTOR, 204));

        // a new search shows 赵敏 as collected
        final View screen = searchWuhanAndShowDoctors();
        // The icon is taken from the second result screen. The last step expects this same view to
        // turn back to orange.
        final ImageView icon = (ImageView) collectRow(screen, "赵敏").findViewById(R.id.iv_search_collection);
        waitFor(() -> pixel(icon) == 0xFFB0B0B0);

        // 赵敏, the only collected doctor, is taken back on the collection screen
        final View collections = Robolectric.buildActivity(CollectDoctorActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(collections, "赵敏") != null);
        clickText(collections, "编辑");
        // The checkbox becomes visible only after 编辑 turns on edit mode. The tap on the name below
        // is meant to tick that row for 删除.
        waitFor(() -> collections.findViewById(R.id.cbox_doctor_list_item).isShown());
        clickText(collections, "赵敏");
        clickText(collections, "删除");
        StubServerRule.await(() -> !SearchHandlers.isCollected(StubServerRule.server(), "91005", SearchHandlers.C_DOCTOR, 204));

        // back on the results, the doctor tab shown again marks 赵敏 as not collected
        clickText(screen, "医院");
        clickText(screen, "医生");
        waitFor(() -> pixel(icon) == 0xFFF5A623);
    }

    /** Searches 武汉 from the search screen and shows the doctor tab of the results. */
    private static View searchWuhanAndShowDoctors() throws Exception {
        SearchMainActivity main = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        // type locates the search field by its hint text and not by its view id.
        type(main.getWindow().getDecorView(), "搜索医院、医生、药品、疾病", "武汉");
        clickText(main.getWindow().getDecorView(), "搜索");
        final View screen = Robolectric.buildActivity(SearchResultListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(screen, "武汉协和医院") != null);
        clickText(screen, "医生");
        return screen;
    }

    /** The list row that shows the name and a collect icon. */
    private static View collectRow(View screen, final String name) throws Exception {
        // The list fills after a server reply, so the name is awaited before findText can return
        // it.
        waitFor(() -> findText(screen, name) != null);
        View row = findText(screen, name);
        // The climb runs from the text view up through its ancestors until one contains the
        // collect icon. That first ancestor is the row holding both the name and its icon, so 收藏
        // tapped inside it belongs to that name.
        while (row.findViewById(R.id.iv_search_collection) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static int pixel(ImageView icon) {
        // Pixel (1,1) of the bitmap is sampled. For any drawable that is not a BitmapDrawable the
        // result is 0, which matches neither 0xFFF5A623 nor 0xFFB0B0B0, so waitFor keeps waiting
        // until a bitmap is set.
        return icon.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1) : 0;
    }
}
