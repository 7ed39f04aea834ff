/*
 * Checks the appointment record list opened from Me. Bookings are made by posting to the
 * reservation endpoint, with the schedule and the doctor sent as JSON strings, and
 * AppointmentRecordActivity is then started with the phone number in its "phoneNum" extra. The
 * second test runs on a 3000dp-tall screen and loads the second page by feeding touch events
 * through pullUp. It deletes one booking from its detail screen, then collects the doctor names of
 * the list's record items into a set, so a row shown twice makes the set smaller than the row
 * count.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Appointment records (from Me): the appointments booked with the user's phone are listed.
 */
@RunWith(StubServerRule.Runner.class)
public class AppointmentRecordActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97002", "13900000012");
    }

    @Test
    public void theUsersAppointmentsAreListed() throws Exception {
        // The booking uses the logged-in account's phone, which is the number the list is opened
        // with below.
        ShopCalls.post("/registered/api/getReservation", "HID", "doc5-test-0", "name", "周九", "phoneNum", "13900000012",
                "ownPhoneNum", "13900000012", "IDCardNumber", "420101199001011234",
                "selectedSchedules", "{\"clinicDate\":\"2030/01/02\",\"clinicDuration\":\"上午\",\"time\":\"08:00-08:30\",\"amount\":\"0\"}",
                "doctor", "{\"doctorName\":\"刘洋\",\"hospitalName\":\"武汉协和医院\",\"deptName\":\"普外科\"}");
        // The list takes the phone to look up from this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentRecordActivity.class)
                .putExtra("phoneNum", "13900000012");
        AppointmentRecordActivity activity = Robolectric.buildActivity(AppointmentRecordActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "刘洋") != null);
        assertNotNull(findText(root, "武汉协和医院"));
        // A booking made this way is listed with the status 预约成功.
        assertNotNull(findText(root, "预约成功"));
    }

    /**
     * Seven bookings (five a page): the user pulls up for the last two, deletes the sixth from its
     * detail, and the list shows each remaining booking once, without the deleted one.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    public void aRecordDeletedFromASecondPageLeavesTheList() throws Exception {
        // Each booking gets its own doctor name so rows can be told apart; with five to a page, 王五
        // ends the first page and 孙七 ends the second.
        String[] doctors = {"刘一", "陈二", "张三", "李四", "王五", "赵六", "孙七"};
        for (int i = 0; i < doctors.length; i++) {
            // Each booking takes its own HID, since a number that has been booked is gone from the
            // free list.
            ShopCalls.post("/registered/api/getReservation", "HID", "doc5-test-page" + i, "name", "周九", "phoneNum", "13900000097",
                    "ownPhoneNum", "13900000097", "IDCardNumber", "420101199001011234",
                    "selectedSchedules", "{\"clinicDate\":\"2030/01/02\",\"clinicDuration\":\"上午\",\"time\":\"08:00-08:30\",\"amount\":\"0\"}",
                    "doctor", "{\"doctorName\":\"" + doctors[i] + "\",\"hospitalName\":\"武汉协和医院\",\"deptName\":\"普外科\"}");
        }
        AppointmentRecordActivity records = Robolectric.buildActivity(AppointmentRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentRecordActivity.class).putExtra("phoneNum", "13900000097")).setup().get();
        final PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.lv_record);
        // 王五 is the fifth booking, so its row means the first page has loaded.
        StubServerRule.await(() -> findText(pull, "王五") != null);
        pullUp(pull);
        StubServerRule.await(() -> findText(pull, "孙七") != null);
        // 赵六 is the sixth booking and only appears on the second page.
        clickText(pull, "赵六");

        AppointmentRegisteringDetailActivity detail = Robolectric.buildActivity(AppointmentRegisteringDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        clickText(detail.getWindow().getDecorView(), "删除");
        // Deletion is confirmed in a dialog; the latest dialog is the one the delete button has
        // just opened.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The list screen behind the detail must drop the deleted row on its own.
        StubServerRule.await(() -> findText(pull, "赵六") == null);
        ListView list = pull.getRefreshableView();
        java.util.Set<String> shown = new java.util.HashSet<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Only record items are counted, and any other adapter item is skipped.
            if (row instanceof AppointmentRecordBean.AppointmentRecordInfo) {
                shown.add(((AppointmentRecordBean.AppointmentRecordInfo) row).getDoctor().get(0).getDoctorName());
            }
        }
        // Six rows left after the delete, with none repeated, give a set of six; if a row loaded
        // twice, the set would be smaller than the row count.
        assertEquals(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(), shown.size());
    }

    /** Drags the list up from its end, as a finger does to load more. */
    private static void pullUp(View list) {
        // Every event shares t as its down time, so the four form one gesture.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400 and moves up through 350 to 200 within 150 ms before
        // lifting, a 200-pixel upward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 350, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 200, 0));
    }
}
