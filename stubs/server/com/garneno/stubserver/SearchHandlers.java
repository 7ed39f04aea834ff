/*
 * Registers handlers on a StubServer that answer search, detail-page and collection requests from
 * a fixed in-memory catalog of hospitals, doctors, diseases and drugs, where each drug's name,
 * company and prices are read from MallHandlers when the class loads. Keys are matched as plain
 * substrings, and a null or blank key matches every entry. The category endpoints filter the
 * matches by region, level, title or forbidden groups, may sort doctors by level or diseases by
 * doctor count, and return one 1-based page. Collections are rows in the server's shared
 * COLLECTIONS list, keyed by health account, type and item id, and adding an item that is already
 * collected removes it instead. Feedback entries are appended to the FEEDBACKS list.
 */
package com.garneno.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Search: hot words, suggestions while typing, the search over hospitals, doctors, drugs and
 * diseases of a small catalog (the hospitals and doctors of registration and the drugs of the
 * mall, under the ids those areas know them by; with region, level, title and forbidden-group
 * filters, sort and pages), a department's doctors, the filter dictionaries, the drug of a
 * scanned bar code, the detail pages, search feedback, and the user's collections (stored per
 * health account).
 */
@SuppressWarnings("unchecked")
public class SearchHandlers {

    /** State keys. */
    public static final String COLLECTIONS = "search.collections";
    public static final String FEEDBACKS = "search.feedbacks";

    /** Category codes of the search (SearchTabType). */
    public static final int HOSPITAL = 10;
    public static final int DOCTOR = 11;
    public static final int DISEASE = 12;
    public static final int DRUG = 13;

    /** Collection types: 1 disease, 2 doctor, 3 hospital, 4 drug, 5 article. */
    public static final int C_DISEASE = 1;
    public static final int C_DOCTOR = 2;
    public static final int C_HOSPITAL = 3;
    public static final int C_DRUG = 4;
    public static final int C_ARTICLE = 5;

    // ---------------------------------------------------------------- catalog

    /** A hospital; regId is its id in the registration area (RegisteringHandlers). */
    static final class Hospital {
        final int id;
        final String regId, name, level, province, city, area;
        final int sourceType;
        final List<String> faculties;

        Hospital(int id, String regId, String name, String level, String province, String city, String area, int sourceType, String... faculties) {
            this.id = id;
            this.regId = regId;
            this.name = name;
            this.level = level;
            this.province = province;
            this.city = city;
            this.area = area;
            this.sourceType = sourceType;
            this.faculties = Arrays.asList(faculties);
        }
    }

    /** A doctor at one hospital; code and deptCode are the doctor's and department's codes in registration. */
    static final class Doctor {
        final int id;
        final String code, name, title, deptCode, facultyName, speciality;
        final int facultyId, hospitalId, sourceType, level;
        final List<String> diseases;

        Doctor(int id, String code, String name, String title, int level, int hospitalId, int facultyId, String deptCode, String facultyName, int sourceType, String speciality, String... diseases) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.title = title;
            this.level = level;
            this.hospitalId = hospitalId;
            this.facultyId = facultyId;
            this.deptCode = deptCode;
            this.facultyName = facultyName;
            this.sourceType = sourceType;
            this.speciality = speciality;
            this.diseases = Arrays.asList(diseases);
        }

