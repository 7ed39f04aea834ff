/*
 * Exercises the case upload form, its example and photo viewer screens, and the original-photo
 * list, all against the stub server. submitTwoPhotos is shared setup. It writes three 40x60 JPEGs
 * to the cache directory, opens UploadCaseActivity with them, removes the third and submits, then
 * returns the files so a caller can delete one later. aChosenPhotoIsUploaded reads the server's
 * mcase.batches list and waits on that list's monitor for the batch to be marked structured.
 * theOriginalPicturesShowTheUploadedPhotos waits for the account's sync list to hold one entry
 * before it opens the records tab. The taken-out test checks the static
 * UploadCaseActivity.filesList after the form resumes.
 */
package com.garneno.hol.android.jkda.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploading a case: the two chosen photos are registered as a prescription batch of the user and the
 * success page opens; both photos then arrive, and the original pictures show them with their
 * upload date, from the phone or, when no longer there, from the server. A photo taken out stays
 * out when the form is come back to from the viewer.
 */
@RunWith(StubServerRule.Runner.class)
public class UploadCaseActivityTest {

    /** Chooses three photos (40x60) on the phone, takes the third out again and submits two as a prescription of the user. */
    static List<File> submitTwoPhotos(String me) throws Exception {
        // files carries absolute paths for the intent extra; photos keeps the File objects handed
        // back to the caller.
        ArrayList<String> files = new ArrayList<String>();
        List<File> photos = new ArrayList<File>();
        for (String name : new String[]{"case.jpg", "case2.jpg", "case3.jpg"}) {
            File photo = new File(app().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(photo);
            // Height 60 is what showsPhoto looks for to tell these photos from a placeholder.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Closing flushes the JPEG bytes before the form reads the path.
            out.close();
            files.add(photo.getAbsolutePath());
            photos.add(photo);
        }
        // the device's storage has room
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

        // Case type 4 is stored on the batch and asserted in aChosenPhotoIsUploaded.
        UploadCaseActivity screen = Robolectric.buildActivity(UploadCaseActivity.class,
                new Intent().putStringArrayListExtra("files", files).putExtra("selectHealthAccout", me)
                        .putExtra("selectCaseTypeID", 4)).setup().get();
        // each photo's cell has its 删除; the add cell has none
        final ViewGroup grid = screen.findViewById(R.id.uploadCaseGridview);
        // Four children means three photo cells plus the add cell.
        waitFor(() -> grid.getChildCount() == 4);
        // Index 2 is case3.jpg, so case.jpg and case2.jpg stay, in that order, for the file-name
        // checks later.
        clickText(grid.getChildAt(2), "删除");
        waitFor(() -> grid.getChildCount() == 3);
        // After the removal, index 2 is the add cell; findText still finds a 删除 view there, but it
        // must not be shown.
        assertFalse(findText(grid.getChildAt(2), "删除").isShown());
        clickText(screen.getWindow().getDecorView(), "提交");
        // This only waits for the success page; the photo bytes are sent afterwards, which the
        // callers wait for separately.
        waitForStarted(UploadCaseSuccessActivity.class);
        return photos;
    }

    @Test
    public void aChosenPhotoIsUploaded() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        submitTwoPhotos(me);

        // The server's shared list is used; holding its monitor covers both the reads and
        // batches.wait, which requires the lock.
        List<Map<String, Object>> batches = StubServerRule.server().list("mcase.batches");
        synchronized (batches) {
            for (Map<String, Object> b : batches) {
                // The batch is matched on the health account as a string, the same form passed in
                // the selectHealthAccout extra.
                if (me.equals(b.get("healthAccount"))) {
                    assertEquals(4, b.get("caseType"));
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> images = (List<Map<String, Object>>) b.get("images");
                    assertEquals(2, images.size());
                    assertEquals("case.jpg", images.get(0).get("fileName"));
                    assertEquals("case2.jpg", images.get(1).get("fileName"));
                    // the background work then sends the photos themselves
                    for (int i = 0; i < 100 && !Boolean.TRUE.equals(b.get("structured")); i++) {
                        batches.wait(100);
                    }
                    assertEquals("received", images.get(0).get("state"));
                    assertEquals("received", images.get(1).get("state"));
                    return;
                }
            }
        }
        // This is reached only when no batch carries this account.
        throw new AssertionError("no batch of " + me);
    }

