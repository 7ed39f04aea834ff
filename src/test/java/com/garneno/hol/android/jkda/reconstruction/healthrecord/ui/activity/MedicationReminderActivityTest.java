/*
 * Stands in for the device calendar with an in-process ContentProvider under the
 * com.android.calendar authority, whose static EVENTS list keeps inserted events for counting. The
 * first test fills the add form by turning PickerView wheels with synthetic drags and saves. It
 * hands the form's result back to the list, then deletes the row by long press and OK, checking
 * both the calendar and the saved DrugReminderBean list. The second test seeds saved reminders of
 * two accounts, one whose number extends the logged-in one, and checks that only the account's own
 * reminder is listed and deleted.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import org.robolectric.shadows.ShadowDialog;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Medication reminders: a reminder set on the add screen's pickers is written to the calendar and
 * listed; a long press deletes it from both.
 */
@RunWith(StubServerRule.Runner.class)
public class MedicationReminderActivityTest {

    /** The device's calendar: one calendar; events and reminders are kept as inserted. */
    public static class Calendar extends ContentProvider {
        /**
         * Static, so it outlives provider instances and earlier tests; a test must clear it before
         * counting.
         */
        static final List<ContentValues> EVENTS = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets a single _id column; only a URI ending in calendars gets a row, id
            // 1, so any other query returns an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            if ("calendars".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only URIs ending in events are recorded. The returned id is the event count after
            // the call: 1, then 2. An insert of anything else gets the current count, which can
            // repeat an earlier id.
            if ("events".equals(uri.getLastPathSegment())) {
                EVENTS.add(values);
            }
            return Uri.withAppendedPath(uri, String.valueOf(EVENTS.size()));
        }

        /** Deletes the events of the given description and start (the calendar's own selection). */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = EVENTS.size();
            for (java.util.Iterator<ContentValues> it = EVENTS.iterator(); it.hasNext(); ) {
                ContentValues e = it.next();
                // Matches args[1] against description and args[2] against dtstart; selection is
                // not parsed, so args needs at least three entries. The result is the number
                // removed.
                if (args[1].equals(e.getAsString("description")) && args[2].equals(String.valueOf(e.getAsLong("dtstart")))) {
                    it.remove();
                }
            }
            return before - EVENTS.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Turns the wheel (swiping up) until it shows value. */
    public static void turn(PickerView wheel, String value) {
        turn(wheel, value, true);
    }