        String code() {
            return code;
        }
    }

    static final class Disease {
        final int id;
        final String name;
        final int doctorCount, medicinalCount;

        Disease(int id, String name, int doctorCount, int medicinalCount) {
            this.id = id;
            this.name = name;
            this.doctorCount = doctorCount;
            this.medicinalCount = medicinalCount;
        }
    }

    /** A drug; its id is the mall's meal id (MallHandlers.MEALS). */
    static final class Drug {
        final int id;
        final String name, company, barCode;
        final double price, marketPrice;
        final List<String> forbidden;

        Drug(int mealId, String barCode, String... forbidden) {
            Object[] meal = MallHandlers.findMeal(String.valueOf(mealId));
            this.id = mealId;
            this.name = (String) meal[1];
            this.company = (String) meal[3];
            this.price = Double.parseDouble((String) meal[4]);
            this.marketPrice = Double.parseDouble((String) meal[5]);
            this.barCode = barCode;
            this.forbidden = Arrays.asList(forbidden);
        }
    }

    // The hospitals and doctors of registration (RegisteringHandlers), the drugs of the mall.
    static final List<Hospital> HOSPITALS = Arrays.asList(
            new Hospital(101, "h4", "北京协和医院", "三级甲等", "北京市", "北京市", "东城区", 1, "内分泌科", "心内科"),
            new Hospital(102, "h2", "武汉同济医院", "三级甲等", "湖北省", "武汉市", "硚口区", 1, "神经内科", "儿科"),
            new Hospital(103, "h1", "武汉协和医院", "三级甲等", "湖北省", "武汉市", "江汉区", 1, "心内科", "消化内科"),
            new Hospital(104, "h3", "湖北省人民医院", "三级甲等", "湖北省", "武汉市", "武昌区", 1, "呼吸内科"));

    static final List<Doctor> DOCTORS = Arrays.asList(
            new Doctor(201, "doc1", "张明", "主任医师", 4, 101, 301, "d11", "心内科", 1, "高血压、冠心病的诊治", "高血压", "冠心病"),
            new Doctor(202, "doc2", "李华", "副主任医师", 3, 101, 301, "d11", "心内科", 1, "糖尿病合并心血管病", "糖尿病"),
            new Doctor(203, "doc2", "李华", "副主任医师", 3, 102, 301, "d11", "心内科", 1, "心律失常", "高血压", "心律失常"),
            new Doctor(204, "doc4", "赵敏", "主任医师", 4, 103, 302, "d13", "呼吸内科", 1, "慢性病合并肺部疾病", "糖尿病", "甲状腺功能亢进"),
            new Doctor(205, "doc3", "王强", "主治医师", 2, 104, 303, "d12", "消化内科", 1, "胃炎、消化不良", "胃炎"));

    static final List<Disease> DISEASES = Arrays.asList(
            new Disease(401, "高血压", 2, 2),
            new Disease(402, "糖尿病", 2, 2),
            new Disease(403, "冠心病", 1, 1),
            new Disease(404, "胃炎", 1, 1),
            new Disease(405, "甲状腺功能亢进", 1, 0),
            new Disease(406, "血脂异常", 0, 0));

    static final List<Drug> DRUGS = Arrays.asList(
            new Drug(701, "6900000000701", "孕妇"),
            new Drug(702, "6900000000702", "孕妇", "儿童"),
            new Drug(703, "6900000000703"),
            new Drug(704, "6900000000704"),
            new Drug(705, "6900000000705", "哺乳期妇女"));

    /** Hospital levels (dictionary key 1) and groups a drug may be forbidden for (key 0). */
    static final List<String> LEVELS = Arrays.asList("三级甲等", "三级乙等", "二级甲等");
    static final List<String> FORBIDDEN_GROUPS = Arrays.asList("孕妇", "儿童", "老人", "哺乳期妇女");

    static Hospital hospital(int id) {
        for (Hospital h : HOSPITALS) {
            if (h.id == id) {
                return h;
            }
        }
        return null;
    }

    static Doctor doctor(int id) {
        for (Doctor d : DOCTORS) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    static Disease disease(int id) {
        for (Disease d : DISEASES) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    static Drug drug(int id) {
        for (Drug d : DRUGS) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    static boolean matches(String text, String key) {
        return key == null || key.trim().length() == 0 || (text != null && text.contains(key.trim()));
    }

    static boolean matches(Doctor d, String key) {
        Hospital h = hospital(d.hospitalId);
        return matches(d.name, key) || matches(d.facultyName, key) || (h != null && matches(h.name, key))
                || matches(String.valueOf(d.diseases), key);
    }

    static boolean matches(Hospital h, String key) {
        return matches(h.name, key) || matches(String.valueOf(h.faculties), key);
    }

    static List<Hospital> findHospitals(String key) {
        List<Hospital> out = new ArrayList<Hospital>();
        for (Hospital h : HOSPITALS) {
            if (matches(h, key)) {
                out.add(h);
            }
        }
        return out;
    }

    static List<Doctor> findDoctors(String key) {
        List<Doctor> out = new ArrayList<Doctor>();
        for (Doctor d : DOCTORS) {
            if (matches(d, key)) {
                out.add(d);
            }
        }
        return out;
    }

    static List<Disease> findDiseases(String key) {
        List<Disease> out = new ArrayList<Disease>();
        for (Disease d : DISEASES) {
            if (matches(d.name, key)) {
                out.add(d);
            }
        }
        return out;
    }

    static List<Drug> findDrugs(String key) {
        List<Drug> out = new ArrayList<Drug>();
        for (Drug d : DRUGS) {
            if (matches(d.name, key) || matches(d.company, key)) {
                out.add(d);
            }
        }
        return out;
    }

    /** The address of a detail page, e.g. base + "/jkss/12/401.html". */
    static String detailUrl(StubServer s, int category, int id) {
        return s.baseUrl() + "/jkss/" + category + "/" + id + ".html";
    }

    // ---------------------------------------------------------------- collections

    /** The collection records of the server: id, healthAccount, type, itemId, time. */
    static List<Map<String, Object>> collections(StubServer s) {
        return s.list(COLLECTIONS);
    }

    static Map<String, Object> findCollection(StubServer s, String account, int type, int itemId) {
        List<Map<String, Object>> all = collections(s);
        synchronized (all) {
            for (Map<String, Object> c : all) {
                if (account.equals(c.get("healthAccount")) && ((Integer) c.get("type")) == type
                        && ((Integer) c.get("itemId")) == itemId) {
                    return c;
                }
            }
        }
        return null;
    }

    public static boolean isCollected(StubServer s, String account, int type, int itemId) {
        return account != null && findCollection(s, account, type, itemId) != null;
    }

    /** The records of one user and type, newest first. */
    static List<Map<String, Object>> collectionsOf(StubServer s, String account, int type) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> all = collections(s);
        synchronized (all) {
            for (Map<String, Object> c : all) {
                if (account.equals(c.get("healthAccount")) && ((Integer) c.get("type")) == type) {
                    out.add(c);
                }
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** Collects the item, or takes it back when it is collected already; true when now collected. */
    static boolean toggleCollection(StubServer s, String account, int type, int itemId) {
        Map<String, Object> existing = findCollection(s, account, type, itemId);
        if (existing != null) {
            collections(s).remove(existing);
            return false;
        }
        collections(s).add(StubServer.obj("id", (int) s.nextId(), "healthAccount", account, "type", type,
                "itemId", itemId, "time", System.currentTimeMillis()));
        return true;
    }

    /** Removes the user's records with the given record ids (optionally only of one type). */
    static int deleteCollections(StubServer s, String account, String ids, int type) {
        Set<Integer> wanted = new HashSet<Integer>();
        for (String id : ids.split(",")) {
            try {
                wanted.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                // ignore blanks
            }
        }
        int removed = 0;
        List<Map<String, Object>> all = collections(s);
        synchronized (all) {
            for (Map<String, Object> c : new ArrayList<Map<String, Object>>(all)) {
                if (account.equals(c.get("healthAccount")) && wanted.contains((Integer) c.get("id"))
                        && (type <= 0 || ((Integer) c.get("type")) == type)) {
                    all.remove(c);
                    removed++;
                }
            }
        }
        return removed;
    }

    static String account(StubServer.Exchange ex) {
        String a = ex.param("healthAccount");
        return a == null || a.trim().length() == 0 || "null".equals(a) ? null : a.trim();
    }

    // ---------------------------------------------------------------- JSON of the lists

    static Map<String, Object> hospitalItem(StubServer s, Hospital h, String account) {
        return StubServer.obj("hospitalId", h.id, "hospitalName", h.name, "hospitalLevel", h.level,
                "imageUrl", "", "characteristicFaculty", h.faculties, "regHospitalId", h.regId,
                "url", detailUrl(s, HOSPITAL, h.id), "isCollection", isCollected(s, account, C_HOSPITAL, h.id) ? 1 : 0);
    }

    static Map<String, Object> doctorItem(StubServer s, Doctor d, String account) {
        Hospital h = hospital(d.hospitalId);
        return StubServer.obj("doctorId", d.id, "doctorCode", d.code(), "doctorName", d.name, "practiceTitle", d.title,
                "level", d.level, "hospitalId", h.regId, "hospitalName", h.name,
                "facultyName", d.facultyName, "deptCode", d.deptCode, "deptName", d.facultyName,
                "city", h.city, "imageUrl", "", "diseaseList", d.diseases, "sourceType", String.valueOf(d.sourceType),
                "reservationType", d.sourceType, "url", detailUrl(s, DOCTOR, d.id),
                "isCollection", isCollected(s, account, C_DOCTOR, d.id) ? 1 : 0);
    }

    static Map<String, Object> diseaseItem(StubServer s, Disease d, String account) {
        return StubServer.obj("diseaseId", d.id, "diseaseName", d.name, "doctorCount", d.doctorCount,
                "medicinalCount", String.valueOf(d.medicinalCount), "url", detailUrl(s, DISEASE, d.id),
                "isCollection", isCollected(s, account, C_DISEASE, d.id) ? 1 : 0);
    }

    static Map<String, Object> drugItem(StubServer s, Drug d, String account) {
        return StubServer.obj("medicinalId", d.id, "medicinalName", d.name, "companyName", d.company, "imageUrl", "",
                "url", detailUrl(s, DRUG, d.id), "isCollection", isCollected(s, account, C_DRUG, d.id) ? 1 : 0);
    }

    /** One page (from 1) of items. */
    static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static Map<String, Object> listEntity(int category, int total, List<Map<String, Object>> list) {
        return StubServer.obj("success", "1", "msg", "ok", "category", category, "totalCount", total, "list", list);
    }

    static List<Hospital> filterHospitals(StubServer.Exchange ex) {
        List<Hospital> out = new ArrayList<Hospital>();
        for (Hospital h : findHospitals(ex.param("key"))) {
            if (inRegion(ex, h) && (empty(ex.param("level")) || "全部".equals(ex.param("level")) || h.level.equals(ex.param("level")))) {
                out.add(h);
            }
        }
        return out;
    }

    static boolean empty(String v) {
        return v == null || v.trim().length() == 0 || "null".equals(v);
    }

    /** Region filter; "全国" and empty values mean everywhere. */
    static boolean inRegion(StubServer.Exchange ex, Hospital h) {
        String province = ex.param("province");
        String city = ex.param("city");
        String area = ex.param("area");
        return (empty(province) || "全国".equals(province) || h.province.equals(province))
                && (empty(city) || "全国".equals(city) || h.city.equals(city))
                && (empty(area) || h.area.equals(area));
    }

    static List<Doctor> filterDoctors(StubServer.Exchange ex) {
        Set<String> titles = new HashSet<String>();
        String t = ex.param("practiceTitleList");
        if (!empty(t)) {
            titles.addAll(Arrays.asList(t.split(",")));
        }
        List<Doctor> out = new ArrayList<Doctor>();
        for (Doctor d : findDoctors(ex.param("key"))) {
            if (inRegion(ex, hospital(d.hospitalId)) && (titles.isEmpty() || titles.contains(d.title))) {
                out.add(d);
            }
        }
        final String sort = ex.param("sort", "0");
        if ("1".equals(sort) || "2".equals(sort)) {
            Collections.sort(out, new Comparator<Doctor>() {
                @Override
                public int compare(Doctor a, Doctor b) {
                    return "1".equals(sort) ? b.level - a.level : a.level - b.level;
                }
            });
        }
        return out;
    }

    static List<Disease> filterDiseases(StubServer.Exchange ex) {
        List<Disease> out = findDiseases(ex.param("key"));
        final String sort = ex.param("sort", "0");
        if ("1".equals(sort) || "2".equals(sort)) {
            Collections.sort(out, new Comparator<Disease>() {
                @Override
                public int compare(Disease a, Disease b) {
                    return "1".equals(sort) ? b.doctorCount - a.doctorCount : a.doctorCount - b.doctorCount;
                }
            });
        }
        return out;
    }

    /** Drugs that are not forbidden for any of the chosen groups (a JSON array of names). */
    static List<Drug> filterDrugs(StubServer.Exchange ex) {
        Set<String> groups = new HashSet<String>();
        String g = ex.param("forbiddenPeopleList");
        if (!empty(g)) {
            JsonElement parsed = new JsonParser().parse(g);
            if (parsed.isJsonArray()) {
                for (JsonElement e : parsed.getAsJsonArray()) {
                    groups.add(e.getAsString());
                }
            } else {
                groups.add(parsed.getAsString());
            }
        }
        List<Drug> out = new ArrayList<Drug>();
        for (Drug d : findDrugs(ex.param("key"))) {
            boolean forbidden = false;
            for (String f : d.forbidden) {
                forbidden |= groups.contains(f);
            }
            if (!forbidden) {
                out.add(d);
            }
        }
        return out;
    }

    static Map<String, Object> dictionary(List<String> values, int firstId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < values.size(); i++) {
            list.add(StubServer.obj("dicId", firstId + i, "dicKey", String.valueOf(i + 1), "dicValue", values.get(i),
                    "parentKey", 0, "groupType", "", "state", "1", "bak", ""));
        }
        return StubServer.obj("success", 1, "msg", "ok", "dictionaryImfoList", list);
    }

    /** The name of a catalog entry that contains the key, with the key marked as [em]key[/em]. */
    static void suggest(List<Map<String, Object>> out, Set<String> seen, String name, String key) {
        if (name.contains(key) && seen.add(name)) {
            out.add(StubServer.obj("text", name.replace(key, "[em]" + key + "[/em]")));
        }
    }

    // ---------------------------------------------------------------- endpoints

    public static void install(final StubServer s) {
        // Hot searches: the first entries of every kind.
        s.register("/jkda/jksearch/hotword/list.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                List<Map<String, Object>> doctors = new ArrayList<Map<String, Object>>();
                for (Doctor d : DOCTORS.subList(0, 3)) {
                    doctors.add(doctorItem(s, d, account));
                }
                List<Map<String, Object>> hospitals = new ArrayList<Map<String, Object>>();
                for (Hospital h : HOSPITALS.subList(0, 3)) {
                    hospitals.add(hospitalItem(s, h, account));
                }
                List<Map<String, Object>> diseases = new ArrayList<Map<String, Object>>();
                for (Disease d : DISEASES.subList(0, 3)) {
                    diseases.add(diseaseItem(s, d, account));
                }
                List<Map<String, Object>> drugs = new ArrayList<Map<String, Object>>();
                for (Drug d : DRUGS.subList(0, 3)) {
                    drugs.add(drugItem(s, d, account));
                }
                ex.json(StubServer.ok("doctor", listEntity(DOCTOR, doctors.size(), doctors),
                        "hospital", listEntity(HOSPITAL, hospitals.size(), hospitals),
                        "disease", listEntity(DISEASE, diseases.size(), diseases),
                        "medicinal", listEntity(DRUG, drugs.size(), drugs)));
            }
        });

        // Suggestions while typing: catalog names containing the key.
        s.register("/jkda/jksearch/hotword/autocomplete.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String key = ex.param("key", "").trim();
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                if (key.length() > 0) {
                    Set<String> seen = new HashSet<String>();
                    for (Hospital h : HOSPITALS) {
                        suggest(list, seen, h.name, key);
                    }
                    for (Doctor d : DOCTORS) {
                        suggest(list, seen, d.name, key);
                    }
                    for (Disease d : DISEASES) {
                        suggest(list, seen, d.name, key);
                    }
                    for (Drug d : DRUGS) {
                        suggest(list, seen, d.name, key);
                    }
                }
                ex.json(StubServer.ok("list", list));
            }
        });

        // The search of the result screen: the kind with most hits answers with its first page.
        s.register("/jkda/jksearch/home.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String key = ex.param("key", "");
                String account = account(ex);
                List<Hospital> hospitals = findHospitals(key);
                List<Doctor> doctors = findDoctors(key);
                List<Drug> drugs = findDrugs(key);
                List<Disease> diseases = findDiseases(key);
                int best = Math.max(Math.max(hospitals.size(), doctors.size()), Math.max(drugs.size(), diseases.size()));
                if (key.trim().length() == 0 || best == 0) {
                    ex.json(StubServer.obj("success", "0", "msg", "没有搜索到\"" + key + "\"相关内容"));
                    return;
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                if (hospitals.size() == best) {
                    for (Hospital h : page(hospitals, 1, 20)) {
                        list.add(hospitalItem(s, h, account));
                    }
                    ex.json(listEntity(HOSPITAL, hospitals.size(), list));
                } else if (doctors.size() == best) {
                    for (Doctor d : page(doctors, 1, 20)) {
                        list.add(doctorItem(s, d, account));
                    }
                    ex.json(listEntity(DOCTOR, doctors.size(), list));
                } else if (drugs.size() == best) {
                    for (Drug d : page(drugs, 1, 20)) {
                        list.add(drugItem(s, d, account));
                    }
                    ex.json(listEntity(DRUG, drugs.size(), list));
                } else {
                    for (Disease d : page(diseases, 1, 20)) {
                        list.add(diseaseItem(s, d, account));
                    }
                    ex.json(listEntity(DISEASE, diseases.size(), list));
                }
            }
        });

        s.register("/jkda/jksearch/10.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Hospital> all = filterHospitals(ex);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Hospital h : page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                    list.add(hospitalItem(s, h, account(ex)));
                }
                ex.json(listEntity(HOSPITAL, all.size(), list));
            }
        });

        s.register("/jkda/jksearch/11.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Doctor> all = filterDoctors(ex);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Doctor d : page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                    list.add(doctorItem(s, d, account(ex)));
                }
                ex.json(listEntity(DOCTOR, all.size(), list));
            }
        });

        s.register("/jkda/jksearch/12.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Disease> all = filterDiseases(ex);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Disease d : page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                    list.add(diseaseItem(s, d, account(ex)));
                }
                ex.json(listEntity(DISEASE, all.size(), list));
            }
        });

        s.register("/jkda/jksearch/13.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Drug> all = filterDrugs(ex);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Drug d : page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                    list.add(drugItem(s, d, account(ex)));
                }
                ex.json(listEntity(DRUG, all.size(), list));
            }
        });

        // The doctors of one department (faculty).
        s.register("/jkda/jksearch/fd/list.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                int facultyId = ex.intParam("facultyId", -1);
                List<Doctor> all = new ArrayList<Doctor>();
                for (Doctor d : DOCTORS) {
                    if (d.facultyId == facultyId) {
                        all.add(d);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Doctor d : page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                    list.add(doctorItem(s, d, account(ex)));
                }
                ex.json(listEntity(DOCTOR, all.size(), list));
            }
        });

        // Dictionaries: key 0 the groups a drug may be forbidden for, key 1 the hospital levels.
        s.register("/jkda/jksearch/getDictionaryImfo.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String key = ex.param("key", "");
                if ("0".equals(key)) {
                    ex.json(dictionary(FORBIDDEN_GROUPS, 1));
                } else if ("1".equals(key)) {
                    ex.json(dictionary(LEVELS, 11));
                } else {
                    ex.json(StubServer.fail("unknown dictionary " + key));
                }
            }
        });

        // The drug of a scanned bar code.
        s.register("/jkda/jksearch/medicinal/barCode.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String code = ex.param("barCode", "");
                for (Drug d : DRUGS) {
                    if (d.barCode.equals(code.trim())) {
                        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                        data.add(StubServer.obj("ID", String.valueOf(d.id), "name", d.name, "imageURL", ""));
                        ex.json(StubServer.ok("data", data));
                        return;
                    }
                }
                ex.json(StubServer.fail("未找到该药品"));
            }
        });

        s.register("/jkda/jksearch/feedback.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String content = ex.param("content");
                if (empty(content) || empty(ex.param("telephone"))) {
                    ex.json(StubServer.fail("请填写反馈内容和联系电话"));
                    return;
                }
                s.<Map<String, Object>>list(FEEDBACKS).add(StubServer.obj("content", content, "telephone",
                        ex.param("telephone"), "name", ex.param("name"), "healthAccount", account(ex)));
                ex.json(StubServer.ok("msg", "提交成功"));
            }
        });

        // Detail pages (/jkss/<category>/<id>.html and its -info.html part).
        s.register("/jkss/", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String[] parts = ex.rest().replace(".html", "").split("/");
                String title = null;
                String body = "";
                if (parts.length == 2) {
                    boolean info = parts[1].endsWith("-info");
                    int id;
                    try {
                        id = Integer.parseInt(parts[1].replace("-info", ""));
                    } catch (NumberFormatException e) {
                        id = -1;
                    }
                    int category = Integer.parseInt(parts[0]);
                    if (category == HOSPITAL && hospital(id) != null) {
                        Hospital h = hospital(id);
                        title = h.name;
                        body = h.level + "，" + h.province + h.city + h.area + "。特色科室：" + h.faculties;
                        if (!info) {
                            body += "<p><a href=\"https://jkss/map.htm?address="
                                    + URLEncoder.encode(h.province + h.city + h.area + h.name, "UTF-8") + "\">查看地图</a></p>";
                        }
                    } else if (category == DOCTOR && doctor(id) != null) {
                        Doctor d = doctor(id);
                        title = d.name + " " + d.title;
                        body = hospital(d.hospitalId).name + " " + d.facultyName + "。擅长：" + d.speciality;
                    } else if (category == DISEASE && disease(id) != null) {
                        Disease d = disease(id);
                        title = d.name;
                        body = "擅长医生 " + d.doctorCount + " 位，相关药品 " + d.medicinalCount + " 种。";
                    } else if (category == DRUG && drug(id) != null) {
                        Drug d = drug(id);
                        title = d.name;
                        body = d.company + "，价格 " + d.price + " 元。禁用人群：" + d.forbidden;
                    }
                    if (title != null && info) {
                        body = "详细介绍：" + body;
                    }
                }
                if (title == null) {
                    ex.text(404, "text/html", "<html><body>未找到</body></html>");
                } else {
                    ex.text(200, "text/html", "<html><head><title>" + title + "</title></head><body><h1>" + title
                            + "</h1><p>" + body + "</p></body></html>");
                }
            }
        });

        installCollections(s);
    }

    /** The name, picture and detail address of a collected item. */
    static Map<String, Object> collectedItem(StubServer s, Map<String, Object> c) {
        int type = (Integer) c.get("type");
        int itemId = (Integer) c.get("itemId");
        Map<String, Object> m = StubServer.obj("id", c.get("id"), "collectId", itemId, "type", type, "imageUrl", "");
        if (type == C_DISEASE && disease(itemId) != null) {
            m.put("name", disease(itemId).name);
            m.put("detailHtml", detailUrl(s, DISEASE, itemId));
        } else if (type == C_DOCTOR && doctor(itemId) != null) {
            Doctor d = doctor(itemId);
            m.put("name", d.name);
            m.put("hospitalName", hospital(d.hospitalId).name);
            m.put("facultyName", d.facultyName);
            m.put("detailHtml", detailUrl(s, DOCTOR, itemId));
        } else if (type == C_HOSPITAL && hospital(itemId) != null) {
            m.put("name", hospital(itemId).name);
            m.put("hospitalName", hospital(itemId).name);
            m.put("detailHtml", detailUrl(s, HOSPITAL, itemId));
        } else if (type == C_DRUG && drug(itemId) != null) {
            m.put("name", drug(itemId).name);
            m.put("detailHtml", detailUrl(s, DRUG, itemId));
        } else {
            m.put("name", String.valueOf(itemId));
        }
        return m;
    }

    static void installCollections(final StubServer s) {
        // Collect (or take back, when collected already) one item: id and type.
        s.register("/jkda/mobile/personcenter/addCollection.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                int id = ex.intParam("id", 0);
                int type = ex.intParam("type", 0);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                } else if (id <= 0 || type < C_DISEASE || type > C_ARTICLE) {
                    ex.json(StubServer.fail("参数错误"));
                } else {
                    boolean collected = toggleCollection(s, account, type, id);
                    ex.json(StubServer.ok("isCollect", collected ? 1 : 0, "msg", collected ? "收藏成功" : "取消收藏成功"));
                }
            }
        });

        s.register("/jkda/mobile/personcenter/isCollect.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.json(StubServer.ok("isCollect", isCollected(s, account(ex), ex.intParam("type", 0), ex.intParam("id", 0)) ? 1 : 0));
            }
        });

        // Takes back collections by record id ("ids" joined by commas) of one type.
        s.register("/jkda/mobile/personcenter/deleteCollection.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                int removed = deleteCollections(s, account, ex.param("ids", ""), ex.intParam("type", 0));
                ex.json(removed > 0 ? StubServer.ok("count", removed) : StubServer.fail("收藏不存在"));
            }
        });

        // The number of collections of every kind.
        s.register("/jkda/mobile/personcenter/collectionIndex.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                ex.json(StubServer.ok("diseaseTotal", collectionsOf(s, account, C_DISEASE).size(),
                        "doctorTotal", collectionsOf(s, account, C_DOCTOR).size(),
                        "hospitalTotal", collectionsOf(s, account, C_HOSPITAL).size(),
                        "drugTotal", collectionsOf(s, account, C_DRUG).size(),
                        "articleTotal", collectionsOf(s, account, C_ARTICLE).size()));
            }
        });

        // One page of the collections of one kind.
        s.register("/jkda/mobile/personcenter/getCollectionDetail.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                List<Map<String, Object>> all = collectionsOf(s, account, ex.intParam("type", 0));
                int pageSize = ex.intParam("pageSize", 20);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : page(all, ex.intParam("page", 1), pageSize <= 0 ? 20 : pageSize)) {
                    list.add(collectedItem(s, c));
                }
                ex.json(StubServer.ok("count", all.size(), "list", list));
            }
        });
    }
}
