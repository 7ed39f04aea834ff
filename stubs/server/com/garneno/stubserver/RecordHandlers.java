package com.garneno.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Health records: index data entered by hand or by a Bluetooth device is stored per member and
 * read back in the home cards, the KPI list and the member list (encrypted v2/ reply).
 */
public class RecordHandlers {

    /** One stored reading: member, item code, item name, value, check time. */
    static final class Reading {
        String healthAccount;
        int dataType;
        String dataName;
        String value;
        String checkTime;
        long seq;
    }

    /** One index item: name, unit and normal range (null when the item has none). */
    static final class Item {
        final String name;
        final String unit;
        final Double min;
        final Double max;

        Item(String name, String unit, Double min, Double max) {
            this.name = name;
            this.unit = unit;
            this.min = min;
            this.max = max;
        }
    }

    /** Item codes (HealthRecordSubType, the KPI list, the glucose slots) and their names and ranges. */
    static final Map<Integer, Item> ITEMS = new LinkedHashMap<Integer, Item>();
    /** Item codes shown on each page (page code = HealthRecordType: 1 blood pressure, 5 glucose, 8 body, 10 lipids, 25 uric acid). */
    static final Map<Integer, int[]> PAGES = new LinkedHashMap<Integer, int[]>();
    /**
     * Item codes of the 身体指标 tabs that ask by pCode, where they differ from PAGES: 8 BMI with
     * weight and height, 15 heart rate, 17 blood oxygen, 21 waist-hip ratio, 27 temperature.
     */
    static final Map<Integer, int[]> KPI_PAGES = new LinkedHashMap<Integer, int[]>();
    /** Item names by code, for stored readings. */
    static final Map<Integer, String> NAMES = new LinkedHashMap<Integer, String>();
    static final int BMI = 9;
    static final int WAIST_HIP = 22;

    static void item(int code, String name, String unit, Double min, Double max) {
        ITEMS.put(code, new Item(name, unit, min, max));
        NAMES.put(code, name);
    }

    static {
        item(2, "收缩压", "mmHg", 90d, 139d);
        item(3, "舒张压", "mmHg", 60d, 89d);
        item(16, "心率", "次/分", 60d, 100d);
        item(29, "凌晨血糖", "mmol/L", 3.9, 6.1);
        item(6, "早餐前血糖", "mmol/L", 3.9, 6.1);
        item(7, "早餐后血糖", "mmol/L", 3.9, 7.8);
        item(30, "午餐前血糖", "mmol/L", 3.9, 6.1);
        item(31, "午餐后血糖", "mmol/L", 3.9, 7.8);
        item(32, "晚餐前血糖", "mmol/L", 3.9, 6.1);
        item(33, "晚餐后血糖", "mmol/L", 3.9, 7.8);
        item(34, "睡前血糖", "mmol/L", 3.9, 6.1);
        item(BMI, "BMI", "", 18.5, 23.9);
        item(WAIST_HIP, "腰臀比", "", 80d, 95d);
        item(20, "体重", "kg", null, null);
        item(19, "身高", "cm", null, null);
        item(23, "腰围", "cm", null, null);
        item(24, "臀围", "cm", null, null);
        item(12, "总胆固醇", "mmol/L", 2.8, 5.17);
        item(11, "甘油三酯", "mmol/L", 0.56, 1.69);
        item(14, "低密度脂蛋白胆固醇", "mmol/L", null, 3.37);
        item(13, "高密度脂蛋白胆固醇", "mmol/L", 1.04, 1.53);
        item(26, "尿酸", "umol/L", 90d, 420d);
        item(18, "血氧饱和度", "%", 95d, 100d);
        item(28, "体温", "℃", 36.3, 37.2);
        PAGES.put(1, new int[]{2, 3, 16});
        PAGES.put(5, new int[]{29, 6, 7, 30, 31, 32, 33, 34});
        PAGES.put(8, new int[]{BMI, WAIST_HIP, 20, 19, 23, 24});
        PAGES.put(10, new int[]{12, 11, 14, 13});
        PAGES.put(25, new int[]{26});
        KPI_PAGES.put(8, new int[]{BMI, 20, 19});
        KPI_PAGES.put(15, new int[]{16});
        KPI_PAGES.put(17, new int[]{18});
        KPI_PAGES.put(21, new int[]{WAIST_HIP});
        KPI_PAGES.put(27, new int[]{28});
    }

    /** Form field of each record type (the request's dataType) and the item code it is stored as. */
    static final Map<String, Object[][]> FIELDS = new LinkedHashMap<String, Object[][]>();

    static {
        FIELDS.put("11", new Object[][]{{"highPressure", 2}, {"lowPressure", 3}, {"heartRate", 16}});
        FIELDS.put("10", new Object[][]{{"weight", 20}, {"height", 19}, {"waist", 23}, {"hip", 24}});
        FIELDS.put("4", new Object[][]{{"triglyceride", 11}, {"cholesterolTotal", 12}, {"highCholesterol", 13}, {"lowCholesterol", 14}});
        FIELDS.put("7", new Object[][]{{"uricAcid", 26}});
    }

