/*
 * Registers JSON handlers under the "/exam/" prefix of a StubServer, answering area, brand,
 * centre, package and schedule queries from the fixed tables below, and keeping booked orders as
 * maps in the server's shared "pe.orders" list, newest first. Order handlers find entries by
 * either order number and move the "state" code between "1" booked, "2" cancelled, "5" refunded
 * and "9" deleted. placesLeft counts the booked orders for a centre and day against a limit of 20,
 * and both order creation and the date change depend on that count. reportsOf builds two reports
 * the first time an account is asked for, keeps them in "pe.reports", and also indexes them by id
 * in "pe.reportsById". The "report/" handler reads only that index, so a report's PDF can be
 * fetched only after getTjList has built the reports for its account. pdf writes that document
 * byte by byte: a five-object PDF with its own cross-reference table.
 */
package com.garneno.stubserver;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Physical examination booking (美年): the area tree, brands, centres with their packages, the
 * bookable days of a centre, orders created by the app (unpaid until paid; new date, cancel,
 * refund, delete) and the reports of an account, each served as a real small PDF made here.
 */
public class PEHandlers {

    static final String PE = "/exam/";

    /** Areas: id, name, parent id ("0" for provinces). */
    static final String[][] AREAS = {
            {"42", "湖北省", "0"}, {"11", "北京市", "0"},
            {"4201", "武汉市", "42"}, {"1101", "北京市", "11"},
            {"420102", "江岸区", "4201"}, {"420106", "武昌区", "4201"}, {"420111", "洪山区", "4201"},
            {"110105", "朝阳区", "1101"},
    };

    /** Brands: id, name. */
    static final String[][] ORGS = {{"o1", "美年大健康"}, {"o2", "慈铭体检"}};

    /** Centres: id, name, brand id, city, district, address, phone, longitude, latitude. */
    static final String[][] CENTERS = {
            {"c1", "美年大健康武昌分院", "o1", "武汉市", "武昌区", "武昌区中北路1号", "027-80000001", "114.34", "30.56"},
            {"c2", "美年大健康江岸分院", "o1", "武汉市", "江岸区", "江岸区解放大道2号", "027-80000002", "114.30", "30.60"},
            {"c3", "慈铭体检洪山分院", "o2", "武汉市", "洪山区", "洪山区珞喻路3号", "027-80000003", "114.36", "30.52"},
            {"c4", "美年大健康朝阳分院", "o1", "北京市", "朝阳区", "朝阳区建国路4号", "010-80000004", "116.46", "39.91"},
    };

    /** Packages of every centre: tcid, name, price, discount price, for whom (1 man, 2 unmarried woman, 3 married woman). */
    static final String[][] PACKAGES = {
            {"t1", "基础体检套餐（男）", "599", "399", "1"},
            {"t2", "基础体检套餐（女未婚）", "599", "399", "2"},
            {"t3", "深度体检套餐（女已婚）", "1299", "999", "3"},
    };

