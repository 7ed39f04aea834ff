package com.garneno.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Home tab, health information, wiki, health card, health management and the blood-pressure
 * game: banners and health tests, health reminders, article categories, lists, details, views,
 * likes, comments and collections (stored), the wiki search over the search catalog and the
 * articles, health cards (bind, list, kinds), the health managers (sign, sign status, packages,
 * orders, interventions) and the game status.
 */
@SuppressWarnings("unchecked")
public class HomeHandlers {

    /** State keys. */
    public static final String ARTICLE_STATS = "home.articleStats";
    public static final String ARTICLE_LIKES = "home.articleLikes";
    public static final String COMMENTS = "home.comments";
    public static final String CAUTIONS = "home.cautions";
    public static final String CARD_BINDINGS = "card.bindings";
    /** number -> when it was bound (ms); a card is in effect for a year from then. */
    static final String CARD_BOUND_AT = "card.boundAt";
    public static final String SIGNED = "hmgmt.signed";
    /** account -> the package the user signed with nothing to pay. */
    static final String SIGNED_PACKAGE = "hmgmt.signedPackage";
    public static final String ORDERS = "hmgmt.orders";
    public static final String INTERVENTIONS = "hmgmt.interventions";
    public static final String GAME_FINISHED = "game.finished";

    // ---------------------------------------------------------------- articles (cms)

    static final class Article {
        final int id, categoryId, subjectId;
        final String title, abstracts, content;
        final long publishTime;

        Article(int id, int categoryId, int subjectId, String title, String abstracts, String content, long publishTime) {
            this.id = id;
            this.categoryId = categoryId;
            this.subjectId = subjectId;
            this.title = title;
            this.abstracts = abstracts;
            this.content = content;
            this.publishTime = publishTime;
        }
    }

    /** Article categories of the home tab and health information; 13 holds the subjects. */
    static final int SUBJECTS = 13;
    static final Object[][] CATEGORIES = {{1, "推荐"}, {2, "慢病"}, {SUBJECTS, "专题"}, {4, "养生"}};
    /** Subjects (topics): id, name, title. */
    static final Object[][] SUBJECT_LIST = {{31, "高血压专题", "控制血压从生活做起"}, {32, "糖尿病专题", "科学控糖"}};

    static final long DAY = 24L * 3600 * 1000;
    static final long T0 = 1700000000000L;

    static final List<Article> ARTICLES = Arrays.asList(
            new Article(601, 1, 31, "高血压患者的饮食要点", "少盐多菜，控制体重。", "高血压患者每天食盐应少于6克……", T0),
            new Article(602, 1, 32, "糖尿病早期信号", "口渴、多尿要当心。", "糖尿病的早期症状包括……", T0 - DAY),
            new Article(603, 2, 31, "如何正确测量血压", "测量前安静休息五分钟。", "测量血压时应坐姿端正……", T0 - 2 * DAY),
            new Article(604, 2, 32, "血糖监测的频率", "根据病情调整监测次数。", "一般建议空腹和餐后各测一次……", T0 - 3 * DAY),
            new Article(605, 4, 0, "秋季养生小常识", "早睡早起，适当运动。", "秋季气候干燥，宜多饮水……", T0 - 4 * DAY),
            new Article(606, 4, 0, "每天走多少步合适", "六千步左右即可。", "适量步行有益心肺健康……", T0 - 5 * DAY));

    /** The articles the ask-doctor doctors published (operatorId, article id): their doctor information. */
    static final Object[][] DOCTOR_ARTICLES = {{"1001", 601}, {"1001", 603}, {"1002", 605}, {"1003", 606}};

    static List<Article> articlesBy(String operatorId) {
        List<Article> out = new ArrayList<Article>();
        for (Object[] d : DOCTOR_ARTICLES) {
            if (d[0].equals(operatorId)) {
                out.add(article((Integer) d[1]));
            }
        }
        return out;
    }

    static Article article(int id) {
        for (Article a : ARTICLES) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** Views and likes of each article, counted by the server: id -> {views, likes}. */
    static int[] stats(StubServer s, int id) {
        Map<Integer, int[]> all = s.map(ARTICLE_STATS);
        synchronized (all) {
            int[] st = all.get(id);
            if (st == null) {
                st = new int[]{100 + id % 7 * 10, id % 5};
                all.put(id, st);
            }
            return st;
        }
    }

    static List<Map<String, Object>> comments(StubServer s) {
        return s.list(COMMENTS);
    }

    static int commentCount(StubServer s, int articleId) {
        int n = 0;
        List<Map<String, Object>> all = comments(s);
        synchronized (all) {
            for (Map<String, Object> c : all) {
                if (((Integer) c.get("articleId")) == articleId) {
                    n++;
                }
            }
        }
        return n;
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** An article as the lists show it (HomeInfoBean result row). */
    static Map<String, Object> articleRow(StubServer s, Article a) {
        return StubServer.obj("id", a.id, "name", a.title, "title", a.title, "abstracts", a.abstracts,
                "titleImg", "", "browsingNum", String.valueOf(stats(s, a.id)[0]), "createTime", String.valueOf(a.publishTime),
                "publishTime", String.valueOf(a.publishTime), "publishTimeString", date(a.publishTime));
    }

    static List<Article> articlesOf(int categoryOrSubject) {
        List<Article> out = new ArrayList<Article>();
        for (Article a : ARTICLES) {
            if (a.categoryId == categoryOrSubject || a.subjectId == categoryOrSubject) {
                out.add(a);
            }
        }
        return out;
    }

    static List<Map<String, Object>> subjects(StubServer s) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object[] sub : SUBJECT_LIST) {
            out.add(StubServer.obj("id", sub[0], "name", sub[1], "title", sub[2], "imgUrl", s.baseUrl() + "/static/subject" + sub[0] + ".png"));
        }
        return out;
    }

