package com.garneno.hol.android.jkda.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;

/**
 * Uploading a case: the two chosen photos are registered as a prescription batch of the user and the
 * success page opens; both photos then arrive.
 */
@RunWith(StubServerRule.Runner.class)
public class UploadCaseActivityTest {

    @Test
    public void aChosenPhotoIsUploaded() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        ArrayList<String> files = new ArrayList<String>();
        for (String name : new String[]{"case.jpg", "case2.jpg"}) {
            File photo = new File(app().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            files.add(photo.getAbsolutePath());
        }
        // the device's storage has room
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

        UploadCaseActivity screen = Robolectric.buildActivity(UploadCaseActivity.class,
                new Intent().putStringArrayListExtra("files", files).putExtra("selectHealthAccout", me)
                        .putExtra("selectCaseTypeID", 4)).setup().get();
        clickText(screen.getWindow().getDecorView(), "提交");
        waitForStarted(UploadCaseSuccessActivity.class);

        List<Map<String, Object>> batches = StubServerRule.server().list("mcase.batches");
        synchronized (batches) {
            for (Map<String, Object> b : batches) {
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
        throw new AssertionError("no batch of " + me);
    }
}