    /** Turns the wheel, swiping up or down, until it shows value. */
    public static void turn(PickerView wheel, String value, boolean up) {
        // All events share down time t; each move is 1 ms later than the last.
        long t = SystemClock.uptimeMillis();
        // Swiping up lowers y by 5 px per move.
        float step = up ? -5 : 5;
        float y = 0;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // At most 5000 moves. The loop stops once the wheel shows value, and the assertion after
        // ACTION_UP fails if it never did or if the lift moved it on.
        for (int i = 0; i < 5000 && !value.equals(wheel.getSelectedText()); i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y += step, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(value, wheel.getSelectedText());
    }

    /** The picker sheet the last tap opened. */
    private static View sheet() {
        // Idling the main looper shows the popup the last click opened before the latest popup
        // window is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aReminderIsAddedThroughThePickersAndDeleted() throws Exception {
        loggedInAs(account("abc123"));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The authority routes calendar URIs to the provider above.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        // EVENTS is static and may still hold events from other tests.
        Calendar.EVENTS.clear();

        MedicationReminderActivity list = Robolectric.buildActivity(MedicationReminderActivity.class).setup().get();
        assertNotNull(findText(list.getWindow().getDecorView(), "还没有用药提醒"));
        // The label has two leading spaces, and clickText must match it exactly.
        clickText(list.getWindow().getDecorView(), "  添加");
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddMedicationReminderActivity.class.getName(), add.getComponent().getClassName());

        AddMedicationReminderActivity form = Robolectric.buildActivity(AddMedicationReminderActivity.class, add).setup().get();
        View screen = form.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.wys_drug_name_et)).setText("阿司匹林");
        clickText(screen, "用量");
        View dose = sheet();
        // each wheel of the sheet has its share of the width, so a finger can turn the second one
        assertTrue(((ViewGroup) dose.findViewById(R.id.picker_ll)).getChildAt(1).getWidth() > 0);
        turn((PickerView) ((ViewGroup) dose.findViewById(R.id.picker_ll)).getChildAt(0), "2");
        turn((PickerView) ((ViewGroup) dose.findViewById(R.id.picker_ll)).getChildAt(1), "片");
        clickText(dose, "确定");
        clickText(screen, "周期");
        View cycle = sheet();
        turn((PickerView) ((ViewGroup) cycle.findViewById(R.id.picker_ll)).getChildAt(0), "每天");
        clickText(cycle, "确定");
        clickText(screen, "服药时间");
        View times = sheet();
        turn((PickerView) ((ViewGroup) times.findViewById(R.id.picker_ll)).getChildAt(0), "08:00");
        turn((PickerView) ((ViewGroup) times.findViewById(R.id.picker_ll)).getChildAt(1), "12:00");
        clickText(times, "确定");
        clickText(screen, "开始时间");
        // The start-date sheet is confirmed with the value it opens on.
        clickText(sheet(), "确定");
        assertEquals("2片", ((TextView) form.findViewById(R.id.wys_consumption_content_tv)).getText().toString());
        // The two chosen times are joined with a single space.
        assertEquals("08:00 12:00", ((TextView) form.findViewById(R.id.wys_settime_content_tv)).getText().toString());
        clickText(screen, "  添加");

        assertTrue(form.isFinishing());
        // One calendar event per chosen time, 2 here, each repeating by the daily rule.
        assertEquals(2, Calendar.EVENTS.size());
        assertEquals("FREQ=DAILY", Calendar.EVENTS.get(0).getAsString("rrule"));
        // Delivers the form's result to the list as if returning from the started activity, then
        // idles so the list reloads.
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.drugs_list)).getRefreshableView();
        // Measured and laid out at 1080 × 1920 so the adapter creates row views to search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = findText(rows, "阿司匹林");
        assertNotNull(row);

        // a long press on the row asks, and its OK deletes the reminder and its calendar events
        ((View) row.getParent().getParent()).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        clickText(ask.getWindow().getDecorView(), app().getString(R.string.okButton));
        assertEquals(0, Calendar.EVENTS.size());
        // Both the calendar and the saved list are empty after the delete, and the list falls back
        // to its empty text.
        assertEquals(0, DrugReminderBean.readDrugReminderBeanList(app()).size());
        assertNotNull(findText(list.getWindow().getDecorView(), "还没有用药提醒"));
    }

    @Test
    public void anotherAccountsReminderIsNeitherListedNorDeleted() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // saved on this phone before: a reminder of an account whose number begins with this one's, then one of this account
        DrugReminderBean.saveDrugReminderBeanList(app(), Arrays.asList(reminder("维生素C", me + "7"), reminder("阿司匹林", me)));

        MedicationReminderActivity list = Robolectric.buildActivity(MedicationReminderActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.drugs_list)).getRefreshableView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertNull(findText(rows, "维生素C"));
        // a long press on the own reminder and OK delete that one, not the other account's
        ((View) findText(rows, "阿司匹林").getParent().getParent()).performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.okButton));
        List<DrugReminderBean> left = DrugReminderBean.readDrugReminderBeanList(app());
        // Only the other account's reminder is left in the saved list.
        assertEquals(1, left.size());
        assertEquals("维生素C", left.get(0).getName());
    }

    /** A daily reminder at 08:00 as the add screen saves it. */
    private static DrugReminderBean reminder(String name, String healthAccount) {
        DrugReminderBean r = new DrugReminderBean();
        r.setName(name);
        r.setCount("2");
        r.setUnit("片");
        r.setCycle("每天");
        // Four time slots: only the first holds a time, and the rest hold the text the add screen
        // saves for an unused slot.
        r.setTimes(Arrays.asList("08:00", "无", "无", "无"));
        r.setStarttime("2024-05-01");
        r.setOpen(1);
        r.setHealthAccount(healthAccount);
        return r;
    }
}
