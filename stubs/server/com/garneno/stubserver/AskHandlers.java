/*
 * Serves the app's ask-a-doctor endpoints from in-memory stores held by StubServer, and seeds four
 * doctors and two finished questions the first time it is installed. Each install method registers
 * path handlers that read request parameters through the Exchange, find records in the shared
 * lists and maps named by the key constants, change them in place and reply with JSON built by
 * StubServer.ok, fail or obj. Questions, video calls, refunds, follows, chat messages and partner
 * orders are plain maps, so the handlers, the public helpers and the other handler classes all
 * work on one copy of each record. Most loops over a stored list run on a copy taken under that
 * list's lock. A status change such as answering, evaluating or deleting is a field change on the
 * shared map, and that change moves a question between the user's own lists and the public ones.
 */
package com.garneno.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Ask a doctor: departments, doctors (follow, evaluate, video price), questions asked by the
 * user and answered by doctors (listed hot, by department, by doctor and as "my
 * consultations"), the family members asked for, the chat history of a question, video
 * consultations and their refunds, and the ChunYu partner doctors and orders.
 *
 * <p>A question: id, owner (health account), text, state (0 waiting, 1 answered, 3 evaluated,
 * 4 closed, 9 deleted), the doctor it went to, its pictures and case records, and subMsg, the
 * follow-ups of the user (type 2) and the replies of the doctor (type 1). A doctor's reply comes
 * in through {@link #answer}, as it would from the doctors' app.
 */
public class AskHandlers {

    /**
     * Keys of the server's shared stores. Each one names a list (s.list) or, for FOLLOWS, a map
     * (s.map), so two handlers that use the same key see the same records.
     */
    public static final String DOCTORS = "ask.doctors";
    public static final String QUESTIONS = "ask.questions";
    public static final String FOLLOWS = "ask.follows";
    public static final String VIDEOS = "ask.videos";
    public static final String REFUNDS = "ask.refunds";
    public static final String CHAT = "ask.chat";
    public static final String CASES = "ask.cases";
    public static final String CHUNYU_ORDERS = "ask.chunyuOrders";
    /** The family members of the accounts, shared with the health-record area. */
    public static final String MEMBERS = "hrec.members";

    /**
     * Rows per page for the question, doctor, consultation, case and follow lists; the chat
     * history reads its own pageSize, 20 by default.
     */
    static final int PAGE_SIZE = 10;
    /** Rounds of one question: the doctor's answer and the follow-ups of the user. */
    static final int FOLLOW_UPS = 6;
    /** Minutes a video call costs the start price for, and the price of each minute after. */
    static final int START_MINUTES = 5;
    /** Minutes a call with a health manager costs its start price for, as the app quotes it (15分钟之内1元). */
    static final int MANAGER_START_MINUTES = 15;

    /** Top-level departments: id, name, as the app's section table (HotQuestionActivity) numbers them. */
    static final Object[][] SECTIONS = {{1, "内科"}, {2, "外科"}, {3, "妇产科学"}, {5, "儿科学"}, {11, "皮肤性病科"}, {16, "中医学"}};
    /** Sub-departments: id, parent id, name. */
    static final Object[][] SUB_SECTIONS = {{101, 1, "心血管内科"}, {102, 1, "消化内科"}, {201, 2, "普外科"}, {202, 2, "骨科"},
            {501, 5, "小儿内科"}, {301, 3, "妇科"}, {302, 3, "产科"}};
    /** Job titles: id, doctor type (1 doctor, 2 pharmacist), name. */
    static final Object[][] JOB_TITLES = {{1, 1, "主任医师"}, {2, 1, "副主任医师"}, {3, 1, "主治医师"}, {4, 2, "主任药师"}, {5, 2, "药师"}};

    /**
     * Seeding comes first, and seed returns early once doctors exist, so installing on a server
     * that already holds data keeps that data. The other calls only register paths, and each
     * handler reads the stores when a request arrives.
     */
    public static void install(final StubServer s) {
        seed(s);
        installDoctors(s);
        installQuestions(s);
        installMembers(s);
        installVideo(s);
        installRefunds(s);
        installChunYu(s);
        installChat(s);
    }

    // ------------------------------------------------------------------ seed

    static void seed(StubServer s) {
        // The doctor list's lock and its emptiness guard the seed, so a second install adds
        // nothing; the questions are seeded separately and only when their own list is empty too.
        List<Map<String, Object>> doctors = s.list(DOCTORS);
        synchronized (doctors) {
            if (!doctors.isEmpty()) {
                return;
            }
            // The arguments in order are docId, operatorId, name, sectionId, sections, jobTitleId,
            // jobTitle, drType, hospital, specialty, can_video, isOnline, start price and minute
            // price. The first three are doctors (drType 1) and the last is a pharmacist (drType
            // 2) with zero prices; 101 and 103 are online and can take video calls.
            doctors.add(doctor(101, "1001", "张明", 1, "心血管内科", 1, "主任医师", 1, "市第一人民医院", "高血压、冠心病", 1, 1, "30.00", "2.00"));
            doctors.add(doctor(102, "1002", "李华", 5, "小儿内科", 2, "副主任医师", 1, "市儿童医院", "小儿呼吸道感染", 0, 0, "20.00", "1.50"));
            doctors.add(doctor(103, "1003", "王芳", 3, "妇科", 3, "主治医师", 1, "市妇幼保健院", "妇科炎症", 1, 1, "25.00", "2.00"));
            doctors.add(doctor(201, "2001", "赵强", 1, "药剂科", 4, "主任药师", 2, "市第一人民医院", "合理用药", 1, 0, "0", "0"));
        }
        List<Map<String, Object>> questions = s.list(QUESTIONS);
        synchronized (questions) {
            if (questions.isEmpty()) {
                // Owner and telephone hold the same test account; questionType 2 is also the type
                // that ask() gives.
                Map<String, Object> q = newQuestion(s, "13800000001", "13800000001", "最近总是头晕，血压140/95，需要吃药吗？", 2, doctorById(s, 101));
                questions.add(q);
                // addReply moves the question from waiting (0) to answered (1) and adds a type-1
                // message, which answered() looks for.
                addReply(s, q, "建议先连续监测一周血压，低盐饮食，复诊时带上记录。");
                Map<String, Object> q2 = newQuestion(s, "13800000002", "13800000002", "孩子咳嗽三天了，有点低烧，需要去医院吗？", 2, doctorById(s, 102));
                questions.add(q2);
                addReply(s, q2, "体温超过38.5度或精神差时请及时就医，多喝水。");
                // The loop runs after both replies, so state 3 overwrites the 1 that addReply set.
                // With a reply and state 3, finished() is true, so both seeded questions appear in
                // the hot and department lists from the start.
                for (Map<String, Object> seeded : questions) { // evaluated, so listed as hot questions
                    seeded.put("state", 3);
                    seeded.put("evaluate", 1);
                    seeded.put("closeTime", now());
                }
            }
        }
    }

    /**
     * Builds a doctor record; brief joins hospital, job title and specialty, and passtype 9 and
     * docType 1 are the same for every doctor. countHp and countAll stay absent until
     * countEvaluation first adds them, and doctorCard treats absent as 0.
     */
    static Map<String, Object> doctor(int docId, String operatorId, String name, int sectionId, String sections, int jobTitleId,
                                      String jobTitle, int drType, String hospital, String specialty, int canVideo, int online,
                                      String startCosts, String excessCost) {
        return StubServer.obj("docId", docId, "operatorId", operatorId, "name", name, "sectionId", sectionId,
                "sections", sections, "jobTitleId", jobTitleId, "jobTitle", jobTitle, "drType", drType, "hospital", hospital,
                "specialty", specialty, "brief", hospital + " " + jobTitle + "，擅长" + specialty, "headImgUrl", "",
                "can_video", canVideo, "isOnline", online, "passtype", 9, "docType", 1, "startCosts", startCosts,
                "excessCost", excessCost);
    }

    // ------------------------------------------------------------------ helpers

    static String now() {
        // Makes a new formatter on each call. Text in this pattern sorts in time order, which the
        // updateTime and _time sorts rely on, and Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * null becomes "" and any other value its String.valueOf, so equals checks against parameters
     * never meet null.
     */
    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /**
     * Numbers stored as Integer, Long or text all compare as int: 12 gives 12, "12.7" gives 12
     * (truncated), " 5 " gives 5, and null or "abc" give 0 because "" fails to parse. A missing id
     * therefore reads as 0, which callers take as "none".
     */
    static int num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page (from 1) of list. */
    static <T> List<T> page(List<T> list, int page, int size) {
        // Pages count from 1. With size 10 and 25 items, page 1 is items 0-9, page 3 is 20-24, and
        // page 4 starts at 30, which is past 25, so it is empty. Page 0 or below is clamped to the
        // first page.
        int from = Math.max(0, (page - 1) * size);
        if (from >= list.size()) {
            return new ArrayList<T>();
        }
        // Returns a new list, so callers may sort or add to it without touching the source list or
        // subList's view rules.
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /**
     * Takes a snapshot under the list's own lock so the loop that follows does not see another
     * request's add or remove in the middle of a scan. The maps inside are not copied, so a put on
     * one reaches the store.
     */
    static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<T>(list);
        }
    }

    /**
     * Searches a snapshot in order and returns the stored record itself, so a put on the result
     * changes the doctor for every handler. Gives null when no doctor has that id, including id 0,
     * which num gives for a missing parameter.
     */
    static Map<String, Object> doctorById(StubServer s, int docId) {
        for (Map<String, Object> d : copy(s.<Map<String, Object>>list(DOCTORS))) {
            if (num(d.get("docId")) == docId) {
                return d;
            }
        }
        return null;
    }

    /** The doctor of an operator id ("1001", "op_1001" or "OP_1001"). */
    static Map<String, Object> doctorByOperator(StubServer s, String operatorId) {
        // Strips one leading "op_" in any case, so "OP_1001", "op_1001" and "1001" all look up
        // operatorId "1001"; a null id becomes "".
        String id = str(operatorId).replaceFirst("(?i)^op_", "");
        for (Map<String, Object> d : copy(s.<Map<String, Object>>list(DOCTORS))) {
            if (str(d.get("operatorId")).equals(id)) {
                return d;
            }
        }
        return null;
    }

    /**
     * The doctor a video call is with: the ask area's doctor of docId, else the health manager of
     * operatorId, priced as the app quotes a manager's call: 1.00 for MANAGER_START_MINUTES, then 1.00 a minute.
     */
    static Map<String, Object> callee(StubServer s, Object docId, Object operatorId) {
        // num turns a missing docId into 0, which finds no doctor, so the manager lookup decides
        // the result in that case.
        Map<String, Object> d = doctorById(s, num(docId));
        HomeHandlers.Manager m = HomeHandlers.manager(str(operatorId));
        // Gives null when both lookups fail. A manager becomes a doctor record with sectionId and
        // jobTitleId 0, drType 1, video and online on, and prices 1.00 and 1.00. The record is
        // built on each call and not stored, so evaluation counts put on it do not carry over to
        // the next call.
        return d != null || m == null ? d : doctor(num(m.docId), m.operatorId, m.name, 0, m.sections, 0, m.jobTitle, 1,
                m.hospital, m.sections + "常见病", 1, 1, "1.00", "1.00");
    }

    /**
     * The account a request acts for: its healthAccount, else the account registered with its
     * telephone (the question upload sends only that), else "".
     */
    static String account(StubServer s, StubServer.Exchange ex) {
        // An empty value and the literal text "null" both count as no account; the telephone is
        // tried next.
        String account = ex.param("healthAccount", "");
        if (account.length() > 0 && !"null".equals(account)) {
            return account;
        }
        // A telephone that matches no registered account gives "", which the handlers treat as not
        // logged in.
        LoginHandlers.Account byPhone = LoginHandlers.byPhone(s, ex.param("telephone", ""));
        return byPhone == null ? "" : String.valueOf(byPhone.healthAccount);
    }

    /**
     * Sets every field that a handler or row builder reads, so later reads never meet a missing
     * key. State 0 is waiting and isRead 1 means nothing new for the owner. With no doctor, docId
     * is 0 and operatorId empty, which marks a public question that answer(s, id, docId, text) can
     * assign.
     */
    static Map<String, Object> newQuestion(StubServer s, String owner, String telephone, String text, int questionType,
                                           Map<String, Object> doctor) {
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        // Ids come from s.nextId, the same call that numbers the messages, pictures, videos,
        // members and orders made here.
        q.put("id", (int) s.nextId());
        q.put("owner", owner);
        q.put("telephone", telephone);
        q.put("text", text);
        q.put("questionType", questionType);
        q.put("state", 0);
        q.put("isRead", 1);
        q.put("createTime", now());
        q.put("updateTime", now());
        q.put("closeTime", "");
        q.put("docId", doctor == null ? 0 : num(doctor.get("docId")));
        q.put("operatorId", doctor == null ? "" : str(doctor.get("operatorId")));
        q.put("inquiryerName", "");
        q.put("inquiryerId", "0");
        q.put("drugId", 0);
        q.put("department", "");
        q.put("msgImgs", new ArrayList<Map<String, Object>>());
        q.put("caseInfo", new ArrayList<Map<String, Object>>());
        // Only subMsg is a synchronized list, because follow-ups and replies are added to it one
        // by one, while sendMsgThree replaces msgImgs and caseInfo whole.
        q.put("subMsg", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        q.put("evaluate", 0);
        q.put("evaluateContent", "");
        return q;
    }

    /**
     * The cast holds because newQuestion always stores a list under subMsg.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> subMsg(Map<String, Object> q) {
        return (List<Map<String, Object>>) q.get("subMsg");
    }

    /**
     * A reply (type 1) carries a millisecond timestamp besides its text time, and the chat history
     * sorts on that timestamp. Only a waiting question (0) becomes answered (1); an evaluated (3)
     * or closed (4) one keeps its state. isRead 0 marks the question unread for its owner until
     * the owner opens the detail.
     */
    static void addReply(StubServer s, Map<String, Object> q, String text) {
        subMsg(q).add(StubServer.obj("id", (int) s.nextId(), "text", text, "type", 1, "time", now(),
                "timestamp", System.currentTimeMillis(), "msgImgs", new ArrayList<Object>()));
        if (num(q.get("state")) == 0) {
            q.put("state", 1);
        }
        q.put("isRead", 0);
        q.put("updateTime", now());
    }

    /**
     * owner asks docId a question (as the consultation screens do); returns its id.
     */
    public static int ask(StubServer s, String owner, String text, int docId) {
        // Unlike sendMsgThree, this makes no text length or login check, and an unknown docId
        // leaves the question public (docId 0).
        Map<String, Object> q = newQuestion(s, owner, "", text, 2, doctorById(s, docId));
        s.<Map<String, Object>>list(QUESTIONS).add(q);
        return num(q.get("id"));
    }

    /**
     * The stored question id, or null (tests and other areas read its "state", "text"...).
     */
    public static Map<String, Object> question(StubServer s, int id) {
        // Returns the stored map, so callers change the question by putting into it; gives null
        // for an unknown id or 0.
        for (Map<String, Object> q : copy(s.<Map<String, Object>>list(QUESTIONS))) {
            if (num(q.get("id")) == id) {
                return q;
            }
        }
        return null;
    }

    /**
     * A doctor answers question id (as the doctors' app does): the question becomes answered and
     * unread for its owner. False when there is no such question.
     */
    public static boolean answer(StubServer s, int questionId, String text) {
        // The reply is added to any question found, whatever its state or doctor.
        Map<String, Object> q = question(s, questionId);
        if (q == null) {
            return false;
        }
        addReply(s, q, text);
        return true;
    }

    /**
     * Doctor docId takes a question nobody took yet (a public one) and answers it.
     */
    public static boolean answer(StubServer s, int questionId, int docId, String text) {
        // Both the question and the doctor must exist. The doctor is assigned only when the
        // question has none (docId 0); a question that already has a doctor keeps that doctor and
        // still gets the reply.
        Map<String, Object> q = question(s, questionId);
        Map<String, Object> d = doctorById(s, docId);
        if (q == null || d == null) {
            return false;
        }
        if (num(q.get("docId")) == 0) {
            q.put("docId", docId);
            q.put("operatorId", str(d.get("operatorId")));
        }
        addReply(s, q, text);
        return true;
    }

    /**
     * A deleted question (9) never counts as answered, even with replies, which keeps it out of
     * finished() and the public lists.
     */
    static boolean answered(Map<String, Object> q) {
        if (num(q.get("state")) == 9) {
            return false;
        }
        for (Map<String, Object> m : copy(subMsg(q))) {
            if (num(m.get("type")) == 1) {
                return true;
            }
        }
        return false;
    }

    /** Answered and evaluated or closed: the app opens it as history, for its asker or anyone. */
    static boolean finished(Map<String, Object> q) {
        // A question with a reply and state 3 or 4 is finished. One with a reply and state 1 stays
        // in its asker's own lists only.
        return answered(q) && (num(q.get("state")) == 3 || num(q.get("state")) == 4);
    }

    /**
     * Keeps the last type-1 message, so the row shows the doctor's latest reply, or "" before any
     * answer.
     */
    static String lastReply(Map<String, Object> q) {
        String reply = "";
        for (Map<String, Object> m : copy(subMsg(q))) {
            if (num(m.get("type")) == 1) {
                reply = str(m.get("text"));
            }
        }
        return reply;
    }

    /** A question as a list row (QuestionBean). */
    static Map<String, Object> questionRow(StubServer s, Map<String, Object> q) {
        // Each call gives a fresh map that questionDetail adds fields to. satisfaction is at least
        // 1, so an unevaluated question (evaluate 0) shows as 1.
        Map<String, Object> d = doctorById(s, num(q.get("docId")));
        return StubServer.obj("id", q.get("id"), "questionId", q.get("id"), "telephone", q.get("telephone"),
                "mainMsgText", q.get("text"), "text", lastReply(q), "satisfaction", Math.max(1, num(q.get("evaluate"))),
                "operatorId", q.get("operatorId"), "docId", q.get("docId"), "docName", d == null ? "" : d.get("name"),
                "docPhoto", d == null ? "" : d.get("headImgUrl"), "state", q.get("state"), "time", q.get("updateTime"));
    }

    /** A question with its follow-ups (QuestionBean of the detail screens). */
    static Map<String, Object> questionDetail(StubServer s, Map<String, Object> q) {
        Map<String, Object> d = doctorById(s, num(q.get("docId")));
        int state = num(q.get("state"));
        List<Map<String, Object>> sub = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : copy(subMsg(q))) {
            // Each message is copied before questionId is added, so the stored messages do not
            // change.
            Map<String, Object> row = new LinkedHashMap<String, Object>(m);
            row.put("questionId", q.get("id"));
            sub.add(row);
        }
        Map<String, Object> detail = questionRow(s, q);
        detail.put("healthAccount", q.get("owner"));
        detail.put("type", q.get("questionType"));
        detail.put("docPosition", d == null ? "" : d.get("jobTitle"));
        detail.put("closeTime", q.get("closeTime"));
        // Evaluation is offered for answered (1) or closed (4) questions that have a doctor, and
        // not for waiting (0) or already evaluated (3) ones.
        detail.put("whetherEvaluate", (state == 1 || state == 4) && d != null);
        // evaluateState is 1 only for state 3.
        detail.put("evaluateState", state == 3 ? 1 : 0);
        detail.put("evaluate", q.get("evaluate"));
        detail.put("msgImgs", q.get("msgImgs"));
        detail.put("caseInfo", q.get("caseInfo"));
        detail.put("drugId", q.get("drugId"));
        detail.put("imagePath", "");
        detail.put("inquiryerName", q.get("inquiryerName"));
        detail.put("inquiryerId", num(q.get("inquiryerId")));
        detail.put("inquiryerPhoto", "");
        detail.put("create_time", q.get("createTime"));
        detail.put("subMsg", sub);
        return detail;
    }

    /**
     * The rounds of a question left: FOLLOW_UPS while it waits for its answer; the doctor's answer
     * and each follow-up of the user take one.
     */
    static int roundsLeft(Map<String, Object> q) {
        // An answered question with two follow-ups has 6 - 2 - 1 = 3 rounds left, and a waiting
        // one with none has 6. The result never drops below 0, and sendMsgThree refuses a
        // follow-up at 0.
        return Math.max(0, FOLLOW_UPS - followUps(q) - (answered(q) ? 1 : 0));
    }

    /**
     * Counts only the user's follow-ups (type 2), not the doctor's replies (type 1).
     */
    static int followUps(Map<String, Object> q) {
        int n = 0;
        for (Map<String, Object> m : copy(subMsg(q))) {
            if (num(m.get("type")) == 2) {
                n++;
            }
        }
        return n;
    }

    /** The doctor as the evaluate and comment screens show it. */
    static Map<String, Object> doctorCard(Map<String, Object> d) {
        // Both department keys and both title keys carry the same value, for the different screens
        // that read them. The counts are 0 until the doctor's first evaluation.
        return StubServer.obj("docId", d.get("docId"), "name", d.get("name"), "photo", d.get("headImgUrl"),
                "department", d.get("sections"), "depart_name", d.get("sections"), "rank", d.get("jobTitle"),
                "rank_value", d.get("jobTitle"), "hospital", d.get("hospital"), "good", d.get("specialty"),
                "brief", d.get("brief"), "countHp", d.get("countHp") == null ? 0 : d.get("countHp"),
                "countAll", d.get("countAll") == null ? 0 : d.get("countAll"));
    }

    /** Stars (1-5) as satisfaction: 4 or 5 satisfied (1), 3 fair (2), less unsatisfied (3). */
    static int satisfaction(int stars) {
        // 5 or 4 give 1 and 3 gives 2. 2, 1, 0 or a negative value give 3, and a value above 5
        // still gives 1.
        return stars >= 4 ? 1 : stars == 3 ? 2 : 3;
    }

    /** One more evaluation of the doctor; satisfaction 1 is a good one. */
    static void countEvaluation(Map<String, Object> d, int evaluate) {
        // Locks the doctor map so two evaluations at once do not lose a count. With countAll 4 and
        // countHp 3, satisfaction 1 gives 5 and 4, while satisfaction 2 or 3 raises countAll only.
        synchronized (d) {
            d.put("countAll", num(d.get("countAll")) + 1);
            if (evaluate == 1) {
                d.put("countHp", num(d.get("countHp")) + 1);
            }
        }
    }

    /**
     * The questions listed publicly (hot, by department, by doctor), newest first: the finished
     * ones; an open one stays in its asker's own lists.
     */
    static List<Map<String, Object>> answeredQuestions(StubServer s) {
        // The store keeps insertion order, so walking it from the end puts the newest question
        // first.
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> all = copy(s.<Map<String, Object>>list(QUESTIONS));
        for (int i = all.size() - 1; i >= 0; i--) {
            if (finished(all.get(i))) {
                rows.add(all.get(i));
            }
        }
        return rows;
    }

    /**
     * num and total both give the full count, not the page size; currentPage defaults to 1.
     */
    static void questionPage(StubServer s, StubServer.Exchange ex, List<Map<String, Object>> questions) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : page(questions, ex.intParam("currentPage", 1), PAGE_SIZE)) {
            rows.add(questionRow(s, q));
        }
        ex.json(StubServer.ok("num", questions.size(), "total", questions.size(), "list", rows));
    }

    // ------------------------------------------------------------------ doctors

    static void installDoctors(final StubServer s) {
        // Departments with the number of doctors in each.
        s.register("/jkda/mobile/wys/getSection.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // For each top-level section, counts drType 1 doctors with a matching sectionId.
                // The seed gives section 1 one doctor (101, since 201 is a pharmacist), sections 3
                // and 5 one each, and the others 0. Ids and counts go out as text.
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Object[] section : SECTIONS) {
                    int count = 0;
                    for (Map<String, Object> d : copy(s.<Map<String, Object>>list(DOCTORS))) {
                        if (num(d.get("sectionId")) == (Integer) section[0] && num(d.get("drType")) == 1) {
                            count++;
                        }
                    }
                    list.add(StubServer.obj("sectionId", String.valueOf(section[0]), "sectionName", section[1],
                            "personCount", String.valueOf(count)));
                }
                ex.json(StubServer.ok("data", StubServer.obj("list", list)));
            }
        });

        // Job titles of doctors (drType 1) or pharmacists (2).
        s.register("/jkda/mobile/wys/getJobTitle.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // drType defaults to 1, and titles of the other type are skipped. The count goes
                // by jobTitleId alone, since each title id belongs to one type; with drType 2 and
                // the seed, title 4 counts one (201) and title 5 none.
                int drType = ex.intParam("drType", 1);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Object[] title : JOB_TITLES) {
                    if ((Integer) title[1] != drType) {
                        continue;
                    }
                    int count = 0;
                    for (Map<String, Object> d : copy(s.<Map<String, Object>>list(DOCTORS))) {
                        if (num(d.get("jobTitleId")) == (Integer) title[0]) {
                            count++;
                        }
                    }
                    list.add(StubServer.obj("jobTitleId", String.valueOf(title[0]), "jobTitle", title[2],
                            "personCount", String.valueOf(count)));
                }
                ex.json(StubServer.ok("data", StubServer.obj("list", list)));
            }
        });

        // The department tree of the quick consultation.
        s.register("/bops/mobile/doctor/listDepartment.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Top-level sections come first with parentId 0, then the sub-departments with
                // their parent's id, so the tree can be built from one flat list.
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Object[] section : SECTIONS) {
                    list.add(StubServer.obj("departId", section[0], "parentId", 0, "departName", section[1]));
                }
                for (Object[] sub : SUB_SECTIONS) {
                    list.add(StubServer.obj("departId", sub[0], "parentId", sub[1], "departName", sub[2]));
                }
                ex.json(StubServer.ok("data", list));
            }
        });

        // The doctor list of the ask-doctor screen: by type (0 all, 1 doctors, 2 pharmacists),
        // department id, job title id (rank), hospital and a search text.
        s.register("/jkda/mobile/wys/getDoctorListV29.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Each filter is skipped when its parameter is missing or empty, and drType 0
                // means every type. sectionsName is compared with the section id as text, rank
                // with the job title id, hospital by substring, and SearchStr against name,
                // hospital, department and specialty joined together.
                int drType = ex.intParam("drType", 0);
                String section = ex.param("sectionsName", "");
                String rank = ex.param("rank", "");
                String hospital = ex.param("hospitalName", "");
                String search = ex.param("SearchStr", "");
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> d : copy(s.<Map<String, Object>>list(DOCTORS))) {
                    if (drType != 0 && num(d.get("drType")) != drType) {
                        continue;
                    }
                    if (!section.isEmpty() && !section.equals(str(d.get("sectionId")))) {
                        continue;
                    }
                    if (!rank.isEmpty() && !rank.equals(str(d.get("jobTitleId")))) {
                        continue;
                    }
                    if (!hospital.isEmpty() && !str(d.get("hospital")).contains(hospital)) {
                        continue;
                    }
                    if (!search.isEmpty() && !(str(d.get("name")) + str(d.get("hospital")) + str(d.get("sections"))
                            + str(d.get("specialty"))).contains(search)) {
                        continue;
                    }
                    found.add(doctorRow(d));
                }
                // isALLLoad is 1 once this page reaches the end: page 1 with 4 matches gives 1,
                // and with 15 matches page 1 gives 0 and page 2 gives 1.
                int page = ex.intParam("curPage", 1);
                List<Map<String, Object>> rows = page(found, page, PAGE_SIZE);
                int allLoaded = page * PAGE_SIZE >= found.size() ? 1 : 0;
                ex.json(StubServer.ok("data", StubServer.obj("isALLLoad", allLoaded, "list", rows)));
            }
        });

        // One doctor with whether the user follows them.
        s.register("/jkda/mobile/wys/getDoctorDetailV29.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // operatorId, when present, takes precedence over docId.
                Map<String, Object> d = ex.param("operatorId", "").isEmpty()
                        ? doctorById(s, ex.intParam("docId", 0)) : doctorByOperator(s, ex.param("operatorId"));
                if (d == null) {
                    ex.json(StubServer.fail("医生不存在"));
                    return;
                }
                // The follow list holds operator ids, so the doctor's operatorId is looked up in
                // it; a caller with no account checks the list kept under "".
                boolean follows = follows(s, account(s, ex)).contains(str(d.get("operatorId")));
                ex.json(StubServer.ok("data", doctorRow(d), "isAttention", follows ? 1 : 0,
                        "videoPrice", d.get("startCosts")));
            }
        });

        // The legacy doctor detail and its answered questions.
        s.register("/jkda/mobile/wys/getDoctorDetail.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Reads only docId; an unknown or missing one fails.
                Map<String, Object> d = doctorById(s, ex.intParam("docId", 0));
                if (d == null) {
                    ex.json(StubServer.fail("医生不存在"));
                    return;
                }
                ex.json(StubServer.ok("doc", doctorCard(d)));
            }
        });
        s.register("/jkda/mobile/wys/getQuestionList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String operatorId = ex.param("operatorId", "");
                // The doctor id arrives under the parameter "account". Either the operator id or
                // that doctor id selects the doctor's finished questions; open ones are not
                // listed.
                int docId = ex.intParam("account", 0);
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> q : answeredQuestions(s)) {
                    if ((!operatorId.isEmpty() && operatorId.equals(str(q.get("operatorId"))))
                            || (docId > 0 && docId == num(q.get("docId")))) {
                        mine.add(q);
                    }
                }
                questionPage(s, ex, mine);
            }
        });
        // The legacy doctor and pharmacist list.
        s.register("/jkda/mobile/wys/getDoctorList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Unlike the V29 list, drType defaults to 1 and sectionsName is compared with the
                // department name, not its id; docId and type go out as text.
                int drType = ex.intParam("drType", 1);
                String section = ex.param("sectionsName", "");
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> d : copy(s.<Map<String, Object>>list(DOCTORS))) {
                    if (num(d.get("drType")) == drType && (section.isEmpty() || section.equals(str(d.get("sections"))))) {
                        found.add(StubServer.obj("docId", str(d.get("docId")), "type", "1", "name", d.get("name"),
                                "headImgUrl", d.get("headImgUrl"), "hospital", d.get("hospital"), "sections", d.get("sections"),
                                "jobTitle", d.get("jobTitle"), "specialty", d.get("specialty")));
                    }
                }
                int page = ex.intParam("currentPage", 1);
                ex.json(StubServer.ok("data", StubServer.obj("isALLLoad", page * PAGE_SIZE >= found.size() ? 1 : 0,
                        "list", page(found, page, PAGE_SIZE))));
            }
        });

        // Follow (action 1) or unfollow (0) a doctor; also the unfollow of the followed list.
        s.register("/jkda/mobile/wys/attentionDoctor.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // The operator id may come as operatorId or doctorId, with or without the op_
                // prefix. The doctor's own operatorId is what gets stored, so one doctor never
                // appears twice in a list.
                String account = account(s, ex);
                String operatorId = ex.param("operatorId", ex.param("doctorId", ""));
                Map<String, Object> d = doctorByOperator(s, operatorId);
                // These failures reply with success and code 0 and a msg, the same shape as this
                // endpoint's success reply.
                if (account.isEmpty()) {
                    ex.json(StubServer.obj("success", 0, "code", 0, "msg", "请先登录"));
                    return;
                }
                if (d == null) {
                    ex.json(StubServer.obj("success", 0, "code", 0, "msg", "医生不存在"));
                    return;
                }
                List<String> followed = follows(s, account);
                String id = str(d.get("operatorId"));
                int action = ex.intParam("action", 0);
                // Removes and then re-adds under the list's lock, so following twice leaves one
                // entry. Any action other than 1 unfollows, and unfollowing a doctor who is not
                // followed changes nothing.
                synchronized (followed) {
                    followed.remove(id);
                    if (action == 1) {
                        followed.add(id);
                    }
                }
                ex.json(StubServer.obj("success", 1, "code", 1, "msg", action == 1 ? "关注成功" : "已取消关注",
                        "isAttention", action == 1 ? 1 : 0));
            }
        });
        s.register("/jkda/mobile/wys/attentionDoctorList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                // Operator ids whose doctor cannot be found are skipped; count covers the rows of
                // all pages.
                for (String operatorId : copy(follows(s, account(s, ex)))) {
                    Map<String, Object> d = doctorByOperator(s, operatorId);
                    if (d != null) {
                        // The followed list names the department, title and photo as the Me tab reads them.
                        Map<String, Object> row = doctorRow(d);
                        row.put("department", d.get("sections"));
                        row.put("rank", d.get("jobTitle"));
                        row.put("photo", d.get("headImgUrl"));
                        rows.add(row);
                    }
                }
                // The page number may come as currentPage or as page.
                int page = ex.intParam("currentPage", ex.intParam("page", 1));
                ex.json(StubServer.ok("count", rows.size(), "data", page(rows, page, PAGE_SIZE)));
            }
        });

        // Doctors on duty for video consultation.
        s.register("/jkda/mobile/wys/getVideoDoctors.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                // Lists only doctors who are online and can take video; with the seed that is 101
                // and 103.
                for (Map<String, Object> d : copy(s.<Map<String, Object>>list(DOCTORS))) {
                    if (num(d.get("isOnline")) == 1 && num(d.get("can_video")) == 1) {
                        rows.add(doctorRow(d));
                    }
                }
                ex.json(StubServer.ok("data", rows));
            }
        });

        // The departments of the ask-doctor tab and how many questions each has.
        s.register("/jkda/mobile/wys/allChunYuDepart", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                // Uses the same SECTIONS ids as the other department endpoints, with an empty
                // image.
                for (Object[] section : SECTIONS) {
                    rows.add(StubServer.obj("departId", section[0], "departName", section[1], "imgUrl", ""));
                }
                ex.json(StubServer.ok("data", rows));
            }
        });
        s.register("/jkda/mobile/wys/getHotDepartmentAsk.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                // askNum counts finished questions whose doctor is in the section; the seed gives
                // sections 1 and 5 one each.
                for (Object[] section : SECTIONS) {
                    rows.add(StubServer.obj("departmentId", String.valueOf(section[0]), "departmentName", section[1],
                            "askNum", sectionQuestions(s, String.valueOf(section[0])).size()));
                }
                ex.json(StubServer.ok("data", rows));
            }
        });
    }

    /**
     * The list is created on first use and kept, even for the "" account. The map's lock covers
     * the get-or-create, so two requests for a new account share one list.
     */
    static List<String> follows(StubServer s, String account) {
        Map<String, List<String>> all = s.map(FOLLOWS);
        synchronized (all) {
            List<String> list = all.get(account);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<String>());
                all.put(account, list);
            }
            return list;
        }
    }

    /** A doctor as the lists show it (WYSDoctorInfo, OnlineDoctor). */
    static Map<String, Object> doctorRow(Map<String, Object> d) {
        // docId goes out as text, and type is "1" for every doctor, pharmacists included.
        return StubServer.obj("docId", str(d.get("docId")), "operatorId", d.get("operatorId"), "name", d.get("name"),
                "headImgUrl", d.get("headImgUrl"), "sections", d.get("sections"), "jobTitle", d.get("jobTitle"),
                "hospital", d.get("hospital"), "brief", d.get("brief"), "specialty", d.get("specialty"),
                "docType", d.get("docType"), "passtype", d.get("passtype"), "can_video", d.get("can_video"),
                "isOnline", d.get("isOnline"), "type", "1");
    }

    /**
     * Lists only finished questions. A question with no doctor (docId 0) belongs to no section,
     * because the section is the doctor's sectionId and not the question's department field.
     */
    static List<Map<String, Object>> sectionQuestions(StubServer s, String departId) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : answeredQuestions(s)) {
            Map<String, Object> d = doctorById(s, num(q.get("docId")));
            if (d != null && departId.equals(str(d.get("sectionId")))) {
                found.add(q);
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ questions

    static void installQuestions(final StubServer s) {
        // A new question (form or multipart with the pictures), or a follow-up of mainQuestionId.
        s.register("/jkda/mobile/wys/sendMsgThree.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Copies the parameters so the multipart fields can be merged in, then writes them
                // back into ex.params(), so that account() can read healthAccount and telephone
                // from a multipart body.
                Map<String, String> p = new LinkedHashMap<String, String>(ex.params());
                List<String> files = new ArrayList<String>();
                // File parts yield only their names here; the stored pictures come from the
                // localURL field, not from these names.
                String type = ex.header("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    parseMultipart(ex.body, type, p, files);
                    ex.params().putAll(p);
                }
                String text = str(p.get("text"));
                // A positive mainQuestionId makes this a follow-up. It is handled before the
                // length and login checks, so a short follow-up text is accepted.
                int mainQuestionId = num(p.get("mainQuestionId"));
                List<Map<String, Object>> pictures = pictures(s, p.get("localURL"));
                if (mainQuestionId > 0) {
                    Map<String, Object> q = question(s, mainQuestionId);
                    if (q == null) {
                        ex.json(StubServer.fail("问题不存在"));
                        return;
                    }
                    // Evaluated (3), closed (4) and deleted (9) questions take no follow-up.
                    if (num(q.get("state")) >= 3) {
                        ex.json(StubServer.fail("该问题已结束"));
                        return;
                    }
                    if (roundsLeft(q) == 0) {
                        ex.json(StubServer.fail("追问次数已用完"));
                        return;
                    }
                    // The follow-up is type 2 and has no millisecond timestamp, so it shows in the
                    // question detail but not among the chat replies; state and isRead stay as
                    // they were.
                    subMsg(q).add(StubServer.obj("id", (int) s.nextId(), "text", text, "type", 2, "time", now(),
                            "msgImgs", pictures));
                    q.put("updateTime", now());
                    ex.json(StubServer.ok("questionId", mainQuestionId, "isClose", "0", "isEvaluate", "0"));
                    return;
                }
                // Java counts UTF-16 units, so 10 Chinese characters pass and 9 do not; leading
                // and trailing spaces do not count.
                if (text.trim().length() < 10) {
                    ex.json(StubServer.fail("问题描述不能少于10个字"));
                    return;
                }
                // A caller without an account may still ask when inquiryId names a known member;
                // the member's owner then becomes the owner.
                if (account(s, ex).isEmpty() && member(s, str(p.get("inquiryId"))) == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                String inquiryId = str(p.get("inquiryId"));
                String owner = account(s, ex);
                Map<String, Object> member = member(s, inquiryId);
                if (member != null && owner.isEmpty()) {
                    owner = str(member.get("owner"));
                }
                // docId is used when it is positive; otherwise the operator id is tried, and with
                // neither the question is public (docId 0).
                Map<String, Object> doctor = num(p.get("docId")) > 0 ? doctorById(s, num(p.get("docId")))
                        : doctorByOperator(s, str(p.get("operatorId")));
                Map<String, Object> q = newQuestion(s, owner, str(p.get("telephone")), text, num(p.get("questionType")), doctor);
                // A missing inquiryId is stored as "0", which member() treats as none.
                q.put("inquiryId", inquiryId.isEmpty() ? "0" : inquiryId);
                q.put("inquiryerId", inquiryId.isEmpty() ? "0" : inquiryId);
                q.put("inquiryerName", str(p.get("inquiryName")));
                q.put("drugId", num(p.get("drugId")));
                q.put("department", str(p.get("department")));
                q.put("msgImgs", pictures);
                // The case lookup uses the owner found above, so a member's question takes the
                // records of the member's owner.
                q.put("caseInfo", cases(s, owner, p.get("caseList")));
                s.<Map<String, Object>>list(QUESTIONS).add(q);
                ex.json(StubServer.ok("questionId", q.get("id")));
            }
        });

        // Hot questions: every finished question, newest first.
        s.register("/jkda/mobile/wys/getExtendMsg.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Each page is recomputed from the whole store on every call, so page boundaries
                // shift when another question finishes.
                questionPage(s, ex, answeredQuestions(s));
            }
        });
        // The finished questions of one department.
        s.register("/jkda/mobile/wys/getDepartMsg.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // A missing departId gives "", which matches no section.
                questionPage(s, ex, sectionQuestions(s, ex.param("departId", "")));
            }
        });

        // One question with its follow-ups; its owner reading it marks it read.
        StubServer.Handler detail = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // A deleted question (9) is reported as not found, though its map stays stored.
                Map<String, Object> q = question(s, ex.intParam("id", 0));
                if (q == null || num(q.get("state")) == 9) {
                    ex.json(StubServer.fail("问题不存在"));
                    return;
                }
                // Only the owner marks the question read; another viewer of a public question
                // leaves isRead unchanged. num gives the rounds left, and waitTime is fixed at 30.
                if (account(s, ex).equals(q.get("owner"))) {
                    q.put("isRead", 1);
                }
                ex.json(StubServer.ok("detail", questionDetail(s, q), "num", roundsLeft(q),
                        "waitTime", 30));
            }
        };
        // Both paths share one handler, so they reply the same.
        s.register("/jkda/mobile/wys/getMsgDetailThree.json", detail);
        s.register("/jkda/mobile/wys/getExtendMsgDetail.json", detail);

        // The user's questions (encrypted v2/ reply), newest change first.
        s.register("/jkda/mobile/wys/v2/getMyMsgList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(s, ex);
                // mine holds the user's questions except deleted ones, most recently changed
                // first; total counts all of them and list holds one page.
                List<Map<String, Object>> mine = myQuestions(s, account);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> q : page(mine, ex.intParam("currentPage", 1), PAGE_SIZE)) {
                    rows.add(StubServer.obj("questionId", q.get("id"), "text", q.get("text"), "name", q.get("inquiryerName"),
                            "salutation", "", "createTime", q.get("createTime"), "showTime", q.get("updateTime"),
                            "state", q.get("state"), "isRead", q.get("isRead")));
                }
                ex.json(StubServer.ok("total", mine.size(), "list", rows));
            }
        });

        // The open question of the user with a doctor, if any ("null" when there is none).
        s.register("/jkda/mobile/wys/getMsgCloseState.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(s, ex);
                // operatorId falls back to doctorAccount, and the operator id is compared ignoring
                // case. The first match in myQuestions, the most recently changed, wins. Only
                // waiting (0) or answered (1) questions count as open, and the text "null" is sent
                // when none is.
                String operatorId = ex.param("operatorId", ex.param("doctorAccount", ""));
                int docId = ex.intParam("docId", 0);
                String found = "null";
                for (Map<String, Object> q : myQuestions(s, account)) {
                    boolean sameDoctor = (docId > 0 && docId == num(q.get("docId")))
                            || (!operatorId.isEmpty() && operatorId.equalsIgnoreCase(str(q.get("operatorId"))));
                    if (sameDoctor && num(q.get("state")) < 3) {
                        found = str(q.get("id"));
                        break;
                    }
                }
                ex.json(StubServer.ok("questionId", found));
            }
        });

        // The doctor to evaluate for a question (also the comment screen's doctor).
        s.register("/jkda/mobile/wys/toEvaluate.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // The failure message tells an unknown question apart from a question with no
                // doctor.
                Map<String, Object> q = question(s, ex.intParam("id", 0));
                Map<String, Object> d = q == null ? null : doctorById(s, num(q.get("docId")));
                if (d == null) {
                    ex.json(StubServer.fail(q == null ? "问题不存在" : "该问题尚无医生解答"));
                    return;
                }
                ex.json(StubServer.ok("doc", doctorCard(d), "evaluate", q.get("evaluate")));
            }
        });
        // Evaluates a question: evaluate (or praise) 1 good, 2 fair, 3 poor.
        s.register("/jkda/mobile/wys/sendEvaluate.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> q = question(s, ex.intParam("questionId", 0));
                if (q == null) {
                    ex.json(StubServer.fail("问题不存在"));
                    return;
                }
                // A second evaluation fails, but a closed (4) question can still be evaluated
                // once.
                if (num(q.get("state")) == 3) {
                    ex.json(StubServer.fail("您已评价过该问题"));
                    return;
                }
                // answered() is false for a deleted question, so a deleted question cannot be
                // evaluated either.
                if (!answered(q)) {
                    ex.json(StubServer.fail("医生还未解答，暂不能评价"));
                    return;
                }
                // The evaluate screen sends its stars (1-5) as praise; the comment screen sends
                // evaluate 1 satisfied, 2 fair, 3 unsatisfied.
                int satisfaction = ex.param("praise") != null ? satisfaction(ex.intParam("praise", 5))
                        : Math.max(1, Math.min(3, ex.intParam("evaluate", 1)));
                // praise 4 gives 1. With no praise parameter, evaluate 7 is clamped to 3 and
                // evaluate 0 to 1.
                q.put("evaluate", satisfaction);
                q.put("evaluateContent", ex.param("evaluateContent", ""));
                q.put("state", 3);
                q.put("closeTime", now()); // evaluating ends the consultation
                q.put("updateTime", now());
                // The doctor's counters move only when the question has a doctor, and the reply
                // carries the updated card.
                Map<String, Object> d = doctorById(s, num(q.get("docId")));
                if (d != null) {
                    countEvaluation(d, satisfaction);
                }
                ex.json(StubServer.ok("msg", "评价成功", "doc", d == null ? null : doctorCard(d)));
            }
        });

        // Text and video consultations of the user in one list (type 0 text, 1 video, 2 both).
        s.register("/jkda/mobile/wys/getMyMsgListV29.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(s, ex);
                // type defaults to 2, both kinds. In the reply, text rows get type 0 and video
                // rows type 1.
                int type = ex.intParam("type", 2);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                if (type != 1) {
                    for (Map<String, Object> q : myQuestions(s, account)) {
                        Map<String, Object> d = doctorById(s, num(q.get("docId")));
                        rows.add(StubServer.obj("questionId", q.get("id"), "type", 0, "state", q.get("state"),
                                "text", q.get("text"), "name", d == null ? "" : d.get("name"),
                                "departName", d == null ? "" : d.get("sections"), "photo", d == null ? "" : d.get("headImgUrl"),
                                "createTime", q.get("createTime"), "doctorAccount", "0",
                                "operatorId", q.get("operatorId"), "_time", q.get("updateTime")));
                    }
                }
                if (type != 0) {
                    for (Map<String, Object> v : myVideos(s, account)) {
                        // callee also finds health managers, so a call with a manager still shows
                        // a name and department.
                        Map<String, Object> d = callee(s, v.get("docId"), v.get("operatorId"));
                        rows.add(StubServer.obj("questionId", v.get("id"), "type", 1, "state", v.get("state"),
                                "name", d == null ? "" : d.get("name"), "departName", d == null ? "" : d.get("sections"),
                                "photo", d == null ? "" : d.get("headImgUrl"), "createTime", v.get("askTime"),
                                "operatorId", v.get("operatorId"), "viedioTime", str(v.get("inquiryTime")),
                                "price", v.get("inquiryMoney"), "payment", v.get("payment"),
                                "payOrdersNum", v.get("inquiryCode"), "ordersNum", "", "prescriptionUrl", "",
                                "_time", v.get("askTime")));
                    }
                }
                // _time holds each row's update or ask time, and this text sorts in time order, so
                // the merged list runs newest first. The helper key is removed before the reply is
                // sent.
                Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return str(b.get("_time")).compareTo(str(a.get("_time")));
                    }
                });
                for (Map<String, Object> row : rows) {
                    row.remove("_time");
                }
                ex.json(StubServer.ok("total", rows.size(), "list", page(rows, ex.intParam("currentPage", 1), PAGE_SIZE)));
            }
        });

        // Deletes a finished text (type 1) or video (type 2) consultation of the user.
        s.register("/jkda/mobile/wys/deleteOrder.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // The id may come as questionId or id. Type 2 marks a video as deleted; any other
                // type hides a question by setting state 9, and neither is removed from its store.
                int id = ex.intParam("questionId", ex.intParam("id", 0));
                if (ex.intParam("type", 1) == 2) {
                    Map<String, Object> v = video(s, id);
                    if (v == null) {
                        ex.json(StubServer.fail("订单不存在"));
                        return;
                    }
                    v.put("deleted", true);
                } else {
                    Map<String, Object> q = question(s, id);
                    if (q == null) {
                        ex.json(StubServer.fail("问题不存在"));
                        return;
                    }
                    q.put("state", 9);
                }
                ex.json(StubServer.ok());
            }
        });

        // The user's case records to attach to a question.
        s.register("/jkda/mobile/wys/getRecordList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // mine joins the records added with addCase and the case area's records for the
                // account.
                List<Map<String, Object>> mine = userCases(s, account(s, ex));
                ex.json(StubServer.ok("total", mine.size(), "list", page(mine, ex.intParam("currentPage", 1), PAGE_SIZE)));
            }
        });

        // A drug of the drug consultation.
        s.register("/jkda/mobile/wys/getDrugInfo.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Any positive id gives a drug named from that id; 0 or a missing id fails.
                int id = ex.intParam("drugId", 0);
                if (id <= 0) {
                    ex.json(StubServer.fail("药品不存在"));
                    return;
                }
                ex.json(StubServer.ok("drug", StubServer.obj("id", id, "name", "药品" + id, "standard", "10mg*24片",
                        "imagePath", "", "manufacturer", "")));
            }
        });
    }

    /**
     * Walks newest first, then sorts by updateTime, newest first. The sort is stable, so of two
     * questions changed in the same second the newer one stays first. Deleted questions are left
     * out.
     */
    static List<Map<String, Object>> myQuestions(StubServer s, String account) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> all = copy(s.<Map<String, Object>>list(QUESTIONS));
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> q = all.get(i);
            if (account.equals(q.get("owner")) && num(q.get("state")) != 9) {
                mine.add(q);
            }
        }
        Collections.sort(mine, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b.get("updateTime")).compareTo(str(a.get("updateTime")));
            }
        });
        return mine;
    }

    /** The pictures of a question: localURL is a JSON list of {localURL, fileName}. */
    static List<Map<String, Object>> pictures(StubServer s, String localUrls) {
        // A missing or empty localURL gives no pictures. Each entry gets a new id, type 1 and url
        // "upload/" plus its file name, so fileName "a.jpg" gives "upload/a.jpg".
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (localUrls == null || localUrls.isEmpty()) {
            return list;
        }
        for (JsonElement e : new JsonParser().parse(localUrls).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String name = o.has("fileName") ? o.get("fileName").getAsString() : "";
            list.add(StubServer.obj("pictureId", (int) s.nextId(), "type", 1, "url", "upload/" + name,
                    "localURL", o.has("localURL") ? o.get("localURL").getAsString() : ""));
        }
        return list;
    }

    /** The case records of account: those added here and the records that the case area holds. */
    static List<Map<String, Object>> userCases(StubServer s, String account) {
        // The case area's records are renamed to the fields used here: srId becomes caseId,
        // billName caseName, and billType both type and caseType.
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : copy(s.<Map<String, Object>>list(CASES))) {
            if (account.equals(c.get("owner"))) {
                mine.add(c);
            }
        }
        for (Map<String, Object> r : MedicalCaseHandlers.records(s, account)) {
            mine.add(StubServer.obj("owner", account, "caseId", num(r.get("srId")), "caseName", r.get("billName"),
                    "courseName", r.get("courseName"), "hospital", r.get("hospital"), "jzsj", r.get("jzsj"),
                    "type", r.get("billType"), "caseType", r.get("billType"), "url", r.get("url")));
        }
        return mine;
    }

    /** The case records of a question of owner: caseList is a JSON list of {case, type}. */
    static List<Map<String, Object>> cases(StubServer s, String owner, String caseList) {
        // A missing or empty caseList gives no records.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (caseList == null || caseList.isEmpty()) {
            return list;
        }
        JsonArray array = new JsonParser().parse(caseList).getAsJsonArray();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("case").getAsInt();
            // These defaults hold when the id matches none of the owner's records; otherwise the
            // match's name and url are used, and the last match wins.
            String name = "病历";
            String url = MedicalCaseHandlers.reportPage(id);
            for (Map<String, Object> c : userCases(s, owner)) {
                if (num(c.get("caseId")) == id) {
                    name = str(c.get("caseName"));
                    url = str(c.get("url"));
                }
            }
            // the record's own page, relative to the H5 host (…/jkda-h5/) the app puts in front
            list.add(StubServer.obj("caseId", id, "caseType", o.get("type").getAsInt(), "caseName", name, "url", url));
        }
        return list;
    }

    /** Puts the text parts of a multipart/form-data body into params and the file names into files. */
    static void parseMultipart(String body, String contentType, Map<String, String> params, List<String> files) {
        // Nothing is parsed without a boundary. The boundary may be quoted, so the quotes are
        // removed, and "--" is put in front because every separator begins with it.
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        byte[] raw = body.getBytes(StandardCharsets.UTF_8);
        String text = new String(raw, StandardCharsets.UTF_8);
        // The text before the first separator and the closing "--" part have no blank line after
        // headers, so they are skipped.
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            // The CRLF before the next separator belongs to the separator, not to the value.
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            // For a part with a filename, only the name is kept. Other parts become parameters,
            // and a later part replaces an earlier one with the same name.
            if (file.find()) {
                files.add(file.group(1));
            } else {
                params.put(name.group(1), value);
            }
        }
    }

    // ------------------------------------------------------------------ members (patients)

    static Map<String, Object> member(StubServer s, String healthAccount) {
        // Empty, null and "0" (the stored form of a missing inquiryId) are treated as no member.
        if (healthAccount == null || healthAccount.isEmpty() || "0".equals(healthAccount)) {
            return null;
        }
        for (Map<String, Object> m : copy(s.<Map<String, Object>>list(MEMBERS))) {
            if (healthAccount.equals(m.get("healthAccount"))) {
                return m;
            }
        }
        return null;
    }

    /** The members (patients) that the account added. */
    static List<Map<String, Object>> membersOf(StubServer s, String account) {
        // A member's owner is the account that added it.
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : copy(s.<Map<String, Object>>list(MEMBERS))) {
            if (account.equals(m.get("owner"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Whole years since a "yyyy-MM-dd" birthday, as text; "" when there is none. */
    static String age(String birthDay) {
        try {
            // Parses only the first 10 characters, so a value with a time after the date still
            // works. Period counts whole years, so the day before a birthday still gives the lower
            // age, and a short or malformed value throws and gives "".
            java.time.LocalDate born = java.time.LocalDate.parse(birthDay.trim().substring(0, 10));
            return String.valueOf(java.time.Period.between(born, java.time.LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static void installMembers(final StubServer s) {
        // The people the user may ask for (encrypted v2/ reply).
        s.register("/jkda/mobile/wys/v2/chooseMember.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Without an account there is no one whose members can be listed.
                String account = account(s, ex);
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : membersOf(s, account)) {
                    // Each row is a copy of the stored member with the ids, the age and the record
                    // counts added, so the stored member is not changed.
                    Map<String, Object> row = new LinkedHashMap<String, Object>(m);
                    row.put("inquiryerHealthAccount", m.get("healthAccount"));
                    row.put("inquiryerId", m.get("healthAccount"));
                    row.put("age", age(str(m.get("birthDay"))));
                    // The counts come from the case area for the member and for the user, with
                    // kinds 0 and 3; mySelfJkbgNum is fixed at 0.
                    row.put("bldaNum", MedicalCaseHandlers.count(s, str(m.get("healthAccount")), 0));
                    row.put("tjNum", MedicalCaseHandlers.count(s, str(m.get("healthAccount")), 3));
                    rows.add(row);
                }
                ex.json(StubServer.ok("list", rows, "mySelfBldaNum", MedicalCaseHandlers.count(s, account, 0), "mySelfJkbgNum", 0,
                        "mySelfTjNum", MedicalCaseHandlers.count(s, account, 3)));
            }
        });
        // Adds a member (the flat fields, as memberJson also carries them).
        s.register("/jkda/mobile/wys/addMemberMedicals.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(s, ex);
                String name = ex.param("name", "").trim();
                if (account.isEmpty()) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                if (name.isEmpty()) {
                    ex.json(StubServer.fail("请填写姓名"));
                    return;
                }
                // Names must be unique within one owner; the same name under another account is
                // allowed.
                for (Map<String, Object> m : copy(s.<Map<String, Object>>list(MEMBERS))) {
                    if (account.equals(m.get("owner")) && name.equals(m.get("name"))) {
                        ex.json(StubServer.fail("该成员已存在"));
                        return;
                    }
                }
                // The member's health account is derived from the owner: owner "u1" and next id 57
                // give "u1_57". The question upload can then send it as inquiryId.
                String memberAccount = account + "_" + s.nextId();
                Map<String, Object> m = StubServer.obj("owner", account, "healthAccount", memberAccount, "name", name,
                        "sex", ex.intParam("sex", 1), "headImg", ex.param("userImage", ""),
                        "salutation", ex.param("salutation", ""), "birthDay", ex.param("birthDay", ""),
                        "height", ex.param("height", ""), "weight", ex.param("weight", ""));
                s.<Map<String, Object>>list(MEMBERS).add(m);
                ex.json(StubServer.ok("healthAccount", memberAccount));
            }
        });
        s.register("/jkda/mobile/wys/updateMember.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Only parameters that are present overwrite fields, and userImage is stored as
                // headImg.
                Map<String, Object> m = member(s, ex.param("inquiryerHealthAccount"));
                if (m == null) {
                    ex.json(StubServer.fail("成员不存在"));
                    return;
                }
                for (String key : new String[]{"salutation", "name", "birthDay", "height", "weight"}) {
                    if (ex.param(key) != null) {
                        m.put(key, ex.param(key));
                    }
                }
                if (ex.param("sex") != null) {
                    m.put("sex", ex.intParam("sex", 1));
                }
                if (ex.param("userImage") != null) {
                    m.put("headImg", ex.param("userImage"));
                }
                ex.json(StubServer.ok());
            }
        });
        s.register("/jkda/mobile/wys/removeMember.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> m = member(s, ex.param("inquiryerHealthAccount"));
                if (m == null) {
                    ex.json(StubServer.fail("成员不存在"));
                    return;
                }
                // Questions asked for the member keep its id; only the member record is removed.
                s.<Map<String, Object>>list(MEMBERS).remove(m);
                ex.json(StubServer.ok());
            }
        });
    }

    // ------------------------------------------------------------------ video consultations

    static Map<String, Object> video(StubServer s, int id) {
        // Finds deleted videos too, so their detail and refund stay readable.
        for (Map<String, Object> v : copy(s.<Map<String, Object>>list(VIDEOS))) {
            if (num(v.get("id")) == id) {
                return v;
            }
        }
        return null;
    }

    static List<Map<String, Object>> myVideos(StubServer s, String account) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : copy(s.<Map<String, Object>>list(VIDEOS))) {
            // Boolean.TRUE.equals also covers a video that never had the deleted key.
            if (account.equals(v.get("healthAccount")) && !Boolean.TRUE.equals(v.get("deleted"))) {
                mine.add(v);
            }
        }
        return mine;
    }

    /** Minutes of a call: "mm:ss" rounded up to whole minutes, or a number of minutes. */
    static int minutes(String oftentime) {
        // "01:30" is 90 seconds, rounded up to 2 minutes; "5:00" is 5, and "1:02:03" is 3723
        // seconds, 63 minutes. Text without a colon is minutes: "7" gives 7, while "-3" and "abc"
        // give 0.
        String t = str(oftentime).trim();
        if (t.contains(":")) {
            int seconds = 0;
            for (String part : t.split(":")) {
                seconds = seconds * 60 + num(part);
            }
            return (seconds + 59) / 60;
        }
        return Math.max(0, num(t));
    }

    /** The price of a call: the start price for the first START_MINUTES (a manager's MANAGER_START_MINUTES), then the minute price. */
    static String price(Map<String, Object> d, int minutes) {
        // Health managers start at 15 minutes and others at 5. For a doctor at 30.00 and 2.00, 8
        // minutes cost 30.00 + 2.00 × 3 = 36.00, 3 minutes cost 30.00 and 0 minutes 0.00. A
        // 20-minute manager call at 1.00 and 1.00 costs 1.00 + 1.00 × 5 = 6.00.
        int startMinutes = HomeHandlers.manager(str(d.get("operatorId"))) == null ? START_MINUTES : MANAGER_START_MINUTES;
        java.math.BigDecimal start = new java.math.BigDecimal(str(d.get("startCosts")));
        java.math.BigDecimal excess = new java.math.BigDecimal(str(d.get("excessCost")));
        java.math.BigDecimal total = minutes <= 0 ? java.math.BigDecimal.ZERO
                : start.add(excess.multiply(java.math.BigDecimal.valueOf(Math.max(0, minutes - startMinutes))));
        // Always two decimals, so the text "0.00" identifies a free call in getVideoCost.
        return total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static void installVideo(final StubServer s) {
        // The price of a finished call: it becomes a video consultation waiting for payment.
        s.register("/jkda/mobile/wys/getVideoCost.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // As in the doctor detail, operatorId takes precedence over docId, and a health
                // manager is the fallback when neither names a doctor.
                Map<String, Object> d = ex.param("operatorId", "").isEmpty() ? doctorById(s, ex.intParam("docId", 0))
                        : doctorByOperator(s, ex.param("operatorId"));
                if (d == null) {
                    d = callee(s, ex.intParam("docId", 0), ex.param("operatorId", ""));
                }
                if (d == null) {
                    ex.json(StubServer.fail("医生不存在"));
                    return;
                }
                int minutes = minutes(ex.param("oftentime", "0"));
                // A known vid prices the same consultation again. Otherwise a new one is made for
                // the caller, numbered "V" plus its id and stored with payment null.
                Map<String, Object> v = video(s, ex.intParam("vid", 0));
                if (v == null) {
                    v = StubServer.obj("id", (int) s.nextId(), "healthAccount", account(s, ex), "docId", d.get("docId"),
                            "operatorId", d.get("operatorId"), "askTime", now(), "payment", null);
                    v.put("inquiryCode", "V" + v.get("id"));
                    s.<Map<String, Object>>list(VIDEOS).add(v);
                }
                String price = price(d, minutes);
                v.put("inquiryTime", minutes);
                v.put("inquiryMoney", price);
                // A free call has nothing to pay and goes to state 0; any other price sets 1,
                // waiting for payment, which getVideoPayNum counts.
                v.put("state", "0.00".equals(price) ? 0 : 1);
                ex.json(StubServer.ok("data", StubServer.obj("price", price, "vID", str(v.get("id")))));
            }
        });
        // How many of the user's calls with a doctor wait for payment.
        s.register("/jkda/mobile/wys/getVideoPayNum.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(s, ex);
                // An unknown or missing docId counts the waiting calls with every doctor.
                Map<String, Object> d = doctorById(s, ex.intParam("docId", 0));
                int unpaid = 0;
                for (Map<String, Object> v : myVideos(s, account)) {
                    if (num(v.get("state")) == 1 && (d == null || num(d.get("docId")) == num(v.get("docId")))) {
                        unpaid++;
                    }
                }
                // The count goes out twice, once as text and once as a number.
                ex.json(StubServer.ok("PayNum", String.valueOf(unpaid), "videoType", "1", "data", unpaid));
            }
        });
        // One video consultation with its refund.
        s.register("/jkda/mobile/wys/getVideoInqueryMessage.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> v = video(s, ex.intParam("vid", 0));
                if (v == null) {
                    ex.json(StubServer.fail("视频咨询不存在"));
                    return;
                }
                // callee fills the name and prices for calls with a manager as well; when neither
                // is found, these fields are empty.
                Map<String, Object> d = callee(s, v.get("docId"), v.get("operatorId"));
                Map<String, Object> vo = StubServer.obj("id", str(v.get("id")), "healthAccount", v.get("healthAccount"),
                        "operatorId", v.get("operatorId"), "doctorId", str(v.get("docId")), "name", d == null ? "" : d.get("name"),
                        "departName", d == null ? "" : d.get("sections"), "imageUrl", d == null ? "" : d.get("headImgUrl"),
                        "inquiryTime", str(v.get("inquiryTime")), "askTime", v.get("askTime"), "askTimeString", v.get("askTime"),
                        "inquiryMoney", v.get("inquiryMoney"), "inquiryCode", v.get("inquiryCode"), "state", str(v.get("state")),
                        "payment", v.get("payment"), "treatmentAdvice", "", "isNeedDrug", "0", "freight", "0",
                        "startCosts", d == null ? "" : d.get("startCosts"), "excessCost", d == null ? "" : d.get("excessCost"),
                        "isOnline", d == null ? 0 : d.get("isOnline"), "canVideo", d == null ? 0 : d.get("can_video"));
                // The refund is the latest application under the video's inquiryCode, or null.
                Map<String, Object> refund = refund(s, str(v.get("inquiryCode")));
                ex.json(StubServer.ok("data", StubServer.obj("videoMessageVo", vo, "refund", refund)));
            }
        });
        s.register("/jkda/mobile/wys/toEvaluateByVideoId.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // d is null both for an unknown video and for a callee that cannot be found, and
                // one message covers both.
                Map<String, Object> v = video(s, ex.intParam("id", 0));
                Map<String, Object> d = v == null ? null : callee(s, v.get("docId"), v.get("operatorId"));
                if (d == null) {
                    ex.json(StubServer.fail("视频咨询不存在"));
                    return;
                }
                ex.json(StubServer.ok("doc", doctorCard(d)));
            }
        });
        // Evaluates a paid or free call (state 2 waiting for evaluation): it is done (4).
        s.register("/jkda/mobile/wys/sendEvaluateForVideo.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> v = video(s, ex.intParam("videoId", 0));
                if (v == null) {
                    ex.json(StubServer.fail("视频咨询不存在"));
                    return;
                }
                // A video keeps its evaluate value once set, so a second evaluation fails. The
                // current state is not checked, and evaluating sets 4; 4 stars give satisfaction 1
                // and raise countHp.
                if (v.get("evaluate") != null) {
                    ex.json(StubServer.fail("您已评价过该咨询"));
                    return;
                }
                int satisfaction = satisfaction(ex.intParam("evaluate", 5));
                v.put("evaluate", satisfaction);
                v.put("evaluateContent", ex.param("evaluateContent", ""));
                v.put("state", 4);
                Map<String, Object> d = callee(s, v.get("docId"), v.get("operatorId"));
                if (d != null) {
                    countEvaluation(d, satisfaction);
                }
                ex.json(StubServer.ok("msg", "评价成功", "doc", d == null ? null : doctorCard(d)));
            }
        });
        // The call push to the doctor and the doctor lock of the video screens.
        s.register("/wys/videoInquiry/boss/pt/messageSend", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // The call is recorded under "ask.videoCalls" whether or not the doctor exists;
                // success is true only for a doctor of this area, not for a health manager.
                JsonObject body = ex.jsonObject();
                boolean known = body.has("operator") && doctorByOperator(s, body.get("operator").getAsString()) != null;
                s.<Map<String, Object>>list("ask.videoCalls").add(StubServer.obj("fromUser",
                        body.has("fromUser") ? body.get("fromUser").getAsString() : "", "operator",
                        body.has("operator") ? body.get("operator").getAsString() : ""));
                ex.json(StubServer.obj("success", known, "msg", known ? "ok" : "医生不存在"));
            }
        });
        // Holds a doctor (or health manager) for the user's call; another user's hold lasts the
        // app's one-minute ring time.
        s.register("/wys/videoInquiry/mobile/df/getAndHoldDoctor", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // The callee may be a doctor or a health manager.
                String operatorId = ex.param("operatorId", "");
                String account = account(s, ex);
                if (doctorByOperator(s, operatorId) == null && HomeHandlers.manager(operatorId) == null) {
                    ex.json(StubServer.obj("success", false, "msg", "医生不存在"));
                    return;
                }
                // Holds are keyed by the operator id exactly as sent and hold the account and the
                // time in ms. If user A holds at time t, user B is refused at t + 30 s and takes
                // the hold at t + 61 s. A repeat from A always succeeds and renews the time.
                Map<String, Object[]> holds = s.map("ask.holds");
                synchronized (holds) {
                    Object[] hold = holds.get(operatorId);
                    long now = System.currentTimeMillis();
                    boolean free = hold == null || account.equals(hold[0]) || now - (Long) hold[1] > 60 * 1000L;
                    if (free) {
                        holds.put(operatorId, new Object[]{account, now});
                    }
                    ex.json(StubServer.obj("success", free, "msg", free ? "ok" : "医生正在接诊其他病人"));
                }
            }
        });
        s.register("/wys/api/pushMsg/customPush", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Always replies with success; data holds one flag, true only when toUserList has
                // at least one entry.
                JsonObject body = ex.jsonObject();
                boolean sent = body.has("toUserList") && body.get("toUserList").getAsJsonArray().size() > 0;
                List<Boolean> data = new ArrayList<Boolean>();
                data.add(sent);
                ex.json(StubServer.obj("success", true, "message", "ok", "data", data));
            }
        });
    }

    // ------------------------------------------------------------------ refunds (chargeback)

    static Map<String, Object> refund(StubServer s, String orderNum) {
        // Scans every application and keeps the last match, so after a repeat application the
        // newer one is returned.
        Map<String, Object> found = null;
        for (Map<String, Object> r : copy(s.<Map<String, Object>>list(REFUNDS))) {
            if (orderNum.equals(r.get("orderNum"))) {
                found = r;
            }
        }
        return found;
    }

    static void installRefunds(final StubServer s) {
        // A refund application (JSON body): the order goes to refunding (1).
        s.register("/paycenter/refund/pt", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                JsonObject body = ex.jsonObject();
                // orderNum may be a video consultation's inquiryCode or a registration booking's
                // reg_id; both cases are checked below.
                String orderNum = body.has("orderNum") ? body.get("orderNum").getAsString() : "";
                if (orderNum.isEmpty()) {
                    ex.json(StubServer.obj("success", false, "message", "订单号不能为空"));
                    return;
                }
                Map<String, Object> old = refund(s, orderNum);
                // A new application is accepted only when there is none yet or the latest one has
                // orderStatus 3.
                if (old != null && num(old.get("orderStatus")) != 3) {
                    ex.json(StubServer.obj("success", false, "message", "该订单已申请退款"));
                    return;
                }
                // A registration booking (by its reg_id) is refunded once its visit is done (3).
                Map<String, Object> booking = RegisteringHandlers.findBy(s.<Map<String, Object>>list("reg.appointments"), "reg_id", orderNum);
                // An order that matches no booking is not blocked here; a booking that is found
                // must have successful "3".
                if (booking != null && !"3".equals(booking.get("successful"))) {
                    ex.json(StubServer.obj("success", false, "message", "预约未完成，不能退款"));
                    return;
                }
                // applyTime uses slashes, unlike now(). refundType goes through num, so "2" and
                // 2.0 both give 2.
                Map<String, Object> r = StubServer.obj("orderNum", orderNum, "orderStatus", 1,
                        "applyTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()),
                        "refundDes", body.has("refundDes") ? body.get("refundDes").getAsString() : "",
                        "refundMoney", body.has("refundMoney") ? body.get("refundMoney").getAsString() : "",
                        "refundReason", body.has("refundReason") ? body.get("refundReason").getAsString() : "",
                        "refundType", body.has("refundType") ? num(body.get("refundType").getAsString()) : 0,
                        "healthAccount", body.has("healthAccount") ? body.get("healthAccount").getAsString() : "");
                s.<Map<String, Object>>list(REFUNDS).add(r);
                // Every video with this order number goes to state 7, and a found booking to "7".
                for (Map<String, Object> v : copy(s.<Map<String, Object>>list(VIDEOS))) {
                    if (orderNum.equals(v.get("inquiryCode"))) {
                        v.put("state", 7);
                    }
                }
                if (booking != null) {
                    booking.put("successful", "7");
                }
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(r);
                ex.json(StubServer.obj("success", true, "message", "ok", "data", data));
            }
        });
        // Whether an order has a refund, and its state.
        StubServer.Handler status = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // The order number is ex.rest() with every slash removed, so "/V57/" gives "V57".
                // count is the number of applications, and orderStatus is the last one's, or 0
                // when there are none.
                String orderNum = ex.rest().replace("/", "");
                int count = 0;
                int state = 0;
                for (Map<String, Object> r : copy(s.<Map<String, Object>>list(REFUNDS))) {
                    if (orderNum.equals(r.get("orderNum"))) {
                        count++;
                        state = num(r.get("orderStatus"));
                    }
                }
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(StubServer.obj("count", count, "orderStatus", state));
                ex.json(StubServer.obj("success", true, "message", "ok", "data", data));
            }
        };
        s.register("/paycenter/refund/pb/judge/", status);
        s.register("/paycenter/refund/pb/orderstatus/", status);
        // The refund applications of an order.
        s.register("/paycenter/refund/pb/", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Unlike the status handler, success is false when the order has no application.
                String orderNum = ex.rest().replace("/", "");
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : copy(s.<Map<String, Object>>list(REFUNDS))) {
                    if (orderNum.equals(r.get("orderNum"))) {
                        data.add(r);
                    }
                }
                ex.json(StubServer.obj("success", !data.isEmpty(), "message", data.isEmpty() ? "没有退款记录" : "ok", "data", data));
            }
        });
    }

    // ------------------------------------------------------------------ ChunYu partner doctors

    static void installChunYu(final StubServer s) {
        // The partner credentials of the user.
        s.register("/wys/chunyu/getBaseInfo", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // atime is in seconds, and sign is the hex hash code of user plus atime, so the
                // same user gets the same sign within one second. Without an account the user is
                // "guest".
                String atime = String.valueOf(System.currentTimeMillis() / 1000);
                String user = account(s, ex).isEmpty() ? "guest" : account(s, ex);
                ex.json(StubServer.obj("user_id", user, "partner", "jkda", "password", "cy-" + user, "atime", atime,
                        "sign", Integer.toHexString((user + atime).hashCode())));
            }
        });
        s.register("/chunyu/cooperation/server/doctor/get_clinic_doctors", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Only checks that sign and partner are present, not what they hold.
                if (ex.param("sign", "").isEmpty() || ex.param("partner", "").isEmpty()) {
                    ex.json(StubServer.obj("error", 1, "error_msg", "签名错误"));
                    return;
                }
                String clinic = ex.param("clinic_no", "");
                List<Map<String, Object>> doctors = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> d : copy(s.<Map<String, Object>>list(DOCTORS))) {
                    // clinic_no is matched against the section id, and only drType 1 doctors are
                    // listed.
                    if (clinic.equals(str(d.get("sectionId"))) && num(d.get("drType")) == 1) {
                        doctors.add(chunYuDoctor(d));
                    }
                }
                ex.json(StubServer.obj("error", 0, "error_msg", "", "doctors", doctors));
            }
        });
        s.register("/chunyu/cooperation/server/doctor/detail", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Partner doctor ids are "cy" plus the operator id, so removing "cy" gives the
                // operator id back: "cy1001" gives "1001".
                Map<String, Object> d = doctorByOperator(s, ex.param("doctor_id", "").replace("cy", ""));
                if (d == null) {
                    ex.json(StubServer.obj("error", 1, "error_msg", "医生不存在"));
                    return;
                }
                ex.json(chunYuDoctor(d));
            }
        });
        // An order for asking a ChunYu doctor, and the state of the user's order with one.
        s.register("/jkda/mobile/order/createOrderOfChunYu.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // Each call makes a new order in state 1, numbered "CY" plus the next id.
                String orderNum = "CY" + s.nextId();
                s.<Map<String, Object>>list(CHUNYU_ORDERS).add(StubServer.obj("ordersNum", orderNum,
                        "healthAccount", account(s, ex), "doctorAccount", ex.param("doctorAccount", ""),
                        "ordersMoney", ex.param("ordersMoney", "0"), "state", 1));
                ex.json(StubServer.ok("orderNum", orderNum));
            }
        });
        s.register("/jkda/mobile/order/findOrderOfChunYu.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(s, ex);
                String doctor = ex.param("doctorAccount", "");
                Map<String, Object> found = null;
                // The user's last order with that doctor wins; doctorAccount is compared exactly
                // as sent.
                for (Map<String, Object> o : copy(s.<Map<String, Object>>list(CHUNYU_ORDERS))) {
                    if (account.equals(o.get("healthAccount")) && doctor.equals(o.get("doctorAccount"))) {
                        found = o;
                    }
                }
                // No order yet: an empty order number, which the app answers by creating one.
                ex.json(StubServer.obj("success", true, "message", "ok", "data", found == null ? StubServer.obj("ordersNum", "", "state", 0)
                        : StubServer.obj("ordersNum", found.get("ordersNum"), "state", found.get("state"))));
            }
        });
    }

    static Map<String, Object> chunYuDoctor(Map<String, Object> d) {
        // The price goes out in hundredths: "30.00" gives 3000, "1.50" gives 150 and "0" gives 0.
        return StubServer.obj("error", 0, "id", "cy" + d.get("operatorId"), "name", d.get("name"), "image", d.get("headImgUrl"),
                "title", d.get("jobTitle"), "clinic_name", d.get("sections"), "hospital", d.get("hospital"),
                "hospital_name", d.get("hospital"), "good_at", d.get("specialty"), "description", d.get("brief"),
                "price", new java.math.BigDecimal(str(d.get("startCosts"))).movePointRight(2).intValue());
    }

    // ------------------------------------------------------------------ chat history

    static void installChat(final StubServer s) {
        // GET: the stored messages of one chat (msgIndex) and the doctor's replies, page by page, oldest first; with
        // msgIndexId, those of that question only.
        // POST: stores one message (its "message" field is the message as JSON).
        s.register("/wys/api/chatmessage", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                // A request below /timestamp only gets the server's current time in ms, before
                // msgIndex is checked.
                if (ex.rest().startsWith("/timestamp")) {
                    ex.json(StubServer.ok("timestamp", System.currentTimeMillis()));
                    return;
                }
                String msgIndex = ex.param("msgIndex", "");
                if (msgIndex.isEmpty()) {
                    ex.json(StubServer.fail("msgIndex不能为空"));
                    return;
                }
                // A POST stores the message text as sent, once it parses as a JSON object; text
                // that does not parse, arrays and plain values fail.
                if ("POST".equals(ex.method)) {
                    String message = ex.param("message", "");
                    JsonElement parsed;
                    try {
                        parsed = new JsonParser().parse(message);
                    } catch (RuntimeException e) {
                        parsed = null;
                    }
                    if (parsed == null || !parsed.isJsonObject()) {
                        ex.json(StubServer.fail("消息格式错误"));
                        return;
                    }
                    // The timestamp defaults to the current time in ms when it is not sent, and is
                    // stored as text that the history sort parses as a long.
                    s.<Map<String, Object>>list(CHAT).add(StubServer.obj("fromUser", ex.param("fromUser", ""),
                            "toUser", ex.param("toUser", ""), "msgIndex", msgIndex, "msgIndexId", ex.param("msgIndexId", ""),
                            "status", ex.param("status", ""), "timestamp", ex.param("timestamp", String.valueOf(System.currentTimeMillis())),
                            "message", message));
                    ex.json(StubServer.ok());
                    return;
                }
                // Stored messages are narrowed by msgIndexId only when it is given. The doctor's
                // replies are built from the questions and are not stored in CHAT.
                String questionId = ex.param("msgIndexId", "");
                List<Map<String, Object>> chat = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : copy(s.<Map<String, Object>>list(CHAT))) {
                    if (msgIndex.equals(m.get("msgIndex")) && (questionId.isEmpty() || questionId.equals(m.get("msgIndexId")))) {
                        chat.add(m);
                    }
                }
                chat.addAll(replies(s, msgIndex, questionId));
                // Sorts oldest first by timestamp, so page 1 holds the earliest messages, with
                // stored messages and replies merged into one order.
                Collections.sort(chat, new java.util.Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare(Long.parseLong(str(a.get("timestamp"))), Long.parseLong(str(b.get("timestamp"))));
                    }
                });
                int size = ex.intParam("pageSize", 20);
                List<Object> data = new ArrayList<Object>();
                for (Map<String, Object> m : page(chat, ex.intParam("page", 1), size)) {
                    // Each message is parsed back to JSON, so the reply carries objects, not
                    // strings.
                    data.add(new JsonParser().parse(str(m.get("message"))));
                }
                // total counts every message of the chat, not just this page.
                ex.json(StubServer.ok("total", chat.size(), "data", data));
            }
        });
    }

    /**
     * The doctor's replies to the questions of a chat (msgIndex: owner "_OP_" operator id), or to
     * question questionId only when it is not empty, as messages the doctor sent in it. A finished
     * (public) question's replies are there for any viewer, whose own account is in msgIndex.
     */
    static List<Map<String, Object>> replies(StubServer s, String msgIndex, String questionId) {
        // msgIndex joins owner and operator id, so owner "u1" with operator "1001" gives
        // "u1_OP_1001". With a questionId, only that question is read, and if it is finished any
        // msgIndex sees its replies. Without one, only the owner's own key matches, across all of
        // the owner's questions with that doctor.
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : copy(s.<Map<String, Object>>list(QUESTIONS))) {
            boolean visible = msgIndex.equals(q.get("owner") + "_OP_" + q.get("operatorId"))
                    || !questionId.isEmpty() && finished(q);
            // Deleted questions are skipped.
            if (num(q.get("state")) == 9 || !visible || !questionId.isEmpty() && !questionId.equals(str(q.get("id")))) {
                continue;
            }
            for (Map<String, Object> m : copy(subMsg(q))) {
                if (num(m.get("type")) == 1) {
                    // Each reply becomes a chat message in the stored form, tagged as coming from
                    // a doctor and carrying the reply's id and text; its msgIndex is the caller's,
                    // so it sorts into the caller's chat.
                    Map<String, Object> message = StubServer.obj("msg_id", str(m.get("id")), "type", "chat", "chatType", "chat",
                            "ext", StubServer.obj("msgIndex", msgIndex, "msgIndexId", str(q.get("id")), "clientType", "doctor"),
                            "bodies", Collections.singletonList(StubServer.obj("type", "txt", "msg", m.get("text"))));
                    // The reply's own timestamp places it among the stored messages, and message
                    // is JSON text, as stored messages are.
                    out.add(StubServer.obj("msgIndex", msgIndex, "timestamp", str(m.get("timestamp")),
                            "message", StubServer.toJson(message)));
                }
            }
        }
        return out;
    }

    /** Adds a case record of owner that may be attached to questions (tests, other areas). */
    public static void addCase(StubServer s, String owner, int caseId, String caseName, String hospital) {
        // The url is the case area's report page for the id, and the record date is the current
        // time.
        s.<Map<String, Object>>list(CASES).add(StubServer.obj("owner", owner, "caseId", caseId, "caseName", caseName,
                "courseName", "", "hospital", hospital, "jzsj", now(), "type", 1, "caseType", 1, "url", MedicalCaseHandlers.reportPage(caseId)));
    }
}
