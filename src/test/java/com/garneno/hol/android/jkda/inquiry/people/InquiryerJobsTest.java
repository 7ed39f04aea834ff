/*
 * Follows adding a patient. The list's add row starts AddInquiryerActivity, the form is filled and
 * saved, the list screen is paused and resumed, and it must then show the new person after the
 * holder. The test then taps that person's row, which must finish the list with result 101 and
 * store the name in the saved EditIdentityBean preferences.
 */
package com.garneno.hol.android.jkda.inquiry.people;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.ui.login.EditIdentityBean;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Patients: the list's add row opens the add screen; the person added is listed after the holder
 * and, tapped, becomes the person asked for.
 */
@RunWith(StubServerRule.Runner.class)
public class InquiryerJobsTest {

    @Test
    public void addedPatientIsListed() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account me = AppTestSupport.account("abc123");
        AppTestSupport.loggedInAs(me);
        String account = String.valueOf(me.healthAccount);

        ActivityController<InquiryerListActivity> listController =
                Robolectric.buildActivity(InquiryerListActivity.class, new Intent()).setup();
        InquiryerListActivity list = listController.get();
        final ListView listView = (ListView) list.findViewById(R.id.lv_inquiryerList);
        // The adapter is set once the server responds; a new account has only the holder and the
        // add row.
        StubServerRule.await(() -> listView.getAdapter() != null);
        assertEquals(2, listView.getAdapter().getCount()); // the holder and the add row
        // Rows must be laid out before the add row's text can be found and tapped.
        StubServerRule.await(() -> listView.getChildCount() == 2);
        AppTestSupport.tap(AppTestSupport.findText(listView, "添加就诊人"));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddInquiryerActivity.class.getName(), add.getComponent().getClassName());

        AddInquiryerActivity form = Robolectric.buildActivity(AddInquiryerActivity.class, add).setup().get();
        // Taps the name row before typing, as a user would.
        AppTestSupport.tap(AppTestSupport.findText(form.getWindow().getDecorView(), "姓名"));
        ((EditText) form.findViewById(R.id.et_add_inquiryer_name)).setText("王小明");
        // What the sex, birthday and relation pickers leave in their rows.
        ((TextView) form.findViewById(R.id.tv_sex)).setText("男");
        ((TextView) form.findViewById(R.id.tv_birthday)).setText("2012-03-04");
        ((TextView) form.findViewById(R.id.tv_relation)).setText("子女");
        // The height picker offers 170cm; confirmed as offered it fills the row, the weight stays empty.
        AppTestSupport.clickText(form.getWindow().getDecorView(), "身高");
        // Tapping 身高 opens a popup; its confirm button is pressed without changing the offered
        // value.
        AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.iv_height_ok));
        assertEquals("170cm", ((TextView) form.findViewById(R.id.tv_height)).getText().toString());
        AppTestSupport.clickText(form.getWindow().getDecorView(), "保存");
        // The form finishing marks that the save has completed.
        StubServerRule.await(form::isFinishing);

        // The list is paused and resumed, as when returning from the form, and is then expected to
        // reload with 3 entries.
        listController.pause().resume();
        StubServerRule.await(() -> listView.getAdapter().getCount() == 3);
        InquiryerBean added = (InquiryerBean) listView.getAdapter().getItem(1);
        assertEquals("王小明", added.getName());
        assertEquals("子女", added.getSalutation());
        // The row shows 170cm, but the stored height is "170", without the unit.
        assertEquals("170", added.getHeight());

        // Choosing 王小明 makes him the person the question is for.
        StubServerRule.await(() -> listView.getChildCount() == 3);
        View row = listView.getChildAt(1);
        // The row's name text starts with the name followed by an opening parenthesis.
        assertTrue(((TextView) row.findViewById(R.id.tv_lnquirylist_name)).getText().toString().startsWith("王小明("));
        AppTestSupport.tap(row.findViewById(R.id.tv_lnquirylist_name));
        // Choosing the person finishes the list with result code 101.
        assertEquals(101, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        // The chosen name is also saved in the EditIdentityBean preferences, which screens opened
        // later can read.
        assertEquals("王小明", PreferenceHelper.load(RuntimeEnvironment.getApplication(), EditIdentityBean.class).getEdituserName());
    }
}
