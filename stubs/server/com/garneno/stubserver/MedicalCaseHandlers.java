package com.garneno.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Medical cases: an upload registers a batch of photos (upLoadtxt), the photos arrive one by one
 * (upLoadfile); a batch whose photos have all arrived is structured into a record of its case type
 * (its photos then name the record; photos that arrive empty cannot be recognized and wait in the
 * unrecognized list, until a retake answers them). The outpatient records of an account make one course. Records are
 * listed by category (a course of several records as one row), read as a course tree, moved between members and synced to the local
 * database; the original photos can be listed and the unrecognized ones deleted.
 */
@SuppressWarnings("unchecked")
public class MedicalCaseHandlers {

    static final String BATCHES = "mcase.batches";
    static final String RECORDS = "mcase.records";
    /** Pictures served under /avatar/ by the address they are listed with (e.g. upload/&lt;account&gt;/&lt;id&gt;.jpg). */
    public static final String PICTURES = "pictures";
    /** Case types of the upload screen (1 病历, 2 体检, 3 报告单, 4 处方, 5 其他): bill type and record name. */
    static final Object[][] CASE_TYPES = {{1, "门诊病历"}, {3, "体检报告"}, {4, "化验报告单"}, {2, "处方"}, {5, "其他单据"}};
    static final String HOSPITAL = "未填写医院";

