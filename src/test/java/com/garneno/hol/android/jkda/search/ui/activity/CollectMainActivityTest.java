/*
 * Logs account 91004 in before each test, then drives the disease detail screen and the collection
 * screens against the stub server, checking what the server stored by reading its COLLECTIONS list
 * directly. Reads of that list are synchronized on the list itself, and the last test holds the
 * same lock across its taps to hold back the server's reply. StubServerRule.await polls for server
 * state, waitFor for layout.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.DiseaseDetailActivity;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.SearchHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.top;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collect and un-collect a disease from its detail page; the collection screen counts it. The page
 * is asked for with the account and the disease, also when its address has a query of its own.
 */
@RunWith(StubServerRule.Runner.class)
public class CollectMainActivityTest {

    /**
     * Both the page URL and the stored records are matched against this account.
     */
    private static final String ACCOUNT = "91004";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, ACCOUNT);
    }

    @Test
    public void collectingADiseaseShowsInTheCollectionsAndCanBeTakenBack() throws Exception {
        Intent intent = diseasePage();
        final DiseaseDetailActivity detail = Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();
        StubServerRule.await(() -> detail.findViewById(R.id.wiki_disease_detail_collect).isEnabled());

        clickText(detail.getWindow().getDecorView(), "收藏");
        // collected reads the server's records, so this checks the stored state, not the button's
        // look.
        StubServerRule.await(() -> collected(402));

        final CollectMainActivity collections = Robolectric.buildActivity(CollectMainActivity.class).setup().get();
        final TextView diseases = (TextView) collections.findViewById(R.id.tv_disease_collect_num);
        // The count is filled in once the server answers, so the test waits for "1" instead of
        // reading it at once.
        StubServerRule.await(() -> "1".equals(diseases.getText().toString()));
        // the count stands on the row of its word
        waitFor(() -> diseases.getHeight() > 0);
        View word = findText(collections.getWindow().getDecorView(), "疾病");
        // Count and label are on one row when their vertical middles differ by less than half the
        // label's height: a label at top 100, height 40, has middle 120, so a count middle from
        // 101 to 139 passes.
        assertTrue(Math.abs(middle(word) - middle(diseases)) < word.getHeight() / 2);

        // The second tap waits for the button to be enabled again and should remove the record the
        // first tap added.
        StubServerRule.await(() -> detail.findViewById(R.id.wiki_disease_detail_collect).isEnabled());
        clickText(detail.getWindow().getDecorView(), "收藏");
        StubServerRule.await(() -> !collected(402));
    }

    @Test
    public void theDiseasePageTakesNoInsecureScript() throws Exception {
        Intent intent = diseasePage();
        DiseaseDetailActivity detail = Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();
        // a secure page may show http pictures, but no http script runs beside its jztDiseaseDetail bridge
        WebView page = detail.findViewById(R.id.wiki_disease_detail_web);
        // Compatibility mode sits between always allowing and never allowing mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
    }

    @Test
    public void aPageAddressWithItsOwnQueryKeepsItsParameters() throws Exception {
        // the address of a disease page shared in a chat names its disease itself
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseDetailActivity.class)
                .putExtra("url", diseasePage().getStringExtra("url") + "?diseaseId=402").putExtra("title", "糖尿病");
        DiseaseDetailActivity detail = Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();
        Uri page = Uri.parse(shadowOf((WebView) detail.findViewById(R.id.wiki_disease_detail_web)).getLastLoadedUrl());
        assertEquals("402", page.getQueryParameter("diseaseId"));
        assertEquals(ACCOUNT, page.getQueryParameter("healthAccount"));
    }

    @Test
    public void deleteTappedBeforeTheArticlesArriveLeavesTheScreenOpen() throws Exception {
        CollectArticleActivity articles;
        View root;
        // The list object itself is the lock the server's reply waits on.
        List<Map<String, Object>> all = StubServerRule.server().list(SearchHandlers.COLLECTIONS);
        synchronized (all) { // the server answers the first page only after the taps
            articles = Robolectric.buildActivity(CollectArticleActivity.class).setup().get();
            root = articles.getWindow().getDecorView();
            clickText(root, "编辑");
            clickText(root, "删除");
        }
        // After the taps the screen stays in edit mode, showing 完成, and is not finishing, though
        // no article has arrived to delete.
        assertTrue(findText(root, "完成").isShown() && !articles.isFinishing());
    }

    private static int middle(View v) {
        // The middle is the view's top, from AppTestSupport.top, plus half its height.
        return top(v) + v.getHeight() / 2;
    }

    /**
     * Scans the records under the list's lock for this account with type 1 and itemId diseaseId;
     * type and itemId are compared as Integer objects, so a Long or String value would not match.
     */
    private static boolean collected(int diseaseId) {
        List<Map<String, Object>> all = StubServerRule.server().list(SearchHandlers.COLLECTIONS);
        synchronized (all) {
            for (Map<String, Object> c : all) {
                if (ACCOUNT.equals(c.get("healthAccount")) && Integer.valueOf(1).equals(c.get("type"))
                        && Integer.valueOf(diseaseId).equals(c.get("itemId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The detail screen of the wiki page of disease 402 (糖尿病). */
    private static Intent diseasePage() {
        // The disease id goes as an int extra, and the page URL carries no query of its own.
        return new Intent(RuntimeEnvironment.getApplication(), DiseaseDetailActivity.class)
                .putExtra("url", StubServerRule.server().baseUrl() + "/anchor/static/html/share/views/wiki/diseaseDetail.html")
                .putExtra("diseaseId", 402)
                .putExtra("title", "糖尿病");
    }
}
