package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorInfo;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Finding a doctor: the ask-doctor list shows the doctors the server has, closed by the
 * end-of-list row.
 */
@RunWith(StubServerRule.Runner.class)
public class AskDoctorMainActivityTest {

    @Test
    public void listsTheDoctorsAndEndsTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDoctorMainActivity.class);
        intent.putExtra("doctorType", 1);
        AskDoctorMainActivity activity = Robolectric.buildActivity(AskDoctorMainActivity.class, intent).setup().get();
        final XListView list = (XListView) activity.findViewById(R.id.search_list);
        StubServerRule.await(() -> list.getAdapter() != null && rows(list).getCount() > 0);

        ListAdapter rows = rows(list);
        // Three doctors (no pharmacist), then the row that says everything is loaded.
        assertEquals(4, rows.getCount());
        assertEquals("张明", ((WYSDoctorInfo) rows.getItem(0)).getName());
        assertEquals("9", ((WYSDoctorInfo) rows.getItem(3)).getType());
    }

    private static ListAdapter rows(XListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
