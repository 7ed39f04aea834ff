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

    /** Item codes of each page on the health-record home (page code, then its item codes). */
    static final Map<Integer, int[]> PAGES = new LinkedHashMap<Integer, int[]>();
    static final Map<Integer, String> NAMES = new LinkedHashMap<Integer, String>();

    static {
        PAGES.put(1, new int[]{2, 3, 16});
        PAGES.put(5, new int[]{29, 30, 31, 32, 33, 34, 6, 7});
        PAGES.put(8, new int[]{20, 19, 23, 24});
        PAGES.put(10, new int[]{11, 12, 13, 14});
        PAGES.put(25, new int[]{25});
        NAMES.put(2, "收缩压");
        NAMES.put(3, "舒张压");
        NAMES.put(16, "心率");
        NAMES.put(19, "身高");
        NAMES.put(20, "体重");
        NAMES.put(23, "腰围");
        NAMES.put(24, "臀围");
        NAMES.put(11, "甘油三酯");
        NAMES.put(12, "总胆固醇");
        NAMES.put(13, "高密度脂蛋白");
        NAMES.put(14, "低密度脂蛋白");
        NAMES.put(25, "尿酸");
        NAMES.put(6, "血糖");
        NAMES.put(7, "血糖");
        NAMES.put(29, "凌晨血糖");
        NAMES.put(30, "空腹血糖");
        NAMES.put(31, "早餐后血糖");
        NAMES.put(32, "午餐前血糖");
        NAMES.put(33, "午餐后血糖");
        NAMES.put(34, "晚餐后血糖");
    }

    /** Form field of each record type (the request's dataType) and the item code it is stored as. */
    static final Map<String, Object[][]> FIELDS = new LinkedHashMap<String, Object[][]>();

    static {
        FIELDS.put("11", new Object[][]{{"highPressure", 2}, {"lowPressure", 3}, {"heartRate", 16}});
        FIELDS.put("10", new Object[][]{{"weight", 20}, {"height", 19}, {"waist", 23}, {"hip", 24}});
        FIELDS.put("4", new Object[][]{{"triglyceride", 11}, {"cholesterolTotal", 12}, {"highCholesterol", 13}, {"lowCholesterol", 14}});
        FIELDS.put("7", new Object[][]{{"uricAcid", 25}});
    }

    /** Device upload fields and the item code each is stored as. */
    static final Object[][] DEVICE_FIELDS = {{"highPressure", 2}, {"lowPressure", 3}, {"pulse", 16}, {"heartRate", 16},
            {"height", 19}, {"weight", 20}, {"Waist", 23}, {"Hip", 24}, {"triglyceride", 11}, {"cholesterolTotal", 12},
            {"highCholesterol", 13}, {"lowCholesterol", 14}, {"uricAcid", 25}};

    public static void install(final StubServer s) {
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
        // legacy manual-input screen): every non-empty field is stored as its item.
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
                for (Object[] f : DEVICE_FIELDS) {
                    String value = ex.param((String) f[0], "");
                    if (!value.isEmpty()) {
                        addReading(s, added, account, (Integer) f[1], value, checkTime);
                    }
                }
                String sugar = ex.param("bloodSugarValue", "");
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

        // Latest reading of each item for the KPI screens.
        s.register("/jkda/mobile/jkda/listZB.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Reading r : latestByType(s, account).values()) {
                    data.add(StubServer.obj("dataType", String.valueOf(r.dataType), "dateValue", r.value, "dateTime", r.checkTime));
                }
                ex.json(StubServer.ok("data", data));
            }
        });

        // Health-record home cards: every page with its latest items, pages without data listed empty.
        s.register("/jkda/mobile/jkda/getIndexPage.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                Map<Integer, Reading> latest = latestByType(s, account);
                List<Map<String, Object>> pages = new ArrayList<Map<String, Object>>();
                for (Map.Entry<Integer, int[]> page : PAGES.entrySet()) {
                    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                    String time = null;
                    for (int code : page.getValue()) {
                        Reading r = latest.get(code);
                        if (r != null) {
                            items.add(StubServer.obj("dataType", code, "dataName", r.dataName, "dataValue", r.value));
                            time = r.checkTime;
                        }
                    }
                    pages.add(StubServer.obj("dataType", page.getKey(), "desc", time == null ? "" : time, "list", items));
                }
                ex.json(StubServer.ok("indexList", pages));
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
}