    /** {success, message, total, data:[{result:[...]}]}: the list shape of the cms. */
    static Map<String, Object> resultList(List<Map<String, Object>> rows, int total) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        data.add(StubServer.obj("result", rows));
        return StubServer.obj("success", true, "message", "ok", "total", total, "data", data);
    }

    static Map<String, Object> cmsFail(String message) {
        return StubServer.obj("success", false, "message", message);
    }

    static String account(StubServer.Exchange ex) {
        String a = ex.param("healthAccount");
        if (a == null || a.trim().length() == 0 || "null".equals(a)) {
            a = ex.header("uid");
        }
        return a == null || a.trim().length() == 0 || "null".equals(a) ? null : a.trim();
    }

    static int intOf(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- banners

    static Map<String, Object> banner(String description, String detailJson) {
        return StubServer.obj("description", description, "detailJson", detailJson);
    }

    static String detail(Object... keyValues) {
        return StubServer.toJson(StubServer.obj(keyValues));
    }

    static List<Map<String, Object>> homeBanners(StubServer s) {
        String listActivity = "com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementListActivity";
        List<Map<String, Object>> top = Arrays.asList(
                banner("健康资讯", detail("key", "news", "imageUrl", s.baseUrl() + "/static/banner1.png", "location", "1",
                        "classifyType", "1", "destinationURL", s.baseUrl() + "/cms-h5/preview.html?newsId=601",
                        "needLogin", false, "share", true, "nextTitle", "健康资讯", "shareTitle", "健康998", "shareContent", "高血压患者的饮食要点")),
                banner("家庭健管师", detail("key", "manager", "imageUrl", s.baseUrl() + "/static/banner2.png", "location", "2",
                        "classifyType", "2", "destinationURL", StubServer.toJson(StubServer.obj("aClassName", listActivity, "aParameters", "{}")),
                        "needLogin", true)),
                banner("体检套餐", detail("key", "exam", "imageUrl", s.baseUrl() + "/static/banner3.png", "location", "3",
                        "classifyType", "1", "destinationURL", s.baseUrl() + "/exam/static/index.html", "needLogin", false)));
        List<Map<String, Object>> tests = healthTests(s);
        List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
        groups.add(StubServer.obj("order", "1", "description", "首页轮播", "detailJson", detail("classifyType", "0", "classifyLocation", "1"), "classifyList", top));
        groups.add(StubServer.obj("order", "3", "description", "健康评测", "detailJson", detail("classifyType", "0", "classifyLocation", "2"), "classifyList", tests));
        return groups;
    }

    static List<Map<String, Object>> healthTests(StubServer s) {
        List<Map<String, Object>> tests = new ArrayList<Map<String, Object>>();
        String[] names = {"视力测试", "柔韧性测试", "挥拳测试", "生活习惯评测"};
        for (int i = 0; i < names.length; i++) {
            tests.add(banner(names[i], detail("key", "test" + i, "imageUrl", s.baseUrl() + "/static/test" + i + ".png",
                    "location", String.valueOf(i + 1), "eventType", "2", "description", names[i], "destinationURL", "")));
        }
        return tests;
    }

    /** The modules of the mall tab: a carousel (classifyType 0) of goods. */
    static List<Map<String, Object>> mallBanners(StubServer s) {
        List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 2; i++) {
            top.add(banner("商品" + (i + 1), detail("imageUrl", s.baseUrl() + "/static/mall" + i + ".png", "location", String.valueOf(i + 1),
                    "eventParse", String.valueOf(701 + i), "bannerUrl", "")));
        }
        List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
        groups.add(StubServer.obj("order", "1", "description", "商城轮播",
                "detailJson", detail("classifyId", "1", "classifyName", "", "classifyType", "0", "classifyColor", "#22BBA7", "classifyBannerUrl", "", "classifyLocation", "1"),
                "classifyList", top));
        return groups;
    }

    // ---------------------------------------------------------------- health managers

    static final class Manager {
        final String operatorId, docId, name, jobTitle, sections, hospital;
        final int signedNum;

        Manager(String operatorId, String docId, String name, String jobTitle, String sections, String hospital, int signedNum) {
            this.operatorId = operatorId;
            this.docId = docId;
            this.name = name;
            this.jobTitle = jobTitle;
            this.sections = sections;
            this.hospital = hospital;
            this.signedNum = signedNum;
        }
    }

    static final List<Manager> MANAGERS = Arrays.asList(
            new Manager("op801", "801", "刘佳", "主治医师", "全科", "北京协和医院", 128),
            new Manager("op802", "802", "孙浩", "副主任医师", "内分泌科", "武汉同济医院", 86),
            new Manager("op803", "803", "周琳", "主任医师", "心内科", "武汉市第一医院", 201));

    static Manager manager(String operatorId) {
        for (Manager m : MANAGERS) {
            if (m.operatorId.equals(operatorId)) {
                return m;
            }
        }
        return null;
    }

    static Map<String, Object> managerJson(Manager m, String account, StubServer s) {
        int signed = m.signedNum;
        if (account != null && m.operatorId.equals(s.<String, String>map(SIGNED).get(account))) {
            signed++;
        }
        return StubServer.obj("operatorId", m.operatorId, "docId", m.docId, "name", m.name, "jobTitle", m.jobTitle,
                "sections", m.sections, "hospital", m.hospital, "headImgUrl", "", "brief", m.name + "，" + m.hospital + m.sections,
                "signedNum", signed, "signFee", "0", "discount", "", "serviceTerms", "家庭健康管理服务", "good", m.sections + "常见病",
                "sex", "1", "docType", "1", "videoType", "1", "isOnline", "1", "isVideoOnline", "1");
    }

    /** Packages of a manager: packageId = operatorId + "-" + n. */
    static List<Map<String, Object>> packages(Manager m) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        out.add(StubServer.obj("packageId", m.operatorId + "-1", "packType", 0, "packageName", "年度家庭健管套餐", "packageDetail",
                "一年内不限次图文咨询，四次视频问诊", "imgUrl", "", "packagePrice", new BigDecimal("365.00"), "saleNum", 12, "timeName", "年"));
        out.add(StubServer.obj("packageId", m.operatorId + "-2", "packType", 1, "packageName", "体验套餐", "packageDetail",
                "一个月图文咨询", "imgUrl", "", "packagePrice", new BigDecimal("0.00"), "saleNum", 40, "timeName", "月"));
        return out;
    }

    static Map<String, Object> findPackage(String packageId) {
        if (packageId == null) {
            return null;
        }
        for (Manager m : MANAGERS) {
            for (Map<String, Object> p : packages(m)) {
                if (packageId.equals(p.get("packageId"))) {
                    return p;
                }
            }
        }
        return null;
    }

    static Map<String, Object> order(StubServer s, String account) {
        return account == null ? null : s.<String, Map<String, Object>>map(ORDERS).get(account);
    }

    static void addIntervention(StubServer s, String account, String name, String content) {
        s.<Map<String, Object>>list(INTERVENTIONS).add(StubServer.obj("messageId", String.valueOf(s.nextId()),
                "healthAccount", account, "messageName", name, "messageContent", content, "addTime", date(System.currentTimeMillis()),
                "sendTime", date(System.currentTimeMillis()), "state", "0", "messageType", "1", "stamp", System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- health cards

    /** Cards that exist: number, password, type (1 exam card, 2 gene-test card), exams, videos. */
    static final Object[][] CARDS = {
            {"JK20170001", "123456", 1, 1, 4},
            {"JK20170002", "123456", 1, 1, 4},
            {"JK20170003", "123456", 1, 1, 4},
            {"JY20170001", "654321", 2, 1, 2},
            {"JY20170002", "654321", 2, 1, 2}};

    static Object[] card(String number) {
        for (Object[] c : CARDS) {
            if (c[0].equals(number)) {
                return c;
            }
        }
        return null;
    }

    /** number -> userId of the bound cards. */
    static Map<String, String> bindings(StubServer s) {
        return s.map(CARD_BINDINGS);
    }

    static List<Map<String, Object>> cardsOf(StubServer s, String userId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object[] c : CARDS) {
            if (userId != null && userId.equals(bindings(s).get(c[0]))) {
                Long bound = s.<String, Long>map(CARD_BOUND_AT).get(c[0]);
                long from = bound == null ? System.currentTimeMillis() : bound;
                out.add(StubServer.obj("userId", intOf(userId, 0), "cardNum", c[0], "type", c[2], "examNum", c[3],
                        "videoInquiryNum", c[4], "videoTotalNum", c[4], "effectTime", from + 365 * DAY));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- endpoints

    public static void install(final StubServer s) {
        installHome(s);
        installArticles(s);
        installWiki(s);
        installCards(s);
        installManagement(s);
        installImages(s);
        installGamePages(s);
    }

    /** A small grey PNG: the picture behind every /static/*.png|jpg address the stand-ins hand out. */
    static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4c/cdVsQwtCQAuwilwRD1TZUAAAAASUVORK5CYII=");

    /**
     * The pictures of a catalogue: a name (the path after the registered prefix) that matches pattern,
     * whose first group is an id that find knows, answers the placeholder picture; anything else 404.
     */
    static StubServer.Handler pictures(String pattern, java.util.function.Function<String, Object[]> find) {
        final java.util.regex.Pattern names = java.util.regex.Pattern.compile(pattern);
        return ex -> {
            java.util.regex.Matcher m = names.matcher(ex.rest());
            if (m.matches() && find.apply(m.group(1)) != null) {
                ex.reply(200, "image/png", PLACEHOLDER_PNG);
            } else {
                ex.text(404, "text/plain", "not found");
            }
        };
    }

    /** Images named by banners, tests, articles and other areas' lists (/static/...); 404 for anything else. */
    static void installImages(final StubServer s) {
        s.register("/static/", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String path = ex.rest().toLowerCase(java.util.Locale.ROOT);
                if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
                    ex.reply(200, "image/png", PLACEHOLDER_PNG);
                } else {
                    ex.text(404, "text/plain", "not found");
                }
            }
        });
    }

    static void installHome(final StubServer s) {
        // Banners of a page: type "1" home (carousel and health tests), "2" mall modules.
        s.register("/jkda/mobile/banner/selectAllBannerImages.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String type = ex.param("type", "1");
                if ("1".equals(type)) {
                    ex.json(StubServer.obj("success", "true", "message", "ok", "data", homeBanners(s)));
                } else if ("2".equals(type)) {
                    ex.json(StubServer.obj("success", "true", "message", "ok", "data", mallBanners(s)));
                } else {
                    ex.json(StubServer.obj("success", "false", "message", "unknown banner type " + type));
                }
            }
        });

        s.register("/jkda/mobile/banner/getHealthTest.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.json(StubServer.obj("success", "true", "message", "ok", "data", healthTests(s)));
            }
        });

        // Health reminders of a user (set by tests or by other areas through the state list).
        s.register("/jkda/mobile/jkda/getHealthCaution.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(cmsFail("请先登录"));
                    return;
                }
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> all = s.list(CAUTIONS);
                synchronized (all) {
                    for (Map<String, Object> c : all) {
                        if (account.equals(c.get("healthAccount"))) {
                            mine.add(StubServer.obj("type", c.get("type"), "text", c.get("text")));
                        }
                    }
                }
                ex.json(StubServer.obj("success", true, "message", "ok", "data", mine));
            }
        });

        // Whether the user has finished the blood-pressure game: flag "1" finished, "0" not.
        s.register("/questionnaire/question/pb/isendOS/", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String userId = ex.rest();
                boolean finished = Boolean.TRUE.equals(s.<String, Boolean>map(GAME_FINISHED).get(userId));
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(StubServer.obj("flag", finished ? "1" : "0", "userId", userId));
                ex.json(StubServer.obj("success", true, "message", "ok", "data", data));
            }
        });
    }

    /** Rounds of the blood-pressure game (questionnaire pages 1..GAME_ROUNDS), named as the app's round share names them. */
    static final String[] GAME_ROUNDS = {"家族史", "社会环境状况", "自然环境", "饮食习惯", "运动习惯"};

    /**
     * The blood-pressure game's H5 pages (under the anchor host, and the h5 host the shares name):
     * the index, one questionnaire page per round, the result and the rewards. The app watches
     * their links: "round:N" opens the blood-pressure record, "share:N" shares a round,
     * "pingce:N" counts a start, "xyxs://SecKill" asks for a family doctor. Reaching the result
     * with finish=1 marks the user's game finished (isendOS).
     */
    static void installGamePages(final StubServer s) {
        StubServer.Handler pages = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String page = ex.rest();
                if (page.startsWith("/")) {
                    page = page.substring(1);
                }
                String user = ex.param("healthId", ex.param("userId", ""));
                StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>寻找血压凶手</title></head><body>");
                if (page.equals("gameIndex.html")) {
                    b.append("<h1>寻找血压凶手</h1><p>五轮问答，找出升高你血压的凶手。</p>")
                            .append("<a id=\"start\" href=\"pingce:1\">开始评测</a> ")
                            .append("<a href=\"questionnaire.html?userId=").append(user).append("&questionMainId=1\">第一轮</a> ")
                            .append("<a href=\"round:1\">记录血压</a> ")
                            .append("<a href=\"rewardList.html?healthId=").append(user).append("\">我的奖励</a> ")
                            .append("<a href=\"murdererResults.html?healthId=").append(user).append("\">我的血压凶手</a> ")
                            .append("<a href=\"xyxs://SecKill\">找健管师</a>");
                } else if (page.equals("questionnaire.html")) {
                    int round = Math.max(1, Math.min(GAME_ROUNDS.length, intOf(ex.param("questionMainId", "1"), 1)));
                    b.append("<h1>第").append(round).append("轮：").append(GAME_ROUNDS[round - 1]).append("</h1>")
                            .append("<a href=\"share:").append(round).append("\">分享本轮</a> ");
                    if (round < GAME_ROUNDS.length) {
                        b.append("<a href=\"questionnaire.html?userId=").append(user).append("&questionMainId=").append(round + 1)
                                .append("\">下一轮</a>");
                    } else {
                        b.append("<a href=\"murdererResults.html?healthId=").append(user).append("&finish=1\">查看结果</a>");
                    }
                } else if (page.equals("murdererResults.html")) {
                    if ("1".equals(ex.param("finish")) && user.length() > 0) {
                        s.<String, Boolean>map(GAME_FINISHED).put(user, true);
                    }
                    boolean finished = Boolean.TRUE.equals(s.<String, Boolean>map(GAME_FINISHED).get(user));
                    b.append("<h1>我的血压凶手画像</h1><p>")
                            .append(finished ? "你的血压凶手：高盐饮食与久坐。" : "完成五轮问答后查看。").append("</p>");
                } else if (page.equals("rewardList.html")) {
                    boolean finished = Boolean.TRUE.equals(s.<String, Boolean>map(GAME_FINISHED).get(user));
                    b.append("<h1>我的奖励</h1><p>").append(finished ? "血压计优惠券一张" : "暂无奖励").append("</p>");
                } else {
                    ex.text(404, "text/html", "<html><body>页面不存在</body></html>");
                    return;
                }
                ex.text(200, "text/html", b.append("</body></html>").toString());
            }
        };
        s.register("/anchor/static/html/share/views/bloodPressureOfKiller/", pages);
        s.register("/h5/html/share/views/bloodPressureOfKiller/", pages);
    }

    static void installArticles(final StubServer s) {
        s.register("/cms/category/pb/AppCategoryList", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Object[] c : CATEGORIES) {
                    data.add(StubServer.obj("id", c[0], "name", c[1]));
                }
                ex.json(StubServer.obj("success", true, "message", "ok", "data", data));
            }
        });

        // Everything under article/pb: the hot list, the top rows of a category or subject, a page
        // of a category, views and likes, and one article.
        s.register("/cms/article/pb", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String rest = ex.rest();
                if (rest.startsWith("/")) {
                    rest = rest.substring(1);
                }
                if (rest.equals("hot")) {
                    List<Article> sorted = new ArrayList<Article>(ARTICLES);
                    Collections.sort(sorted, new Comparator<Article>() {
                        @Override
                        public int compare(Article a, Article b) {
                            return stats(s, b.id)[0] - stats(s, a.id)[0];
                        }
                    });
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    for (Article a : sorted.subList(0, 3)) {
                        data.add(StubServer.obj("id", a.id, "title", a.title));
                    }
                    ex.json(StubServer.obj("success", true, "message", "ok", "data", data));
                } else if (rest.startsWith("top/")) {
                    int id = intOf(rest.substring(4), -1);
                    if (id == SUBJECTS) {
                        ex.json(resultList(subjects(s), SUBJECT_LIST.length));
                    } else {
                        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                        for (Article a : articlesOf(id)) {
                            rows.add(articleRow(s, a));
                        }
                        ex.json(resultList(rows, rows.size()));
                    }
                } else if (rest.length() == 0) {
                    String categoryId = ex.param("categoryId");
                    String operatorId = ex.param("operatorId");
                    if (categoryId == null && operatorId == null) {
                        ex.json(resultList(subjects(s), SUBJECT_LIST.length));
                        return;
                    }
                    List<Article> all = operatorId == null ? articlesOf(intOf(categoryId, -1)) : articlesBy(operatorId);
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    for (Article a : SearchHandlers.page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                        rows.add(articleRow(s, a));
                    }
                    ex.json(resultList(rows, all.size()));
                } else if (rest.startsWith("addScanNum/")) {
                    Article a = article(intOf(rest.substring("addScanNum/".length()), -1));
                    if (a == null) {
                        ex.json(cmsFail("文章不存在"));
                        return;
                    }
                    synchronized (s.map(ARTICLE_STATS)) {
                        stats(s, a.id)[0]++;
                    }
                    ex.json(StubServer.obj("success", true, "message", "ok"));
                } else if (rest.startsWith("cleckLike/")) {
                    // The id comes in the path; a newsId query value counts when the path has none.
                    int id = intOf(rest.substring("cleckLike/".length()), -1);
                    Article a = article(id >= 0 ? id : intOf(ex.param("newsId"), -1));
                    String account = account(ex);
                    if (a == null) {
                        ex.json(cmsFail("文章不存在"));
                    } else if (account != null && s.<String, Boolean>map(ARTICLE_LIKES).containsKey(account + ":" + a.id)) {
                        ex.json(cmsFail("您已经赞过了"));
                    } else {
                        // The app sends no user with a like (it remembers its own likes), so an
                        // anonymous like just counts; a named user can like an article once.
                        if (account != null) {
                            s.<String, Boolean>map(ARTICLE_LIKES).put(account + ":" + a.id, true);
                        }
                        synchronized (s.map(ARTICLE_STATS)) {
                            stats(s, a.id)[1]++;
                        }
                        ex.json(StubServer.obj("success", true, "message", "点赞成功"));
                    }
                } else {
                    Article a = article(intOf(rest, -1));
                    if (a == null) {
                        ex.json(cmsFail("文章不存在"));
                        return;
                    }
                    int[] st = stats(s, a.id);
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    data.add(StubServer.obj("id", a.id, "title", a.title, "title_img", "", "news_content", a.content,
                            "abstracts", a.abstracts, "sort_id", a.categoryId, "browsing_num", st[0], "likeNum", st[1],
                            "commentNum", commentCount(s, a.id), "createTime", a.publishTime, "publish_time", a.publishTime,
                            "publishTimeString", date(a.publishTime), "state", 1));
                    ex.json(StubServer.obj("success", true, "code", 1, "message", "ok", "data", data));
                }
            }
        });

        // A comment on an article: JSON body {articleId, comment}, the user in the uid header.
        s.register("/cms/articleComment/pt", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                JsonObject body = ex.jsonObject();
                String account = account(ex);
                int articleId = body.has("articleId") ? body.get("articleId").getAsInt() : -1;
                String text = body.has("comment") ? body.get("comment").getAsString().trim() : "";
                if (account == null) {
                    ex.json(cmsFail("请先登录"));
                } else if (article(articleId) == null) {
                    ex.json(cmsFail("文章不存在"));
                } else if (text.length() == 0) {
                    ex.json(cmsFail("评论内容不能为空"));
                } else {
                    comments(s).add(StubServer.obj("id", (int) s.nextId(), "articleId", articleId, "uid", account,
                            "comment", text, "time", System.currentTimeMillis()));
                    ex.json(StubServer.obj("success", true, "message", "评论成功"));
                }
            }
        });

        // One page of the hot articles (the hot-article list screen), or of a doctor's (docId).
        s.register("/cms/api/news/getNewsListPage", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Article> all = ex.param("docId", "").isEmpty() ? ARTICLES : articlesBy(ex.param("docId"));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Article a : SearchHandlers.page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                    rows.add(articleRow(s, a));
                }
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(StubServer.obj("total", all.size(), "data", rows));
                ex.json(StubServer.obj("success", rows.isEmpty() ? "false" : "true", "message", rows.isEmpty() ? "暂无数据" : "ok", "data", data));
            }
        });

        // One page of a category's articles (sortId).
        s.register("/cms/api/news/getNewsListPageV2", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                List<Article> all = articlesOf(ex.intParam("sortId", -1));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Article a : SearchHandlers.page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                    rows.add(articleRow(s, a));
                }
                ex.json(resultList(rows, all.size()));
            }
        });

        // Article collections (type 5), kept with the other collections of the search part.
        s.register("/cms/api/collect/isCollect", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                boolean collected = SearchHandlers.isCollected(s, account, ex.intParam("type", SearchHandlers.C_ARTICLE), ex.intParam("newsId", 0));
                ex.json(StubServer.ok("isCollect", collected ? 1 : 0));
            }
        });

        s.register("/cms/api/collect/getCollectList", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(cmsFail("请先登录"));
                    return;
                }
                List<Map<String, Object>> all = SearchHandlers.collectionsOf(s, account, SearchHandlers.C_ARTICLE);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : SearchHandlers.page(all, ex.intParam("page", 1), ex.intParam("pageSize", 20))) {
                    Article a = article((Integer) c.get("itemId"));
                    if (a != null) {
                        rows.add(StubServer.obj("id", a.id, "collectId", c.get("id"), "title", a.title, "titleImg", "",
                                "abstracts", a.abstracts, "browsingNum", stats(s, a.id)[0], "createTime", String.valueOf(c.get("time")),
                                "publishTimeString", date(a.publishTime)));
                    }
                }
                ex.json(StubServer.obj("success", true, "message", "ok", "total", all.size(), "data", rows));
            }
        });

        s.register("/cms/api/collect/deleteCollect", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                int removed = SearchHandlers.deleteCollections(s, account, ex.param("ids", ""), SearchHandlers.C_ARTICLE);
                ex.json(removed > 0 ? StubServer.ok("msg", "删除成功") : StubServer.fail("收藏不存在"));
            }
        });

        // The article page the detail screen shows.
        s.register("/cms-h5/preview.html", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Article a = article(ex.intParam("newsId", -1));
                if (a == null) {
                    ex.text(404, "text/html", "<html><body>文章不存在</body></html>");
                    return;
                }
                StringBuilder html = new StringBuilder("<html><head><title>" + a.title + "</title></head><body><h1>" + a.title
                        + "</h1><p>" + a.content + "</p><div id=\"comments\">");
                List<Map<String, Object>> all = comments(s);
                synchronized (all) {
                    for (Map<String, Object> c : all) {
                        if (((Integer) c.get("articleId")) == a.id) {
                            html.append("<p>").append(c.get("comment")).append("</p>");
                        }
                    }
                }
                ex.text(200, "text/html", html.append("</div></body></html>").toString());
            }
        });
    }

    // ---------------------------------------------------------------- wiki search

    static final int W_DISEASE = 12, W_MEDICINE = 13, W_DOCTOR = 11, W_HOSPITAL = 10, W_NEWS = 15;

    /** The hits of one wiki category for the key, as WikiSearchItems. */
    static List<Map<String, Object>> wikiItems(StubServer s, int category, String key) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (category == W_DISEASE) {
            for (SearchHandlers.Disease d : SearchHandlers.findDiseases(key)) {
                out.add(StubServer.obj("category", category, "diseaseId", d.id, "diseaseName", d.name));
            }
        } else if (category == W_MEDICINE) {
            for (SearchHandlers.Drug d : SearchHandlers.findDrugs(key)) {
                out.add(StubServer.obj("category", category, "medicinalId", String.valueOf(d.id), "medicinalName", d.name,
                        "companyName", d.company, "price", d.price, "marketPrice", d.marketPrice, "imageUrl", ""));
            }
        } else if (category == W_DOCTOR) {
            for (SearchHandlers.Doctor d : SearchHandlers.findDoctors(key)) {
                SearchHandlers.Hospital h = SearchHandlers.hospital(d.hospitalId);
                out.add(StubServer.obj("category", category, "doctorId", String.valueOf(d.id), "doctorCode", d.code(),
                        "doctorName", d.name, "practiceTitle", d.title, "deptCode", d.deptCode, "deptName", d.facultyName,
                        "hospitalId", h.regId, "hospitalName", h.name, "city", h.city, "sourceType", d.sourceType,
                        "reservationType", d.sourceType, "speciality", d.speciality, "doctorDes", d.name + "，" + h.name + d.facultyName,
                        "imageUrl", ""));
            }
        } else if (category == W_HOSPITAL) {
            for (SearchHandlers.Hospital h : SearchHandlers.findHospitals(key)) {
                out.add(StubServer.obj("category", category, "hospitalId", String.valueOf(h.id), "regHospitalId", h.regId,
                        "hospitalName", h.name, "hospitalLevel", h.level, "city", h.city, "sourceType", h.sourceType, "imageUrl", ""));
            }
        } else if (category == W_NEWS) {
            for (Article a : ARTICLES) {
                if (SearchHandlers.matches(a.title, key) || SearchHandlers.matches(a.abstracts, key)) {
                    out.add(StubServer.obj("category", category, "id", a.id, "title", a.title, "titleImg", "",
                            "abstracts", a.abstracts, "publishTimeString", date(a.publishTime)));
                }
            }
        }
        return out;
    }

    static void installWiki(final StubServer s) {
        s.register("/statistics/knowledge/search/hotwords", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.json(StubServer.obj("success", true, "data", Arrays.asList("高血压", "糖尿病", "北京协和医院", "阿莫西林")));
            }
        });

        // All categories: answers with the first page of the first category that has hits
        // (disease, medicine, doctor, hospital, news).
        s.register("/statistics/knowledge/search/home", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String key = ex.param("key", "").trim();
                int pageSize = ex.intParam("pageSize", 20);
                if (key.length() == 0) {
                    ex.json(StubServer.obj("success", false, "message", "key missing"));
                    return;
                }
                for (int category : new int[]{W_DISEASE, W_MEDICINE, W_DOCTOR, W_HOSPITAL, W_NEWS}) {
                    List<Map<String, Object>> items = wikiItems(s, category, key);
                    if (!items.isEmpty()) {
                        ex.json(StubServer.obj("success", true, "data", SearchHandlers.page(items, 1, pageSize)));
                        return;
                    }
                }
                ex.json(StubServer.obj("success", true, "data", new ArrayList<Object>()));
            }
        });

        // One category, page from 1, 20 a page.
        s.register("/statistics/knowledge/search/category", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String key = ex.param("key", "").trim();
                int category = ex.intParam("category", -1);
                List<Map<String, Object>> items = wikiItems(s, category, key);
                ex.json(StubServer.obj("success", true, "data", SearchHandlers.page(items, ex.intParam("page", 1), 20)));
            }
        });

        // The disease page of the wiki (diseaseDetail.html?diseaseId=).
        s.register("/anchor/static/html/share/views/wiki/diseaseDetail.html", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                SearchHandlers.Disease d = SearchHandlers.disease(ex.intParam("diseaseId", -1));
                if (d == null) {
                    ex.text(404, "text/html", "<html><body>疾病不存在</body></html>");
                } else {
                    ex.text(200, "text/html", "<html><head><title>" + d.name + "</title></head><body><h1>" + d.name
                            + "</h1><p>擅长医生 " + d.doctorCount + " 位</p></body></html>");
                }
            }
        });
    }

    // ---------------------------------------------------------------- health cards

    static Map<String, Object> cardReply(boolean success, String message, Object data) {
        return StubServer.obj("success", success, "code", success ? 1 : 0, "message", message, "data", data);
    }

    static void installCards(final StubServer s) {
        // Bind a card: JSON {userId, cardNum, password, type}.
        s.register("/healthcard/hc/df", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String rest = ex.rest();
                if (rest.length() == 0 || "/".equals(rest)) {
                    JsonObject body = ex.jsonObject();
                    String userId = body.has("userId") && !body.get("userId").isJsonNull() ? body.get("userId").getAsString() : null;
                    String number = body.has("cardNum") && !body.get("cardNum").isJsonNull() ? body.get("cardNum").getAsString().trim() : "";
                    String password = body.has("password") && !body.get("password").isJsonNull() ? body.get("password").getAsString() : "";
                    int type = body.has("type") ? body.get("type").getAsInt() : 0;
                    Object[] card = card(number);
                    if (userId == null) {
                        ex.json(cardReply(false, "请先登录", null));
                    } else if (card == null || !card[1].equals(password)) {
                        ex.json(cardReply(false, "卡号或密码错误", null));
                    } else if (((Integer) card[2]) != type) {
                        ex.json(cardReply(false, "卡的类型不符", null));
                    } else if (bindings(s).containsKey(number)) {
                        ex.json(cardReply(false, "该卡已被绑定", null));
                    } else {
                        bindings(s).put(number, userId);
                        s.<String, Long>map(CARD_BOUND_AT).put(number, System.currentTimeMillis());
                        ex.json(cardReply(true, "绑定成功", cardsOf(s, userId)));
                    }
                    return;
                }
                rest = rest.substring(1);
                if (rest.startsWith("cardDes/")) {
                    int type = intOf(rest.substring("cardDes/".length()), 0);
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    if (type == 0 || type == 1) {
                        data.add(StubServer.obj("type", 1, "title", "体检卡", "subTitle", "全年一次体检", "name", "健康体检卡",
                                "price", "599", "description", "含一次全面体检和四次视频问诊"));
                    }
                    if (type == 0 || type == 2) {
                        data.add(StubServer.obj("type", 2, "title", "基因检测卡", "subTitle", "一项基因检测", "name", "基因检测卡",
                                "price", "999", "description", "含一项基因检测和两次视频问诊"));
                    }
                    ex.json(cardReply(true, "ok", data));
                } else if (rest.startsWith("allValidCard/")) {
                    List<Map<String, Object>> valid = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> c : cardsOf(s, rest.substring("allValidCard/".length()))) {
                        if (((Integer) c.get("examNum")) > 0 || ((Integer) c.get("videoInquiryNum")) > 0) {
                            valid.add(c);
                        }
                    }
                    ex.json(cardReply(true, "ok", valid));
                } else {
                    ex.json(cardReply(true, "ok", cardsOf(s, rest)));
                }
            }
        });

        // The membership terms the card list opens from its title bar.
        s.register("/anchor/static/html/share/views/memberState.html", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.text(200, "text/html", "<html><head><title>会员说明</title></head><body><h1>会员说明</h1>"
                        + "<p>体检卡：全年一次体检，四次视频问诊。</p><p>基因检测卡：一项基因检测，两次视频问诊。</p>"
                        + "<p>每张卡只能绑定一个账户。</p></body></html>");
            }
        });

        s.register("/anchor/static/html/share/views/details.html", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.text(200, "text/html", "<html><head><title>基因检测</title></head><body><h1>基因检测</h1>"
                        + "<p>凭基因检测卡可预约一项基因检测。</p></body></html>");
            }
        });
    }

    // ---------------------------------------------------------------- health management

    /** isSigned: "1" an order for a package, "2" a signed manager (with the package signed, if any), "0" none. */
    static Map<String, Object> signStatus(StubServer s, String account) {
        Map<String, Object> order = order(s, account);
        String operatorId = account == null ? null : s.<String, String>map(SIGNED).get(account);
        if (order != null) {
            Manager m = manager((String) order.get("operatorId"));
            return StubServer.obj("isSigned", "1", "healthyDoctor", managerJson(m, account, s), "packinfo", findPackage((String) order.get("packageId")),
                    "unReadHealthyMsgNum", "0");
        }
        if (operatorId != null) {
            return StubServer.obj("isSigned", "2", "healthyDoctor", managerJson(manager(operatorId), account, s),
                    "packinfo", findPackage(s.<String, String>map(SIGNED_PACKAGE).get(account)), "unReadHealthyMsgNum", "0");
        }
        return StubServer.obj("isSigned", "0", "unReadHealthyMsgNum", "0");
    }

    static void installManagement(final StubServer s) {
        // The reminder of the home tab and the doctor tab: the user's video consultations still
        // waiting for payment (the ask area's calls with state 1); vid 0 and count 0 when none.
        s.register("/jkda/mobile/wys/getVideoPayState.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                int vid = 0;
                int count = 0;
                for (Map<String, Object> v : AskHandlers.myVideos(s, account)) {
                    if (AskHandlers.num(v.get("state")) == 1) {
                        count++;
                        vid = Math.max(vid, AskHandlers.num(v.get("id")));
                    }
                }
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(StubServer.obj("vid", vid, "count", count,
                        "tip", count == 0 ? "" : "您有" + count + "笔视频问诊未支付，请尽快支付"));
                ex.json(StubServer.obj("success", true, "message", "ok", "data", data));
            }
        });

        // The badge of "my consultations": what its list shows waiting, the user's priced video
        // calls of the ask area waiting for payment (state 1). ChunYu orders have no row there.
        s.register("/jkda/mobile/wys/getConsultOrderState.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                int count = 0;
                for (Map<String, Object> v : AskHandlers.myVideos(s, account)) {
                    count += AskHandlers.num(v.get("state")) == 1 ? 1 : 0;
                }
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(StubServer.obj("count", count));
                ex.json(StubServer.obj("success", true, "msg", "ok", "data", data));
            }
        });

        s.register("/jkda/mobile/wys/isSignedDoctor.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.json(signStatus(s, account(ex)));
            }
        });

        // The managers (a page: currentPage, pageSize), or, with operatorId, the managers of that
        // doctor the user can still sign with (none once the user has signed anyone or has an order to pay).
        s.register("/jkda/mobile/wys/getAllHealthyDoctor.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                String operatorId = ex.param("operatorId");
                if (operatorId != null) {
                    Manager m = manager(operatorId);
                    if (m == null) {
                        ex.json(StubServer.fail("健管师不存在"));
                        return;
                    }
                    if (account == null || !s.<String, String>map(SIGNED).containsKey(account) && order(s, account) == null) {
                        list.add(managerJson(m, account, s));
                    }
                    ex.json(StubServer.ok("data", StubServer.obj("hasNextPage", 0, "list", list)));
                    return;
                }
                int page = Math.max(1, ex.intParam("currentPage", 1));
                int pageSize = ex.intParam("pageSize", 10);
                if (pageSize <= 0) {
                    pageSize = 10;
                }
                for (Manager m : SearchHandlers.page(MANAGERS, page, pageSize)) {
                    list.add(managerJson(m, account, s));
                }
                ex.json(StubServer.ok("data", StubServer.obj("hasNextPage", page * pageSize < MANAGERS.size() ? 1 : 0, "list", list)));
            }
        });

        s.register("/jkda/mobile/wys/signHealthyDoctor.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                Manager m = manager(ex.param("docOperatorId"));
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                } else if (m == null) {
                    ex.json(StubServer.fail("健管师不存在"));
                } else if (s.<String, String>map(SIGNED).containsKey(account)) {
                    ex.json(StubServer.fail("您已经签约健管师"));
                } else {
                    s.<String, String>map(SIGNED).put(account, m.operatorId);
                    addIntervention(s, account, "签约成功", m.name + "已成为您的家庭健管师");
                    ex.json(StubServer.ok("msg", "签约成功"));
                }
            }
        });

        // The intervention messages of the user (a page).
        s.register("/jkda/mobile/mymessage/getHealthMessageList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                if (account == null) {
                    ex.json(StubServer.fail("请先登录"));
                    return;
                }
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> all = s.list(INTERVENTIONS);
                synchronized (all) {
                    for (Map<String, Object> m : all) {
                        if (account.equals(m.get("healthAccount"))) {
                            mine.add(m);
                        }
                    }
                }
                Collections.reverse(mine);
                int page = Math.max(1, ex.intParam("currentPage", 1));
                int pageSize = ex.intParam("pageSize", 10) <= 0 ? 10 : ex.intParam("pageSize", 10);
                ex.json(StubServer.ok("data", StubServer.obj("hasNextPage", page * pageSize < mine.size() ? "1" : "0",
                        "list", SearchHandlers.page(mine, page, pageSize))));
            }
        });

        // The packages of a manager.
        s.register("/jkda/mobile/healthsuit/getList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Manager m = manager(ex.param("operatorId"));
                if (m == null) {
                    ex.json(StubServer.obj("success", false, "message", "健管师不存在"));
                } else {
                    ex.json(StubServer.obj("success", true, "message", "ok", "data", packages(m)));
                }
            }
        });

        s.register("/jkda/mobile/healthsuit/getDetail.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> p = findPackage(ex.param("packageId"));
                if (p == null) {
                    ex.json(StubServer.obj("success", false, "message", "套餐不存在"));
                    return;
                }
                ex.json(StubServer.obj("success", true, "message", "ok", "packageDetail", StubServer.obj(
                        "packName", p.get("packageName"), "serviceItem", p.get("packageDetail"), "limitTime", "自签约之日起一" + p.get("timeName"),
                        "useRule", "签约后可随时向健管师咨询", "sweetTip", "服务期内可随时取消", "servicePhoneNum", "400-000-0000",
                        "price", p.get("packagePrice"), "timeName", p.get("timeName"))));
            }
        });

        // Ordering a package with nothing to pay (packType other than 0, which the app opens the chat
        // for) signs the user with its manager at once and leaves no order to pay. A package to pay
        // (packType 0) leaves an order to pay and signs the user only once paid (the payment stand-ins
        // never pay; a paid order is the manager kept in SIGNED); one open order per user.
        s.register("/jkda/mobile/healthsuit/createOrder.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                Map<String, Object> p = findPackage(ex.param("packageId"));
                Manager m = manager(ex.param("operatorId"));
                if (account == null) {
                    ex.json(StubServer.obj("success", false, "message", "请先登录"));
                } else if (p == null || m == null || !((String) p.get("packageId")).startsWith(m.operatorId + "-")) {
                    ex.json(StubServer.obj("success", false, "message", "套餐不存在"));
                } else if (order(s, account) != null) {
                    ex.json(StubServer.obj("success", false, "message", "您已有服务订单"));
                } else {
                    String orderNo = "HM" + s.nextId();
                    if (Integer.valueOf(0).equals(p.get("packType"))) {
                        s.<String, Map<String, Object>>map(ORDERS).put(account, StubServer.obj("orderNo", orderNo, "packageId", p.get("packageId"),
                                "operatorId", m.operatorId, "submitTime", date(System.currentTimeMillis())));
                    } else {
                        s.<String, String>map(SIGNED).put(account, m.operatorId);
                        s.<String, String>map(SIGNED_PACKAGE).put(account, (String) p.get("packageId"));
                    }
                    ex.json(StubServer.obj("success", true, "message", "ok", "packageOrderInfo", StubServer.obj("orderNo", orderNo)));
                }
            }
        });

        s.register("/jkda/mobile/healthsuit/getOrder.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Map<String, Object> o = order(s, account(ex));
                if (o == null) {
                    ex.json(StubServer.obj("success", false, "message", "暂无服务订单"));
                    return;
                }
                Map<String, Object> p = findPackage((String) o.get("packageId"));
                ex.json(StubServer.obj("success", true, "message", "ok", "packageOrderInfo", StubServer.obj("orderNo", o.get("orderNo"),
                        "packageName", p.get("packageName"), "packageDetail", p.get("packageDetail"), "imgUrl", "",
                        "packagePrice", p.get("packagePrice"), "timeName", p.get("timeName"), "serviceItem", p.get("packageDetail"),
                        "submitTime", o.get("submitTime"))));
            }
        });

        s.register("/jkda/mobile/healthsuit/cancelOrder.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = account(ex);
                Map<String, Object> o = order(s, account);
                if (o == null || !String.valueOf(o.get("orderNo")).equals(ex.param("orderNo"))) {
                    ex.json(StubServer.obj("success", false, "message", "订单不存在"));
                    return;
                }
                s.<String, Map<String, Object>>map(ORDERS).remove(account);
                ex.json(StubServer.obj("success", true, "message", "订单已取消"));
            }
        });
    }

    /** Helper for tests and other areas: a reminder the home tab shows to the user. */
    public static void addCaution(StubServer s, String account, String type, String text) {
        s.<Map<String, Object>>list(CAUTIONS).add(StubServer.obj("healthAccount", account, "type", type, "text", text));
    }
}
