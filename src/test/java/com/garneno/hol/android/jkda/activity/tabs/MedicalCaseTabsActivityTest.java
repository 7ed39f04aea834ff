/*
 * Robolectric tests walk the medical-case screens against the stub server. They upload photos of a
 * case type with upload and photo, then open the case list from its tab or build it directly, and
 * follow taps through popups, dialogs and the screens that open. Robolectric only records the
 * intents an activity starts, so each next screen is built from the intent that waitForStarted
 * returns. Results are checked on screen by their text, or on the server by posting to its list
 * endpoints and counting rows. Three static helpers hold the setup paths that several tests start
 * from.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garneno.hol.android.jkda.activity.MedicalDetailActivity;
import com.garneno.hol.android.jkda.activity.MedicalOriginalPhotoCaseActivity;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.comparison.SingleIndicatorComparisonsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.RecordHandlers;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MedicationReminderActivityTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.page;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.activity.MedicalCaseServerRulesTest.photo;
import static com.garneno.hol.android.jkda.activity.MedicalCaseServerRulesTest.upload;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The medical-case list: a prescription uploaded for the user is listed with its date once its
 * photos have arrived; tapping it opens its detail page, whose original pictures are its photos.
 * The opened record can be deleted from its menu; so can a record or physical-check report opened
 * from its photo among the original pictures, with that photo; an item's link on the physical-check
 * report opens that item's comparison. A photo that could not be
 * recognized is listed among the original pictures and can be deleted, or taken again: 处理完成
 * then uploads the new photo in its place. A case moved to a member
 * (the wheel counting each one's records) opens from the member's list and is deleted there; one
 * moved with the wheel unturned goes to the entry it shows first, the user. The
 * user's outpatient records are listed as one course, whose detail lists them and opens each.
 */
@RunWith(StubServerRule.Runner.class)
public class MedicalCaseTabsActivityTest {