    public static void install(final StubServer s) {
        // Registers a batch: one image row per file of file_info, with the ids the photos are sent with.
        s.register("/jkda/mobile/blb/upload/upLoadtxt.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("请选择病历所属人"));
                    return;
                }
                JsonElement files;
                try {
                    files = new JsonParser().parse(ex.param("file_info", "[]"));
                } catch (RuntimeException e) {
                    files = null;
                }
                if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
                    ex.json(StubServer.fail("请选择要上传的图片"));
                    return;
                }
                // a retake (处理完成) answers the rejected photos of its batch (rejectId) that it does not send again by id
                List<String> kept = java.util.Arrays.asList(ex.param("imageId", "").split(","));
                deleteRejected(s, account, ex.param("rejectId", ""), id -> !kept.contains(id));
                int caseType = Math.max(1, Math.min(5, ex.intParam("caseType", 1)));
                long batchId = s.nextId();
                long now = System.currentTimeMillis();
                List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (JsonElement e : files.getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject();
                    long imageId = s.nextId();
                    String uuid = text(f, "uuidImage");
                    if (uuid.isEmpty()) {
                        uuid = java.util.UUID.randomUUID().toString();
                    }
                    Map<String, Object> image = StubServer.obj("imageId", imageId, "uuidImage", uuid,
                            "fileName", text(f, "file_name"), "localUrl", text(f, "local_address"), "state", "waiting",
                            "serviceUrl", "");
                    images.add(image);
                    rows.add(fileBean(image, batchId, caseType));
                }
                s.<Map<String, Object>>list(BATCHES).add(StubServer.obj("id", batchId, "healthAccount", account,
                        "caseType", caseType, "uploadTime", now, "localBatchId", ex.param("localBatchId", ""),
                        "originalCaseId", ex.param("originalCaseId", ""), "images", images, "structured", false));
                ex.json(StubServer.ok("msg", "上传成功", "obj", StubServer.obj("rejectId", "", "localBatchId", ex.param("localBatchId", ""),
                        "totalPeople", String.valueOf(waitingBatches(s)), "breachNum", "0", "upload_time", time(now)),
                        "rows", rows));
            }
        });

        // One photo of a registered batch (multipart: healthAccount, imageId, file).
        s.register("/jkda/mobile/blb/upload/upLoadfile.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, String> params = new LinkedHashMap<String, String>(ex.params());
                List<String> names = new ArrayList<String>();
                String type = ex.header("Content-Type");
                byte[] file = new byte[0];
                if (type != null && type.contains("multipart")) {
                    AskHandlers.parseMultipart(ex.body, type, params, names);
                    file = fileBytes(ex.bytes, type);
                }
                boolean empty = file.length == 0;
                long imageId;
                try {
                    imageId = Long.parseLong(params.get("imageId"));
                } catch (RuntimeException e) {
                    ex.json(StubServer.fail("图片不存在"));
                    return;
                }
                for (Map<String, Object> b : copy(s.<Map<String, Object>>list(BATCHES))) {
                    for (Map<String, Object> image : (List<Map<String, Object>>) b.get("images")) {
                        if (((Number) image.get("imageId")).longValue() == imageId) {
                            image.put("state", empty ? "rejected" : "received");
                            image.put("serviceUrl", "upload/" + b.get("healthAccount") + "/" + imageId + ".jpg");
                            if (empty) {
                                image.put("reason", "图片无法识别，请重新上传");
                            } else {
                                s.<String, byte[]>map(PICTURES).put((String) image.get("serviceUrl"), file);
                            }
                            structureIfComplete(s, b);
                            ex.json(StubServer.ok("obj", fileBean(image, ((Number) b.get("id")).longValue(), ((Number) b.get("caseType")).intValue())));
                            return;
                        }
                    }
                }
                ex.json(StubServer.fail("图片不存在"));
            }
        });

        // The pictures kept, at the addresses they are listed with.
        s.register("/avatar/", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                byte[] picture = s.<String, byte[]>map(PICTURES).get(ex.rest());
                if (picture == null) {
                    ex.text(404, "text/plain", "not found");
                } else {
                    ex.reply(200, "image/jpeg", picture);
                }
            }
        });

        // The records of an account (or, signed out, the examples of the template account) with
        // the counts of photos uploaded, batches in progress and photos not recognized.
        StubServer.Handler list = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                Map<Object, List<Map<String, Object>>> courses = new LinkedHashMap<Object, List<Map<String, Object>>>();
                for (Map<String, Object> r : account.isEmpty() ? examples() : records(s, account)) {
                    if (!courses.containsKey(r.get("courseId"))) {
                        courses.put(r.get("courseId"), new ArrayList<Map<String, Object>>());
                    }
                    courses.get(r.get("courseId")).add(r);
                }
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                for (List<Map<String, Object>> course : courses.values()) {
                    items.add(listItem(course));
                }
                Map<String, Object> data = counts(s, account);
                data.put("list", items);
                ex.json(StubServer.ok("data", data));
            }
        };
        s.register("/jkda/mobile/sync/bldazlb.json", list);
        s.register("/jkda/mobile/sync/uploadImageCount.json", list);

        // The records of one course as a year / month / hospital tree.
        s.register("/jkda/mobile/sync/bldetailall.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                String course = ex.param("course_id", "");
                List<Map<String, Object>> course_records = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : account.isEmpty() ? examples() : ownRecords(s, account)) {
                    if (course.equals(String.valueOf(r.get("courseId")))) {
                        course_records.add(r);
                    }
                }
                if (course_records.isEmpty()) {
                    ex.json(StubServer.fail("没有该病历"));
                    return;
                }
                TreeMap<String, TreeMap<String, TreeMap<String, List<Map<String, Object>>>>> tree =
                        new TreeMap<String, TreeMap<String, TreeMap<String, List<Map<String, Object>>>>>(java.util.Collections.reverseOrder());
                long first = Long.MAX_VALUE, last = 0;
                int sort = 0;
                for (Map<String, Object> r : course_records) {
                    String jzsj = (String) r.get("jzsj");
                    first = Math.min(first, ((Number) r.get("jzsjLong")).longValue() / 1000);
                    last = Math.max(last, ((Number) r.get("jzsjLong")).longValue() / 1000);
                    String year = jzsj.substring(0, 4);
                    String month = jzsj.substring(5, 10);
                    if (!tree.containsKey(year)) {
                        tree.put(year, new TreeMap<String, TreeMap<String, List<Map<String, Object>>>>(java.util.Collections.reverseOrder()));
                    }
                    if (!tree.get(year).containsKey(month)) {
                        tree.get(year).put(month, new TreeMap<String, List<Map<String, Object>>>());
                    }
                    TreeMap<String, List<Map<String, Object>>> hospitals = tree.get(year).get(month);
                    String hospital = (String) r.get("hospital");
                    if (!hospitals.containsKey(hospital)) {
                        hospitals.put(hospital, new ArrayList<Map<String, Object>>());
                    }
                    hospitals.get(hospital).add(StubServer.obj("billtype", r.get("billType"), "course_id", r.get("courseId"),
                            "isRead", ((Number) r.get("unread")).intValue() == 0 ? 1 : 0, "proName", r.get("billName"),
                            "sortId", ++sort, "url", r.get("url"), "structing_id", r.get("srId")));
                    r.put("unread", 0);
                }
                List<Map<String, Object>> years = new ArrayList<Map<String, Object>>();
                for (Map.Entry<String, TreeMap<String, TreeMap<String, List<Map<String, Object>>>>> y : tree.entrySet()) {
                    List<Map<String, Object>> months = new ArrayList<Map<String, Object>>();
                    for (Map.Entry<String, TreeMap<String, List<Map<String, Object>>>> m : y.getValue().entrySet()) {
                        List<Map<String, Object>> hospitals = new ArrayList<Map<String, Object>>();
                        for (Map.Entry<String, List<Map<String, Object>>> h : m.getValue().entrySet()) {
                            hospitals.add(StubServer.obj("hospital", h.getKey(), "pro_list", h.getValue()));
                        }
                        months.add(StubServer.obj("monthStr", m.getKey(), "m_list", hospitals));
                    }
                    years.add(StubServer.obj("yearStr", y.getKey(), "y_list", months));
                }
                ex.json(StubServer.ok("data", StubServer.obj("courseName", course_records.get(0).get("courseName"),
                        "firstTime", String.valueOf(first), "lastTime", String.valueOf(last), "lists", years)));
            }
        });

        // The account's original photos by batch, and the batches with photos not recognized.
        s.register("/jkda/mobile/sync/getResourceImageList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> unrecognized = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> b : batches(s, account)) {
                    long id = ((Number) b.get("id")).longValue();
                    int caseType = ((Number) b.get("caseType")).intValue();
                    List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
                    List<Map<String, Object>> rejected = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> image : (List<Map<String, Object>>) b.get("images")) {
                        Map<String, Object> bean = fileBean(image, id, caseType);
                        if ("rejected".equals(image.get("state"))) {
                            rejected.add(bean);
                        } else {
                            shown.add(bean);
                        }
                    }
                    if (!shown.isEmpty()) {
                        all.add(StubServer.obj("imageList", shown, "timelong", ((Number) b.get("uploadTime")).longValue() / 1000, "originalCaseId", String.valueOf(id)));
                    }
                    if (!rejected.isEmpty()) {
                        unrecognized.add(StubServer.obj("imageList", rejected, "timelong", ((Number) b.get("uploadTime")).longValue() / 1000, "originalCaseId", String.valueOf(id)));
                    }
                }
                Map<String, Object> data = counts(s, account);
                data.put("sucessUpload", received(s, account));
                data.put("sucessStructuring", records(s, account).size());
                data.put("pics", StubServer.obj("allBatchList", all, "unRecognizeBatchList", unrecognized));
                ex.json(StubServer.ok("data", data));
            }
        });

        // Moves records (srIds, comma separated) from the account to one of its members.
        s.register("/jkda/mobile/sync/moveBl.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                String target = ex.param("memberHealthAccount", "");
                String ids = ex.param("srIds", "");
                if (account.isEmpty() || target.isEmpty() || ids.isEmpty()) {
                    ex.json(StubServer.fail("请选择要移动的病历和成员"));
                    return;
                }
                int moved = 0;
                for (String id : ids.split(",")) {
                    for (Map<String, Object> r : records(s, account)) {
                        if (id.trim().equals(String.valueOf(r.get("srId"))) || id.trim().equals(r.get("courseId"))) {
                            r.put("healthAccount", target);
                            moved++;
                        }
                    }
                }
                ex.json(moved == 0 ? StubServer.fail("病历不存在") : StubServer.ok("msg", "移动成功", "count", moved));
            }
        });

        // Deletes one unrecognized photo (rejectId = its batch) or all of a batch.
        s.register("/jkda/mobile/sync/deleteRejectImage.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String imageId = ex.param("imageId", "");
                ex.json(deleteRejected(s, ex.param("healthAccount", ""), ex.param("rejectId", ""), imageId::equals));
            }
        });
        s.register("/jkda/mobile/sync/deleteRejectDetail.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.json(deleteRejected(s, ex.param("healthAccount", ""), ex.param("rejectId", ""), id -> true));
            }
        });

        // One record with its photos (the detail screen's original pictures).
        s.register("/jkda/mobile/sync/blxq.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> r = record(s, ex.param("healthAccount", ""), ex.param("structuring_id", ""));
                if (r == null) {
                    ex.json(StubServer.fail("病历不存在"));
                    return;
                }
                ex.json(StubServer.ok("data", StubServer.obj("billName", r.get("billName"), "billtype", String.valueOf(r.get("billType")),
                        "courseName", r.get("courseName"), "yy", r.get("hospital"),
                        "jzsj", String.valueOf(((Number) r.get("jzsjLong")).longValue() / 1000), "ys", "", "age", "",
                        "userName", "", "imageList", pics(r))));
            }
        });

        // One physical-check report with its photos.
        s.register("/jkda/mobile/sync/tjxq.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> r = record(s, ex.param("healthAccount", ""), ex.param("structuring_id", ""));
                if (r == null) {
                    ex.json(StubServer.fail("体检报告不存在"));
                    return;
                }
                ex.json(StubServer.ok("data", StubServer.obj("structuring_id", String.valueOf(r.get("srId")), "name", r.get("billName"),
                        "list", pics(r))));
            }
        });

        // The record's page (H5) that the detail screens show.
        StubServer.Handler page = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                for (Map<String, Object> r : copy(s.<Map<String, Object>>list(RECORDS))) {
                    if (ex.param("srId", "").equals(String.valueOf(r.get("srId")))) {
                        // the member's indicators with a normal range, each a link to its single-indicator comparison
                        StringBuilder items = new StringBuilder();
                        for (RecordHandlers.Reading x : RecordHandlers.latestByType(s, String.valueOf(r.get("healthAccount"))).values()) {
                            RecordHandlers.Item item = RecordHandlers.ITEMS.get(x.dataType);
                            if (item != null && (item.min != null || item.max != null)) {
                                items.append("<p><a href=\"https://report.htm/?srId=").append(r.get("srId")).append("&comparid=").append(x.dataType)
                                        .append("&projectName=").append(java.net.URLEncoder.encode(item.name, "UTF-8")).append("\">")
                                        .append(item.name).append("</a> ").append(x.value).append(item.unit).append("</p>");
                            }
                        }
                        ex.text(200, "text/html", ReportHandlers.page(String.valueOf(r.get("billName")),
                                "<p>" + r.get("hospital") + "</p><p>" + r.get("jzsj") + "</p>" + items));
                        return;
                    }
                }
                ex.text(404, "text/html", "<html><body>病历不存在</body></html>");
            }
        };
        s.register("/jkda-h5/blb/weixin/DAMedrept.htm", page);
        s.register("/jkda-h5/blb/weixin/DAMedicalFirst.htm", page);

        // Deletes a record of the account or of one of its members, with its photos.
        s.register("/jkda/mobile/sync/deleteStructuring.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> r = record(s, ex.param("healthAccount", ""), ex.param("structuringId", ex.param("srId", "")));
                if (r == null || !s.list(RECORDS).remove(r)) {
                    ex.json(StubServer.fail("病历不存在"));
                    return;
                }
                // the record's original photos go with it
                for (Map<String, Object> b : copy(s.<Map<String, Object>>list(BATCHES))) {
                    synchronized (b) {
                        ((List<Map<String, Object>>) b.get("images")).removeAll((List<Map<String, Object>>) r.get("images"));
                    }
                }
                ex.json(StubServer.ok("msg", "删除成功"));
            }
        });

        // The account's physical-check reports (bill type 3) to compare (encrypted v2/ reply).
        s.register("/jkda/mobile/compar/v2/physicalCheckupList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : records(s, ex.param("healthAccount", ""))) {
                    if (((Number) r.get("billType")).intValue() == 3) {
                        list.add(StubServer.obj("id", String.valueOf(r.get("srId")), "blname", r.get("billName"),
                                "hospital", r.get("hospital"), "jztime", ((String) r.get("jzsj")).substring(0, 10), "type", "3"));
                    }
                }
                ex.json(StubServer.ok("list", list));
            }
        });

        // The comparison page (H5) of up to three reports, side by side.
        s.register("/jkda-h5/mobile/compar/showPhysicalCheckupComparisonHtml.htm", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                if ("POST".equals(ex.method)) {
                    // The submit call is answered with the address of this page for its choice.
                    StringBuilder url = new StringBuilder(s.baseUrl() + ex.path + "?");
                    for (String key : new String[]{"first", "second", "third"}) {
                        url.append(key).append("Id=").append(ex.param(key + "Id", "null")).append('&')
                                .append(key).append("Time=").append(ex.param(key + "Time", "null")).append('&');
                    }
                    ex.text(200, "text/plain", url.substring(0, url.length() - 1));
                    return;
                }
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>体检对比</title></head><body><table><tr>");
                for (String key : new String[]{"first", "second", "third"}) {
                    String id = ex.param(key + "Id", "null");
                    for (Map<String, Object> r : copy(s.<Map<String, Object>>list(RECORDS))) {
                        if (id.equals(String.valueOf(r.get("srId")))) {
                            html.append("<td>").append(r.get("billName")).append("<br>").append(r.get("hospital"))
                                    .append("<br>").append(ex.param(key + "Time", "")).append("</td>");
                        }
                    }
                }
                ex.text(200, "text/html", html.append("</tr></table></body></html>").toString());
            }
        });

        // ---- data sync of the local database

        s.register("/jkda/mobile/sync/getServiceTime.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.json(StubServer.ok("obj", System.currentTimeMillis()));
            }
        });

        // Which data changed since lastSyncTime: event 1 records, 5 the rejected photos.
        s.register("/jkda/mobile/sync/pick_events.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                long since = number(ex.param("lastSyncTime", "0"));
                List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : records(s, account)) {
                    if (((Number) r.get("changed")).longValue() > since) {
                        events.add(StubServer.obj("event_id", s.nextId(), "healthAccount", number(account), "ts", r.get("changed"),
                                "event_type", 1, "event_rid", r.get("srId"), "parm", ""));
                        break;
                    }
                }
                ex.json(StubServer.ok("data", events));
            }
        });

        StubServer.Handler structuring = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                long since = number(ex.param("lastSyncTime", "0"));
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : records(s, account)) {
                    if (((Number) r.get("changed")).longValue() > since) {
                        data.add(syncItem(r));
                    }
                }
                ex.json(StubServer.ok("data", data));
            }
        };
        s.register("/jkda/mobile/sync/v2/structuring_full.json", structuring);
        s.register("/jkda/mobile/sync/v2/structuring_incr.json", structuring);

        // The upload batches and the batches with rejected photos (send back).
        s.register("/jkda/mobile/sync/v2/upload_batch_full.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> b : batches(s, ex.param("healthAccount", ""))) {
                    data.add(StubServer.obj("server_batch_id", b.get("id"), "local_batch_id", b.get("localBatchId"),
                            "upload_time", b.get("uploadTime"), "type", b.get("caseType"),
                            "upload_static", Boolean.TRUE.equals(b.get("structured")) ? 1 : 0));
                }
                ex.json(StubServer.ok("data", data));
            }
        });
        StubServer.Handler sendBack = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> b : batches(s, ex.param("healthAccount", ""))) {
                    List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> image : (List<Map<String, Object>>) b.get("images")) {
                        if ("rejected".equals(image.get("state"))) {
                            details.add(StubServer.obj("reject_detail_id", image.get("imageId"), "resource_uuid", image.get("uuidImage"),
                                    "code", 1, "reson", image.get("reason"), "server_url", image.get("serviceUrl")));
                        }
                    }
                    if (!details.isEmpty()) {
                        data.add(StubServer.obj("reject_id", b.get("id"), "reject_time", b.get("uploadTime"), "details", details));
                    }
                }
                ex.json(StubServer.ok("data", data));
            }
        };
        s.register("/jkda/mobile/sync/send_back_full.json", sendBack);
        s.register("/jkda/mobile/sync/send_back_incr.json", sendBack);

        // The account and its members as synced persons.
        s.register("/jkda/mobile/sync/v2/person_full.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : AskHandlers.membersOf(s, account)) {
                    data.add(StubServer.obj("healthAccount", String.valueOf(m.get("healthAccount")), "userName", m.get("name"),
                            "sex", String.valueOf(m.get("sex")), "birthdayTime", m.get("birthDay"), "imageUrl", m.get("headImg"),
                            "imageStatus", 1, "type", 2, "belong", 2, "uuID", ""));
                }
                ex.json(StubServer.ok("data", data));
            }
        });

        s.register("/jkda/mobile/sync/feedback_full.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.json(StubServer.ok("data", new ArrayList<Object>()));
            }
        });
    }

    // ------------------------------------------------------------------ state

    static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<T>(list);
        }
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The bytes of the multipart body's file part (none when there is none). */
    static byte[] fileBytes(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return new byte[0];
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so the part's text gives back its bytes
        for (String part : new String(body, java.nio.charset.StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0 && part.substring(0, headerEnd).contains("filename=")) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }

    static List<Map<String, Object>> batches(StubServer s, String account) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : copy(s.<Map<String, Object>>list(BATCHES))) {
            if (account.equals(b.get("healthAccount"))) {
                out.add(b);
            }
        }
        return out;
    }

    static List<Map<String, Object>> records(StubServer s, String account) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : copy(s.<Map<String, Object>>list(RECORDS))) {
            if (account.equals(r.get("healthAccount"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The records of the account and of its members (the user's records too). */
    static List<Map<String, Object>> ownRecords(StubServer s, String account) {
        List<Map<String, Object>> out = records(s, account);
        for (Map<String, Object> m : AskHandlers.membersOf(s, account)) {
            out.addAll(records(s, String.valueOf(m.get("healthAccount"))));
        }
        return out;
    }

    /** The number of the account's records (of the bill type; 0: all). */
    static int count(StubServer s, String account, int billType) {
        int n = 0;
        for (Map<String, Object> r : records(s, account)) {
            n += billType == 0 || ((Number) r.get("billType")).intValue() == billType ? 1 : 0;
        }
        return n;
    }

    static Map<String, Object> record(StubServer s, String account, String srId) {
        for (Map<String, Object> r : ownRecords(s, account)) {
            if (srId.equals(String.valueOf(r.get("srId")))) {
                return r;
            }
        }
        return null;
    }

    /** The address of a record's page (DAMedrept.htm), relative to the H5 host (…/jkda-h5/). */
    static String reportPage(Object srId) {
        return "blb/weixin/DAMedrept.htm?srId=" + srId;
    }

    /** The record's photos as its detail lists them. */
    static List<Map<String, Object>> pics(Map<String, Object> r) {
        List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> image : (List<Map<String, Object>>) r.get("images")) {
            pics.add(StubServer.obj("resourceUuid", image.get("uuidImage"), "locationUrl", image.get("localUrl"),
                    "serverUrl", image.get("serviceUrl"), "state", "3"));
        }
        return pics;
    }

    static int waitingBatches(StubServer s) {
        int n = 0;
        for (Map<String, Object> b : copy(s.<Map<String, Object>>list(BATCHES))) {
            if (!Boolean.TRUE.equals(b.get("structured"))) {
                n++;
            }
        }
        return n;
    }

    /** Photos still in transfer, photos arrived but not yet sorted into a record, photos not recognized. */
    static Map<String, Object> counts(StubServer s, String account) {
        int uploading = 0, doing = 0, unrecognized = 0;
        for (Map<String, Object> b : batches(s, account)) {
            for (Map<String, Object> image : (List<Map<String, Object>>) b.get("images")) {
                if ("waiting".equals(image.get("state"))) {
                    uploading++;
                } else if ("received".equals(image.get("state")) && !Boolean.TRUE.equals(b.get("structured"))) {
                    doing++;
                } else if ("rejected".equals(image.get("state"))) {
                    unrecognized++;
                }
            }
        }
        return StubServer.obj("upLoadCount", uploading, "doingCount", doing, "unrecognizedCount", unrecognized, "upLoadFailCount", 0);
    }

    /** Photos of the account that arrived. */
    static int received(StubServer s, String account) {
        int n = 0;
        for (Map<String, Object> b : batches(s, account)) {
            for (Map<String, Object> image : (List<Map<String, Object>>) b.get("images")) {
                n += "received".equals(image.get("state")) ? 1 : 0;
            }
        }
        return n;
    }

    /** Structures a batch once no photo is waiting: one record of its case type with the recognized photos. */
    static void structureIfComplete(StubServer s, Map<String, Object> b) {
        synchronized (b) {
            if (Boolean.TRUE.equals(b.get("structured"))) {
                return;
            }
            List<Map<String, Object>> recognized = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> image : (List<Map<String, Object>>) b.get("images")) {
                if ("waiting".equals(image.get("state"))) {
                    return;
                }
                if ("received".equals(image.get("state"))) {
                    recognized.add(image);
                }
            }
            b.put("structured", true);
            if (recognized.isEmpty()) {
                return;
            }
            Object[] type = CASE_TYPES[((Number) b.get("caseType")).intValue() - 1];
            long srId = s.nextId();
            for (Map<String, Object> image : recognized) {
                image.put("srId", srId);
                image.put("billType", type[0]);
            }
            long uploadTime = ((Number) b.get("uploadTime")).longValue();
            // the account's outpatient records (bill type 1) make one course, from its first record on
            String courseId = String.valueOf(srId);
            for (Map<String, Object> r : records(s, (String) b.get("healthAccount"))) {
                if (((Number) r.get("billType")).intValue() == 1 && ((Number) type[0]).intValue() == 1) {
                    courseId = (String) r.get("courseId");
                    break;
                }
            }
            s.<Map<String, Object>>list(RECORDS).add(StubServer.obj("srId", srId, "healthAccount", b.get("healthAccount"),
                    "courseId", courseId, "courseName", type[1], "billType", type[0], "billName", type[1],
                    "hospital", HOSPITAL, "jzsj", time(uploadTime), "jzsjLong", uploadTime, "unread", 1,
                    "url", reportPage(srId), "images", recognized, "changed", System.currentTimeMillis()));
        }
    }

    /** The records shown signed out: one example of each bill type. */
    static List<Map<String, Object>> examples() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        long t = 1514764800000L;
        for (int i = 0; i < 4; i++) {
            Object[] type = CASE_TYPES[i];
            out.add(StubServer.obj("srId", i + 1, "healthAccount", "", "courseId", String.valueOf(i + 1), "courseName", "示例" + type[1],
                    "billType", type[0], "billName", "示例" + type[1], "hospital", "示例医院", "jzsj", time(t + i * 86400000L),
                    "jzsjLong", t + i * 86400000L, "unread", 0, "url", "", "images", new ArrayList<Object>(), "changed", 0L));
        }
        return out;
    }

    /** One list row: a record, or a course of several records (bill type 99) from its first to its last visit. */
    static Map<String, Object> listItem(List<Map<String, Object>> course) {
        Map<String, Object> first = course.get(0), r = course.get(course.size() - 1);
        int unread = 0;
        for (Map<String, Object> c : course) {
            unread += ((Number) c.get("unread")).intValue();
        }
        long t = ((Number) r.get("jzsjLong")).longValue() / 1000;
        return StubServer.obj("structuringId", String.valueOf(course.size() > 1 ? r.get("courseId") : r.get("srId")), "courseId", r.get("courseId"),
                "billType", String.valueOf(course.size() > 1 ? 99 : r.get("billType")), "courseName", r.get("courseName"), "hospital", r.get("hospital"),
                "url", r.get("url"), "jzsjString", ((String) r.get("jzsj")).substring(0, 10), "jzsjLong", t,
                "courseJzsjMinString", ((String) first.get("jzsj")).substring(0, 10), "courseJzsjMaxString", ((String) r.get("jzsj")).substring(0, 10),
                "courseJzsjMinLong", ((Number) first.get("jzsjLong")).longValue() / 1000, "courseJzsjMaxLong", t, "isReadCount", unread, "isCheckBox", false);
    }

    static Map<String, Object> fileBean(Map<String, Object> image, long batchId, int caseType) {
        String state = (String) image.get("state");
        return StubServer.obj("imageId", image.get("imageId"), "uuidImage", image.get("uuidImage"), "fileName", image.get("fileName"),
                "fileUrl", image.get("localUrl"), "localUrl", image.get("localUrl"), "serviceUrl", image.get("serviceUrl"),
                "status", image.containsKey("srId") ? 2 : "received".equals(state) ? 3 : "rejected".equals(state) ? 4 : 0,
                "srId", image.containsKey("srId") ? image.get("srId") : 0, "billType", image.containsKey("billType") ? image.get("billType") : 0,
                "type", 1, "caseType", caseType,
                "server_batch_id", batchId, "reject_id", "rejected".equals(state) ? batchId : 0,
                "reson", image.get("reason"), "rejectReason", image.get("reason"));
    }

    /** One record as the local database sync reads it (Structuring2). */
    static Map<String, Object> syncItem(Map<String, Object> r) {
        List<Map<String, Object>> resources = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> image : (List<Map<String, Object>>) r.get("images")) {
            resources.add(StubServer.obj("resourceUuid", image.get("uuidImage"), "resourceType", "1",
                    "serverUrl", image.get("serviceUrl"), "localUrl", image.get("localUrl"), "state", 3, "belong", 1));
        }
        return StubServer.obj("srId", String.valueOf(r.get("srId")), "courseId", r.get("courseId"), "courseName", r.get("courseName"),
                "map", new LinkedHashMap<String, Object>(), "billName", r.get("billName"), "billType", String.valueOf(r.get("billType")),
                "yy", r.get("hospital"), "jzsj", String.valueOf(((Number) r.get("jzsjLong")).longValue() / 1000), "sex", "", "age", "",
                "ys", "", "ks", "", "createTime", String.valueOf(((Number) r.get("jzsjLong")).longValue() / 1000), "createUser", "",
                "customName", "", "listStructuringResource", resources);
    }

    /** Deletes the unrecognized photos of batch rejectId whose image ids are chosen. */
    static Map<String, Object> deleteRejected(StubServer s, String account, String rejectId, Predicate<String> chosen) {
        for (Map<String, Object> b : batches(s, account)) {
            if (!rejectId.equals(String.valueOf(b.get("id")))) {
                continue;
            }
            int removed = 0;
            List<Map<String, Object>> images = (List<Map<String, Object>>) b.get("images");
            synchronized (b) {
                for (Map<String, Object> image : new ArrayList<Map<String, Object>>(images)) {
                    if ("rejected".equals(image.get("state"))
                            && chosen.test(String.valueOf(image.get("imageId")))) {
                        images.remove(image);
                        removed++;
                    }
                }
            }
            return removed == 0 ? StubServer.fail("图片不存在") : StubServer.ok("msg", "删除成功", "count", removed);
        }
        return StubServer.fail("图片不存在");
    }
}
