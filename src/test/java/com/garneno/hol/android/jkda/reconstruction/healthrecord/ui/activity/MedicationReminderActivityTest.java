package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Medication reminders: a reminder added on the add screen is written to the calendar and listed.
 */
@RunWith(StubServerRule.Runner.class)
public class MedicationReminderActivityTest {

    /** The device's calendar: one calendar; events and reminders are kept as inserted. */
    public static class Calendar extends ContentProvider {
        static final List<ContentValues> EVENTS = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            if ("calendars".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if ("events".equals(uri.getLastPathSegment())) {
                EVENTS.add(values);
            }
            return Uri.withAppendedPath(uri, String.valueOf(EVENTS.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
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

    @Test
    public void anAddedReminderIsCalendaredAndListed() {
        loggedInAs(account("abc123"));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        Calendar.EVENTS.clear();

        MedicationReminderActivity list = Robolectric.buildActivity(MedicationReminderActivity.class).setup().get();
        list.findViewById(R.id.titleRightButton).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddMedicationReminderActivity.class.getName(), add.getComponent().getClassName());

        AddMedicationReminderActivity form = Robolectric.buildActivity(AddMedicationReminderActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.wys_drug_name_et)).setText("阿司匹林");
        form.findViewById(R.id.wys_consumption_rl).performClick();
        form.popupWindowBack(R.id.submit, "2 片");
        form.findViewById(R.id.wys_cycle_rl).performClick();
        form.popupWindowBack(R.id.submit, "每天");
        form.findViewById(R.id.wys_settime_rl).performClick();
        form.popupWindowBack(R.id.submit, "08:00 12:00 无 无");
        form.findViewById(R.id.wys_starttime_rl).performClick();
        form.popupWindowBack(R.id.submit, "2024-05-01");
        form.findViewById(R.id.titleRightButton).performClick();

        assertTrue(form.isFinishing());
        assertEquals(2, Calendar.EVENTS.size());
        assertEquals("FREQ=DAILY", Calendar.EVENTS.get(0).getAsString("rrule"));
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(list.getWindow().getDecorView(), "阿司匹林"));
    }
}
