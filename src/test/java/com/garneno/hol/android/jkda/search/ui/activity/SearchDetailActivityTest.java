/*
 * Logs account 91014 in, then drives the search detail screens. The title-bar menu is a popup,
 * found through the application shadow's latest popup window, and collection state is checked on
 * the server with SearchHandlers.isCollected. A screen opened by a tap is not built by
 * Robolectric, so the test takes its intent with waitForStarted and builds it. The hospital page's
 * map link is read from the page HTML fetched over HTTP and passed to the web view client.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.SearchHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail page of a search result: it shows the server's page, and its menu collects the item
 * and takes the collection back; a hot doctor of the search opens his page, and what it collects
 * is listed among the collections; a hot hospital's page shows its address on the map.
 */
@RunWith(StubServerRule.Runner.class)
public class SearchDetailActivityTest {

    private static final String ACCOUNT = "91014";
    /**
     * The hospital id is both the detail id and the last part of the page path.
     */
    private static final int HOSPITAL = 102;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, ACCOUNT);
    }

    @Test
    public void theMenuCollectsTheHospitalAndTakesItBack() throws Exception {
        SearchDetailParameter param = new SearchDetailParameter();
        param.setType(SearchDetailActivity.SEARCH_HOSPITAL);
        param.setDetailId(HOSPITAL);
        param.setTitle("医院详情");
        // The loaded URL has to equal this address exactly, with nothing appended.
        param.setHtmlUrl(ApiConfig.getInstance().getH5_SEARCH() + SearchHandlers.HOSPITAL + "/" + HOSPITAL + ".html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("searchDetailParameter", param);
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        assertEquals("医院详情", ((TextView) detail.findViewById(R.id.titleBarTxtValue)).getText().toString());
        assertEquals(param.getHtmlUrl(), shadowOf((WebView) detail.findViewById(R.id.webview_search_detail)).getLastLoadedUrl());

        // The row text carries padding spaces, so the compare and the later click use the exact
        // padded string.
        assertEquals("收        藏  ", menuRow(detail, 0).getText().toString());
        menuRow(detail, 0).performClick();
        // The collect request is answered by the server later, so await polls until the record
        // exists.
        StubServerRule.await(() -> SearchHandlers.isCollected(StubServerRule.server(), ACCOUNT, SearchHandlers.C_HOSPITAL, HOSPITAL));

        // menuRow reopens the menu each time; the row's text changes once the page knows the item
        // is collected, and startsWith allows for padding after 取消收藏.
        StubServerRule.await(() -> menuRow(detail, 0).getText().toString().startsWith("取消收藏"));
        menuRow(detail, 0).performClick();
        StubServerRule.await(() -> !SearchHandlers.isCollected(StubServerRule.server(), ACCOUNT, SearchHandlers.C_HOSPITAL, HOSPITAL));
    }

    @Test
    public void aHotDoctorsPageCollectsHimIntoTheCollections() throws Exception {
        SearchMainActivity main = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        final View hot = main.getWindow().getDecorView();
        waitFor(() -> findText(hot, "张明") != null);
        clickText(hot, "张明");
        // waitForStarted returns the intent the tap started, so the screen gets the same extras it
        // would in the app.
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class,
                waitForStarted(SearchDetailActivity.class)).setup().get();
        // the picture beside the word 更多 opens the menu, once the page knows whether he is collected
        detail.findViewById(R.id.iv_titleReight).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The row is found within the popup's content view, not the activity's window.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "收        藏  ");
        // 张明 is doctor 201 in the server data, the same id the server rules test collects.
        StubServerRule.await(() -> SearchHandlers.isCollected(StubServerRule.server(), ACCOUNT, SearchHandlers.C_DOCTOR, 201));

        CollectMainActivity collections = Robolectric.buildActivity(CollectMainActivity.class).setup().get();
        clickText(collections.getWindow().getDecorView(), "医生");
        final CollectDoctorActivity doctors = Robolectric.buildActivity(CollectDoctorActivity.class,
                waitForStarted(CollectDoctorActivity.class)).setup().get();
        waitFor(() -> findText(doctors.getWindow().getDecorView(), "张明") != null);
        // deleting is offered once 编辑 is tapped
        View delete = findText(doctors.getWindow().getDecorView(), "删除");
        // The delete view is already in the tree while hidden, so findText returns it before edit
        // mode.
        assertFalse(delete.isShown());
        clickText(doctors.getWindow().getDecorView(), "编辑");
        // After 编辑 the view has to be shown and laid out with a non-zero height.
        waitFor(() -> delete.isShown() && delete.getHeight() > 0);
    }

    @Test
    public void aHotHospitalsPageShowsItsAddressOnTheMap() throws Exception {
        SearchMainActivity main = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        final View hot = main.getWindow().getDecorView();
        waitFor(() -> findText(hot, "武汉同济医院") != null);
        clickText(hot, "武汉同济医院");
        final SearchDetailTwoPagesActivity detail = Robolectric.buildActivity(SearchDetailTwoPagesActivity.class,
                waitForStarted(SearchDetailTwoPagesActivity.class)).setup().get();
        // Both the view and its loaded URL are polled, as either can still be absent right after
        // setup.
        waitFor(() -> detail.findViewById(R.id.webview_search_detail) != null
                && shadowOf((WebView) detail.findViewById(R.id.webview_search_detail)).getLastLoadedUrl() != null);
        WebView page = (WebView) detail.findViewById(R.id.webview_search_detail);

        // the web view draws no page here: the link the page shows is handed on as a tap on it would
        String html;
        // With \A as delimiter, next returns the whole stream as one token.
        try (Scanner in = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")) {
            html = in.useDelimiter("\\A").next();
        }
        // Takes the href of the anchor whose text is 查看地图 and whose target contains map.htm.
        Matcher link = Pattern.compile("href=\"([^\"]*map\\.htm[^\"]*)\">查看地图").matcher(html);
        assertTrue(link.find());
        // Calling the client directly replaces the tap; it is expected to start SearchMapActivity
        // with the hospital's address.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        Intent map = waitForStarted(SearchMapActivity.class);
        assertEquals("湖北省武汉市硚口区武汉同济医院", map.getStringExtra("address"));
        SearchMapActivity screen = Robolectric.buildActivity(SearchMapActivity.class, map).setup().get();
        // the geocoding stand-in finds nothing; the screen still shows the hospital and closes by 返回
        assertTrue(findText(screen.getWindow().getDecorView(), "湖北省武汉市硚口区武汉同济医院").isShown());
        clickText(screen.getWindow().getDecorView(), "返回");
        assertTrue(screen.isFinishing());
    }

    /** Opens the title-bar menu and gives its row. */
    private static TextView menuRow(SearchDetailActivity detail, int row) {
        // A popup left open by an earlier call is dismissed first, so the popup read after the
        // click is the newly opened menu.
        PopupWindow open = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (open != null && open.isShowing()) {
            open.dismiss();
        }
        detail.findViewById(R.id.iv_titleReight).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Rows are the content view's direct children in order; row 0 is the collect row.
        return (TextView) ((ViewGroup) menu.getContentView()).getChildAt(row);
    }
}