    public static void install(final StubServer s) {
        s.register(PE + "exam/getAddressByParentId", ex -> {
            String parent = ex.param("parentId", "0");
            ex.json(ok("data", areasOf(parent.isEmpty() ? "0" : parent)));
        });

        // The districts of a city, by the city's name.
        s.register(PE + "exam/getAreaByParentName", ex -> {
            String name = ex.param("parentName", "");
            String id = null;
            for (String[] a : AREAS) {
                if (!"0".equals(a[2]) && a[1].equals(name)) {
                    id = a[0];
                }
            }
            ex.json(ok("data", id == null ? new ArrayList<Object>() : areasOf(id)));
        });

        s.register(PE + "exam/getExamOrgList", ex -> {
            List<Object> data = new ArrayList<>();
            for (String[] o : ORGS) {
                data.add(StubServer.obj("orgId", o[0], "orgName", o[1], "name", o[1]));
            }
            ex.json(ok("data", data));
        });

        s.register(PE + "exam/getExamCenterListPage", ex -> {
            String city = ex.param("city", "");
            String area = ex.param("area", "");
            String orgId = ex.param("orgId", "");
            List<Object> all = new ArrayList<>();
            for (String[] c : CENTERS) {
                if ((city.isEmpty() || c[3].equals(city)) && (area.isEmpty() || c[4].equals(area))
                        && (orgId.isEmpty() || c[2].equals(orgId))) {
                    all.add(center(c));
                }
            }
            Map<String, Object> r = ok("data", RegisteringHandlers.page(all, ex.intParam("page", 1), ex.intParam("pageSize", 10)));
            r.put("count", all.size());
            ex.json(r);
        });

        s.register(PE + "exam/getOrgCenterDetail", ex -> {
            String[] c = findCenter(ex.param("examCenterId", ""));
            if (c == null) {
                ex.json(fail("体检中心不存在"));
                return;
            }
            Map<String, Object> r = ok("data", RegisteringHandlers.one(center(c)));
            r.put("count", 1);
            ex.json(r);
        });

        s.register(PE + "exam/getPackageDetail", ex -> {
            String[] c = findCenter(ex.param("examCenterId", ""));
            String[] p = findPackage(ex.param("tcid", ""));
            if (c == null || p == null) {
                ex.json(fail("套餐不存在"));
                return;
            }
            ex.json(ok("data", RegisteringHandlers.one(packageDetail(c, p))));
        });

        // The packages bookable with a health card.
        s.register(PE + "exam/getAllPackage", ex -> {
            List<Object> data = new ArrayList<>();
            for (String[] p : PACKAGES) {
                data.add(StubServer.obj("id", p[0], "tcid", p[0], "name", p[1], "type", p[4],
                        "discountPrice", new BigDecimal(p[3]), "examProcess", "空腹到检，出示身份证，按导检单完成检查"));
            }
            ex.json(ok("data", data));
        });

        // The centres offering a package: province -> city -> centres.
        s.register(PE + "exam/getAll", ex -> {
            Map<String, Map<String, List<Object>>> tree = new LinkedHashMap<>();
            for (String[] c : CENTERS) {
                String province = provinceOf(c[3]);
                tree.computeIfAbsent(province, k -> new LinkedHashMap<>())
                        .computeIfAbsent(c[3], k -> new ArrayList<>())
                        .add(StubServer.obj("examCenterId", c[0], "examCenterName", c[1], "address", c[5]));
            }
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<Object>>> e : tree.entrySet()) {
                data.add(StubServer.obj(e.getKey(), e.getValue()));
            }
            ex.json(ok("data", data));
        });