    /** Device upload fields and the item code each is stored as. */
    static final Object[][] DEVICE_FIELDS = {{"highPressure", 2}, {"lowPressure", 3}, {"pulse", 16}, {"heartRate", 16},
            {"height", 19}, {"weight", 20}, {"Waist", 23}, {"Hip", 24}, {"triglyceride", 11}, {"cholesterolTotal", 12},
            {"highCholesterol", 13}, {"lowCholesterol", 14}, {"uricAcid", 26}, {"emptyBloodSugar", 6},
            {"fullBloodSugar", 7}, {"bloodOxygen", 18}, {"temperature", 28}};

    public static void install(final StubServer s) {
        // Single-indicator comparison: the items with a normal range (first value the name, then its comparid = item code).
        s.register("/jkda/mobile/compar/indexList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
                for (Map.Entry<Integer, Item> e : ITEMS.entrySet()) {
                    if (e.getValue().min != null || e.getValue().max != null) {
                        types.add(StubServer.obj("projectName", e.getValue().name, "comparid", String.valueOf(e.getKey())));
                    }
                }
                ex.json(StubServer.ok("projectTypeList", types));
            }
        });

        // The trend of one item (comparid, else projectName) of an account: its readings oldest first and its range.
        s.register("/jkda/mobile/compar/indexComparison.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                int code = -1;
                for (Map.Entry<Integer, Item> e : ITEMS.entrySet()) {
                    if (String.valueOf(e.getKey()).equals(ex.param("comparid", "")) || (code < 0 && e.getValue().name.equals(ex.param("projectName", "")))) {
                        code = e.getKey();
                    }
                }
                if (account.isEmpty() || code < 0) {
                    ex.json(StubServer.fail(account.isEmpty() ? "健康号不能为空" : "未知的指标"));
                    return;
                }
                Item item = ITEMS.get(code);
                List<Map<String, Object>> xs = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
                double min = item.min == null ? 0d : item.min;
                double max = item.max == null ? min : item.max;
                for (Reading r : readings(s, account, new int[]{code}, "", "")) {
                    double v;
                    try {
                        v = Double.parseDouble(r.value.trim());
                    } catch (RuntimeException e) {
                        continue;
                    }
                    xs.add(StubServer.obj("x", r.checkTime.substring(0, 10)));
                    values.add(StubServer.obj("y", String.valueOf(v)));
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                List<Map<String, Object>> range = new ArrayList<Map<String, Object>>();
                if (!values.isEmpty()) {
                    range.add(StubServer.obj("minValue", item.min == null ? "" : String.valueOf(item.min),
                            "maxValue", item.max == null ? "" : String.valueOf(item.max)));
                }
                ex.json(StubServer.ok("projectName", item.name, "unit", item.unit, "maxY", String.valueOf(max),
                        "minY", String.valueOf(min), "listX", xs, "listValue", values, "listBZ", range));
            }
        });

        // Manual input (WriteXx...IndexDataActivity) and device upload of one or more readings.
        s.register("/jkda/mobile/jkda/insertIndexData.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("健康号不能为空"));
                    return;
                }
                String checkTime = ex.param("checkTime", "");
                if (checkTime.isEmpty()) {
                    ex.json(StubServer.fail("检查时间不能为空"));
                    return;
                }
                List<Reading> added = new ArrayList<Reading>();
                String dataType = ex.param("dataType", "");
                if ("12".equals(dataType)) {
                    JsonElement array = new JsonParser().parse(ex.param("bloodSugarArray", "[]"));
                    for (JsonElement e : array.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        addReading(s, added, account, o.get("indexCode").getAsInt(), o.get("checkValue").getAsString(), checkTime);
                    }
                } else if (FIELDS.containsKey(dataType)) {
                    for (Object[] f : FIELDS.get(dataType)) {
                        String value = ex.param((String) f[0], "");
                        if (!value.isEmpty()) {
                            addReading(s, added, account, (Integer) f[1], value, checkTime);
                        }
                    }
                } else {
                    ex.json(StubServer.fail("未知的指标类型"));
                    return;
                }
                if (added.isEmpty()) {
                    ex.json(StubServer.fail("请输入指标数据"));
                    return;
                }
                ex.json(StubServer.ok("count", added.size()));
            }
        });

        // Device readings (Bluetooth blood pressure, glucose and multi-function meters, and the
        // legacy manual-input screen): every non-empty field is stored as its item. A glucose reading
        // sent with its type (bloodSugarType/bloodSugarValue) is stored once, under that type, not
        // again from the emptyBloodSugar/fullBloodSugar sent along with it.
        s.register("/jkda/mobile/jkda/insertData.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                String checkTime = ex.param("checkTime", "");
                if (account.isEmpty() || checkTime.isEmpty()) {
                    ex.json(StubServer.fail("健康号和检测时间不能为空"));
                    return;
                }
                List<Reading> added = new ArrayList<Reading>();
                String sugar = ex.param("bloodSugarValue", "");
                boolean typed = !sugar.isEmpty() && !ex.param("bloodSugarType", "").isEmpty();
                for (Object[] f : DEVICE_FIELDS) {
                    String value = ex.param((String) f[0], "");
                    if (!value.isEmpty() && !(typed && ((String) f[0]).endsWith("BloodSugar"))) {
                        addReading(s, added, account, (Integer) f[1], value, checkTime);
                    }
                }
                if (!sugar.isEmpty()) {
                    int code = ex.intParam("bloodSugarType", 6);
                    addReading(s, added, account, NAMES.containsKey(code) ? code : 6, sugar, checkTime);
                }
                if (added.isEmpty()) {
                    ex.json(StubServer.fail("没有测量数据"));
                    return;
                }
                ex.json(StubServer.ok("msg", "上传成功"));
            }
        });

        // Latest reading of each item for the KPI screens (the list codes heart rate as 99).
        s.register("/jkda/mobile/jkda/listZB.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Reading r : latestByType(s, account).values()) {
                    String type = r.dataType == 16 ? "99" : String.valueOf(r.dataType);
                    // the time as the app writes it (yyyy-MM-dd HH:mm): the KPI dialog shows it and adds the seconds
                    data.add(StubServer.obj("dataType", type, "dateValue", r.value, "dateTime",
                            r.checkTime.length() > 16 ? r.checkTime.substring(0, 16) : r.checkTime));
                }
                ex.json(StubServer.ok("data", data));
            }
        });

        // Health-record home cards: blood pressure and lipids list their latest items; glucose shows
        // the latest reading of any slot, body shows the BMI of the latest height and weight, uric
        // acid its latest reading. Pages without data are listed empty.
        s.register("/jkda/mobile/jkda/getIndexPage.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                Map<Integer, Reading> latest = latestByType(s, account);
                List<Map<String, Object>> pages = new ArrayList<Map<String, Object>>();
                for (int page : PAGES.keySet()) {
                    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                    String time = null;
                    if (page == 1 || page == 10) {
                        for (int code : PAGES.get(page)) {
                            Reading r = latest.get(code);
                            if (r != null) {
                                items.add(StubServer.obj("dataType", code, "dataName", r.dataName, "dataValue", r.value));
                                time = later(time, r.checkTime);
                            }
                        }
                    } else if (page == 8) {
                        Reading h = latest.get(19);
                        Reading w = latest.get(20);
                        String bmi = h == null || w == null ? null : bmi(h.value, w.value);
                        if (bmi != null) {
                            items.add(StubServer.obj("dataType", BMI, "dataName", "BMI", "dataValue", bmi));
                            time = later(h.checkTime, w.checkTime);
                        }
                    } else {
                        Reading newest = null;
                        for (int code : PAGES.get(page)) {
                            Reading r = latest.get(code);
                            if (r != null && (newest == null || newer(r, newest))) {
                                newest = r;
                            }
                        }
                        if (newest != null) {
                            items.add(StubServer.obj("dataType", newest.dataType, "dataName", newest.dataName, "dataValue", newest.value));
                            time = newest.checkTime;
                        }
                    }
                    pages.add(StubServer.obj("dataType", page, "desc", time == null ? "" : time, "list", items));
                }
                ex.json(StubServer.ok("indexList", pages));
            }
        });

        // The readings of one page over time (HealthRecordTabsActivity pages by "type", the older KPI
        // screens by "pCode" with an optional startTime/endTime, their own items by KPI_PAGES): one
        // history entry per check time with a value of the page, and one chart series per item with
        // an entry per history entry.
        s.register("/jkda/mobile/jkda/getTargetComparison.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                int page = ex.intParam("type", ex.intParam("pCode", 0));
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("健康号不能为空"));
                    return;
                }
                int[] codes = ex.param("type", "").isEmpty() && KPI_PAGES.containsKey(page) ? KPI_PAGES.get(page) : PAGES.get(page);
                if (codes == null) {
                    ex.json(StubServer.fail("未知的指标类型"));
                    return;
                }
                // BMI and the waist-hip ratio come from the body page's readings
                boolean body = page == 8 || page == 21;
                Map<String, Map<Integer, String>> byTime = byCheckTime(s, account, body ? PAGES.get(8) : codes,
                        ex.param("startTime", ""), ex.param("endTime", ""));
                List<Map<String, Object>> history = new ArrayList<Map<String, Object>>();
                Map<Integer, List<String[]>> series = new LinkedHashMap<Integer, List<String[]>>();
                for (Map.Entry<String, Map<Integer, String>> e : byTime.entrySet()) {
                    String time = e.getKey();
                    Map<Integer, String> values = e.getValue();
                    if (body) {
                        addBodyRatios(values);
                    }
                    boolean any = false;
                    for (int code : codes) {
                        any |= values.containsKey(code);
                    }
                    if (!any) {
                        continue;
                    }
                    List<Map<String, Object>> singles = new ArrayList<Map<String, Object>>();
                    boolean normal = true;
                    int sort = 0;
                    for (int code : codes) {
                        String value = values.get(code);
                        Item item = ITEMS.get(code);
                        int state = value == null ? 0 : state(code, value);
                        normal &= state == 0;
                        singles.add(StubServer.obj("indexCode", String.valueOf(code), "indexName", item.name,
                                "value", value, "unit", item.unit, "checkTime", time, "inputType", "1",
                                "analysisResult", value == null ? null : STATES[state + 1],
                                "referenceValueMin", item.min, "referenceValueMax", item.max, "sortId", ++sort));
                        if (!series.containsKey(code)) {
                            series.put(code, new ArrayList<String[]>());
                        }
                        series.get(code).add(new String[]{value, time});
                    }
                    history.add(StubServer.obj("inputDate", time.substring(0, 10),
                            "inputDateTimeString", time.length() > 16 ? time.substring(0, 16) : time,
                            "isNormal", normal ? "1" : "0", "uuid", account + "_" + time, "singleVoList", singles));
                }
                List<Map<String, Object>> charts = new ArrayList<Map<String, Object>>();
                for (Map.Entry<Integer, List<String[]>> e : series.entrySet()) {
                    boolean any = false;
                    for (String[] p : e.getValue()) {
                        any |= p[0] != null;
                    }
                    if (any) {
                        charts.add(chart(e.getKey(), e.getValue()));
                    }
                }
                // the body page reads its latest values (BMI, waist-hip ratio, weight, waist) from bmiResultlist
                ex.json(StubServer.ok("historyList", history, "historyListSize", history.size(), "chartList", charts,
                        "bmiResultlist", page == 8 ? history : null));
            }
        });

        // Glucose by day: each slot's latest value that day and whether it is out of range.
        s.register("/jkda/mobile/jkda/bloodSugarRecords.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("健康号不能为空"));
                    return;
                }
                String[] slots = {"dawnBloodSugar", "breakfastqBloodSugar", "breakfasthBloodSugar", "lunchqBloodSugar",
                        "lunchhBloodSugar", "dinnerqBloodSugar", "dinnerhBloodSugar", "bedTimeBloodSugar"};
                int[] codes = PAGES.get(5);
                Map<String, Map<String, Object>> days = new java.util.TreeMap<String, Map<String, Object>>();
                for (Reading r : readings(s, account, codes, ex.param("startTime", ""), ex.param("endTime", ""))) {
                    String day = r.checkTime.substring(0, 10);
                    Map<String, Object> d = days.get(day);
                    if (d == null) {
                        d = StubServer.obj("submitTime", "");
                        days.put(day, d);
                    }
                    for (int i = 0; i < codes.length; i++) {
                        if (codes[i] == r.dataType) {
                            d.put(slots[i], StubServer.obj("value", r.value, "status", state(r.dataType, r.value) == 0 ? 0 : 1));
                        }
                    }
                    d.put("submitTime", later((String) d.get("submitTime"), r.checkTime.length() > 16 ? r.checkTime.substring(0, 16) : r.checkTime));
                }
                ex.json(StubServer.ok("data", new ArrayList<Map<String, Object>>(days.values())));
            }
        });

        // Analysis of a page's latest readings: each item against its range (1), the count of
        // readings in and out of range (2) and what to do about it (3).
        s.register("/jkda/mobile/jkda/getAnalysisResult.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                int page = ex.intParam("type", 0);
                if (account.isEmpty() || !PAGES.containsKey(page)) {
                    ex.json(StubServer.obj("success", false, "message", "参数错误", "data", null));
                    return;
                }
                ex.json(StubServer.obj("success", true, "message", "ok", "data", analysis(s, account, page)));
            }
        });

        // The history page (H5) of one page's readings, newest first.
        s.register("/h5/html/share/views/healthTarget/historyRecord.html", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                int page = ex.intParam("type", 1);
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>历史测量数据</title></head><body><table>");
                if (PAGES.containsKey(page)) {
                    List<Map.Entry<String, Map<Integer, String>>> rows = new ArrayList<Map.Entry<String, Map<Integer, String>>>(
                            byCheckTime(s, account, PAGES.get(page), "", "").entrySet());
                    java.util.Collections.reverse(rows);
                    for (Map.Entry<String, Map<Integer, String>> row : rows) {
                        html.append("<tr><td>").append(row.getKey()).append("</td>");
                        for (Map.Entry<Integer, String> v : row.getValue().entrySet()) {
                            html.append("<td>").append(NAMES.get(v.getKey())).append(' ').append(v.getValue()).append("</td>");
                        }
                        html.append("</tr>");
                    }
                }
                ex.text(200, "text/html", html.append("</table></body></html>").toString());
            }
        });

        // Family members of the account (the reply is encrypted because the address is v2/).
        s.register("/jkda/mobile/jkda/v2/getMembers.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> all = s.list("hrec.members");
                synchronized (all) {
                    for (Map<String, Object> m : all) {
                        if (account.equals(m.get("owner"))) {
                            members.add(m);
                        }
                    }
                }
                ex.json(StubServer.ok("list", members));
            }
        });

        // A member's profile and disease history (past, operations, allergies, family).
        s.register("/jkda/mobile/jkda/getMemberJkdaInfo.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("健康号不能为空"));
                    return;
                }
                Map<String, String> h = history(s, account);
                Map<String, Object> m = AskHandlers.member(s, account);
                Map<String, Object> info = StubServer.obj("healthAccount", account,
                        "name", m == null ? h.get("name") : m.get("name"),
                        "sex", m == null ? h.get("sex") : String.valueOf(m.get("sex")),
                        "salutation", m == null ? h.get("salutation") : m.get("salutation"),
                        "birthDay", m == null ? h.get("birthDay") : m.get("birthDay"),
                        "height", m == null ? h.get("height") : m.get("height"),
                        "weight", m == null ? h.get("weight") : m.get("weight"),
                        "historyPastVoList", idList("1", h.get("historyPast")),
                        "historyOperationVoList", idList("1", h.get("historyOperationVoList")),
                        "historyAllergicVoList", idList("1", h.get("historyAllergicVoList")),
                        "historyFamilyVoList", familyList(h.get("historyFamilylist")));
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(info);
                ex.json(StubServer.ok("data", data));
            }
        });

        // Saves a member's profile and disease history (memberJson: the profile with the ids of
        // past, operation and allergy diseases and the family list as JSON).
        s.register("/jkda/mobile/jkda/updateMember.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                JsonObject json;
                try {
                    json = new JsonParser().parse(ex.param("memberJson", "")).getAsJsonObject();
                } catch (RuntimeException e) {
                    ex.json(StubServer.fail("参数错误"));
                    return;
                }
                String account = json.has("healthAccount") && !json.get("healthAccount").isJsonNull() ? json.get("healthAccount").getAsString() : "";
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("健康号不能为空"));
                    return;
                }
                Map<String, String> h = history(s, account);
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        h.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
                Map<String, Object> m = AskHandlers.member(s, account);
                if (m != null) {
                    for (String key : new String[]{"name", "salutation", "birthDay", "height", "weight"}) {
                        if (h.get(key) != null && !h.get(key).isEmpty()) {
                            m.put(key, h.get(key));
                        }
                    }
                }
                ex.json(StubServer.ok("msg", "保存成功"));
            }
        });

        // Health reminders: one per page whose latest check is out of range, with foods that help;
        // done or ignored ones keep their state, read ones lose their unread mark.
        s.register("/jkda/mobile/jkda/getjktxlb.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                List<Map<String, Object>> all = reminders(s, account);
                int size = Math.max(1, ex.intParam("pageSize", 10));
                int page = Math.max(1, ex.intParam("currentPage", 1));
                int pages = Math.max(1, (all.size() + size - 1) / size);
                int from = Math.min(all.size(), (page - 1) * size);
                ex.json(StubServer.ok("currentPage", page, "pageCount", pages, "data", all.subList(from, Math.min(all.size(), from + size))));
            }
        });
        s.register("/jkda/mobile/jkda/getFamilyJktxCount.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(StubServer.obj("healthAccount", account, "nickname", "自己", "remindCount", String.valueOf(unread(s, account))));
                List<Map<String, Object>> members = s.list("hrec.members");
                synchronized (members) {
                    for (Map<String, Object> m : members) {
                        if (account.equals(m.get("owner"))) {
                            String a = String.valueOf(m.get("healthAccount"));
                            data.add(StubServer.obj("healthAccount", a, "nickname", m.get("name"), "remindCount", String.valueOf(unread(s, a))));
                        }
                    }
                }
                ex.json(StubServer.ok("data", data));
            }
        });
        // Operates on a reminder as the app codes it: 0 done, 2 ignored, 3 deleted, 4 no more
        // reminders of its kind (groupId) for the account.
        s.register("/jkda/mobile/jkda/operatorjktx.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String id = ex.param("id", "");
                String type = ex.param("type", "");
                if (id.isEmpty() || !Arrays.asList("0", "2", "3", "4").contains(type)) {
                    ex.json(StubServer.fail("参数错误"));
                    return;
                }
                s.<String, String>map("hrec.reminderStates").put(id, type);
                if ("4".equals(type)) {
                    s.<String, String>map("hrec.reminderMuted").put(id.substring(0, id.indexOf('-', id.indexOf('-') + 1)), "4");
                }
                ex.json(StubServer.ok("msg", "操作成功"));
            }
        });
        s.register("/jkda/mobile/jkda/operatorJktxMsgState.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                s.<String, String>map("hrec.reminderRead").put(ex.param("id", ""), "1");
                ex.json(StubServer.ok("remindCount", unread(s, ex.param("healthAccount", ""))));
            }
        });
        s.register("/jkda/mobile/jkda/getFoodDetial.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                for (String[] f : FOODS) {
                    if (f[0].equals(ex.param("foodId", ""))) {
                        ex.json(StubServer.ok("data", StubServer.obj("effect", f[3], "avoidCrowd", f[4], "appEating", f[5],
                                "avoidEating", f[6], "gramsFood", f[7], "eating", f[8], "picPath", "")));
                        return;
                    }
                }
                ex.json(StubServer.fail("没有该食物"));
            }
        });

        // The disease dictionary used by the disease-history screens.
        s.register("/jkda/mobile/jkda/getJkdaDiseaseList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                List<String> names = diseases(s);
                for (int i = 0; i < names.size(); i++) {
                    data.add(StubServer.obj("diseaseId", String.valueOf(i + 1), "diseaseName", names.get(i)));
                }
                ex.json(StubServer.ok("data", data));
            }
        });
    }

    /** Adds a member of owner (used by the area that adds members, and by tests). */
    public static void addMember(StubServer s, String owner, String healthAccount, String name, int sex) {
        s.<Map<String, Object>>list("hrec.members").add(StubServer.obj("owner", owner, "healthAccount", healthAccount,
                "name", name, "sex", sex, "headImg", ""));
    }

    static List<String> diseases(StubServer s) {
        return s.state("hrec.diseases", new java.util.function.Supplier<List<String>>() {
            @Override
            public List<String> get() {
                return new ArrayList<String>(Arrays.asList("高血压", "糖尿病", "冠心病", "高脂血症", "痛风", "脑卒中"));
            }
        });
    }

    static void addReading(StubServer s, List<Reading> added, String account, int code, String value, String checkTime) {
        Reading r = new Reading();
        r.healthAccount = account;
        r.dataType = code;
        r.dataName = NAMES.containsKey(code) ? NAMES.get(code) : String.valueOf(code);
        r.value = value;
        r.checkTime = checkTime;
        r.seq = s.nextId();
        s.<Reading>list("hrec.readings").add(r);
        added.add(r);
    }

    /** The latest reading (by check time, then by arrival) of each item code of the account. */
    static Map<Integer, Reading> latestByType(StubServer s, String account) {
        Map<Integer, Reading> latest = new LinkedHashMap<Integer, Reading>();
        List<Reading> all = s.list("hrec.readings");
        synchronized (all) {
            for (Reading r : all) {
                if (!r.healthAccount.equals(account)) {
                    continue;
                }
                Reading old = latest.get(r.dataType);
                if (old == null || r.checkTime.compareTo(old.checkTime) > 0
                        || (r.checkTime.equals(old.checkTime) && r.seq > old.seq)) {
                    latest.put(r.dataType, r);
                }
            }
        }
        return latest;
    }

    /** Analysis results by state: -1 low, 0 normal, 1 high. */
    static final String[] STATES = {"偏低", "正常", "偏高"};

    /** -1 below the item's range, 1 above it, 0 inside it (or no range or no number). */
    static int state(int code, String value) {
        Item item = ITEMS.get(code);
        double v;
        try {
            v = Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
        if (item == null) {
            return 0;
        }
        if (item.min != null && v < item.min) {
            return -1;
        }
        if (item.max != null && v > item.max) {
            return 1;
        }
        return 0;
    }

    /** weight / (height in m)^2 to one decimal, or null when either is no positive number. */
    static String bmi(String height, String weight) {
        try {
            double h = Double.parseDouble(height) / 100;
            double w = Double.parseDouble(weight);
            return h <= 0 || w <= 0 ? null : String.format(java.util.Locale.US, "%.1f", w / (h * h));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Adds the BMI and the waist-to-hip ratio (x100) of one check to its values. */
    static void addBodyRatios(Map<Integer, String> values) {
        if (values.containsKey(19) && values.containsKey(20)) {
            String b = bmi(values.get(19), values.get(20));
            if (b != null) {
                values.put(BMI, b);
            }
        }
        try {
            double waist = Double.parseDouble(values.get(23));
            double hip = Double.parseDouble(values.get(24));
            if (hip > 0) {
                values.put(WAIST_HIP, String.format(java.util.Locale.US, "%.0f", waist * 100 / hip));
            }
        } catch (RuntimeException e) {
            // no waist or hip in this check
        }
    }

    static Object number(String account) {
        try {
            return Long.parseLong(account);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String later(String a, String b) {
        return a == null || a.isEmpty() ? b : b == null || a.compareTo(b) >= 0 ? a : b;
    }

    static boolean newer(Reading a, Reading b) {
        int c = a.checkTime.compareTo(b.checkTime);
        return c > 0 || (c == 0 && a.seq > b.seq);
    }

    /** The account's readings of the given codes, oldest first, within [start, end] when given (dates or times). */
    static List<Reading> readings(StubServer s, String account, int[] codes, String start, String end) {
        List<Reading> out = new ArrayList<Reading>();
        List<Reading> all = s.list("hrec.readings");
        synchronized (all) {
            for (Reading r : all) {
                if (!r.healthAccount.equals(account)) {
                    continue;
                }
                boolean wanted = false;
                for (int c : codes) {
                    wanted |= c == r.dataType;
                }
                if (!wanted || (!start.isEmpty() && r.checkTime.compareTo(start) < 0)
                        || (!end.isEmpty() && r.checkTime.substring(0, Math.min(end.length(), r.checkTime.length())).compareTo(end) > 0)) {
                    continue;
                }
                out.add(r);
            }
        }
        java.util.Collections.sort(out, new java.util.Comparator<Reading>() {
            @Override
            public int compare(Reading a, Reading b) {
                return newer(a, b) ? 1 : newer(b, a) ? -1 : 0;
            }
        });
        return out;
    }

    /** Values by check time (oldest first), then by item code; a later reading of the same item and time wins. */
    static Map<String, Map<Integer, String>> byCheckTime(StubServer s, String account, int[] codes, String start, String end) {
        Map<String, Map<Integer, String>> byTime = new java.util.TreeMap<String, Map<Integer, String>>();
        for (Reading r : readings(s, account, codes, start, end)) {
            if (!byTime.containsKey(r.checkTime)) {
                byTime.put(r.checkTime, new LinkedHashMap<Integer, String>());
            }
            byTime.get(r.checkTime).put(r.dataType, r.value);
        }
        return byTime;
    }

    /**
     * One chart series, an entry per history row: values and dates in order (a row without the
     * item has 0, a number every chart parses and the record pages draw no point for), range of the
     * values, out-of-range flags and counts of the values there are.
     */
    static Map<String, Object> chart(int code, List<String[]> points) {
        Item item = ITEMS.get(code);
        List<String> data = new ArrayList<String>();
        List<String> dates = new ArrayList<String>();
        List<Integer> abnormal = new ArrayList<Integer>();
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        int normal = 0, high = 0, low = 0;
        for (String[] p : points) {
            data.add(p[0] == null ? "0" : p[0]);
            dates.add(p[1].substring(0, 10));
            if (p[0] == null) {
                abnormal.add(0);
                continue;
            }
            int st = state(code, p[0]);
            abnormal.add(st == 0 ? 0 : 1);
            if (st == 0) normal++;
            else if (st > 0) high++;
            else low++;
            try {
                double v = Double.parseDouble(p[0]);
                min = Math.min(min, v);
                max = Math.max(max, v);
            } catch (NumberFormatException e) {
                // not drawn on the range
            }
        }
        if (min > max) {
            min = 0;
            max = 0;
        }
        return StubServer.obj("name", item.name, "indexCode", code, "unit", item.unit,
                "refer", (item.min == null ? 0d : item.min) + ":" + (item.max == null ? 0d : item.max),
                "dataMin", min, "dataMax", max, "data", data, "dataTime", dates, "abnormal", abnormal,
                "numMap", StubServer.obj("normalNums", normal, "highNums", high, "lowNums", low));
    }

    /** The three analysis items of a page, from its latest check and all its readings. */
    static List<Map<String, Object>> analysis(StubServer s, String account, int page) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Map<String, Map<Integer, String>> byTime = byCheckTime(s, account, PAGES.get(page), "", "");
        if (byTime.isEmpty()) {
            return out;
        }
        String lastTime = null;
        for (String t : byTime.keySet()) {
            lastTime = t;
        }
        Map<Integer, String> last = byTime.get(lastTime);
        if (page == 8) {
            addBodyRatios(last);
        }
        StringBuilder single = new StringBuilder();
        boolean anyAbnormal = false;
        for (int code : PAGES.get(page)) {
            String value = last.get(code);
            Item item = ITEMS.get(code);
            if (value == null || (item.min == null && item.max == null)) {
                continue;
            }
            int st = state(code, value);
            anyAbnormal |= st != 0;
            single.append(item.name).append(value).append(item.unit).append("，").append(STATES[st + 1])
                    .append("（参考范围").append(item.min == null ? "<" + item.max : item.max == null ? ">" + item.min : item.min + "-" + item.max)
                    .append("）；");
        }
        int normal = 0, abnormal = 0;
        for (Map<Integer, String> values : byTime.values()) {
            for (Map.Entry<Integer, String> v : values.entrySet()) {
                if (state(v.getKey(), v.getValue()) == 0) normal++;
                else abnormal++;
            }
        }
        out.add(StubServer.obj("type", 1, "title", "单项分析", "text", single.length() == 0 ? null : "最近一次（" + lastTime + "）：" + single));
        out.add(StubServer.obj("type", 2, "title", "测试结果", "text", "共测量" + (normal + abnormal) + "项次，正常" + normal + "项次，异常" + abnormal + "项次。"));
        out.add(StubServer.obj("type", 3, "title", "改善方法", "text", anyAbnormal
                ? "最近一次有指标超出参考范围，请注意饮食和作息，按时复测，也可以咨询<a>健康管理师</a>。"
                : "各项指标在参考范围内，请保持良好的生活习惯，定期测量。"));
        return out;
    }

    /** The saved profile and history fields of an account (as sent in memberJson). */
    static Map<String, String> history(StubServer s, String account) {
        Map<String, Map<String, String>> all = s.map("hrec.memberInfo");
        synchronized (all) {
            if (!all.containsKey(account)) {
                all.put(account, new LinkedHashMap<String, String>());
            }
            return all.get(account);
        }
    }

    /** [{belongCode, diseaseIds}] of comma-separated ids, empty when there are none. */
    static List<Map<String, Object>> idList(String belong, String ids) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (ids != null && !ids.trim().isEmpty()) {
            out.add(StubServer.obj("belongCode", belong, "diseaseIds", ids.trim()));
        }
        return out;
    }

    /** The family list as sent ([{belongCode, diseaseId}]) with the ids under diseaseIds. */
    static List<Map<String, Object>> familyList(String json) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (json == null || json.trim().isEmpty()) {
            return out;
        }
        try {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                JsonElement ids = o.has("diseaseId") ? o.get("diseaseId") : o.get("diseaseIds");
                if (ids != null && !ids.isJsonNull() && !ids.getAsString().isEmpty()) {
                    out.add(StubServer.obj("belongCode", o.has("belongCode") ? o.get("belongCode").getAsString() : "",
                            "diseaseIds", ids.getAsString()));
                }
            }
        } catch (RuntimeException e) {
            // not a list: no family history
        }
        return out;
    }

    /**
     * The account's disease history as report diseases {choose_id, type, choose_name}: type 1 past
     * diseases, 2 operations, 3 allergies, 4 family diseases.
     */
    static List<Map<String, Object>> memberDiseases(StubServer s, String account) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Map<String, String> h = s.<String, Map<String, String>>map("hrec.memberInfo").get(account);
        if (h == null) {
            return out;
        }
        List<List<Map<String, Object>>> lists = new ArrayList<List<Map<String, Object>>>();
        lists.add(idList("1", h.get("historyPast")));
        lists.add(idList("1", h.get("historyOperationVoList")));
        lists.add(idList("1", h.get("historyAllergicVoList")));
        lists.add(familyList(h.get("historyFamilylist")));
        List<String> names = diseases(s);
        for (int type = 1; type <= 4; type++) {
            for (Map<String, Object> entry : lists.get(type - 1)) {
                for (String id : String.valueOf(entry.get("diseaseIds")).split(",")) {
                    try {
                        int n = Integer.parseInt(id.trim());
                        out.add(StubServer.obj("choose_id", n, "type", type,
                                "choose_name", n >= 1 && n <= names.size() ? names.get(n - 1) : id.trim()));
                    } catch (NumberFormatException e) {
                        // not an id
                    }
                }
            }
        }
        return out;
    }

    /** Foods recommended for a page: id, page, name, effect, who should avoid it, suits, avoid with, amount, how. */
    static final String[][] FOODS = {
            {"1", "1", "芹菜", "有助于平稳血压", "低血压者", "高血压人群", "无", "每日100克", "凉拌或清炒"},
            {"2", "5", "苦瓜", "有助于控制血糖", "脾胃虚寒者", "糖尿病人群", "无", "每日100克", "清炒"},
            {"3", "10", "燕麦", "有助于降低胆固醇", "无", "血脂异常人群", "无", "每日50克", "煮粥"},
            {"4", "25", "冬瓜", "利尿，有助于尿酸排出", "无", "高尿酸人群", "无", "每日150克", "煮汤"},
            {"5", "8", "西兰花", "低热量高纤维，有助于控制体重", "无", "体重超标人群", "无", "每日150克", "清炒"}};
    static final String[] PAGE_NAMES = {"1", "血压", "5", "血糖", "8", "体型", "10", "血脂", "25", "尿酸"};

    /**
     * The account's reminders, newest first: operatorState 1 open, 0 done, 2 ignored; msgState 0
     * unread, 1 read (the app's codes). Deleted ones and those of a muted kind are left out.
     */
    static List<Map<String, Object>> reminders(StubServer s, String account) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Map<String, String> states = s.map("hrec.reminderStates");
        Map<String, String> read = s.map("hrec.reminderRead");
        for (int p = 0; p < PAGE_NAMES.length; p += 2) {
            int page = Integer.parseInt(PAGE_NAMES[p]);
            Map<String, Map<Integer, String>> byTime = byCheckTime(s, account, PAGES.get(page), "", "");
            String last = null;
            for (String t : byTime.keySet()) {
                last = t;
            }
            if (last == null) {
                continue;
            }
            Map<Integer, String> values = byTime.get(last);
            if (page == 8) {
                addBodyRatios(values);
            }
            StringBuilder abnormal = new StringBuilder();
            for (Map.Entry<Integer, String> v : values.entrySet()) {
                int st = state(v.getKey(), v.getValue());
                if (st != 0) {
                    abnormal.append(NAMES.get(v.getKey())).append(v.getValue()).append(STATES[st + 1]).append("；");
                }
            }
            if (abnormal.length() == 0) {
                continue;
            }
            String id = account + "-" + page + "-" + last;
            if ("3".equals(states.get(id)) || s.<String, String>map("hrec.reminderMuted").containsKey(account + "-" + page)) {
                continue;
            }
            List<Map<String, Object>> foods = new ArrayList<Map<String, Object>>();
            for (String[] f : FOODS) {
                if (f[1].equals(PAGE_NAMES[p])) {
                    foods.add(StubServer.obj("foodId", f[0], "foodName", f[2]));
                }
            }
            out.add(StubServer.obj("id", id, "groupId", String.valueOf(page), "interventionProjectId", String.valueOf(page),
                    "indexId", String.valueOf(page), "healthAccount", account, "nickname", "",
                    "interventionTitle", PAGE_NAMES[p + 1] + "异常提醒", "interventionContent", "最近一次测量：" + abnormal + "请按时复测，注意饮食。",
                    "recommendFood", foods, "executingTime", last, "executingTimeString", last.length() > 16 ? last.substring(0, 16) : last,
                    "operatorState", states.containsKey(id) ? states.get(id) : "1", "msgState", read.containsKey(id) ? 1 : 0));
        }
        java.util.Collections.sort(out, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((String) b.get("executingTime")).compareTo((String) a.get("executingTime"));
            }
        });
        return out;
    }

    static int unread(StubServer s, String account) {
        int n = 0;
        for (Map<String, Object> r : reminders(s, account)) {
            n += ((Number) r.get("msgState")).intValue() == 0 ? 1 : 0;
        }
        return n;
    }
}