    @Test
    public void theExampleAndTheFormCloseBy返回() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // No files extra is given, so the form opens with only the account and case type.
        UploadCaseActivity form = Robolectric.buildActivity(UploadCaseActivity.class, new Intent()
                .putExtra("selectHealthAccout", String.valueOf(a.healthAccount)).putExtra("selectCaseTypeID", 4)).setup().get();
        clickText(form.getWindow().getDecorView(), "示例");
        // The intent the form started is replayed to build the example screen, because Robolectric
        // records started activities instead of launching them.
        UploadCaseExampleActivity example = Robolectric.buildActivity(UploadCaseExampleActivity.class,
                waitForStarted(UploadCaseExampleActivity.class)).setup().get();
        clickText(example.getWindow().getDecorView(), "返回");
        assertTrue(example.isFinishing());
        // Closing the example leaves the form open, and this second 返回 finishes it.
        clickText(form.getWindow().getDecorView(), "返回");
        assertTrue(form.isFinishing());
    }

    @Test
    public void aPhotoTakenOutStaysOutAfterViewingAnother() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        ArrayList<String> files = new ArrayList<String>();
        for (String name : new String[]{"one.jpg", "two.jpg"}) {
            File photo = new File(app().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            files.add(photo.getAbsolutePath());
        }
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ActivityController<UploadCaseActivity> form = Robolectric.buildActivity(UploadCaseActivity.class,
                new Intent().putStringArrayListExtra("files", files).putExtra("selectHealthAccout", String.valueOf(a.healthAccount))
                        .putExtra("selectCaseTypeID", 4)).setup();
        final ViewGroup grid = form.get().findViewById(R.id.uploadCaseGridview);
        // Three children are two photos plus the add cell.
        waitFor(() -> grid.getChildCount() == 3);
        // Removes two.jpg and leaves one.jpg at index 0.
        clickText(grid.getChildAt(1), "删除");
        waitFor(() -> grid.getChildCount() == 2);

        // the photo left is viewed, and back on the form only it is there
        tap(grid.getChildAt(0));
        // The viewer is built from the intent the tap started, and its 返回 leads back to the form.
        UploadCaseFileViewPageActivity viewer = Robolectric.buildActivity(UploadCaseFileViewPageActivity.class,
                waitForStarted(UploadCaseFileViewPageActivity.class)).setup().get();
        clickText(viewer.getWindow().getDecorView(), "返回");
        // Pausing and resuming the controller puts the form through coming back to the front after
        // the viewer.
        form.pause().resume();
        final ViewGroup shown = form.get().findViewById(R.id.uploadCaseGridview);
        waitFor(() -> shown.getChildCount() == 2);
        // filesList is static, so it outlives the trip to the viewer; a size of 1 means two.jpg
        // did not return.
        assertEquals(1, UploadCaseActivity.filesList.size());
        clickText(form.get().getWindow().getDecorView(), "返回");
    }

    /** True when the view shows the 40x60 photo (not a placeholder). */
    static boolean showsPhoto(View v) {
        // The cast assumes an ImageView, so another view type throws ClassCastException instead of
        // returning false.
        android.graphics.drawable.Drawable d = ((ImageView) v).getDrawable();
        // A null drawable fails instanceof, and a bitmap of any other height also gives false.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getHeight() == 60;
    }

    @Test
    public void theOriginalPicturesShowTheUploadedPhotos() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        // The files are kept so the first one can be deleted once the upload is done.
        List<File> photos = submitTwoPhotos(me);
        // This posts to the account's sync list until it holds exactly one entry, the batch just
        // submitted.
        waitFor(() -> post("/jkda/mobile/sync/bldazlb.json", "healthAccount", me).getAsJsonObject("data").getAsJsonArray("list").size() == 1);
        // the first photo is no longer on the phone: it comes from the server
        photos.get(0).delete();

        // Opens the 病历 entry from the records tab and returns the MedicalCaseTabsActivity it
        // starts.
        MedicalCaseTabsActivity cases = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "病历", MedicalCaseTabsActivity.class);
        tap(findText(cases.getWindow().getDecorView(), "更多"));
        // 原始图片 sits in the popup that 更多 opened, so it is looked up in the latest popup's content,
        // not in the activity window.
        tap(findText(shadowOf(cases.getApplication()).getLatestPopupWindow().getContentView(), "原始图片"));
        View root = Robolectric.buildActivity(MedicalOriginalPhotoCaseActivity.class,
                waitForStarted(MedicalOriginalPhotoCaseActivity.class)).setup().get().getWindow().getDecorView();
        // 共2张 counts both photos of the batch.
        waitShown(root, "共2张");
        // The in-transfer notice must be absent, meaning neither photo is still pending.
        assertNull(findText(root, "还有2张照片,正在传输中..."));
        // Two parents up from the count text is the batch row, where the date and the grid are
        // found.
        View batch = (View) findText(root, "共2张").getParent().getParent();
        String time = ((TextView) batch.findViewById(R.id.all_time)).getText().toString();
        // Only today's yyyy-MM-dd prefix is compared; the shown time is passed as the assertion
        // message.
        assertTrue(time, time.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        final ViewGroup grid = batch.findViewById(R.id.medical_all_gride);
        // Cell 0 is case.jpg, deleted above, so its 40x60 bitmap has to come from the server.
        waitFor(() -> showsPhoto(grid.getChildAt(0).findViewById(R.id.iv_gride)));

        // the viewer shows the server's photo and the phone's own
        tap(grid.getChildAt(0));
        final View viewer = Robolectric.buildActivity(UploadCaseFileViewPageActivity.class,
                waitForStarted(UploadCaseFileViewPageActivity.class)).setup().get().getWindow().getDecorView();
        // 1/2 shows the viewer is on the first of two photos; the pager is found from that text's
        // root view.
        final ViewGroup pager = (ViewGroup) findText(viewer, "1/2").getRootView().findViewById(R.id.pager);
        // Both pages must hold a 40x60 bitmap: one from the server and one from case2.jpg, still
        // on the phone.
        waitFor(() -> pager.getChildCount() == 2 && showsPhoto(pager.getChildAt(0)) && showsPhoto(pager.getChildAt(1)));
    }
}
