/*
 * Logs in a fresh account and uploads twice, attaching a photo to each, then builds
 * ContrastiveAnalysisActivity and waits for its pull-to-refresh list to hold two reports. It taps
 * the 对比 box in every laid-out row and then the 对比(2) button. The started intent must target
 * ContrastiveAnalysisResultHtmlActivity with a url naming both report ids and thirdId=null.
 * Starting that activity with the same intent must make its WebView load exactly that url.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.ContrastiveAnalysisBean;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.stubserver.LoginHandlers;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.activity.MedicalCaseServerRulesTest.photo;
import static com.garneno.hol.android.jkda.activity.MedicalCaseServerRulesTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contrastive analysis: the user's two physical-check reports are listed; checking both opens the
 * comparison page of the two.
 */
@RunWith(StubServerRule.Runner.class)
public class ContrastiveAnalysisActivityTest {

    @Test
    public void twoCheckedReportsAreCompared() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // Each upload yields the rows the list will show; the first returned row's imageId
        // receives the photo bytes.
        for (int i = 0; i < 2; i++) {
            JsonArray rows = upload(me, 2, 1);
            photo(me, rows.get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        }

        ContrastiveAnalysisActivity screen = Robolectric.buildActivity(ContrastiveAnalysisActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_contrastivew_list)).getRefreshableView();
        // The list fills from a server reply, so the test polls until an adapter exists with
        // exactly two items.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        ListAdapter reports = list.getAdapter();
        // The ids are read from the adapter before any tap, so they can be matched against the url
        // later.
        String first = ((ContrastiveAnalysisBean.HealthReportInfo) reports.getItem(0)).getId();
        String second = ((ContrastiveAnalysisBean.HealthReportInfo) reports.getItem(1)).getId();
        // each row's 对比 box is tapped, and shows it is checked
        shadowOf(Looper.getMainLooper()).idle();
        List<CheckBox> boxes = new ArrayList<>();
        // Only rows that contain a 对比 view are tapped; the size check below proves that both rows
        // had one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = findText(list.getChildAt(i), "对比");
            if (box != null) {
                tap(box);
                boxes.add((CheckBox) box);
            }
        }
        // Idling again lets the tap handlers run, so the checked state and the button label are up
        // to date.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, boxes.size());
        assertTrue(boxes.get(0).isChecked() && boxes.get(1).isChecked());
        // The button's label carries the count of checked reports, here 对比(2).
        tap(findText(screen.getWindow().getDecorView(), "对比(2)"));

        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContrastiveAnalysisResultHtmlActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The url is the failure message, and the unused third slot is sent as the literal text
        // null.
        assertTrue(url, url.contains("firstId=" + first) && url.contains("secondId=" + second) && url.contains("thirdId=null"));
        // the comparison page loads it
        ContrastiveAnalysisResultHtmlActivity result = Robolectric.buildActivity(ContrastiveAnalysisResultHtmlActivity.class, page).setup().get();
        // The WebView shadow records the last url the page was asked to load.
        assertEquals(url, shadowOf((android.webkit.WebView) result.findViewById(R.id.HealthInfo)).getLastLoadedUrl());
    }
}