    /** Uploads a prescription of two photos for the user and opens its detail from the case list. */
    public static HealthDetailsHtml5Activity openUploadedPrescription(String me) throws Exception {
        // upload returns one row per photo, each with its imageId, and each photo's bytes are then
        // sent with photo; the class comment notes the case is listed only once its photos have
        // arrived.
        JsonArray rows = upload(me, 4, 2);
        for (int i = 0; i < 2; i++) {
            photo(me, rows.get(i).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        }

        final MedicalCaseTabsActivity cases = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "病历", MedicalCaseTabsActivity.class);
        // The list fills in asynchronously; a case with no hospital shows 未填写医院, which is the row
        // this waits for and then taps.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(cases.getWindow().getDecorView(), "未填写医院") != null;
            }
        });
        View root = cases.getWindow().getDecorView();
        // The visit date label is today's date in yyyy-MM-dd, because the case was uploaded just
        // now.
        assertNotNull(findText(root, "就诊日期:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        tap(findText(root, "未填写医院"));
        Intent opened = waitForStarted(HealthDetailsHtml5Activity.class);
        // The detail screen is built from the recorded intent, so it gets the same extras the list
        // passed to it.
        final HealthDetailsHtml5Activity detail = Robolectric.buildActivity(HealthDetailsHtml5Activity.class, opened).setup().get();
        // The helper returns only after listResource is set, so callers get a detail whose
        // resources have loaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.listResource != null;
            }
        });
        return detail;
    }

    @Test
    public void anUploadedPrescriptionIsListedAndOpens() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        HealthDetailsHtml5Activity detail = openUploadedPrescription(String.valueOf(a.healthAccount));
        assertNotNull(findText(detail.getWindow().getDecorView(), "处方详情"));
        // page gives the content behind the WebView's last loaded URL, and that content must name
        // the case kind 处方.
        assertTrue(page(shadowOf(detail.h5_webview).getLastLoadedUrl()).contains("处方"));

        tap(findText(detail.getWindow().getDecorView(), "更多"));
        // 更多 opens a PopupWindow, so its items are searched in the latest popup's content view,
        // not in the activity's window.
        tap(findText(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView(), "原始图片"));
        UploadCaseFileViewPageActivity viewer = Robolectric.buildActivity(UploadCaseFileViewPageActivity.class,
                waitForStarted(UploadCaseFileViewPageActivity.class)).setup().get();
        // 1/2 means the viewer opened on the first of the two uploaded photos.
        assertNotNull(findText(viewer.getWindow().getDecorView(), "1/2"));
        tap(findText(viewer.getWindow().getDecorView(), "返回"));
        assertTrue(viewer.isFinishing());
        tap(findText(detail.getWindow().getDecorView(), "返回"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theOpenedRecordIsDeleted() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        final HealthDetailsHtml5Activity detail = openUploadedPrescription(me);
        tap(findText(detail.getWindow().getDecorView(), "更多"));
        tap(findText(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView(), "删除记录"));
        // Deleting asks for confirmation in a dialog, and 确定 in the latest dialog confirms it.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(detail::isFinishing);
        // After the delete, the server's case list for the user must hold no rows.
        assertEquals(0, post("/jkda/mobile/sync/bldazlb.json", "healthAccount", me).getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }

    /**
     * Uploads one photo of the case type for the user and, from the case list's original pictures,
     * opens the record it became ("相关记录" of the photo); returns the intent of the record screen.
     */
    static Intent openRecordOfPhoto(String me, int caseType, Class<?> recordScreen) throws Exception {
        // The case type decides which record the photo becomes: the tests pass 1 for ClinicreCords
        // and 2 for HealthMedicalDetailActivity, each with the matching screen class.
        photo(me, upload(me, caseType, 1).get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        MedicalCaseTabsActivity cases = Robolectric.buildActivity(MedicalCaseTabsActivity.class).setup().get();
        tap(findText(cases.getWindow().getDecorView(), "更多"));
        tap(findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "原始图片"));
        MedicalOriginalPhotoCaseActivity photos = Robolectric.buildActivity(MedicalOriginalPhotoCaseActivity.class,
                waitForStarted(MedicalOriginalPhotoCaseActivity.class)).setup().get();
        // The batch label 共1张 appears once the picture list has loaded, and it is the anchor used
        // to find the batch.
        waitShown(photos.getWindow().getDecorView(), "共1张");
        // Two getParent calls climb from the label to the batch row that holds the photo grid, so
        // this depends on how the layout nests them.
        View batch = (View) findText(photos.getWindow().getDecorView(), "共1张").getParent().getParent();
        tap(((ViewGroup) batch.findViewById(R.id.medical_all_gride)).getChildAt(0));

        UploadCaseFileViewPageActivity viewer = Robolectric.buildActivity(UploadCaseFileViewPageActivity.class,
                waitForStarted(UploadCaseFileViewPageActivity.class)).setup().get();
        tap(findText(viewer.getWindow().getDecorView(), "更多"));
        tap(findText(shadowOf(viewer.getApplication()).getLatestPopupWindow().getContentView(), "相关记录"));
        // The record screen is not built here; the caller builds it from the returned intent.
        return waitForStarted(recordScreen);
    }

    @Test
    public void aPhotosRecordOpensFromTheOriginalPicturesAndIsDeleted() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        ClinicreCords record = Robolectric.buildActivity(ClinicreCords.class, openRecordOfPhoto(me, 1, ClinicreCords.class)).setup().get();
        // Waiting for 未填写医院 means the record has loaded, and its date below must be today's.
        waitShown(record.getWindow().getDecorView(), "未填写医院");
        assertNotNull(findText(record.getWindow().getDecorView(), new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        tap(findText(record.getWindow().getDecorView(), "更多"));
        tap(findText(shadowOf(record.getApplication()).getLatestPopupWindow().getContentView(), "删除病历"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(record::isFinishing);
        JsonObject left = post("/jkda/mobile/sync/getResourceImageList.json", "healthAccount", me).getAsJsonObject("data");
        // Deleting the record also removes its photo, so the server's image list has no batches
        // left.
        assertEquals(0, left.getAsJsonObject("pics").getAsJsonArray("allBatchList").size());
    }

    @Test
    public void aPhysicalCheckReportOpensFromItsPhotoAndIsDeleted() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        HealthMedicalDetailActivity report = Robolectric.buildActivity(HealthMedicalDetailActivity.class,
                openRecordOfPhoto(me, 2, HealthMedicalDetailActivity.class)).setup().get();
        View root = report.getWindow().getDecorView();
        // The report's WebView page must name 体检报告, which shows the photo led to a physical-check
        // report.
        assertTrue(page(shadowOf((android.webkit.WebView) root.findViewById(R.id.HealthInfo_tj)).getLastLoadedUrl()).contains("体检报告"));

        tap(findText(root, "更多"));
        tap(findText(shadowOf(report.getApplication()).getLatestPopupWindow().getContentView(), "删除报告"));
        // The confirm button's text comes from the R.string.okButton resource rather than a
        // literal, so it follows the app's strings.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), report.getString(R.string.okButton)));
        waitFor(report::isFinishing);
        assertEquals(0, post("/jkda/mobile/sync/bldazlb.json", "healthAccount", me).getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }

    @Test
    public void aPhysicalCheckReportsItemLinkOpensItsComparison() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // A reading with systolic and diastolic pressures and heart rate is inserted first, which
        // gives the report a 收缩压 item for the regex below to find.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-06-02 08:00:00",
                "dataType", "11", "highPressure", "128", "lowPressure", "80", "heartRate", "70");
        HealthMedicalDetailActivity report = Robolectric.buildActivity(HealthMedicalDetailActivity.class,
                openRecordOfPhoto(me, 2, HealthMedicalDetailActivity.class)).setup().get();
        WebView web = (WebView) report.findViewById(R.id.HealthInfo_tj);
        // the report links its items; the WebView hands a tapped link to the page's client
        Matcher link = Pattern.compile("href=\"([^\"]+)\">收缩压<").matcher(page(shadowOf(web).getLastLoadedUrl()));
        // The regex captures the href of the anchor whose text is exactly 收缩压, and find must
        // succeed before group(1) is read.
        assertTrue(link.find());
        // Handing that href to the client's shouldOverrideUrlLoading does what a tap on the link
        // would, since the shadow WebView does not follow links itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        assertNotNull(waitForStarted(SingleIndicatorComparisonsActivity.class));
    }

    /** Uploads a photo that cannot be recognized and opens the original pictures on 无法识别. */
    static MedicalOriginalPhotoCaseActivity openUnrecognized(String me) throws Exception {
        photo(me, upload(me, 1, 1).get(0).getAsJsonObject().get("imageId").getAsLong(), "");
        MedicalCaseTabsActivity cases = Robolectric.buildActivity(MedicalCaseTabsActivity.class).setup().get();
        tap(findText(cases.getWindow().getDecorView(), "更多"));
        tap(findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "原始图片"));
        Intent opened = waitForStarted(MedicalOriginalPhotoCaseActivity.class);
        MedicalOriginalPhotoCaseActivity photos = Robolectric.buildActivity(MedicalOriginalPhotoCaseActivity.class, opened).setup().get();
        // The label counts all photos and then the unrecognized ones; the 无法识别 tab is tapped only
        // after the label shows.
        waitShown(photos.getWindow().getDecorView(), "共1张/无法识别1张");
        tap(findText(photos.getWindow().getDecorView(), "无法识别"));
        return photos;
    }

    @Test
    public void anUnrecognizedPhotoIsDeleted() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        photo(me, upload(me, 4, 1).get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        final MedicalOriginalPhotoCaseActivity photos = openUnrecognized(me);
        // findText can return a view that is hidden, so the test waits until 删除 is shown before it
        // taps it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View delete = findText(photos.getWindow().getDecorView(), "删除");
                return delete != null && delete.isShown();
            }
        });
        tap(findText(photos.getWindow().getDecorView(), "删除"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty-state text is shown once no unrecognized photo remains.
                return findText(photos.getWindow().getDecorView(), "没有无法识别的图片").isShown();
            }
        });
    }

    @Test
    public void aRetakenPhotoAnswersTheUnrecognizedOne() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // the phone has a camera, and lets the app use it and the storage card
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MedicalOriginalPhotoCaseActivity photos = openUnrecognized(me);
        View root = photos.getWindow().getDecorView();
        // The first cell of the unrecognized grid opens that photo in the viewer.
        tap(((ViewGroup) root.findViewById(R.id.medical_unrecognized_gride)).getChildAt(0));
        UploadCaseFileViewPageActivity viewer = Robolectric.buildActivity(UploadCaseFileViewPageActivity.class,
                waitForStarted(UploadCaseFileViewPageActivity.class)).setup().get();
        tap(findText(viewer.getWindow().getDecorView(), "更多"));
        // 重新拍照 opens a second popup, and its 拍照 item starts the camera.
        tap(findText(shadowOf(app()).getLatestPopupWindow().getContentView(), "重新拍照"));
        tap(findText(shadowOf(app()).getLatestPopupWindow().getContentView(), "拍照"));
        // the camera writes its photo where it is asked to
        Intent camera;
        // The loop takes intents started for a result in order and skips any that is not
        // ACTION_IMAGE_CAPTURE.
        do {
            camera = shadowOf(viewer).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        try (OutputStream out = app().getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A 40×60 bitmap, compressed as JPEG at quality 90, is written to the EXTRA_OUTPUT URI
            // that the app asked the camera to fill.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is RESULT_OK with null data, because the photo is already at the output URI.
        shadowOf(viewer).receiveResult(camera, Activity.RESULT_OK, null);
        // Back on the viewer returns to the original-pictures screen, whose root is checked next.
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // 处理完成 is enabled only once the retaken photo is ready, so the test waits before tapping
        // it.
        waitFor(() -> findText(root, "处理完成").isEnabled());
        tap(findText(root, "处理完成"));
        waitShown(root, "没有无法识别的图片");
        View banner = findText(root, "有1张图片，无法识别，请处理...");
        // The banner may be gone from the view tree or only hidden; either case passes.
        assertTrue(banner == null || !banner.isShown());
        // The uploaded replacement must end as exactly one case on the user's server list.
        waitFor(() -> post("/jkda/mobile/sync/bldazlb.json", "healthAccount", me).getAsJsonObject("data").getAsJsonArray("list").size() == 1);
    }

    @Test
    public void aCaseMovedToAMemberOpensFromTheMembersList() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // Adds a member with health account me + "_1" under the user; the wheel lists the member
        // by this name.
        RecordHandlers.addMember(StubServerRule.server(), me, me + "_1", "钱小雨", 2);
        photo(me, upload(me, 4, 1).get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        MedicalCaseTabsActivity cases = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "病历", MedicalCaseTabsActivity.class);
        View root = cases.getWindow().getDecorView();
        waitShown(root, "未填写医院");
        tap(findText(root, "更多"));
        // 编辑分组 puts the list into edit mode, where 选择 marks the case and 移动到 opens the move popup.
        tap(findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "编辑分组"));
        waitShown(root, "选择");
        tap(findText(root, "选择"));
        tap(findText(root, "移动到"));
        waitFor(() -> findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "移动到成员") != null);
        View move = shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView();
        // Each wheel entry shows a name with its record count, so before the move the member reads
        // 钱小雨(0份).
        MedicationReminderActivityTest.turn((PickerView) move.findViewById(R.id.pv_move), "钱小雨(0份)");
        tap(findText(move, "确定"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        // The move is checked on the server, where the member's list grows to one case.
        waitFor(() -> post("/jkda/mobile/sync/bldazlb.json", "healthAccount", me + "_1").getAsJsonObject("data").getAsJsonArray("list").size() == 1);
        waitShown(root, "未填写医院");
        tap(findText(root, "未填写医院"));
        HealthDetailsHtml5Activity detail = Robolectric.buildActivity(HealthDetailsHtml5Activity.class,
                waitForStarted(HealthDetailsHtml5Activity.class)).setup().get();
        waitFor(() -> detail.listResource != null);
        // and is deleted from its menu
        tap(findText(detail.getWindow().getDecorView(), "更多"));
        tap(findText(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView(), "删除记录"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(detail::isFinishing);
        // The delete ran against the member's records, so the member's list is empty again.
        assertEquals(0, post("/jkda/mobile/sync/bldazlb.json", "healthAccount", me + "_1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void aMemberCaseMovesToTheEntryTheWheelShowsFirst() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        RecordHandlers.addMember(StubServerRule.server(), me, me + "_1", "钱小雨", 2);
        // The case is uploaded under the member's account, so the user starts with none.
        photo(me + "_1", upload(me + "_1", 4, 1).get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        MedicalCaseTabsActivity cases = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "病历", MedicalCaseTabsActivity.class);
        View root = cases.getWindow().getDecorView();
        // Tapping the title opens a popup of the user and members with their counts, and 钱小雨(1份)
        // picks the member's list.
        tap(findText(root, "我的电子病历"));
        waitFor(() -> shadowOf(cases.getApplication()).getLatestPopupWindow() != null
                && findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "钱小雨(1份)") != null);
        tap(findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "钱小雨(1份)"));
        waitShown(root, "未填写医院");
        tap(findText(root, "更多"));
        tap(findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "编辑分组"));
        waitShown(root, "选择");
        tap(findText(root, "选择"));
        tap(findText(root, "移动到"));
        waitFor(() -> findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "移动到成员") != null);
        // the wheel shows the user first, and the move is confirmed as shown
        tap(findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "确定"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        // The case must land in the user's list and leave the member's list empty.
        waitFor(() -> post("/jkda/mobile/sync/bldazlb.json", "healthAccount", me).getAsJsonObject("data").getAsJsonArray("list").size() == 1);
        assertEquals(0, post("/jkda/mobile/sync/bldazlb.json", "healthAccount", me + "_1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void outpatientRecordsOpenAsACourse() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        for (int i = 0; i < 2; i++) {
            // Two uploads of one type-1 photo each give two outpatient records.
            photo(me, upload(me, 1, 1).get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        MedicalCaseTabsActivity cases = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "病历", MedicalCaseTabsActivity.class);
        View root = cases.getWindow().getDecorView();
        // The course row shows its end date, which is today because both records are dated today.
        waitShown(root, "结束日期:" + today);
        tap(findText(root, "未填写医院"));

        // Tapping the course opens MedicalDetailActivity, whose list holds the course's records.
        MedicalDetailActivity course = Robolectric.buildActivity(MedicalDetailActivity.class, waitForStarted(MedicalDetailActivity.class)).setup().get();
        View list = course.findViewById(R.id.medical_detail_lv);
        waitShown(list, "门诊病历");
        // The first-visit date of the course is today as well.
        assertNotNull(findText(course.getWindow().getDecorView(), "初诊时间:" + today));
        tap(findText(list, "门诊病历"));
        HealthDetailsHtml5Activity record = Robolectric.buildActivity(HealthDetailsHtml5Activity.class,
                waitForStarted(HealthDetailsHtml5Activity.class)).setup().get();
        waitFor(() -> record.listResource != null);
        // 返回 is tapped on the case list's own root, so it is the case list that must finish.
        tap(findText(root, "返回"));
        assertTrue(cases.isFinishing());
    }
}
