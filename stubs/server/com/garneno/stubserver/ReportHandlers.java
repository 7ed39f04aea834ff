package com.garneno.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Health reports: the lifestyle survey (the H5 assessment posts its answers), the report each
 * account gets from its readings, survey and disease history (risks, diseases, overview), the
 * report's base info and disease details, the drugs taken for it, and the drug look-ups.
 */
@SuppressWarnings("unchecked")
public class ReportHandlers {

    /** Survey questions: answer key, lifestyle category, and the text of each answer level 0..3. */
    static final String[][] HABITS = {
            {"sport", "运动", "每周5次以上", "每周3-4次", "每周1-2次", "几乎不运动"},
            {"smoke", "吸烟", "从不吸烟", "已戒烟", "偶尔吸烟", "每天吸烟"},
            {"drink", "饮酒", "从不饮酒", "偶尔饮酒", "每周饮酒", "每天饮酒"},
            {"sleep", "睡眠", "7-8小时", "6-7小时", "5-6小时", "少于5小时"}};
    /** Diet items: answer key and name; levels 0 too little, 1 right, 2 too much. */
    static final String[][] DIET = {{"vegetable", "蔬菜"}, {"fruit", "水果"}, {"oil", "油脂"}, {"salt", "盐"}};

    /** State key: the assessments the user can take (the lifestyle one is there from the start). */
    public static final String SURVEYS = "report.assessments";

