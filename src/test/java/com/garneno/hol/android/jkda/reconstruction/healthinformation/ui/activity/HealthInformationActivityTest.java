/*
 * Robolectric tests of the health-information screens against the stub server. The home activity
 * must turn the server's categories into four tabs, and a subject activity opened with an id and a
 * title must list two articles with each title above its summary. The subject tab's rows show a
 * placeholder, and the picture URL each row asks for must be served as a PNG. Server answers
 * arrive asynchronously, so every test builds its activity with setup() and then polls rather than
 * asserting at once.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HISubjectBean;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.top;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Health information (home tab, "更多"): one tab per category of the server; a subject lists its
 * articles; the subject tab's rows show each subject's picture.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthInformationActivityTest {

    @Test
    public void categoriesBecomeTabsAndASubjectListsItsArticles() throws Exception {
        HealthInformationActivity home = Robolectric.buildActivity(HealthInformationActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) home.findViewById(R.id.info_tabs);
        // Tabs appear only after the category request returns, so poll until the four categories
        // have become four tabs.
        StubServerRule.await(() -> tabs.getTabCount() == 4);

        // The subject screen reads which subject to load from the "id" and "title" extras, and 31
        // is a subject the stub server serves two articles for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HISubjectActivity.class)
                .putExtra("id", 31)
                .putExtra("title", "高血压专题");
        HISubjectActivity subject = Robolectric.buildActivity(HISubjectActivity.class, intent).setup().get();
        final ListView articles = ((PullToRefreshListView) subject.findViewById(R.id.lv_subject)).getRefreshableView();
        // The adapter stays null until the first load completes, so it is checked for null before
        // its rows are counted.
        StubServerRule.await(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 2);
        // a row shows its title above its summary
        final View screen = subject.getWindow().getDecorView();
        waitShown(screen, "高血压患者的饮食要点");
        // A smaller top means higher on screen, so this proves the title sits above the summary.
        assertTrue(top(findText(screen, "高血压患者的饮食要点")) < top(findText(screen, "少盐多菜，控制体重。")));
    }

    @Test
    public void theSubjectTabShowsEachSubjectsPicture() throws Exception {
        HealthInformationActivity home = Robolectric.buildActivity(HealthInformationActivity.class).setup().get();
        final View screen = home.getWindow().getDecorView();
        waitShown(screen, "专题");
        clickText(screen, "专题");
        // Rows exist only after the tab switch and the list load, so wait until the first picture
        // view is both present and shown.
        waitFor(() -> screen.findViewById(R.id.sd_img_one) != null && screen.findViewById(R.id.sd_img_one).isShown());
        // a row holds only its picture; Fresco's native decoder doesn't load here, so the picture
        // the row asks for is read as it would be
        View row = (View) screen.findViewById(R.id.sd_img_one).getParent();
        // until then the row shows its placeholder
        assertTrue(((SimpleDraweeView) screen.findViewById(R.id.sd_img_one)).getHierarchy().hasPlaceholderImage());
        ListView list = (ListView) row.getParent();
        // The row's parent is the ListView, so getPositionForView maps the row back to the bean
        // the adapter bound to it, and that bean gives the image URL.
        String picture = ((HISubjectBean.DataBean.ResultBean) list.getItemAtPosition(list.getPositionForView(row))).getImgUrl();
        HttpURLConnection get = (HttpURLConnection) new URL(picture).openConnection();
        // Fetching the URL checks that it answers 200 with content type image/png.
        assertEquals(200, get.getResponseCode());
        assertEquals("image/png", get.getContentType());
    }
}
