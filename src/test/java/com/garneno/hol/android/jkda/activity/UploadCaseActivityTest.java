package com.garneno.hol.android.jkda.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.dao.UploadBatchDao;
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
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;

/**
 * Uploading a case: the chosen photo is registered as a batch of the user, the success page opens
 * and the photo itself is sent in the background.
 */
@RunWith(StubServerRule.Runner.class)
public class UploadCaseActivityTest {

    @Test
    public void aChosenPhotoIsUploaded() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        File photo = new File(app().getCacheDir(), "case.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // the device's storage has room
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ArrayList<String> files = new ArrayList<String>();
        files.add(photo.getAbsolutePath());

        UploadCaseActivity screen = Robolectric.buildActivity(UploadCaseActivity.class,
                new Intent().putStringArrayListExtra("files", files).putExtra("selectHealthAccout", me)
                        .putExtra("selectCaseTypeID", 4)).setup().get();
        screen.findViewById(R.id.submitButton).performClick();
        try {
            waitForStarted(UploadCaseSuccessActivity.class);
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }

        final List<Map<String, Object>> batches = StubServerRule.server().list("mcase.batches");
        try {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (batches) {
                    for (Map<String, Object> b : batches) {
                        if (me.equals(b.get("healthAccount"))) {
                            @SuppressWarnings("unchecked")
                            List<Map<String, Object>> images = (List<Map<String, Object>>) b.get("images");
                            return images.size() == 1 && "received".equals(images.get(0).get("state"));
                        }
                    }
                }
                return false;
            }
        });
        } catch (AssertionError e) {
            throw new AssertionError("DEBUG bg=" + com.garneno.hol.android.jkda.common.utils.SystemTool.isBackground(BaseActivity.currentContext)
                    + " net=" + com.garneno.hol.android.jkda.common.utils.SystemTool.checkNet(app()) + " ctx=" + BaseActivity.currentContext + " " + batches + " db " + new UploadBatchDao(app()).findAllUnUploadPics().size(), e);
        }
    }
}
