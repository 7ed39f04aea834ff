/*
 * Robolectric tests for DoctorMainFragment, run under the stub-server runner so its requests reach
 * a local server. setUp rebuilds the ApiService with a new OkHttp client before each test. Each
 * test then hosts the fragment in a bare FragmentActivity and attaches it with commitNow, so its
 * views exist at once. The first test waits for the two server-filled adapters, then clicks a
 * bound department row. The second clicks the two ask buttons and reads the doctorType that each
 * one puts on the started intent.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDepart;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorMainActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.DoctorChunYuListActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ask-doctor tab: the doctors on duty for video calls and the departments, a department
 * opening its doctor list.
 */
@RunWith(StubServerRule.Runner.class)
public class DoctorMainFragmentTest {

    @Before
    public void setUp() {
        // Rebuilt before every test, so each test's fragment talks through a service created
        // against that test's application object.
        ApiService.buildService(false, new HttpClient(new OkHttpClient()), RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsDutyDoctorsAndDepartmentsAndOpensADepartment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoctorMainFragment fragment = new DoctorMainFragment();
        // commitNow attaches the fragment synchronously, so getView() below is non-null without
        // idling the looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final RecyclerView doctors = (RecyclerView) fragment.getView().findViewById(R.id.doctor_face_recycler_view);
        final RecyclerView sections = (RecyclerView) fragment.getView().findViewById(R.id.doctor_section_recycler_view);
        // Both lists fill from server replies, so the wait ends only once each adapter holds at
        // least one row; the exact counts are checked afterwards.
        StubServerRule.await(() -> doctors.getAdapter().getItemCount() > 0 && sections.getAdapter().getItemCount() > 0);
        // The stand-in has two doctors who take video calls now, and six departments.
        assertEquals(2, doctors.getAdapter().getItemCount());
        assertEquals(6, sections.getAdapter().getItemCount());

        RecyclerView.Adapter adapter = sections.getAdapter();
        // Creating and binding the holder by hand gives a clickable itemView carrying row 0's
        // data, without depending on layout having run.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(sections, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();

        // The start is polled with peekNextStartedActivity, which leaves the intent queued for
        // getNextStartedActivity to take on the next line.
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorChunYuListActivity.class.getName(), started.getComponent().getClassName());
        // The department travels as a parcelable under the key chunYuDepart; row 0 must be 内科, so
        // the order of the server's list matters.
        ChunYuDepart depart = started.getParcelableExtra("chunYuDepart");
        assertEquals("内科", depart.getDepartName());
        assertNotNull(started.getParcelableExtra("baseInfo"));
    }

    @Test
    public void doctorAndDrugButtonsOpenTheAskScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoctorMainFragment fragment = new DoctorMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // yszw starts AskDoctorMainActivity with doctorType 1 and ypzx with 2; reading 0 would
        // mean the extra was missing.
        fragment.getView().findViewById(R.id.doctor_main_yszw).performClick();
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDoctorMainActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals(1, doctor.getIntExtra("doctorType", 0));
        // The buttons ignore a second click within the debounce; let it pass.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        fragment.getView().findViewById(R.id.doctor_main_ypzx).performClick();
        // getNextStartedActivity removes the intent it returns, so this reads the second button's
        // start, not the first.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("doctorType", 0));
    }
}
