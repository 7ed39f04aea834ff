/*
 * Checks wiki search against the stub server, with a login set up through AreaTestSupport before
 * each test. The first test waits for four hot-word tags, submits a query through the editor's
 * search action, waits until the content fragment holding the hot words is hidden, checks the
 * query was saved as a recent search, then switches to another category tab and waits for one of
 * its results. The second test opens a medicine hit and waits for its mall detail page to show a
 * known text.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.activity;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.wiki.fragment.WikiSearchContentFragment;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.search.ui.widgets.TagGroup;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertTrue;

/**
 * Wiki search (from the home tab's search bar): the server's hot words are offered; a search with
 * hits hides them for the result tabs and is kept as a recent search; a medicine hit opens the
 * drug in the mall.
 */
@RunWith(StubServerRule.Runner.class)
public class WikiSearchHomeActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every test starts with this login.
        AreaTestSupport.login(app, "91007");
    }

    @Test
    public void hotWordsShowAndASearchWithHitsShowsTheResults() throws Exception {
        final WikiSearchHomeActivity activity = Robolectric.buildActivity(WikiSearchHomeActivity.class).setup().get();
        final TagGroup hot = (TagGroup) activity.findViewById(R.id.wiki_search_content_hot_tags);
        // The tag group must hold exactly four children before searching.
        StubServerRule.await(() -> hot.getChildCount() == 4);

        EditText field = (EditText) activity.findViewById(R.id.et_search);
        field.setText("糖尿病");
        // Fires the editor's search action as the keyboard's search key would, which submits the
        // query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A hidden content fragment means the hot words gave way to the result tabs, which the
        // class expects only for a search with hits.
        StubServerRule.await(() -> content(activity).isHidden());
        // loadLocalTags reads back the saved recent searches.
        assertTrue(activity.loadLocalTags(activity).contains("糖尿病"));

        // another category's tab asks for its own first page
        View screen = activity.getWindow().getDecorView();
        clickText(screen, "医生");
        // Waits for a result from that category's first page.
        waitShown(screen, "赵敏");
    }

    @Test
    public void aMedicineHitOpensItsMallPage() throws Exception {
        final WikiSearchHomeActivity activity = Robolectric.buildActivity(WikiSearchHomeActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.et_search);
        field.setText("阿莫西林");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View screen = activity.getWindow().getDecorView();
        // The result row appears after the search completes, so it is polled before clicking.
        waitFor(() -> findText(screen, "阿莫西林胶囊") != null);
        clickText(screen, "阿莫西林胶囊");
        Intent goods = waitForStarted(GoodsDetailsActivity.class);
        // The detail screen is built from the started intent, so it opens the goods the click
        // chose.
        final GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, goods).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "珠海联邦制药") != null);
    }

    /**
     * Scans the attached fragments for the content fragment; if none is attached it throws, so the
     * test fails here instead of receiving null.
     */
    private static Fragment content(WikiSearchHomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WikiSearchContentFragment) {
                return f;
            }
        }
        throw new AssertionError("no content fragment");
    }
}
