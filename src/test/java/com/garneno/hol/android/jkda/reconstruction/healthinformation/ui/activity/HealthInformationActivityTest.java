package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Health information (home tab, "更多"): one tab per category of the server; a subject lists its
 * articles.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthInformationActivityTest {

    @Test
    public void categoriesBecomeTabsAndASubjectListsItsArticles() throws Exception {
        HealthInformationActivity home = Robolectric.buildActivity(HealthInformationActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) home.findViewById(R.id.info_tabs);
        StubServerRule.await(() -> tabs.getTabCount() == 4);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HISubjectActivity.class)
                .putExtra("id", 31)
                .putExtra("title", "高血压专题");
        HISubjectActivity subject = Robolectric.buildActivity(HISubjectActivity.class, intent).setup().get();
        final ListView articles = ((PullToRefreshListView) subject.findViewById(R.id.lv_subject)).getRefreshableView();
        StubServerRule.await(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 2);
    }
}
