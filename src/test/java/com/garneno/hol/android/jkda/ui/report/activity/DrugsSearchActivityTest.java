/*
 * Drives DrugsSearchActivity under Robolectric against the test server. The test waits for the
 * first, unfiltered list, searches for one key, then taps the only row and reads the activity's
 * result. The two waits are needed because the list fills only after a reply; checking counts
 * right after setup or after the search tap would race that reply.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DrugsSearchBean;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drug search for the report's medicine list: a key narrows the list and the chosen drug is handed
 * back to the caller.
 */
@RunWith(StubServerRule.Runner.class)
public class DrugsSearchActivityTest {

    @Test
    public void aSearchedDrugIsHandedBack() throws Exception {
        loggedInAs(account("abc123"));
        final DrugsSearchActivity screen = Robolectric.buildActivity(DrugsSearchActivity.class).setup().get();
        // The adapter sits on the inner ListView, which getRefreshableView returns, not on the
        // PullToRefreshListView itself.
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_search_list)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null before the first reply, hence the null check; more
                // than one row means the unfiltered list has arrived.
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });

        ((EditText) screen.findViewById(R.id.search_edt)).setText("阿莫西林");
        // The search starts when the view showing 搜索 is tapped, not when the text is typed.
        tap(findText(screen.getWindow().getDecorView(), "搜索"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one row must remain for the key 阿莫西林.
                return list.getAdapter().getCount() == 1;
            }
        });

        // the row names the drug above its maker; tapping it picks the drug
        shadowOf(Looper.getMainLooper()).idle();
        View name = findText(list, "阿莫西林胶囊");
        // The name must sit above the maker in the row, judged by their top positions after the
        // looper has run.
        assertTrue(name.getTop() < findText(list, "珠海联邦制药").getTop());
        tap(name);
        // Tapping the row finishes with RESULT_OK, and the chosen drug travels as a Serializable
        // extra named "drugsBean".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        DrugsSearchBean.SearchDrugsInfo picked = (DrugsSearchBean.SearchDrugsInfo) shadowOf(screen).getResultIntent()
                .getSerializableExtra("drugsBean");
        assertEquals("阿莫西林胶囊", picked.getMedicinalName());
    }
}
