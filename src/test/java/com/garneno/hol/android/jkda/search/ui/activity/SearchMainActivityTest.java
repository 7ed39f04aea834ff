/*
 * Covers the global search screen, logging in as a fixed account before each test. The first test
 * waits for the server's hot doctors and hospitals to fill two TagGroups. It then searches a term,
 * checks that the started result-list intent carries it, and pauses and resumes the activity
 * before reading the history group. The other two tests type into the search field and read the
 * suggestions from the latest PopupWindow recorded by the application shadow. Tapping a suggestion
 * fills the field. The last test also checks that a popup already showing refreshes its contents
 * when the text changes.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.search.ui.widgets.TagGroup;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Global search (from the home tab): the hot searches of the server, a search that opens the result
 * list and stays in the history; typing offers the matching names.
 */
@RunWith(StubServerRule.Runner.class)
public class SearchMainActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, "91001");
    }

    @Test
    public void hotSearchesLoadAndASearchOpensTheResultsAndIsRemembered() throws Exception {
        // The controller is kept, not just the activity, because the test later drives pause and
        // resume through it.
        ActivityController<SearchMainActivity> controller = Robolectric.buildActivity(SearchMainActivity.class).setup();
        SearchMainActivity activity = controller.get();
        final TagGroup doctors = (TagGroup) activity.findViewById(R.id.tgroup_doctor_search);
        final TagGroup hospitals = (TagGroup) activity.findViewById(R.id.tgroup_hospital_search);
        // Both groups are awaited in one condition, since either may fill first. Each must hold
        // exactly three tags from the server's hot list, with the first tag checked below.
        StubServerRule.await(() -> doctors.getChildCount() == 3 && hospitals.getChildCount() == 3);
        assertEquals("张明", ((TextView) doctors.getChildAt(0)).getText().toString());
        assertEquals("北京协和医院", ((TextView) hospitals.getChildAt(0)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_search)).setText("高血压");
        activity.findViewById(R.id.bt_search_button).performClick();
        // getNextStartedActivity consumes the intent the search button started. No result-list
        // activity is built here; only the intent's target and its SEARCH_RESULT extra are
        // checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("高血压", next.getStringExtra(SearchResultListActivity.SEARCH_RESULT));

        // The history is read after a pause and a resume, the same path a user takes when coming
        // back from the result list. A single search must yield exactly one history tag.
        controller.pause().resume();
        TagGroup history = (TagGroup) activity.findViewById(R.id.tgroup_history_search);
        assertEquals(1, history.getChildCount());
        assertEquals("高血压", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void typingOffersMatchesAndAMatchFillsTheField() throws Exception {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.et_search);
        // The term is typed in two steps as a user would. The suggestions must then match the
        // final text 协和 and not the first character alone.
        field.setText("协");
        field.setText("协和");
        AppTestSupport.waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null
                && AppTestSupport.findText(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "武汉协和医院") != null);
        PopupWindow matches = shadowOf(activity.getApplication()).getLatestPopupWindow();
        AppTestSupport.clickText(matches.getContentView(), "武汉协和医院");
        assertEquals("武汉协和医院", field.getText().toString());
        // One tap both fills the field and must close the popup; the field check alone would not
        // prove the popup was dismissed.
        assertFalse(matches.isShowing());
    }

    @Test
    public void aMatchTappedAfterTheMatchesChangedFillsThatMatch() throws Exception {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.et_search);
        field.setText("协");
        AppTestSupport.waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null
                && AppTestSupport.findText(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "北京协和医院") != null);
        // This popup reference is kept on purpose. The next steps require the same window to
        // refresh its list after the text changes, not to be replaced by a new window.
        PopupWindow matches = shadowOf(activity.getApplication()).getLatestPopupWindow();
        field.setText("武汉协");
        // The list must drop the 北京 match and show the 武汉 match for the new text 武汉协. Only then is
        // the tap made, so the field must receive the refreshed entry and not one from the list
        // built for 协.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(matches.getContentView(), "北京协和医院") == null
                && AppTestSupport.findText(matches.getContentView(), "武汉协和医院") != null);
        AppTestSupport.clickText(matches.getContentView(), "武汉协和医院");
        assertEquals("武汉协和医院", field.getText().toString());
    }
}
