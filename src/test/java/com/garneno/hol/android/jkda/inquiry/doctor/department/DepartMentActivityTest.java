/*
 * Checks how DepartMentActivity turns a tap into a result. Choosing a sub-department, or a
 * department without sub-departments, finishes the screen with RESULT_DEPARTMENT and the chosen
 * ids. Tapping a parent that has sub-departments only fills the second list. setUp logs in, builds
 * the activity and waits until the parent list has loaded from the stub server, so every test
 * starts from the same lists.
 */
package com.garneno.hol.android.jkda.inquiry.doctor.department;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking the department of a quick consultation.
 */
@RunWith(StubServerRule.Runner.class)
public class DepartMentActivityTest {

    private DepartMentActivity activity;
    private ListView parents;
    private ListView children;

    @Before
    public void setUp() throws Exception {
        // Logs in as account 880005 through AreaTestSupport before the activity asks the server
        // for departments.
        AreaTestSupport.login(RuntimeEnvironment.getApplication(), "880005");
        activity = Robolectric.buildActivity(DepartMentActivity.class, new Intent()).setup().get();
        parents = (ListView) activity.findViewById(R.id.lv_department_parents);
        children = (ListView) activity.findViewById(R.id.lv_department_children);
        // The parents arrive asynchronously; the tests below index into both lists, so they need
        // them filled.
        StubServerRule.await(() -> parents.getAdapter().getCount() > 0);
    }

    @Test
    public void aSubDepartmentIsChosenWithItsParent() {
        // 内科 is shown first with its sub-departments.
        assertEquals(2, children.getAdapter().getCount());
        // performItemClick with a null view still reaches the list's item click listener; position
        // 0 of the children is 心血管内科.
        children.performItemClick(null, 0, 0);

        assertEquals(DepartMentActivity.RESULT_DEPARTMENT, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries both the sub-department's own id and its parent's id.
        assertEquals(101, result.getIntExtra("DepartId", 0));
        assertEquals(1, result.getIntExtra("ParentId", 0));
        assertEquals("心血管内科", result.getStringExtra("DepartName"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aDepartmentWithoutSubDepartmentsIsChosenAtOnce() {
        // 皮肤性病科 (the fifth) has no sub-departments.
        parents.performItemClick(null, 4, 4);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(11, result.getIntExtra("DepartId", 0));
        // The default of -1 separates an absent extra from a ParentId of 0, which is what a
        // department without sub-departments must return.
        assertEquals(0, result.getIntExtra("ParentId", -1));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aParentWithSubDepartmentsOnlyShowsThem() {
        // Taps the second parent; it must replace the children with its own two and set no result.
        parents.performItemClick(null, 1, 1);
        assertEquals(2, children.getAdapter().getCount());
        assertEquals(false, activity.isFinishing());
        // No result has been set, so the code stays RESULT_CANCELED, which is Activity's default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