    public static void install(final StubServer s) {
        // The assessments the user can take.
        s.register("/jkda/mobile/question/allQuestion.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> list = s.list(SURVEYS);
                synchronized (list) {
                    if (list.isEmpty()) {
                        list.add(StubServer.obj("id", "1", "surveyName", "生活方式评估", "surveyComment", "饮食、运动、吸烟、饮酒和睡眠",
                                "imageUrl", "", "isPublish", "1", "listNumber", String.valueOf(HABITS.length + DIET.length), "submitTime", ""));
                    }
                    ex.json(StubServer.ok("data", StubServer.obj("questionSurveyList", new ArrayList<Map<String, Object>>(list))));
                }
            }
        });

        // The assessment page (H5): one question per habit and diet item, posted to submitAnswer.
        s.register("/jkda-h5/question/views/index.html", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>生活方式评估</title></head><body>"
                        + "<form method=\"post\" action=\"/jkda/mobile/question/submitAnswer.json\">"
                        + "<input type=\"hidden\" name=\"healthAccount\" value=\"" + ex.param("healthAccountReal", "") + "\">");
                for (String[] h : HABITS) {
                    html.append("<p>").append(h[1]).append("<select name=\"").append(h[0]).append("\">");
                    for (int i = 2; i < h.length; i++) {
                        html.append("<option value=\"").append(i - 2).append("\">").append(h[i]).append("</option>");
                    }
                    html.append("</select></p>");
                }
                for (String[] d : DIET) {
                    html.append("<p>").append(d[1]).append("<select name=\"").append(d[0]).append("\">"
                            + "<option value=\"0\">偏少</option><option value=\"1\">适量</option><option value=\"2\">偏多</option></select></p>");
                }
                ex.text(200, "text/html", html.append("<input type=\"submit\"></form></body></html>").toString());
            }
        });

        // The answers of the assessment page.
        s.register("/jkda/mobile/question/submitAnswer.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                Map<String, Integer> answers = new LinkedHashMap<String, Integer>();
                for (String[] h : HABITS) {
                    answers.put(h[0], Math.max(0, Math.min(3, ex.intParam(h[0], -1))));
                    if (ex.param(h[0]) == null) {
                        ex.json(StubServer.fail("请回答全部问题"));
                        return;
                    }
                }
                for (String[] d : DIET) {
                    answers.put(d[0], Math.max(0, Math.min(2, ex.intParam(d[0], 1))));
                }
                s.<String, Map<String, Integer>>map("report.answers").put(account, answers);
                ex.json(StubServer.ok("msg", "提交成功"));
            }
        });

        // The lifestyle estimate of the answered survey.
        s.register("/jkda/mobile/jkgl/lifeStyleAssess.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Integer> a = s.<String, Map<String, Integer>>map("report.answers").get(ex.param("healthAccount", ""));
                if (a == null) {
                    ex.json(StubServer.fail("您还没有做生活方式评估"));
                    return;
                }
                int score = lifestyleScore(a);
                List<String> states = new ArrayList<String>();
                List<Map<String, Object>> styles = new ArrayList<Map<String, Object>>();
                for (String[] h : HABITS) {
                    int level = a.get(h[0]);
                    if (level >= 2) {
                        states.add(h[1] + "：" + h[level + 2]);
                    }
                    List<Map<String, Object>> stand = new ArrayList<Map<String, Object>>();
                    for (int i = 2; i < h.length; i++) {
                        stand.add(StubServer.obj("status", String.valueOf(i - 2), "desc", h[i]));
                    }
                    List<List<Map<String, Object>>> stands = new ArrayList<List<Map<String, Object>>>();
                    stands.add(stand);
                    styles.add(StubServer.obj("title", h[1], "liftScore", String.valueOf(25 - level * 8),
                            "liftResult", level >= 2 ? "需要改善" : "良好", "stand", stands,
                            "content", java.util.Collections.singletonList(StubServer.obj("name", h[1], "value", String.valueOf(level)))));
                }
                List<Map<String, Object>> dietItems = new ArrayList<Map<String, Object>>();
                boolean dietOk = true;
                for (String[] d : DIET) {
                    int level = a.get(d[0]);
                    dietOk &= level == 1;
                    if (level != 1) {
                        states.add(d[1] + (level == 0 ? "偏少" : "偏多"));
                    }
                    dietItems.add(StubServer.obj("name", d[1], "value", String.valueOf(level)));
                }
                List<List<Map<String, Object>>> dietStand = new ArrayList<List<Map<String, Object>>>();
                dietStand.add(java.util.Arrays.asList(StubServer.obj("status", "0", "desc", "偏少"),
                        StubServer.obj("status", "1", "desc", "适量"), StubServer.obj("status", "2", "desc", "偏多")));
                styles.add(0, StubServer.obj("title", "饮食", "liftScore", dietOk ? "25" : "15", "liftResult", dietOk ? "良好" : "需要改善",
                        "stand", dietStand, "content", dietItems));
                ex.json(StubServer.ok("liftScore", String.valueOf(score), "liftResult", score >= 80 ? "生活方式良好" : score >= 60 ? "生活方式一般，有待改善" : "生活方式较差，需要改善",
                        "lifeStyleState", states, "lifeStyle", styles));
            }
        });

        // The account's health report (empty list until it has readings, a survey or a disease history).
        s.register("/jkda/mobile/health/report.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                Map<String, Object> report = report(s, account);
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                if (report != null) {
                    data.add(report);
                    s.<String, String>map("report.read").put(account, signature(report));
                }
                ex.json(StubServer.obj("success", true, "msg", "ok", "message", "ok", "data", data));
            }
        });

        // The latest reading of each index the account has, and whether its survey is answered
        // (what a report still needs before it can be made).
        s.register("/jkda/mobile/jkda/isExistTarget.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (RecordHandlers.Reading r : indicators(RecordHandlers.latestByType(s, account)).values()) {
                    list.add(StubServer.obj("healthAccount", RecordHandlers.number(account), "indexCode", r.dataType,
                            "indexName", r.dataName, "checkValue", r.value, "checkTime", r.checkTime, "submitTime", r.checkTime,
                            "analysisResult", RecordHandlers.state(r.dataType, r.value)));
                }
                ex.json(StubServer.ok("data", StubServer.obj("list", list,
                        "surveyFlag", s.<String, Map<String, Integer>>map("report.answers").containsKey(account))));
            }
        });

        // The report's pages (H5): its indicators, a risk of it, and its diet, sports and drug plans.
        s.register("/jkda-h5/mobile/health/views/healthIndicator.html", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                StringBuilder rows = new StringBuilder();
                for (RecordHandlers.Reading r : indicators(RecordHandlers.latestByType(s, ex.param("healthAccount", ""))).values()) {
                    rows.append("<tr><td>").append(r.dataName).append("</td><td>").append(r.value).append("</td><td>")
                            .append(RecordHandlers.STATES[RecordHandlers.state(r.dataType, r.value) + 1]).append("</td><td>")
                            .append(r.checkTime).append("</td></tr>");
                }
                ex.text(200, "text/html", page("健康指标", "<table>" + rows + "</table>"));
            }
        });
        StubServer.Handler riskPage = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> report = report(s, ex.param("healthAccount", ""));
                if (report != null) {
                    for (Map<String, Object> r : (List<Map<String, Object>>) report.get("risks")) {
                        if (ex.param("riskID", "").equals(String.valueOf(r.get("risk_id")))) {
                            ex.text(200, "text/html", page(r.get("disease_name") + "风险评估", "<p>" + r.get("disease_name") + "："
                                    + r.get("risk_show") + "</p><p>" + r.get("cjb_cause") + "</p>"));
                            return;
                        }
                    }
                }
                ex.text(404, "text/html", page("风险评估", "<p>没有该风险</p>"));
            }
        };
        s.register("/jkda-h5/mobile/health/views/hypertension", riskPage);
        s.register("/jkda-h5/mobile/health/views/diabetes.html", riskPage);
        s.register("/jkda-h5/html/jkbg/report/", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String rest = ex.rest();
                int slash = rest.indexOf('/');
                String account = null;
                for (Map.Entry<String, Map<String, Object>> e : new ArrayList<Map.Entry<String, Map<String, Object>>>(
                        s.<String, Map<String, Object>>map("report.ids").entrySet())) {
                    if (slash > 0 && rest.substring(0, slash).equals(String.valueOf(e.getValue().get("id")))) {
                        account = e.getKey();
                    }
                }
                if (account == null) {
                    ex.text(404, "text/html", page("健康方案", "<p>没有该报告</p>"));
                    return;
                }
                Map<String, Integer> answers = s.<String, Map<String, Integer>>map("report.answers").get(account);
                StringBuilder body = new StringBuilder();
                String title;
                if (rest.endsWith("food.html")) {
                    title = "饮食方案";
                    for (String[] d : DIET) {
                        int level = answers == null ? 1 : answers.get(d[0]);
                        body.append("<p>").append(d[1]).append("：").append(level == 0 ? "适当多吃" : level == 2 ? "减少摄入" : "保持现有").append("</p>");
                    }
                } else if (rest.contains("/sports/")) {
                    title = "运动方案";
                    int level = answers == null ? 3 : answers.get("sport");
                    body.append("<p>").append(level >= 2 ? "每周运动3-5次，每次30分钟以上" : "保持每周5次以上的运动").append("</p>");
                } else {
                    title = "建议用药";
                    for (Map<String, Object> d : new ArrayList<Map<String, Object>>(s.<Map<String, Object>>list("report.drugs"))) {
                        if (account.equals(d.get("healthAccount"))) {
                            body.append("<p>").append(d.get("drugName")).append(" ").append(d.get("dosage")).append("</p>");
                        }
                    }
                    if (body.length() == 0) {
                        body.append("<p>暂无用药</p>");
                    }
                }
                ex.text(200, "text/html", page(title, body.toString()));
            }
        });

        // Whether the report changed since it was last read.
        s.register("/jkda/mobile/health/has_news.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                Map<String, Object> report = report(s, account);
                boolean news = report != null && !signature(report).equals(s.<String, String>map("report.read").get(account));
                ex.json(StubServer.obj("message", "ok", "data", java.util.Collections.singletonList(StubServer.obj("has_news", news ? 1 : 0))));
            }
        });

        // The report state with its base info and its diseases (encrypted v2/ reply).
        s.register("/jkda/mobile/report/v2/selectReport.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                Map<String, Object> report = report(s, account);
                if (report == null) {
                    ex.json(StubServer.ok("msg", "", "isReport", 0, "srId", 0));
                    return;
                }
                ex.json(StubServer.ok("isReport", 1, "srId", report.get("id"), "userInfo", userInfo(s, account),
                        "diseaseList", reportDiseases(s, account)));
            }
        });

        // Base info of the report (age, height, weight, name, sex); empty fields are kept as they were.
        s.register("/jkda/mobile/report/updateCustomInfo.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                if (report(s, account) == null) {
                    ex.json(StubServer.fail("没有健康报告"));
                    return;
                }
                Map<String, String> info = custom(s, account);
                for (String key : new String[]{"custAge", "custWeight", "custHeight", "custName", "custSex"}) {
                    String v = ex.param(key, "");
                    if (!v.isEmpty() && !"null".equals(v)) {
                        info.put(key, v);
                    }
                }
                ex.json(StubServer.ok("msg", "保存成功"));
            }
        });

        // Time and family history of the report's diseases: a JSON list of {diseaseId, diseaseTime, isFamilyHistory}.
        s.register("/jkda/mobile/report/updateDiseaseInfo.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                JsonElement list;
                try {
                    list = new JsonParser().parse(ex.param("diseaseInfo", "null"));
                } catch (RuntimeException e) {
                    list = null;
                }
                if (report(s, account) == null || list == null || !list.isJsonArray()) {
                    ex.json(StubServer.fail("参数错误"));
                    return;
                }
                Map<String, Map<String, String>> details = s.<String, Map<String, Map<String, String>>>map("report.diseaseInfo").get(account);
                if (details == null) {
                    details = new LinkedHashMap<String, Map<String, String>>();
                    s.<String, Map<String, Map<String, String>>>map("report.diseaseInfo").put(account, details);
                }
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Map<String, String> d = new LinkedHashMap<String, String>();
                    d.put("diseaseTime", o.has("diseaseTime") && !o.get("diseaseTime").isJsonNull() ? o.get("diseaseTime").getAsString() : "");
                    d.put("isFamilyHistory", o.has("isFamilyHistory") && !o.get("isFamilyHistory").isJsonNull() ? o.get("isFamilyHistory").getAsString() : "");
                    details.put(o.get("diseaseId").getAsString(), d);
                }
                ex.json(StubServer.ok("msg", "保存成功"));
            }
        });

        // The drugs in use for the report (encrypted v2/ reply).
        s.register("/jkda/mobile/report/v2/getusingdrugs.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> d : new ArrayList<Map<String, Object>>(s.<Map<String, Object>>list("report.drugs"))) {
                    if (account.equals(d.get("healthAccount"))) {
                        list.add(StubServer.obj("currentId", d.get("currentId"), "drugName", d.get("drugName"),
                                "dosage", d.get("dosage"), "forDisease", d.get("forDisease"), "picPath", d.get("picPath")));
                    }
                }
                ex.json(StubServer.ok("usingDrugsList", list));
            }
        });

        s.register("/jkda/mobile/report/addDrugs.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount", "");
                String name = ex.param("drugName", "");
                if (account.isEmpty() || name.isEmpty()) {
                    ex.json(StubServer.fail("请选择药品"));
                    return;
                }
                for (Map<String, Object> d : new ArrayList<Map<String, Object>>(s.<Map<String, Object>>list("report.drugs"))) {
                    if (account.equals(d.get("healthAccount")) && name.equals(d.get("drugName"))) {
                        ex.json(StubServer.fail("该药品已添加"));
                        return;
                    }
                }
                s.<Map<String, Object>>list("report.drugs").add(StubServer.obj("currentId", String.valueOf(s.nextId()),
                        "healthAccount", account, "jkbgId", ex.param("jkbgId", ""), "drugId", ex.param("drugId", ""),
                        "drugName", name, "dosage", ex.param("drugTime", ""), "forDisease", ex.param("disease", ""), "picPath", ""));
                ex.json(StubServer.ok("msg", "添加成功"));
            }
        });

        s.register("/jkda/mobile/report/deleteDrugs.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String id = ex.param("currentId", "");
                List<Map<String, Object>> drugs = s.list("report.drugs");
                synchronized (drugs) {
                    for (Map<String, Object> d : drugs) {
                        if (id.equals(d.get("currentId"))) {
                            drugs.remove(d);
                            ex.json(StubServer.ok("msg", "删除成功"));
                            return;
                        }
                    }
                }
                ex.json(StubServer.fail("药品不存在"));
            }
        });

        // A drug by its bar code (or id).
        s.register("/jkda/search/minfocode.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String code = ex.param("code", "").trim();
                for (SearchHandlers.Drug d : SearchHandlers.DRUGS) {
                    if (d.barCode.equals(code) || String.valueOf(d.id).equals(code)) {
                        ex.json(StubServer.ok("id", d.id, "commonName", d.name, "imagePath", "", "dosage", "遵医嘱",
                                "medSpec", "", "companyName", d.company));
                        return;
                    }
                }
                ex.json(StubServer.fail("未找到该药品"));
            }
        });

        // Drugs whose name or maker contains the key, ten a page (report drug search pages).
        StubServer.Handler drugSearch = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String key = ex.param("key", "").trim();
                int page = Math.max(1, ex.intParam("page", 1));
                int size = Math.max(1, ex.intParam("pageSize", 10));
                List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
                for (SearchHandlers.Drug d : SearchHandlers.DRUGS) {
                    if (key.isEmpty() || d.name.contains(key) || d.company.contains(key)) {
                        hits.add(StubServer.obj("medicinalId", d.id, "medicinalName", d.name, "companyName", d.company,
                                "imageUrl", "", "dosage", "遵医嘱", "medSpec", "", "isCollection", "0", "url", ""));
                    }
                }
                int from = Math.min(hits.size(), (page - 1) * size);
                ex.json(StubServer.ok("totalCount", hits.size(), "category", 13, "maxScore", "1",
                        "list", hits.subList(from, Math.min(hits.size(), from + size))));
            }
        };
        s.register("/jkda/jksearch/medicinal/minfo.json", drugSearch);
        s.register("/jkda/search/minfo.json", drugSearch);
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static int lifestyleScore(Map<String, Integer> a) {
        int score = 100;
        for (String[] h : HABITS) {
            score -= a.get(h[0]) * 5;
        }
        for (String[] d : DIET) {
            score -= a.get(d[0]) == 1 ? 0 : 5;
        }
        return score;
    }

    static Map<String, String> custom(StubServer s, String account) {
        Map<String, Map<String, String>> all = s.map("report.custom");
        synchronized (all) {
            if (!all.containsKey(account)) {
                all.put(account, new LinkedHashMap<String, String>());
            }
            return all.get(account);
        }
    }

    /** The report's base info: what was saved for it, else the member's name, sex and latest height and weight. */
    static Map<String, Object> userInfo(StubServer s, String account) {
        Map<String, String> saved = custom(s, account);
        Map<String, Object> member = AskHandlers.member(s, account);
        Map<Integer, RecordHandlers.Reading> latest = RecordHandlers.latestByType(s, account);
        String name = saved.containsKey("custName") ? saved.get("custName") : member == null ? "" : String.valueOf(member.get("name"));
        String sex = saved.containsKey("custSex") ? saved.get("custSex") : member == null ? "" : String.valueOf(((Number) member.get("sex")).intValue());
        String height = saved.containsKey("custHeight") ? saved.get("custHeight") : latest.containsKey(19) ? latest.get(19).value : "";
        String weight = saved.containsKey("custWeight") ? saved.get("custWeight") : latest.containsKey(20) ? latest.get(20).value : "";
        return StubServer.obj("custName", name, "custSex", sex, "custAge", saved.containsKey("custAge") ? saved.get("custAge") : "",
                "custHeight", height, "custWeight", weight);
    }

    /** The report's current diseases with the time and family history saved for each. */
    static List<Map<String, Object>> reportDiseases(StubServer s, String account) {
        Map<String, Map<String, String>> details = s.<String, Map<String, Map<String, String>>>map("report.diseaseInfo").get(account);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : RecordHandlers.memberDiseases(s, account)) {
            if (((Number) d.get("type")).intValue() != 1) {
                continue;
            }
            String id = String.valueOf(d.get("choose_id"));
            Map<String, String> detail = details == null ? null : details.get(id);
            out.add(StubServer.obj("diseaseId", d.get("choose_id"), "diseaseName", d.get("choose_name"),
                    "diseaseTime", detail == null ? "" : detail.get("diseaseTime"),
                    "isFamilyHistory", detail == null ? "" : detail.get("isFamilyHistory")));
        }
        return out;
    }

    /**
     * The account's report, built from its state: one risk per measured kind of index (blood
     * pressure, glucose, lipids), its disease history and its survey; null when it has none of them.
     */
    static Map<String, Object> report(StubServer s, String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        Map<Integer, RecordHandlers.Reading> latest = RecordHandlers.latestByType(s, account);
        List<Map<String, Object>> diseases = RecordHandlers.memberDiseases(s, account);
        Map<String, Integer> answers = s.<String, Map<String, Integer>>map("report.answers").get(account);
        Map<Integer, RecordHandlers.Reading> counted = indicators(latest);
        if (counted.isEmpty() && diseases.isEmpty() && answers == null) {
            return null;
        }
        List<Map<String, Object>> risks = new ArrayList<Map<String, Object>>();
        String time = "";
        int abnormal = 0;
        for (RecordHandlers.Reading r : counted.values()) {
            time = RecordHandlers.later(time, r.checkTime);
            if (RecordHandlers.state(r.dataType, r.value) != 0) {
                abnormal++;
            }
        }
        addRisk(risks, latest, SearchHandlers.disease(401), new int[]{2, 3});
        addRisk(risks, latest, SearchHandlers.disease(402), RecordHandlers.PAGES.get(5));
        addRisk(risks, latest, SearchHandlers.disease(406), RecordHandlers.PAGES.get(10));
        Map<String, Map<String, Object>> ids = s.map("report.ids");
        Map<String, Object> id;
        synchronized (ids) {
            id = ids.get(account);
            if (id == null) {
                id = StubServer.obj("id", s.nextId());
                ids.put(account, id);
            }
        }
        StringBuilder overview = new StringBuilder();
        overview.append("共").append(counted.size()).append("项指标，").append(abnormal).append("项超出参考范围。");
        if (answers != null) {
            overview.append("生活方式评分").append(lifestyleScore(answers)).append("分。");
        }
        if (!diseases.isEmpty()) {
            overview.append("有").append(diseases.size()).append("条疾病史记录。");
        }
        long srId = ((Number) id.get("id")).longValue();
        return StubServer.obj("id", srId, "sr_id", String.valueOf(srId), "doctor_id", 1, "operate_id", 1,
                "doctor_name", "健康管理师", "createtime", time, "overview", overview.toString(), "image_url", "",
                "health_account", RecordHandlers.number(account), "risks", risks, "diseases", diseases);
    }

    /**
     * The latest readings as the report counts them: height, weight, waist and hip give the BMI and
     * the waist-hip ratio, worked out as the record pages do, and are no indicators of their own.
     */
    static Map<Integer, RecordHandlers.Reading> indicators(Map<Integer, RecordHandlers.Reading> latest) {
        Map<Integer, RecordHandlers.Reading> out = new LinkedHashMap<Integer, RecordHandlers.Reading>(latest);
        Map<Integer, String> body = new LinkedHashMap<Integer, String>();
        for (int code : new int[]{19, 20, 23, 24}) {
            RecordHandlers.Reading r = out.remove(code);
            if (r != null) {
                body.put(code, r.value);
            }
        }
        RecordHandlers.addBodyRatios(body);
        for (int[] ratio : new int[][]{{RecordHandlers.BMI, 19, 20}, {RecordHandlers.WAIST_HIP, 23, 24}}) {
            if (body.containsKey(ratio[0])) {
                RecordHandlers.Reading r = new RecordHandlers.Reading();
                r.dataType = ratio[0];
                r.dataName = RecordHandlers.NAMES.get(ratio[0]);
                r.value = body.get(ratio[0]);
                r.checkTime = RecordHandlers.later(latest.get(ratio[1]).checkTime, latest.get(ratio[2]).checkTime);
                out.put(ratio[0], r);
            }
        }
        return out;
    }

    /**
     * A risk of the disease when the account has readings of the codes: high (3, tag 1) when any is above its
     * range, or is 高密度脂蛋白 (13, the one bad when low) below it.
     */
    static void addRisk(List<Map<String, Object>> risks, Map<Integer, RecordHandlers.Reading> latest, SearchHandlers.Disease disease, int[] codes) {
        boolean measured = false;
        boolean high = false;
        StringBuilder cause = new StringBuilder();
        for (int c : codes) {
            RecordHandlers.Reading r = latest.get(c);
            if (r != null) {
                measured = true;
                int state = RecordHandlers.state(c, r.value);
                if (state > 0 || state < 0 && c == 13) {
                    high = true;
                    cause.append(r.dataName).append(r.value).append(RecordHandlers.STATES[state + 1]).append("；");
                }
            }
        }
        if (measured) {
            risks.add(StubServer.obj("risk_id", disease.id, "disease_id", disease.id, "disease_name", disease.name,
                    "selection", high ? 3 : 1, "tag", high ? 1 : 0, "risk_show", high ? "高风险" : "低风险",
                    "cjb_cause", high ? cause.toString() : "指标在参考范围内", "gwb_cause", high ? cause.toString() : ""));
        }
    }

    /** What changes when the report has news for its reader. */
    static String signature(Map<String, Object> report) {
        return report.get("createtime") + "|" + report.get("overview") + "|" + ((List<?>) report.get("risks")).size();
    }
}
