/*
 * Searches the registration home for 消化内科 by firing the search action on the search field, and
 * waits for the results popup. It follows 查看更多医生 to the full doctor list and checks that the list
 * is titled by the search word and that a doctor opens the doctor detail screen. Each screen after
 * the first is built from the intent its predecessor recorded.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findHint;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching registration: a search shows the matching hospitals and doctors, 查看更多医生 lists
 * every matching doctor, and one opens on their week of clinics.
 */
@RunWith(StubServerRule.Runner.class)
public class MoreDoctorJobTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97040", "13900000050");
    }

    @Test
    public void moreDoctorsOpenADoctor() throws Exception {
        AppointmentRegisteringActivity home = Robolectric.buildActivity(AppointmentRegisteringActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        android.widget.TextView search = findHint(root, "搜索医院、医生");
        search.setText("消化内科");
        // The search is started through the editor's search action, as the keyboard's search key
        // would start it; setting the text alone is not treated as a search here.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A one-element array lets the lambda passed to await keep the popup it found, since a
        // lambda cannot assign a local variable.
        final PopupWindow[] results = new PopupWindow[1];
        // The application's latest popup is looked up again on each poll until one exists, so a
        // popup shown after the first check is still caught.
        StubServerRule.await(() -> (results[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        clickText(results[0].getContentView(), "查看更多医生");

        ChoseMoreDoctorActivity more = Robolectric.buildActivity(ChoseMoreDoctorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final View list = more.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, "王强") != null);
        // the search's word titles the list
        assertTrue(findText(list, "消化内科").isShown());
        clickText(list, "王强");
        assertEquals(DoctorDetailActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
