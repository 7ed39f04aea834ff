/*
 * Registers JSON handlers on a StubServer for hospital registration, built from fixed tables of
 * hospitals, department groups and doctors, with every doctor listed under every hospital. The
 * schedules are recomputed on each request as a morning and an afternoon on each of the seven days
 * after the current date. Patients, visiting cards, verification codes, appointments and uploaded
 * files are kept in the server's shared lists and maps named "reg.*", and these are locked while
 * handlers scan them. A booking stores the number id it was made with, and getClinicNum leaves out
 * every number held by an appointment that has not been cancelled, so a cancel frees that number
 * again.
 */
package com.garneno.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Hospital registration: hospitals, departments and doctors with their schedules for the coming
 * week (made from the day the server starts), bookable numbers, verification codes sent to a
 * phone, the user's patients and visiting cards, and the appointments booked (unpaid until paid,
 * cancellable, deletable, refundable once seen through the pay center's refund), kept per phone
 * number.
 */
public class RegisteringHandlers {

    static final String REG = "/registered/";

    /** Hospitals: id, name, city, province, level, type, featured departments, no-card booking. */
    static final String[][] HOSPITALS = {
            {"h1", "武汉协和医院", "武汉市", "湖北省", "三级甲等", "综合医院", "心内科,消化内科", "1"},
            {"h2", "武汉同济医院", "武汉市", "湖北省", "三级甲等", "综合医院", "神经内科,儿科", "0"},
            {"h3", "湖北省人民医院", "武汉市", "湖北省", "三级甲等", "综合医院", "呼吸内科", "1"},
            {"h4", "北京协和医院", "北京市", "北京市", "三级甲等", "综合医院", "内分泌科", "1"},
    };

    /** Department groups of every hospital: group name, then code:name of its departments. */
    static final String[][] DEPARTMENTS = {
            {"内科", "d11:心内科", "d12:消化内科", "d13:呼吸内科"},
            {"外科", "d21:普外科", "d22:骨科"},
            {"儿科", "d31:小儿内科"},
    };

    /**
     * Doctors: code, name, title, gender, department code, and the source the booking goes through
     * when not the free registration (sourceType 1): "2" haodf, booked with the illness described;
     * "3" the hospital's HIS, whose schedules carry a fee. Each hospital has each of them.
     */
    static final String[][] DOCTORS = {
            {"doc1", "张明", "主任医师", "男", "d11"},
            {"doc2", "李华", "副主任医师", "女", "d11"},
            {"doc3", "王强", "主治医师", "男", "d12"},
            {"doc4", "赵敏", "主任医师", "女", "d13"},
            {"doc5", "刘洋", "主任医师", "男", "d21"},
            {"doc6", "陈静", "副主任医师", "女", "d22"},
            {"doc7", "周涛", "主治医师", "男", "d31"},
            {"doc8", "孙丽", "主任医师", "女", "d21", "2"},
            {"doc9", "孙伟", "主任医师", "男", "d22", "3"},
    };

    static final String[] DURATIONS = {"上午", "下午"};

    /** The registration fee of a HIS schedule, paid after booking. */
    static final String HIS_FEE = "20";

    static final Random RANDOM = new Random();

