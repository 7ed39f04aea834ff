/*
 * Checks the medical-case endpoints of the shared StubServer directly over HTTP, without any
 * screen. upload registers a batch of photos for a case type and returns one row per file, each
 * carrying an imageId. photo then sends one file against one of those imageIds, so upload must
 * come first. list reads an account's records and counts. Each test uses its own health account,
 * so the batches of different tests are kept apart.
 */
package com.garneno.hol.android.jkda.activity;

import com.garneno.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;

/**
 * The medical-case rules the screens rest on: an upload is structured into a record of its case
 * type once all its photos have arrived, an empty photo is not recognized and can be deleted, and
 * records move to a member.
 */
public class MedicalCaseServerRulesTest {

    /** Registers a batch of n photos of the case type and returns its image rows. */
    public static JsonArray upload(String account, int caseType, int n) throws Exception {
        // Builds file_info by hand, with a comma only before the entries after the first. For
        // example, account 73001 and n = 2 give
        // [{"file_name":"p0.jpg","local_address":"/sdcard/p0.jpg","uuidImage":"u-73001-0"},{…"p1.jpg"…,"uuidImage":"u-73001-1"}].
        StringBuilder files = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            files.append(i > 0 ? "," : "").append("{\"file_name\":\"p").append(i).append(".jpg\",\"local_address\":\"/sdcard/p")
                    .append(i).append(".jpg\",\"uuidImage\":\"u-").append(account).append('-').append(i).append("\"}");
        }
        // The reply must report success 1. Its rows hold the imageIds that photo needs.
        JsonObject reply = post("/jkda/mobile/blb/upload/upLoadtxt.json", "healthAccount", account,
                "caseType", String.valueOf(caseType), "file_info", files.append("]").toString());
        assertEquals(1, reply.get("success").getAsInt());
        return reply.getAsJsonArray("rows");
    }

    /** Sends one photo as the background upload does (multipart: healthAccount, imageId, file). */
    public static JsonObject photo(String account, long imageId, String content) throws Exception {
        // Each part starts with "--" plus the boundary, and the body ends with "--" plus the
        // boundary plus "--". The boundary must match the Content-Type header set below. An empty
        // content string sends a file of zero bytes.
        String boundary = "b0undary";
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"healthAccount\"\r\n\r\n" + account + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"imageId\"\r\n\r\n" + imageId + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"original_file_stream\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + "/jkda/mobile/blb/upload/upLoadfile.json").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        // HttpURLConnection's getInputStream throws on an error status, so a rejected upload ends
        // the test with an exception rather than returning a reply.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int r;
        // Copies the reply until read returns -1 at the end of the stream.
        while ((r = in.read(buf)) > 0) {
            bytes.write(buf, 0, r);
        }
        return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Returns only the reply's data object. The tests read list, doingCount, upLoadCount and
     * unrecognizedCount from it.
     */
    static JsonObject list(String account) throws Exception {
        return post("/jkda/mobile/sync/bldazlb.json", "healthAccount", account).getAsJsonObject("data");
    }

    @Test
    public void aBatchIsStructuredOnceAllItsPhotosArrive() throws Exception {
        String me = "73001";
        // An upload with an empty file_info and no caseType is refused with success 0.
        assertEquals(0, post("/jkda/mobile/blb/upload/upLoadtxt.json", "healthAccount", me, "file_info", "[]").get("success").getAsInt());
        // Case type 4 with two photos. After only the first photo arrives, the batch counts as
        // doing (doingCount 1) and no record is listed yet.
        JsonArray rows = upload(me, 4, 2);
        photo(me, rows.get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        assertEquals(0, list(me).getAsJsonArray("list").size());
        assertEquals(1, list(me).get("doingCount").getAsInt());

        // The second photo completes the batch, so it is structured: doingCount drops to 0 and one
        // record appears.
        photo(me, rows.get(1).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        JsonObject data = list(me);
        assertEquals(0, data.get("doingCount").getAsInt());
        assertEquals(0, data.get("upLoadCount").getAsInt());
        JsonObject record = data.getAsJsonArray("list").get(0).getAsJsonObject();
        // The record made from case type 4 has billType "2" and courseName 处方.
        assertEquals("2", record.get("billType").getAsString());
        assertEquals("处方", record.get("courseName").getAsString());

        JsonObject detail = post("/jkda/mobile/sync/bldetailall.json", "healthAccount", me, "course_id", record.get("courseId").getAsString())
                .getAsJsonObject("data");
        assertEquals("处方", detail.get("courseName").getAsString());
        // An unknown course_id, here 0, is refused with success 0.
        assertEquals(0, post("/jkda/mobile/sync/bldetailall.json", "healthAccount", me, "course_id", "0").get("success").getAsInt());
        // A list request with an empty healthAccount must return exactly 4 records.
        assertEquals(4, list("").getAsJsonArray("list").size());
    }

    @Test
    public void anEmptyPhotoIsNotRecognizedAndCanBeDeleted() throws Exception {
        String me = "73002";
        JsonArray rows = upload(me, 1, 1);
        long imageId = rows.get(0).getAsJsonObject().get("imageId").getAsLong();
        // An empty photo is not recognized. It is counted in unrecognizedCount and placed under
        // pics.unRecognizeBatchList, and no record is made from it.
        photo(me, imageId, "");
        JsonObject photos = post("/jkda/mobile/sync/getResourceImageList.json", "healthAccount", me).getAsJsonObject("data");
        assertEquals(1, photos.get("unrecognizedCount").getAsInt());
        JsonObject batch = photos.getAsJsonObject("pics").getAsJsonArray("unRecognizeBatchList").get(0).getAsJsonObject();
        assertEquals(0, list(me).getAsJsonArray("list").size());

        String rejectId = batch.get("originalCaseId").getAsString();
        // A delete needs the imageId of the rejected batch. Another imageId, here 1, is refused
        // with success 0, while the batch's own imageId deletes it.
        assertEquals(0, post("/jkda/mobile/sync/deleteRejectImage.json", "healthAccount", me, "rejectId", rejectId, "imageId", "1")
                .get("success").getAsInt());
        assertEquals(1, post("/jkda/mobile/sync/deleteRejectImage.json", "healthAccount", me, "rejectId", rejectId,
                "imageId", String.valueOf(imageId)).get("success").getAsInt());
        assertEquals(0, list(me).get("unrecognizedCount").getAsInt());
    }

    @Test
    public void recordsMoveToAMember() throws Exception {
        String me = "73003";
        JsonArray rows = upload(me, 2, 1);
        // A one-photo batch is structured as soon as its single photo arrives, so its record is
        // listed straight away.
        photo(me, rows.get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        String srId = list(me).getAsJsonArray("list").get(0).getAsJsonObject().get("structuringId").getAsString();
        // Without memberHealthAccount the move is refused. With it, the record leaves this
        // account's list and appears under the member's account.
        assertEquals(0, post("/jkda/mobile/sync/moveBl.json", "healthAccount", me, "srIds", srId).get("success").getAsInt());
        assertEquals(1, post("/jkda/mobile/sync/moveBl.json", "healthAccount", me, "srIds", srId, "memberHealthAccount", me + "_1")
                .get("success").getAsInt());
        assertEquals(0, list(me).getAsJsonArray("list").size());
        // The record from case type 2 shows billType "3" in the member's list.
        assertEquals("3", list(me + "_1").getAsJsonArray("list").get(0).getAsJsonObject().get("billType").getAsString());
    }
}
