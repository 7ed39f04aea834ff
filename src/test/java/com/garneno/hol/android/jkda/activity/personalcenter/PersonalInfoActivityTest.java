/*
 * Builds PersonalInfoActivity for a freshly logged-in account in setUp and edits one profile field
 * per test through the popup or screen chain that field opens. Each test then waits until the stub
 * server's Account holds the new value. Popups are reached through the application's latest popup
 * window. Screens started for a result are picked out by action with startedFor, and their results
 * are fed back with receiveResult. The avatar tests follow the camera and crop steps: a camera
 * return after the screen is rebuilt, a cancelled crop, and a return from the disease history that
 * must not register a photo.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.healthrecord.DiseaseInfoActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MedicationReminderActivityTest;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile's fields from the profile screen: ID number, sex, birthday and city are saved on the
 * server.
 */
@RunWith(StubServerRule.Runner.class)
public class PersonalInfoActivityTest {

    /**
     * Fresh for each test, so one test's saved values never reach another.
     */
    private LoginHandlers.Account account;
    private PersonalInfoActivity info;

    @Before
    public void setUp() {
        account = account("abc123");
        loggedInAs(account);
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    @Test
    public void idNumberIsSaved() throws Exception {
        clickText(info.getWindow().getDecorView(), "身份证号");
        PersonalInfoIDActivity id = Robolectric.buildActivity(PersonalInfoIDActivity.class,
                waitForStarted(PersonalInfoIDActivity.class)).setup().get();

        // Typed into the field whose hint is "请输入身份证号", then saved.
        type(id.getWindow().getDecorView(), "请输入身份证号", "11010519491231002X");
        clickText(id.getWindow().getDecorView(), "保存");

        waitFor(() -> "11010519491231002X".equals(account.idNumber));
    }

    @Test
    public void sexIsSaved() throws Exception {
        clickText(info.getWindow().getDecorView(), "性别");
        View sex = shadowOf(app()).getLatestPopupWindow().getContentView();

        // Choosing female and confirming must store sex 2 on the account.
        sex.findViewById(R.id.rb_report_female).performClick();
        sex.findViewById(R.id.iv_sex_ok).performClick();

        waitFor(() -> account.sex == 2);
    }

    @Test
    public void birthdayIsSaved() throws Exception {
        clickText(info.getWindow().getDecorView(), "出生日期");

        // bt_check accepts whatever date the picker shows at that moment.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_check).performClick();

        // The chosen date is read from the dayTime preference; it must not be 1980-01-01, and it
        // must be the value that reaches the server.
        String chosen = GlobalUtil.sharedPreferencesRead(app(), "dayTime");
        assertNotEquals("1980-01-01", chosen);
        waitFor(() -> chosen.equals(account.birthday));
    }

    @Test
    public void aLeapDayBirthdayMovedToAnOrdinaryYearBecomesTheLastOfFebruary() throws Exception {
        clickText(info.getWindow().getDecorView(), "出生日期");
        View picker = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Order matters: 2020 is a leap year, so 29 can be chosen in February. Turning the year to
        // 2019 afterwards leaves a day that February 2019 lacks, and the date becomes 2019-02-28.
        turn((PickerView) picker.findViewById(R.id.year), "2020年");
        turn((PickerView) picker.findViewById(R.id.month), "02月");
        turn((PickerView) picker.findViewById(R.id.day), "29日");
        turn((PickerView) picker.findViewById(R.id.year), "2019年");

        picker.findViewById(R.id.bt_check).performClick();

        assertEquals("2019-02-28", GlobalUtil.sharedPreferencesRead(app(), "dayTime"));
        waitFor(() -> "2019-02-28".equals(account.birthday));
    }

    /** Turns the wheel until it shows value; its texts are zero-padded numbers, so they sort. */
    private static void turn(PickerView wheel, String value) {
        // Turns forward when the target sorts at or after the current text. For example, from
        // "2020年" to "2019年" compareTo is negative, so the wheel turns backward.
        MedicationReminderActivityTest.turn(wheel, value, value.compareTo(wheel.getSelectedText()) >= 0);
    }

    @Test
    public void cityIsSaved() throws Exception {
        clickText(info.getWindow().getDecorView(), "所在城市");
        ListView provinces = (ListView) Robolectric.buildActivity(LocationCityActivity.class,
                waitForStarted(LocationCityActivity.class)).setup().get().findViewById(R.id.location_list);
        // The first province, then the first city; "北京市北京市" is the expected text for those rows.
        provinces.performItemClick(null, 0, 0);
        ListView cities = (ListView) Robolectric.buildActivity(LocationCityItemActivity.class,
                waitForStarted(LocationCityItemActivity.class)).setup().get().findViewById(R.id.location_item_list);

        cities.performItemClick(null, 0, 0);

        waitFor(() -> "北京市北京市".equals(account.addressArea));
        // Choosing the city returns to the profile screen.
        waitForStarted(PersonalInfoActivity.class);
    }

    @Test
    public void comingBackFromTheDiseaseHistoryTakesNoPhoto() throws Exception {
        clickText(info.getWindow().getDecorView(), "疾病史");

        // Feeds a cancelled result back for the disease-history screen that the click started.
        shadowOf(info).receiveResult(waitForStarted(DiseaseInfoActivity.class), Activity.RESULT_CANCELED, null);

        // the camera's return would register its shot with the gallery
        assertTrue(shadowOf(app().getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void aShotTakenWhileTheScreenWasRebuiltIsCropped() throws Exception {
        // the phone has a camera, and lets the app use it and the storage card
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        clickText(screen.get().getWindow().getDecorView(), "头像");
        clickText(shadowOf(app()).getLatestPopupWindow().getContentView(), "拍照");
        // The camera intent carries the URI the shot is written to; it is kept to check the crop.
        Intent camera = startedFor(screen.get(), MediaStore.ACTION_IMAGE_CAPTURE);
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the system rebuilds the screen while the camera is open
        PersonalInfoActivity rebuilt = screen.recreate().get();
        // The result reaches the rebuilt instance with no data, so the screen must still know the
        // shot's URI after being recreated.
        shadowOf(rebuilt).receiveResult(camera, Activity.RESULT_OK, null);

        // The crop must be started on that same URI.
        assertEquals(shot, startedFor(rebuilt, "com.android.camera.action.CROP").getData());
    }

    @Test
    public void cancellingTheCropUploadsNothing() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickText(info.getWindow().getDecorView(), "头像");
        clickText(shadowOf(app()).getLatestPopupWindow().getContentView(), "拍照");
        // The camera returns OK, which starts the crop; the crop is then cancelled.
        shadowOf(info).receiveResult(startedFor(info, MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);

        shadowOf(info).receiveResult(startedFor(info, "com.android.camera.action.CROP"), Activity.RESULT_CANCELED, null);

        // the upload would show its "提交中..." dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The next screen with the action that the activity started for a result. */
    private static Intent startedFor(Activity activity, String action) {
        // Takes intents started for a result in order and skips those with another action. When
        // the queue runs out, the null return makes .intent throw and the test fails.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!action.equals(next.getAction()));
        return next;
    }
}