    public static void install(final StubServer s) {
        // Provinces and their cities for the city chooser; the provinces are the children of the
        // country, id 1, which is what the app asks for.
        s.register("/bops/admin/dictionary/firstIndexMessage.json", ex -> {
            String parentId = ex.param("parentId", "1");
            List<Object> data = new ArrayList<>();
            if ("1".equals(parentId) || "0".equals(parentId) || "".equals(parentId)) {
                data.add(StubServer.obj("id", 42, "name", "湖北省", "levelId", 1));
                data.add(StubServer.obj("id", 11, "name", "北京市", "levelId", 1));
            } else if ("42".equals(parentId)) {
                data.add(StubServer.obj("id", 4201, "name", "武汉市", "levelId", 2));
                data.add(StubServer.obj("id", 4205, "name", "宜昌市", "levelId", 2));
            } else if ("11".equals(parentId)) {
                data.add(StubServer.obj("id", 1101, "name", "北京市", "levelId", 2));
            }
            ex.json(ok("data", data));
        });

        s.register(REG + "api/getHospitalsByPaging", ex -> {
            String city = ex.param("cityCode", "");
            String province = ex.param("province", "");
            List<Object> all = new ArrayList<>();
            for (String[] h : HOSPITALS) {
                if (matches(h[2], city) && matches(h[3], province)) {
                    all.add(hospital(h));
                }
            }
            ex.json(ok("data", page(all, ex.intParam("page", 1), ex.intParam("pageSize", 10))));
        });

        s.register(REG + "api/getHospitalByKeyword", ex -> {
            String keyword = ex.param("keyword", "");
            List<Object> all = new ArrayList<>();
            for (String[] h : HOSPITALS) {
                if (h[1].contains(keyword)) {
                    all.add(hospital(h));
                }
            }
            ex.json(ok("data", page(all, ex.intParam("page", 1), ex.intParam("pageSize", 10))));
        });

        s.register(REG + "api/getHospitalAndDoctors", ex -> {
            String keyword = ex.param("keyword", "");
            String city = ex.param("city", "");
            List<Object> hospitals = new ArrayList<>();
            List<Object> doctors = new ArrayList<>();
            for (String[] h : HOSPITALS) {
                if (!matches(h[2], city)) {
                    continue;
                }
                if (h[1].contains(keyword)) {
                    hospitals.add(StubServer.obj("hospitalId", h[0], "name", h[1], "city", h[2]));
                }
                for (String[] d : DOCTORS) {
                    if (d[1].contains(keyword) || deptName(d[4]).contains(keyword)) {
                        doctors.add(doctor(h, d));
                    }
                }
            }
            List<Object> data = new ArrayList<>();
            data.add(StubServer.obj("doctor", StubServer.obj("doctors", doctors), "hospital", hospitals));
            ex.json(ok("data", data));
        });

        s.register(REG + "api/getDepartment", ex -> {
            String[] h = findHospital(ex.param("hospitalId", ""));
            if (h == null) {
                ex.json(fail("医院不存在"));
                return;
            }
            List<Object> data = new ArrayList<>();
            for (String[] group : DEPARTMENTS) {
                List<Object> departments = new ArrayList<>();
                for (int i = 1; i < group.length; i++) {
                    String[] cn = group[i].split(":");
                    departments.add(StubServer.obj("deptCode", cn[0], "deptName", cn[1]));
                }
                data.add(StubServer.obj("hospitalId", h[0], "deptName", group[0], "departments", departments));
            }
            ex.json(ok("data", data));
        });

        // Doctors of a department, with the schedule tree of their week.
        s.register(REG + "api/getDoctorsByDept", ex -> {
            String[] h = findHospital(ex.param("hospitalId", ""));
            String dept = ex.param("deptCode", "");
            List<Map<String, Object>> doctors = new ArrayList<>();
            for (String[] d : DOCTORS) {
                if (h != null && d[4].equals(dept)) {
                    doctors.add(doctor(h, d));
                }
            }
            ex.json(ok("data", doctorInfo(doctors)));
        });

        s.register(REG + "api/getDoctorsByKeyword", ex -> {
            String keyword = ex.param("keyword", "");
            List<Map<String, Object>> doctors = new ArrayList<>();
            for (String[] h : HOSPITALS) {
                for (String[] d : DOCTORS) {
                    if (d[1].contains(keyword) || h[1].contains(keyword) || deptName(d[4]).contains(keyword)) {
                        doctors.add(doctor(h, d));
                    }
                }
            }
            List<Map<String, Object>> pageOf = page(doctors, ex.intParam("page", 1), ex.intParam("pageSize", 10));
            ex.json(ok("data", doctorInfo(pageOf)));
        });

        s.register(REG + "api/getDoctorSchedule", ex -> {
            String[] h = findHospital(ex.param("hospitalId", ""));
            String[] d = findDoctor(ex.param("doctorCode", ""));
            if (h == null || d == null) {
                ex.json(fail("医生不存在"));
                return;
            }
            List<Object> rows = new ArrayList<>();
            rows.add(doctor(h, d));
            List<Object> data = new ArrayList<>();
            data.add(StubServer.obj("rows", rows));
            ex.json(ok("data", data));
        });

        // The numbers still free in one schedule: one per half hour, minus those booked.
        s.register(REG + "api/getClinicNum", ex -> {
            String date = ex.param("clinicDate", "");
            String duration = ex.param("clinicDuration", "");
            String doctor = ex.param("doctorCode", "");
            // A HIS doctor's numbers are asked for by the schedule id the doctor's week gave.
            if ("3".equals(ex.param("sourceType", "1"))
                    && !ex.param("hisScheduleId", "").equals(hisScheduleId(doctor, date, duration))) {
                ex.json(fail("排班不存在"));
                return;
            }
            String[] times = "下午".equals(duration)
                    ? new String[]{"14:00-14:30", "14:30-15:00", "15:00-15:30", "15:30-16:00"}
                    : new String[]{"08:00-08:30", "08:30-09:00", "09:00-09:30", "09:30-10:00"};
            List<Object> rows = new ArrayList<>();
            List<Map<String, Object>> booked = s.list("reg.appointments");
            for (int i = 0; i < times.length; i++) {
                String hid = doctor + "-" + date.replace("/", "") + "-" + duration + "-" + i;
                boolean taken = false;
                synchronized (booked) {
                    for (Map<String, Object> a : booked) {
                        if (hid.equals(a.get("hid")) && !"cancelled".equals(a.get("state"))) {
                            taken = true;
                        }
                    }
                }
                if (!taken) {
                    rows.add(StubServer.obj("HID", hid, "HTIME", times[i]));
                }
            }
            if (rows.isEmpty()) {
                ex.json(fail("该时段已约满"));
                return;
            }
            List<Object> data = new ArrayList<>();
            data.add(StubServer.obj("rows", rows));
            ex.json(ok("data", data));
        });

        // Other doctors of the same department.
        s.register(REG + "api/getDoctorsExcludeCurrDoctor", ex -> {
            String[] h = findHospital(ex.param("hospitalId", ""));
            String dept = ex.param("deptCode", "");
            String current = ex.param("doctorCode", "");
            List<Object> data = new ArrayList<>();
            for (String[] d : DOCTORS) {
                if (h != null && d[4].equals(dept) && !d[0].equals(current)) {
                    data.add(doctor(h, d));
                }
            }
            ex.json(ok("data", data));
        });

        // A verification code "sent" to the phone; the app compares what the user types with it
        // (no request that follows carries the code).
        s.register(REG + "verification/getRecordsByPhoneNum", ex -> {
            String phone = ex.param("phoneNum", "");
            if (!phone.matches("1\\d{10}")) {
                ex.json(fail("手机号格式不正确"));
                return;
            }
            String code = String.format(Locale.CHINA, "%06d", RANDOM.nextInt(1000000));
            s.<String, String>map("reg.codes").put(phone, code);
            List<Object> data = new ArrayList<>();
            data.add(code);
            ex.json(ok("data", data, "message", "验证码已发送"));
        });

        // ---------------------------------------------------------------- patients
        s.register(REG + "api/contact/get", ex -> {
            String owner = ex.param("ownPhoneNum", "");
            List<Object> data = new ArrayList<>();
            List<Map<String, Object>> people = s.list("reg.people");
            synchronized (people) {
                for (Map<String, Object> p : people) {
                    if (owner.equals(p.get("ownPhoneNum"))) {
                        data.add(p);
                    }
                }
            }
            ex.json(ok("data", data));
        });

        s.register(REG + "api/contact/insert", ex -> {
            String error = checkPerson(ex);
            if (error != null) {
                ex.json(fail(error));
                return;
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", (int) s.nextId());
            fillPerson(p, ex);
            s.<Map<String, Object>>list("reg.people").add(p);
            ex.json(ok("data", one(p), "message", "添加成功"));
        });

        s.register(REG + "api/contact/update", ex -> {
            Map<String, Object> p = findById(s.<Map<String, Object>>list("reg.people"), ex.param("id", ""));
            if (p == null) {
                ex.json(fail("就诊人不存在"));
                return;
            }
            String error = checkPerson(ex);
            if (error != null) {
                ex.json(fail(error));
                return;
            }
            fillPerson(p, ex);
            ex.json(ok("data", one(p), "message", "修改成功"));
        });

        s.register(REG + "api/contact/delete", ex -> {
            List<Map<String, Object>> people = s.list("reg.people");
            Map<String, Object> p = findById(people, ex.param("id", ""));
            if (p == null) {
                ex.json(fail("就诊人不存在"));
                return;
            }
            people.remove(p);
            ex.json(ok("message", "删除成功"));
        });

        // ---------------------------------------------------------------- visiting cards
        s.register(REG + "api/getUserApptCards", ex -> {
            String owner = ex.param("ownPhone", "");
            String hospitalName = ex.param("hospitalName", "");
            String name = ex.param("name", "");
            List<Object> cards = new ArrayList<>();
            List<Map<String, Object>> all = s.list("reg.cards");
            synchronized (all) {
                for (Map<String, Object> c : all) {
                    if (owner.equals(c.get("ownPhone")) && matches(String.valueOf(c.get("hospitalName")), hospitalName)
                            && matches(String.valueOf(c.get("name")), name)) {
                        cards.add(c);
                    }
                }
            }
            ex.json(ok("data", one(StubServer.obj("cardsList", cards))));
        });

        s.register(REG + "api/addUserApptCard", ex -> {
            String error = checkCard(ex);
            if (error != null) {
                ex.json(fail(error));
                return;
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", String.valueOf(s.nextId()));
            c.put("ownPhone", ex.param("ownPhone", ""));
            c.put("city", ex.param("city", ""));
            fillCard(c, ex);
            s.<Map<String, Object>>list("reg.cards").add(c);
            ex.json(ok("message", "添加成功"));
        });

        s.register(REG + "api/updateUserApptCard", ex -> {
            Map<String, Object> c = findById(s.<Map<String, Object>>list("reg.cards"), ex.param("cardId", ""));
            if (c == null) {
                ex.json(fail("就诊卡不存在"));
                return;
            }
            String error = checkCard(ex);
            if (error != null) {
                ex.json(fail(error));
                return;
            }
            fillCard(c, ex);
            ex.json(ok("message", "修改成功"));
        });

        s.register(REG + "api/unUserApptCard", ex -> {
            List<Map<String, Object>> cards = s.list("reg.cards");
            Map<String, Object> c = findById(cards, ex.param("cardId", ""));
            if (c == null) {
                ex.json(fail("就诊卡不存在"));
                return;
            }
            cards.remove(c);
            ex.json(ok("message", "解绑成功"));
        });

        // ---------------------------------------------------------------- appointments
        s.register(REG + "api/getReservation", ex -> {
            String phone = ex.param("phoneNum", "");
            String name = ex.param("name", "");
            String hid = ex.param("HID", "");
            if (name.isEmpty() || phone.isEmpty()) {
                ex.json(fail("请填写就诊人信息"));
                return;
            }
            if (hid.isEmpty()) {
                ex.json(fail("请选择就诊时间"));
                return;
            }
            // A HIS booking names the schedule its number (schedule, then its index) belongs to.
            String[] number = hid.split("-");
            if ("3".equals(ex.param("sourceType", "1")) && !(number.length == 4
                    && hisScheduleId(number[0], number[1], number[2]).equals(ex.param("scheduleid", "")))) {
                ex.json(fail("排班不存在"));
                return;
            }
            List<Map<String, Object>> all = s.list("reg.appointments");
            synchronized (all) {
                for (Map<String, Object> a : all) {
                    if (hid.equals(a.get("hid")) && !"cancelled".equals(a.get("state"))) {
                        boolean same = name.equals(a.get("NAME"));
                        Map<String, Object> r = ok("code", same ? 4 : 0, "message", same ? "您已预约该时段" : "该号源已被预约",
                                "data", one(StubServer.obj("regID", a.get("reg_id"), "orderid", a.get("orderid"),
                                        "payregfee", a.get("payregfee"), "intentionId", a.get("reg_id"), "patientId", a.get("patientId"))));
                        r.put("success", same);
                        ex.json(r);
                        return;
                    }
                }
            }
            Map<String, Object> a = new LinkedHashMap<>();
            String regId = "R" + s.nextId();
            a.put("id", String.valueOf(s.nextId()));
            a.put("reg_id", regId);
            a.put("orderid", "O" + s.nextId());
            a.put("hid", hid);
            a.put("state", "booked");
            a.put("NAME", name);
            a.put("phone_num", phone);
            a.put("ownPhoneNum", ex.param("ownPhoneNum", phone));
            a.put("id_card", ex.param("IDCardNumber", ""));
            a.put("patientId", "P" + Math.abs(phone.hashCode()));
            a.put("disease", ex.param("disease", ""));
            a.put("bookingGoal", ex.param("bookingGoal", ""));
            a.put("diseaseDesc", ex.param("diseaseDesc", ""));
            a.put("isOldPatient", ex.param("isOldPatient", "0"));
            a.put("operatorId", ex.param("operatorId", ""));
            a.put("operatorName", ex.param("operatorName", ""));
            a.put("clientType", ex.param("clientType", "0"));
            a.put("sourceType", ex.param("sourceType", "1"));
            a.put("successful", "1");
            // Free registration (sourceType 1) costs nothing; the others are paid after booking.
            String fee = "1".equals(ex.param("sourceType", "1")) ? "0" : ex.param("registrationFee", "10");
            a.put("payregfee", fee);
            a.put("paid", false);
            Object doctors = parseList(ex.param("doctor", "[]"));
            // The record's doctor carries the hospital and source the booking was made with, which
            // the app sends beside it; a cancel names both.
            for (Object d : (List<?>) doctors) {
                if (d instanceof Map) {
                    @SuppressWarnings("unchecked") Map<String, Object> doctor = (Map<String, Object>) d;
                    doctor.putIfAbsent("hospitalId", ex.param("hospitalId", ""));
                    doctor.putIfAbsent("sourceType", a.get("sourceType"));
                }
            }
            a.put("doctor", doctors);
            a.put("selectedSchedules", parseList(ex.param("selectedSchedules", "[]")));
            a.put("orderProcess", new ArrayList<Object>());
            all.add(0, a);
            Map<String, Object> r = ok("code", 1, "message", "预约成功", "data",
                    one(StubServer.obj("regID", regId, "orderid", a.get("orderid"), "payregfee", fee,
                            "intentionId", regId, "patientId", a.get("patientId"))));
            ex.json(r);
        });

        s.register(REG + "api/reservation/getRecordsByPhoneNum", ex -> {
            String phone = ex.param("phoneNum", "");
            String regId = ex.param("regId", "");
            List<Object> all = new ArrayList<>();
            List<Map<String, Object>> appointments = s.list("reg.appointments");
            synchronized (appointments) {
                for (Map<String, Object> a : appointments) {
                    if (!regId.isEmpty() ? regId.equals(a.get("reg_id"))
                            : phone.equals(a.get("ownPhoneNum")) || phone.equals(a.get("phone_num"))) {
                        all.add(record(a));
                    }
                }
            }
            ex.json(ok("data", page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))));
        });

        s.register(REG + "api/cancelReservation", ex -> {
            Map<String, Object> a = findBy(s.<Map<String, Object>>list("reg.appointments"), "reg_id", ex.param("regID", ""));
            if (a == null) {
                ex.json(fail("预约不存在"));
                return;
            }
            if ("cancelled".equals(a.get("state"))) {
                ex.json(fail("该预约已取消"));
                return;
            }
            a.put("state", "cancelled");
            a.put("successful", "2");
            ex.json(ok("message", "取消成功"));
        });

        s.register(REG + "api/reservation/df/deleteRecordsById/", ex -> {
            List<Map<String, Object>> all = s.list("reg.appointments");
            Map<String, Object> a = findById(all, ex.rest());
            if (a == null) {
                ex.json(fail("记录不存在"));
                return;
            }
            all.remove(a);
            ex.json(ok("message", "删除成功"));
        });

        // Progress of a haodf appointment; a booked one is waiting for the doctor.
        s.register("/hdf/jiuzhou/registrationLog", ex -> {
            Map<String, Object> a = findBy(s.<Map<String, Object>>list("reg.appointments"), "reg_id", ex.param("intentionId", ""));
            if (a == null) {
                ex.json(StubServer.obj("errorCode", "0", "msg", "ok", "content", "暂无接诊状态"));
                return;
            }
            boolean cancelled = "cancelled".equals(a.get("state"));
            ex.json(StubServer.obj("errorCode", "0", "msg", "ok", "content",
                    StubServer.obj("status", cancelled ? "3" : "1", "title", cancelled ? "已取消" : "等待医生接诊",
                            "desc", cancelled ? "预约已取消" : "您的预约已提交医生", "date", today("yyyy-MM-dd HH:mm"))));
        });

        // Pictures of the patient's records for a haodf appointment: stored, then served back.
        s.register("/filecenter/api/util/upload", ex -> {
            String name = "upload" + s.nextId() + "." + ex.param("ext", "jpg");
            s.<String, byte[]>map("reg.uploads").put(name, ex.body.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            ex.json(StubServer.obj("success", "true", "data",
                    one(StubServer.obj("baseUrl", s.baseUrl() + "/filecenter/files/", "path", name))));
        });
        s.register("/filecenter/files/", ex -> {
            byte[] file = s.<String, byte[]>map("reg.uploads").get(ex.rest());
            if (file == null) {
                ex.json(404, fail("文件不存在"));
                return;
            }
            ex.reply(200, "application/octet-stream", file);
        });
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> m = StubServer.obj("success", true, "code", 1, "message", "ok");
        m.putAll(StubServer.obj(pairs));
        return m;
    }

    static Map<String, Object> fail(String message) {
        return StubServer.obj("success", false, "code", 0, "message", message);
    }

    static List<Object> one(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        int to = Math.min(all.size(), from + Math.max(1, pageSize));
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, to));
    }

    static boolean matches(String value, String filter) {
        if (filter == null || filter.isEmpty() || "全国".equals(filter) || "所有医院".equals(filter)) {
            return true;
        }
        String f = filter.replace("市", "").replace("省", "");
        return value != null && value.contains(f);
    }

    // ---------------------------------------------------------------- catalogue

    static String[] findHospital(String id) {
        for (String[] h : HOSPITALS) {
            if (h[0].equals(id)) {
                return h;
            }
        }
        return null;
    }

    static String[] findDoctor(String code) {
        for (String[] d : DOCTORS) {
            if (d[0].equals(code)) {
                return d;
            }
        }
        return null;
    }

    static String deptName(String code) {
        for (String[] group : DEPARTMENTS) {
            for (int i = 1; i < group.length; i++) {
                if (group[i].startsWith(code + ":")) {
                    return group[i].substring(code.length() + 1);
                }
            }
        }
        return "";
    }

    static Map<String, Object> hospital(String[] h) {
        return StubServer.obj("hospitalId", h[0], "name", h[1], "city", h[2], "level", h[4],
                "hospitalTypeStr", h[5], "image_url", "", "chaFaculty", h[6], "reservationType", Integer.parseInt(h[7]));
    }

    static Map<String, Object> doctor(String[] h, String[] d) {
        Map<String, Object> m = StubServer.obj("hospitalId", h[0], "hospitalID", h[0], "hospitalName", h[1], "city", h[2],
                "reservationType", Integer.parseInt(h[7]), "clientType", 0, "sourceType", sourceType(d),
                "deptCode", d[4], "deptName", deptName(d[4]), "doctorCode", d[0], "doctorName", d[1],
                "doctorTitle", d[2], "doctorGender", d[3], "doctorDes", d[1] + "，" + d[2] + "，擅长" + deptName(d[4]) + "常见病。",
                "doctorDescription", d[1] + "，" + d[2] + "。", "doctorImg", "", "doctorClinicType", "s1", "isOnlineDoctor", "0");
        m.put("schedules", schedules(h, d));
        return m;
    }

    /** A morning and an afternoon on each of the next seven days. */
    static List<Object> schedules(String[] h, String[] d) {
        List<Object> list = new ArrayList<>();
        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        SimpleDateFormat week = new SimpleDateFormat("EEE MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        for (int day = 1; day <= 7; day++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            for (String duration : DURATIONS) {
                String clinicDate = date.format(c.getTime());
                String fee = "3".equals(sourceType(d)) ? HIS_FEE : "0";
                list.add(StubServer.obj("clinicDate", clinicDate, "clinicDuration", duration,
                        "clinicDurationEnglish", "上午".equals(duration) ? "am" : "pm", "clinicFee", "0",
                        "registrationFee", fee, "amount", fee, "registrationCount", "4", "appointmentCount", "4",
                        "hid", d[0] + "-" + clinicDate.replace("/", "") + "-" + duration, "hisScheduleId",
                        hisScheduleId(d[0], clinicDate, duration), "hospitalID", h[0], "doctorName", d[1],
                        "clinicType", "专家门诊", "scheduleHasHID", "Ok", "week", week.format(c.getTime())));
            }
        }
        return list;
    }

    /** A doctor's source type: the sixth column, else free registration (1). */
    static String sourceType(String[] d) {
        return d.length > 5 ? d[5] : "1";
    }

    static String hisScheduleId(String doctor, String clinicDate, String duration) {
        return doctor + clinicDate.replace("/", "") + duration;
    }

    /** The doctors with the year / month / day / half-day tree of their schedules. */
    @SuppressWarnings("unchecked")
    static List<Object> doctorInfo(List<Map<String, Object>> doctors) {
        Map<String, Map<String, Map<String, List<String>>>> tree = new LinkedHashMap<>();
        for (Map<String, Object> d : doctors) {
            for (Object o : (List<Object>) d.get("schedules")) {
                Map<String, Object> sc = (Map<String, Object>) o;
                String[] ymd = String.valueOf(sc.get("clinicDate")).split("/");
                List<String> halves = tree.computeIfAbsent(ymd[0], k -> new LinkedHashMap<>())
                        .computeIfAbsent(ymd[1], k -> new LinkedHashMap<>())
                        .computeIfAbsent(ymd[2], k -> new ArrayList<>());
                String duration = String.valueOf(sc.get("clinicDuration"));
                if (!halves.contains(duration)) {
                    halves.add(duration);
                }
            }
        }
        List<Object> years = new ArrayList<>();
        for (Map.Entry<String, Map<String, Map<String, List<String>>>> y : tree.entrySet()) {
            List<Object> months = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<String>>> m : y.getValue().entrySet()) {
                List<Object> days = new ArrayList<>();
                for (Map.Entry<String, List<String>> d : m.getValue().entrySet()) {
                    days.add(StubServer.obj("value", d.getKey(), "data", d.getValue()));
                }
                months.add(StubServer.obj("value", m.getKey(), "data", days));
            }
            years.add(StubServer.obj("value", y.getKey(), "data", months));
        }
        return one(StubServer.obj("doctors", doctors, "scheduleDate", years));
    }

    // ---------------------------------------------------------------- user data

    static String checkPerson(StubServer.Exchange ex) {
        if (ex.param("name", "").isEmpty()) {
            return "请输入就诊人姓名";
        }
        if (!"1".equals(ex.param("isChild", "0")) && !ex.param("idCard", "").matches("\\d{17}[\\dXx]")) {
            return "身份证号码不正确";
        }
        if (!ex.param("phoneNum", "").matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        return null;
    }

    static void fillPerson(Map<String, Object> p, StubServer.Exchange ex) {
        p.put("ownPhoneNum", ex.param("ownPhoneNum", ""));
        p.put("name", ex.param("name", ""));
        p.put("phoneNum", ex.param("phoneNum", ""));
        p.put("sex", ex.intParam("sex", 1));
        p.put("birthdayTime", ex.param("birthdayTime", ""));
        p.put("idCard", ex.param("idCard", ""));
        p.put("age", ex.param("age", ""));
        p.put("isChild", ex.intParam("isChild", 0));
    }

    static String checkCard(StubServer.Exchange ex) {
        if (ex.param("cardNum", "").isEmpty()) {
            return "请输入就诊卡号";
        }
        if (ex.param("name", "").isEmpty()) {
            return "请输入姓名";
        }
        if (!ex.param("idCardNum", "").matches("\\d{17}[\\dXx]")) {
            return "身份证号码不正确";
        }
        return null;
    }

    /** A card is checked against the hospital's records; the stand-in passes well-formed ones. */
    static void fillCard(Map<String, Object> c, StubServer.Exchange ex) {
        c.put("cardNum", ex.param("cardNum", ""));
        c.put("name", ex.param("name", ""));
        c.put("hospitalId", ex.param("hospitalId", ""));
        String[] h = findHospital(ex.param("hospitalId", ""));
        c.put("hospitalName", ex.param("hospitalName", h == null ? "" : h[1]));
        c.put("idCardNum", ex.param("idCardNum", ""));
        c.put("orderPhone", ex.param("orderPhone", ""));
        boolean known = h != null;
        c.put("verifyState", known ? 0 : 1);
        c.put("verifyContent", known ? "" : "医院不存在，无法验证就诊卡");
    }

    static Map<String, Object> record(Map<String, Object> a) {
        Map<String, Object> r = new LinkedHashMap<>(a);
        r.remove("hid");
        r.remove("state");
        r.remove("paid");
        r.remove("ownPhoneNum");
        r.remove("orderid");
        r.remove("payregfee");
        return r;
    }

    static Map<String, Object> findById(List<Map<String, Object>> list, String id) {
        return findBy(list, "id", id);
    }

    static Map<String, Object> findBy(List<Map<String, Object>> list, String key, String value) {
        synchronized (list) {
            for (Map<String, Object> m : list) {
                if (String.valueOf(m.get(key)).equals(value)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** A JSON array as a list, a JSON object as a list of that one object. */
    static Object parseList(String json) {
        try {
            Object o = StubServer.GSON.fromJson(json, Object.class);
            return o instanceof List ? o : o == null ? new ArrayList<Object>() : one(o);
        } catch (RuntimeException e) {
            return new ArrayList<Object>();
        }
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(Calendar.getInstance().getTime());
    }
}
