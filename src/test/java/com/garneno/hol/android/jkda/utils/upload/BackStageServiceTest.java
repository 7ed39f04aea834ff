/*
 * Checks the background upload service in two stages. First, uploaCase registers a case with one
 * photo and returns a server row whose imageId names that photo. Then BackStageService receives a
 * parent ThreadBean that holds one child per photo, each child carrying the file path and that
 * imageId. Success is read from the server's "mcase.batches" list, where the image in this
 * account's batch must reach the state "received".
 */
package com.garneno.hol.android.jkda.utils.upload;

import android.content.Intent;

import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.service.UploadCaseServiceImp;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;

/**
 * The background upload service: the photos of a registered case, handed to it in a ThreadBean,
 * reach the server.
 */
@RunWith(StubServerRule.Runner.class)
public class BackStageServiceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void casePhotoIsUploaded() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // Writes a real four-byte file, because the child below points at it by path and the
        // service reads it from there.
        File photo = new File(app().getFilesDir(), "case1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        FileBean file = new FileBean();
        file.setFileName(photo.getName());
        file.setFileUrl(photo.getPath());
        file.setUuidImage("uuid-case1");
        // A one-element array lets the lambda store its result; waitFor polls the array until the
        // result is set.
        final HttpBackResult[] registered = new HttpBackResult[1];
        // Only the account, a name and the one-file list are given; the other arguments are left
        // empty, null or 0.
        new UploadCaseServiceImp().uploaCase(String.valueOf(a.healthAccount), "", "张三", "", null,
                Collections.singletonList(file), 0, "", result -> registered[0] = result);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return registered[0] != null;
            }
        });
        // The first row of the reply must carry imageId as a number; its long value, written as
        // text, goes into the child.
        Map<String, Object> row = (Map<String, Object>) registered[0].getRows().get(0);

        ThreadBean child = new ThreadBean();
        // The child is marked as not a parent; the batch below is the parent and holds the
        // children in list_tb, and "1" matches the single child.
        child.setIsParent(false);
        child.setUserId(String.valueOf(a.healthAccount));
        child.setFileInerPath(photo.getPath());
        child.setImageId(String.valueOf(((Number) row.get("imageId")).longValue()));
        child.setAllpiccount("1");
        ThreadBean batch = new ThreadBean();
        batch.setIsParent(true);
        List<ThreadBean> children = new ArrayList<ThreadBean>();
        children.add(child);
        batch.setList_tb(children);
        Robolectric.buildService(BackStageService.class,
                new Intent(app(), BackStageService.class).putExtra("ThreadBean", batch)).create().startCommand(0, 1);

        Map<String, Object> registeredBatch = null;
        // The batch is looked up right away, without waiting, and the last entry matching this
        // account wins. If none matches, registeredBatch stays null and the next line throws a
        // NullPointerException.
        for (Map<String, Object> b : StubServerRule.server().<Map<String, Object>>list("mcase.batches")) {
            if (String.valueOf(a.healthAccount).equals(b.get("healthAccount"))) {
                registeredBatch = b;
            }
        }
        final Map<String, Object> image = ((List<Map<String, Object>>) registeredBatch.get("images")).get(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the same image map until its state becomes "received", so the map must be
                // updated in place.
                return "received".equals(image.get("state"));
            }
        });
    }
}
