package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorInfo;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a doctor: the ask-doctor list shows the doctors the server has, closed by the
 * end-of-list row; the department tab narrows it, cancelling the search widens it again, and the
 * consult button asks a question.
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
        // the back picture shows 返回, and a tap on it leaves
        AppTestSupport.clickText(activity.getWindow().getDecorView(), "返回");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDepartmentTabFiltersTheListAndTheConsultButtonAsks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDoctorMainActivity.class);
        intent.putExtra("doctorType", 1);
        AskDoctorMainActivity activity = Robolectric.buildActivity(AskDoctorMainActivity.class, intent).setup().get();
        final XListView list = (XListView) activity.findViewById(R.id.search_list);
        StubServerRule.await(() -> list.getAdapter() != null && rows(list).getCount() > 0);
        View page = activity.getWindow().getDecorView();

        AppTestSupport.clickText(page, "全部科室");
        final ListView dropdown = (ListView) activity.findViewById(R.id.section_list);
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        // the departments may come after the doctors: a tab opened before them stays empty, so
        // close and reopen it, as a user does, until they are listed
        StubServerRule.await(() -> {
            if (rowOf(dropdown, "妇产科学") >= 0) {
                return true;
            }
            AppTestSupport.clickText(page, "全部科室");
            AppTestSupport.clickText(page, "全部科室");
            return false;
        });
        int row = rowOf(dropdown, "妇产科学");
        dropdown.performItemClick(null, row, row);
        StubServerRule.await(() -> rows(list).getCount() == 2);
        assertEquals("王芳", ((WYSDoctorInfo) rows(list).getItem(0)).getName());
        assertNotNull(AppTestSupport.findText(page, "妇产科学"));
        // cancelling the search shows 全部科室 again, and the whole list with it
        AppTestSupport.tap(AppTestSupport.findHint(page, "医生、医院、科室"));
        AppTestSupport.clickText(page, "取消");
        StubServerRule.await(() -> rows(list).getCount() == 4);
        assertTrue(AppTestSupport.findText(page, "全部科室").isShown());

        AppTestSupport.clickText(page, "快速提问");
        assertEquals(QuickConsultationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row of the department list that shows name, or -1 while none does. */
    private static int rowOf(ListView sections, String name) {
        for (int row = 0; row < sections.getAdapter().getCount(); row++) {
            if (name.equals(((TextView) sections.getAdapter().getView(row, null, sections)
                    .findViewById(R.id.name_txt)).getText().toString())) {
                return row;
            }
        }
        return -1;
    }

    private static ListAdapter rows(XListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