        // The days of the next 90 that can be booked at a centre, with the places left (Sundays closed).
        s.register(PE + "exam/getScheduleByCode", ex -> {
            String code = ex.param("code", "");
            if (findCenter(code) == null) {
                ex.json(StubServer.obj("state", 404, "message", "体检中心不存在", "result", new ArrayList<Object>()));
                return;
            }
            List<Object> result = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar day = Calendar.getInstance();
            for (int i = 1; i <= 90; i++) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    continue;
                }
                String date = format.format(day.getTime());
                result.add(StubServer.obj("scheduleDate", date, "personCount", placesLeft(s, code, date)));
            }
            ex.json(StubServer.obj("state", 200, "message", "ok", "result", result));
        });

        // A new order (JSON body), unpaid until the payment says otherwise.
        s.register(PE + "order/postCreate", ex -> {
            String center = ex.param("appointmentHospitalCode", "");
            String tcid = ex.param("appointmentPackageCode", "");
            String date = ex.param("appointmentDate", "");
            if (findCenter(center) == null || findPackage(tcid) == null) {
                ex.json(fail("请选择体检机构和套餐"));
                return;
            }
            if (ex.param("customerName", "").isEmpty() || ex.param("customerIdentityNo", "").isEmpty()) {
                ex.json(fail("请填写体检人信息"));
                return;
            }
            if (date.isEmpty()) {
                ex.json(fail("请选择体检日期"));
                return;
            }
            if (placesLeft(s, center, normalizeDate(date)) <= 0) {
                ex.json(fail("该日期已约满"));
                return;
            }
            String[] p = findPackage(tcid);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("sysordernum", "PE" + s.nextId());
            o.put("orderNum", "M" + s.nextId());
            o.put("account", ex.param("health_account", ""));
            o.put("examCenterId", center);
            o.put("tcid", tcid);
            o.put("name", p[1]);
            o.put("username", ex.param("customerName", ""));
            o.put("gender", ex.param("customerGender", "1"));
            o.put("birthday", normalizeDate(ex.param("customerBirthday", "")));
            o.put("idcard", ex.param("customerIdentityNo", ""));
            o.put("married", ex.param("customerMedicalStatus", "0"));
            o.put("phone", ex.param("customerMobilePhone", ""));
            o.put("tel", ex.param("tel", ""));
            o.put("examTime", normalizeDate(date));
            o.put("createTime", RegisteringHandlers.today("yyyy-MM-dd HH:mm:ss"));
            String healthCard = ex.param("healthCard", "");
            o.put("healthCard", healthCard);
            o.put("price", new BigDecimal(ex.param("orderPrice", p[3])));
            o.put("state", "1");
            o.put("paystate", healthCard.isEmpty() ? "0" : "1");
            s.<Map<String, Object>>list("pe.orders").add(0, o);
            ex.json(ok("data", RegisteringHandlers.one(StubServer.obj("orderNum", o.get("orderNum"), "sysordernum", o.get("sysordernum")))));
        });

        s.register(PE + "exam/getOrderList", ex -> {
            String account = ex.param("healthAccount", "");
            List<Object> all = new ArrayList<>();
            List<Map<String, Object>> orders = s.list("pe.orders");
            synchronized (orders) {
                for (Map<String, Object> o : orders) {
                    if (account.equals(o.get("account")) && !"9".equals(o.get("state"))) {
                        all.add(listItem(o));
                    }
                }
            }
            Map<String, Object> r = ok("data", RegisteringHandlers.page(all, ex.intParam("page", 1), ex.intParam("pageSize", 10)));
            r.put("isHasExam", 1);
            ex.json(r);
        });

        s.register(PE + "order/getOrderDetail", ex -> {
            Map<String, Object> o = findOrder(s, ex.param("serviceNumber", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            String[] c = findCenter(String.valueOf(o.get("examCenterId")));
            String[] p = findPackage(String.valueOf(o.get("tcid")));
            Map<String, Object> data = packageDetail(c, p);
            data.put("examOrder", StubServer.obj("ordernum", o.get("orderNum"), "examCenterId", o.get("examCenterId"),
                    "examPackageId", o.get("tcid"), "state", o.get("state"), "payState", o.get("paystate"),
                    "healthCard", o.get("healthCard"), "pdfurl", "", "userName", o.get("username"),
                    "examSex", o.get("gender"), "birthday", o.get("birthday"), "idcard", o.get("idcard"),
                    "ismary", o.get("married"), "telephone", o.get("phone"), "tel", o.get("tel"),
                    "examTime", o.get("examTime"), "createTime", o.get("createTime"), "orderPrice", o.get("price")));
            ex.json(ok("data", RegisteringHandlers.one(data)));
        });

        s.register(PE + "order/PostModifyAppointmentDate", ex -> {
            Map<String, Object> o = findOrder(s, ex.param("serviceNumber", ""));
            String date = normalizeDate(ex.param("appointmentDate", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            if (!"1".equals(o.get("state"))) {
                ex.json(fail("该订单不能改期"));
                return;
            }
            if (date.isEmpty() || placesLeft(s, String.valueOf(o.get("examCenterId")), date) <= 0) {
                ex.json(fail("该日期不可预约"));
                return;
            }
            o.put("examTime", date);
            ex.json(ok("message", "改期成功"));
        });

        s.register(PE + "order/PostCancel", ex -> {
            Map<String, Object> o = findOrder(s, ex.param("serviceNumber", ""));
            if (o == null || !"1".equals(o.get("state"))) {
                ex.json(fail(o == null ? "订单不存在" : "该订单不能取消"));
                return;
            }
            o.put("state", "2");
            ex.json(ok("message", "取消成功"));
        });

        // Only a paid, cancelled order can be refunded.
        s.register(PE + "order/refund", ex -> {
            Map<String, Object> o = findOrder(s, ex.param("serviceNumber", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            if (!"1".equals(o.get("paystate"))) {
                ex.json(fail("订单未支付，无需退款"));
                return;
            }
            o.put("state", "5");
            ex.json(ok("message", "退款申请已提交"));
        });

        s.register(PE + "order/deleteOrder", ex -> {
            Map<String, Object> o = findOrder(s, ex.param("serviceNumber", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            if ("1".equals(o.get("state")) && "1".equals(o.get("paystate"))) {
                ex.json(fail("已预约的订单不能删除"));
                return;
            }
            o.put("state", "9");
            ex.json(ok("message", "删除成功"));
        });

        // The reports of an account: every account has the report of its last examination.
        s.register(PE + "order/getTjList", ex -> {
            String account = ex.param("healthAccount", "");
            List<Object> reports = new ArrayList<>();
            if (!account.isEmpty()) {
                for (Map<String, Object> r : reportsOf(s, account)) {
                    Map<String, Object> item = new LinkedHashMap<>(r);
                    item.put("pdfurl", "http://" + ex.header("Host") + PE + "report/" + r.get("id") + ".pdf");
                    item.remove("id");
                    reports.add(item);
                }
            }
            // The app counts the rows by the outer entries and reads them from the first one's
            // list: one entry per report of the page, each with the page's reports (one empty
            // entry when there are none).
            List<Object> pageOf = RegisteringHandlers.page(reports, ex.intParam("page", 1), ex.intParam("pageSize", 10));
            List<Object> data = new ArrayList<>();
            do {
                data.add(StubServer.obj("data", pageOf));
            } while (data.size() < pageOf.size());
            ex.json(ok("data", data));
        });

        s.register(PE + "report/", ex -> {
            String id = ex.rest().replace(".pdf", "");
            Map<String, Object> report = s.<String, Map<String, Object>>map("pe.reportsById").get(id);
            if (report == null) {
                ex.json(404, fail("报告不存在"));
                return;
            }
            ex.reply(200, "application/pdf", pdf("Health examination report", "Name: " + report.get("account"),
                    "Centre: " + report.get("centerCode"), "Date: " + report.get("examTime"), "Result: no abnormality found"));
        });
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> m = StubServer.obj("success", true, "code", 200, "message", "ok");
        m.putAll(StubServer.obj(pairs));
        return m;
    }

    static Map<String, Object> fail(String message) {
        return StubServer.obj("success", false, "code", 500, "message", message);
    }

    // ---------------------------------------------------------------- catalogue

    static List<Object> areasOf(String parent) {
        List<Object> data = new ArrayList<>();
        for (String[] a : AREAS) {
            if (a[2].equals(parent)) {
                data.add(StubServer.obj("areaId", a[0], "name", a[1]));
            }
        }
        return data;
    }

    static String provinceOf(String city) {
        for (String[] a : AREAS) {
            if (a[1].equals(city) && !"0".equals(a[2])) {
                for (String[] p : AREAS) {
                    if (p[0].equals(a[2])) {
                        return p[1];
                    }
                }
            }
        }
        return city;
    }

    static String[] findCenter(String id) {
        for (String[] c : CENTERS) {
            if (c[0].equals(id)) {
                return c;
            }
        }
        return null;
    }

    static String[] findPackage(String tcid) {
        for (String[] p : PACKAGES) {
            if (p[0].equals(tcid)) {
                return p;
            }
        }
        return null;
    }

    static Map<String, Object> center(String[] c) {
        List<Object> packages = new ArrayList<>();
        int id = 1;
        for (String[] p : PACKAGES) {
            packages.add(StubServer.obj("id", id++, "examCenterId", c[0], "tcid", p[0], "name", p[1],
                    "price", new BigDecimal(p[2]), "discountPrice", new BigDecimal(p[3]), "costPrice", new BigDecimal(p[3]),
                    "soldNum", 100, "examTitle", p[1], "examDes", "一般检查、血常规、肝功能、肾功能、B超",
                    "examProcess", "空腹到检，出示身份证，按导检单完成检查", "startDate", "2018-01-01", "notUseDate", "周日",
                    "imgUrl", "", "checkItem", "一般检查,血常规,肝功能,肾功能,B超", "services", "电子报告", "useRule", "需提前一天预约"));
        }
        return StubServer.obj("examCenterId", c[0], "examCenterName", c[1], "orgName", orgName(c[2]), "address", c[5],
                "telephone", c[6], "imgUrl", "", "jd", c[7], "wd", c[8], "week", "周一至周六", "hour", "07:30-11:30",
                "aheadDay", "1", "des", c[1] + "，环境舒适，当日出部分结果。", "packageList", packages);
    }

    static String orgName(String id) {
        for (String[] o : ORGS) {
            if (o[0].equals(id)) {
                return o[1];
            }
        }
        return "";
    }

    static Map<String, Object> packageDetail(String[] c, String[] p) {
        return StubServer.obj("examCenterId", c[0], "tcid", p[0], "packAgeName", p[1], "examCompany", orgName(c[2]),
                "centerName", c[1], "address", c[5], "mobile", c[6], "imgUrl", "/static/pe_" + p[0] + "_s.png,/static/pe_" + p[0] + ".png", "jd", c[7], "wd", c[8],
                "price", new BigDecimal(p[2]), "discountPrice", new BigDecimal(p[3]), "soldNum", 100,
                "examProcess", "一般检查、血常规、肝功能、肾功能、B超", "startDate", "2018-01-01", "endDate", "2030-12-31",
                "notUseDate", "周日", "openTime", "07:30-11:30", "useRule", "需提前一天预约，空腹到检",
                "userCount", "1人", "type", p[4], "yyInfo", "请至少提前一天预约", "shopTx", "提供电子报告", "wxTx", "体检前一天清淡饮食");
    }

    // ---------------------------------------------------------------- orders and reports

    /** Places per centre and day: 20 minus the orders booked for it. */
    static int placesLeft(StubServer s, String center, String date) {
        int booked = 0;
        List<Map<String, Object>> orders = s.list("pe.orders");
        synchronized (orders) {
            for (Map<String, Object> o : orders) {
                if (center.equals(o.get("examCenterId")) && date.equals(o.get("examTime")) && "1".equals(o.get("state"))) {
                    booked++;
                }
            }
        }
        return 20 - booked;
    }

    /** "20240105" or "2024-01-05" as "2024-01-05". */
    static String normalizeDate(String date) {
        if (date.matches("\\d{8}")) {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        return date;
    }

    static Map<String, Object> findOrder(StubServer s, String number) {
        List<Map<String, Object>> orders = s.list("pe.orders");
        synchronized (orders) {
            for (Map<String, Object> o : orders) {
                if (number.equals(o.get("sysordernum")) || number.equals(o.get("orderNum"))) {
                    return o;
                }
            }
        }
        return null;
    }

    static Map<String, Object> listItem(Map<String, Object> o) {
        return StubServer.obj("sysordernum", o.get("sysordernum"), "orderNum", o.get("orderNum"),
                "examCenterId", o.get("examCenterId"), "tcid", o.get("tcid"), "name", o.get("name"),
                "username", o.get("username"), "url", "/static/pe_" + o.get("tcid") + ".png", "count", 1, "price", o.get("price"),
                "examTime", o.get("examTime"), "scheduleDate", o.get("examTime"), "state", o.get("state"),
                "paystate", o.get("paystate"), "healthCard", o.get("healthCard"), "pdfUrl", "");
    }

    static List<Map<String, Object>> reportsOf(StubServer s, String account) {
        Map<String, List<Map<String, Object>>> byAccount = s.map("pe.reports");
        return byAccount.computeIfAbsent(account, a -> {
            List<Map<String, Object>> list = new ArrayList<>();
            LoginHandlers.Account person = LoginHandlers.byHealthAccount(s, a);
            // Two past examinations: three and fifteen months ago.
            for (int i = 0; i < 2; i++) {
                Calendar last = Calendar.getInstance();
                last.add(Calendar.MONTH, -3 - 12 * i);
                String[] c = CENTERS[2 * i];
                Map<String, Object> r = StubServer.obj("id", String.valueOf(s.nextId()), "account", a,
                        "userName", person == null ? "" : person.userName,
                        "examTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(last.getTime()),
                        "examCenterName", c[1], "centerCode", c[0]);
                list.add(r);
                s.<String, Map<String, Object>>map("pe.reportsById").put(String.valueOf(r.get("id")), r);
            }
            return list;
        });
    }

    /** A one-page PDF with the given lines of text (ASCII, Helvetica). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET\n");
        String stream = text.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.getBytes(StandardCharsets.US_ASCII).length + " >>\nstream\n" + stream + "endstream",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
