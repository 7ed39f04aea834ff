/*
 * Serves the app's personal-centre requests from in-memory state. install registers a handler for
 * each path on the StubServer. Most handlers resolve the account from the healthAccount,
 * healthaccount or userId parameter. They then read or change fields on that LoginHandlers
 * account, or maps in shared lists of delivery addresses, messages, feedback and points, where
 * each map carries the healthAccount it belongs to. Other code can put messages into that list
 * through addMessage, and the message-centre handlers read them from it. of, and the handlers that
 * remove entries, hold the list's lock while they walk it.
 */
package com.garneno.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The personal centre: the profile (with the counts of the Me tab), email and contact address,
 * delivery addresses, the message centre (types, lists, read, delete) and feedback. Profiles are
 * the accounts of LoginHandlers, collections those of SearchHandlers; the rest is kept per health
 * account in lists of maps.
 */
public class PersonalCenterHandlers {

    /** State keys. */
    public static final String ADDRESSES = "pc.addresses";
    public static final String MESSAGES = "pc.messages";
    public static final String FEEDBACK = "pc.feedback";
    public static final String INTEGRAL = "pc.integral";

    /**
     * The point tasks (infoId): name and points, as the app's claim popup (JifenPopupWindow) names
     * them. Login and feedback earn once a day, the others once.
     */
    private static final Map<Integer, Object[]> INTEGRAL_TASKS = new LinkedHashMap<Integer, Object[]>();

    static {
        INTEGRAL_TASKS.put(2, new Object[]{"登录", 10});
        INTEGRAL_TASKS.put(3, new Object[]{"上传头像", 10});
        INTEGRAL_TASKS.put(4, new Object[]{"完善真实姓名", 20});
        INTEGRAL_TASKS.put(5, new Object[]{"完善身份证", 20});
        INTEGRAL_TASKS.put(6, new Object[]{"上传病历", 100});
        INTEGRAL_TASKS.put(7, new Object[]{"意见反馈", 20});
    }

    /** Names of the message types (primaryStatus). */
    private static final Map<Integer, String> MESSAGE_TYPES = new LinkedHashMap<Integer, String>();

    static {
        MESSAGE_TYPES.put(1, "病历");
        MESSAGE_TYPES.put(2, "健康报告");
        MESSAGE_TYPES.put(4, "系统");
        MESSAGE_TYPES.put(5, "健康干预");
        MESSAGE_TYPES.put(11, "专家医生");
        MESSAGE_TYPES.put(12, "订单");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static int num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The account the request is for: its healthAccount (or userId) parameter. */
    private static LoginHandlers.Account account(StubServer s, StubServer.Exchange ex) {
        String who = ex.param("healthAccount");
        if (LoginHandlers.isEmpty(who)) {
            who = ex.param("healthaccount");
        }
        if (LoginHandlers.isEmpty(who)) {
            who = ex.param("userId");
        }
        return LoginHandlers.byHealthAccount(s, who);
    }

    /** The maps of one list that belong to the account. */
    private static List<Map<String, Object>> of(StubServer s, String key, long healthAccount) {
        List<Map<String, Object>> all = s.list(key);
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        synchronized (all) {
            for (Map<String, Object> m : all) {
                if (num(m.get("healthAccount")) == healthAccount) {
                    mine.add(m);
                }
            }
        }
        return mine;
    }

    /** A message for the account (as the servers that send messages would store it); returns its id. */
    public static long addMessage(StubServer s, long healthAccount, int primaryStatus, int secondStatus,
                                  String content, String resourceId) {
        long id = s.nextId();
        String name = MESSAGE_TYPES.containsKey(primaryStatus) ? MESSAGE_TYPES.get(primaryStatus) : "消息";
        s.<Map<String, Object>>list(MESSAGES).add(StubServer.obj("messageId", id, "healthAccount", healthAccount,
                "primaryStatus", primaryStatus, "secondStatus", secondStatus, "messageName", name,
                "messageContent", content, "resourceId", resourceId, "sendTime", now(),
                "sendTimeNew", System.currentTimeMillis(), "state", 0));
        return id;
    }

    /** The profile as getUserinfo answers it (PersonalInfoBean). */
    private static Map<String, Object> profile(StubServer s, LoginHandlers.Account a) {
        String account = String.valueOf(a.healthAccount);
        int collections = 0;
        for (int type = SearchHandlers.C_DISEASE; type <= SearchHandlers.C_ARTICLE; type++) {
            collections += SearchHandlers.collectionsOf(s, account, type).size();
        }
        int doctors = AskHandlers.follows(s, account).size();
        return StubServer.obj("healthAccount", a.healthAccount, "userName", a.userName, "sex", String.valueOf(a.sex),
                "birthday", a.birthday, "idNumber", a.idNumber, "localAddress", a.localAddress, "address", a.address,
                "telephone", a.telephone, "email", a.email, "imageUrl", a.imageUrl, "addressId", a.addressId,
                "addressMobile", a.addressMobile, "addressArea", a.addressArea, "addressDetail", a.addressDetail,
                "memberNum", AskHandlers.membersOf(s, account).size(), "collection", collections, "focusNum", doctors,
                "noPayOrder", 0, "noPay", 0, "noSend", 0, "noRecieve", 0);
    }

    public static void install(final StubServer s) {
        StubServer.Handler userinfo = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                if (a == null) {
                    ex.json(StubServer.fail("用户不存在"));
                    return;
                }
                ex.json(StubServer.ok("data", profile(s, a)));
            }
        };
        s.register("/jkda/mobile/personcenter/v2/getUserinfo.json", userinfo);

        // Email (idType 2) or phone (idType 1) of the account.
        s.register("/jkda/mobile/personcenter/updateUserid.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                if (a == null) {
                    ex.json(StubServer.fail("用户不存在"));
                    return;
                }
                if ("1".equals(ex.param("idType"))) {
                    // A new phone, proven with the SMS code sent to it (the register type).
                    String phone = ex.param("telephone");
                    if (LoginHandlers.byPhone(s, phone) != null) {
                        ex.json(StubServer.fail(LoginHandlers.MSG_PHONE_TAKEN));
                        return;
                    }
                    String refused = LoginHandlers.refuseSmsCode(s, phone, LoginHandlers.TYPE_REGISTER, ex.param("code"));
                    if (refused != null) {
                        ex.json(StubServer.fail(refused));
                        return;
                    }
                    LoginHandlers.accounts(s).remove(a.telephone);
                    a.telephone = phone;
                    LoginHandlers.accounts(s).put(phone, a);
                    ex.json(StubServer.ok("msg", "修改成功"));
                    return;
                }
                String email = ex.param("email");
                if (LoginHandlers.isEmpty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    ex.json(StubServer.fail("邮箱格式错误！"));
                    return;
                }
                a.email = email;
                ex.json(StubServer.ok("msg", "修改成功"));
            }
        });

        // The contact address kept on the profile.
        s.register("/jkda/mobile/personcenter/updateAddress.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                if (a == null) {
                    ex.json(StubServer.fail("用户不存在"));
                    return;
                }
                a.addressId = ex.param("addressId", a.addressId);
                a.addressMobile = ex.param("addressMobile", a.addressMobile);
                a.addressArea = ex.param("addressArea", a.addressArea);
                a.addressDetail = ex.param("addressDetail", a.addressDetail);
                ex.json(StubServer.ok("msg", "修改成功"));
            }
        });

        // ------------------------------------------------------------ feedback
        s.register("/jkda/mobile/personcenter/addSuggest.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                String content = ex.param("suggestContent");
                if (a == null || LoginHandlers.isEmpty(content)) {
                    ex.json(StubServer.fail(a == null ? "用户不存在" : "意见反馈内容不能为空！"));
                    return;
                }
                s.<Map<String, Object>>list(FEEDBACK).add(StubServer.obj("suggestId", s.nextId(),
                        "healthAccount", a.healthAccount, "suggestContent", content,
                        "telephone", ex.param("telephone"), "messageContent", null, "addTime", now(), "createTime", now()));
                ex.json(StubServer.ok("msg", "发送成功"));
            }
        });
        s.register("/jkda/mobile/personcenter/listSuggest.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                List<Map<String, Object>> rows = a == null ? new ArrayList<Map<String, Object>>() : of(s, FEEDBACK, a.healthAccount);
                ex.json(StubServer.ok("rows", rows, "total", rows.size()));
            }
        });

        // ------------------------------------------------------------ points
        s.register("/jkda/mobile/integral/addIntegral.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                int infoId = num(ex.param("infoId"));
                if (a == null || !INTEGRAL_TASKS.containsKey(infoId)) {
                    ex.json(StubServer.fail(a == null ? "用户不存在" : "没有这个积分任务"));
                    return;
                }
                String today = now().substring(0, 10);
                for (Map<String, Object> row : of(s, INTEGRAL, a.healthAccount)) {
                    boolean daily = infoId == 2 || infoId == 7;
                    if (num(row.get("infoId")) == infoId && (!daily || String.valueOf(row.get("getTime")).startsWith(today))) {
                        ex.json(StubServer.fail("已领取"));
                        return;
                    }
                }
                Object[] task = INTEGRAL_TASKS.get(infoId);
                s.<Map<String, Object>>list(INTEGRAL).add(0, StubServer.obj("id", s.nextId(), "healthAccount", a.healthAccount,
                        "infoId", infoId, "infoName", task[0], "score", String.valueOf(task[1]), "getTime", now()));
                ex.json(StubServer.ok("msg", "领取成功"));
            }
        });
        s.register("/jkda/mobile/integral/selectTotalScore.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                if (a == null) {
                    ex.json(StubServer.fail("用户不存在"));
                    return;
                }
                int total = 0;
                for (Map<String, Object> row : of(s, INTEGRAL, a.healthAccount)) {
                    total += num(row.get("score"));
                }
                ex.json(StubServer.ok("obj", StubServer.obj("healthAccount", String.valueOf(a.healthAccount),
                        "totalScore", total + ".0")));
            }
        });
        // Ten rows a page, newest first; count is the number of all rows.
        s.register("/jkda/mobile/integral/selectDetailScore.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                List<Map<String, Object>> all = a == null ? new ArrayList<Map<String, Object>>() : of(s, INTEGRAL, a.healthAccount);
                int page = Math.max(1, num(ex.param("currentPage", "1")));
                int from = Math.min(all.size(), (page - 1) * 10);
                ex.json(StubServer.ok("rows", new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + 10))),
                        "count", all.size()));
            }
        });

        // ------------------------------------------------------------ message centre
        // The message types of the account with the latest message of each, unread if any is.
        s.register("/msgcenter/message/pt/getMessagePrimary", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                if (a == null) {
                    ex.json(StubServer.obj("success", false, "msg", "用户不存在"));
                    return;
                }
                Map<Integer, Map<String, Object>> byType = new LinkedHashMap<Integer, Map<String, Object>>();
                for (Map<String, Object> m : of(s, MESSAGES, a.healthAccount)) {
                    int type = num(m.get("primaryStatus"));
                    Map<String, Object> row = byType.get(type);
                    if (row == null) {
                        row = StubServer.obj("primaryStatus", type, "messageName", m.get("messageName"), "state", 1);
                        byType.put(type, row);
                    }
                    row.put("messageContent", m.get("messageContent"));
                    row.put("sendTime", m.get("sendTime"));
                    if (num(m.get("state")) == 0) {
                        row.put("state", 0);
                    }
                }
                ex.json(StubServer.obj("success", true, "msg", "ok", "list", new ArrayList<Object>(byType.values())));
            }
        });
        // The messages of one type, newest first.
        s.register("/msgcenter/message/pt/getMessageSecond", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                if (a == null) {
                    ex.json(StubServer.obj("success", false, "msg", "用户不存在"));
                    return;
                }
                int type = ex.intParam("primaryStatus", -1);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : of(s, MESSAGES, a.healthAccount)) {
                    if (type < 0 || num(m.get("primaryStatus")) == type) {
                        Map<String, Object> row = new LinkedHashMap<String, Object>(m);
                        row.put("addTime", m.get("sendTime"));
                        row.put("msgTime", m.get("sendTime"));
                        rows.add(0, row);
                    }
                }
                ex.json(StubServer.obj("success", true, "code", 1, "msg", "ok", "data", rows));
            }
        });
        s.register("/jkda/mobile/mymessage/selectMessageUnReadNum.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                int unread = 0;
                if (a != null) {
                    for (Map<String, Object> m : of(s, MESSAGES, a.healthAccount)) {
                        if (num(m.get("state")) == 0) {
                            unread++;
                        }
                    }
                }
                ex.json(StubServer.ok("num", unread));
            }
        });
        // One message read.
        s.register("/jkda/mobile/mymessage/updateMessageRemind.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String id = ex.param("messageId");
                List<Map<String, Object>> all = s.list(MESSAGES);
                synchronized (all) {
                    for (Map<String, Object> m : all) {
                        if (String.valueOf(m.get("messageId")).equals(id)) {
                            m.put("state", 1);
                            ex.json(StubServer.ok());
                            return;
                        }
                    }
                }
                ex.json(StubServer.fail("消息不存在"));
            }
        });
        s.register("/jkda/mobile/mymessage/deleteMessageRemind.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                String id = ex.param("messageId");
                boolean removed = false;
                List<Map<String, Object>> all = s.list(MESSAGES);
                synchronized (all) {
                    for (Iterator<Map<String, Object>> it = all.iterator(); it.hasNext(); ) {
                        Map<String, Object> m = it.next();
                        if (a != null && num(m.get("healthAccount")) == a.healthAccount
                                && String.valueOf(m.get("messageId")).equals(id)) {
                            it.remove();
                            removed = true;
                        }
                    }
                }
                ex.json(removed ? StubServer.ok("msg", "删除成功") : StubServer.fail("消息不存在"));
            }
        });
        s.register("/jkda/mobile/mymessage/deleteMsgByprimaryStatus.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                int type = ex.intParam("typeId", -1);
                if (a == null) {
                    ex.json(StubServer.fail("用户不存在"));
                    return;
                }
                List<Map<String, Object>> all = s.list(MESSAGES);
                synchronized (all) {
                    for (Iterator<Map<String, Object>> it = all.iterator(); it.hasNext(); ) {
                        Map<String, Object> m = it.next();
                        if (num(m.get("healthAccount")) == a.healthAccount && num(m.get("primaryStatus")) == type) {
                            it.remove();
                        }
                    }
                }
                ex.json(StubServer.ok("msg", "删除成功"));
            }
        });

        // ------------------------------------------------------------ delivery addresses
        s.register("/jkda/mobile/wys/addressList.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                if (a == null) {
                    ex.json(StubServer.obj("success", 0, "code", 0, "msg", "用户不存在"));
                    return;
                }
                if ("DELETE".equals(ex.method)) {
                    deleteAddress(s, a, ex.param("id"), ex);
                    return;
                }
                ex.json(StubServer.obj("success", 1, "code", 1, "msg", "ok", "data", of(s, ADDRESSES, a.healthAccount)));
            }
        });
        StubServer.Handler saveAddress = new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                LoginHandlers.Account a = account(s, ex);
                if (a == null) {
                    ex.json(StubServer.obj("success", 0, "code", 0, "msg", "用户不存在"));
                    return;
                }
                String contacts = ex.param("contacts");
                String phone = ex.param("contactNumber");
                if (LoginHandlers.isEmpty(contacts) || LoginHandlers.isEmpty(phone) || LoginHandlers.isEmpty(ex.param("street"))) {
                    ex.json(StubServer.obj("success", 0, "code", 0, "msg", "请填写完整的收货地址"));
                    return;
                }
                Map<String, Object> address = null;
                String id = ex.param("usaid");
                if (!LoginHandlers.isEmpty(id)) {
                    for (Map<String, Object> m : of(s, ADDRESSES, a.healthAccount)) {
                        if (String.valueOf(m.get("id")).equals(id)) {
                            address = m;
                        }
                    }
                    if (address == null) {
                        ex.json(StubServer.obj("success", 0, "code", 0, "msg", "地址不存在"));
                        return;
                    }
                } else {
                    address = StubServer.obj("id", String.valueOf(s.nextId()), "healthAccount", a.healthAccount,
                            "userId", String.valueOf(a.healthAccount),
                            "isDefault", of(s, ADDRESSES, a.healthAccount).isEmpty() ? 1 : 0);
                    s.<Map<String, Object>>list(ADDRESSES).add(address);
                }
                address.put("contacts", contacts);
                address.put("consignee", contacts);
                address.put("contactNumber", phone);
                address.put("mobile", phone);
                address.put("province", ex.param("province"));
                address.put("city", ex.param("city"));
                address.put("district", ex.param("district"));
                address.put("area", ex.param("district"));
                address.put("districtId", ex.param("aid"));
                address.put("street", ex.param("street"));
                address.put("address", ex.param("street"));
                address.put("fullAddress", ex.param("province", "") + ex.param("city", "") + ex.param("district", "") + ex.param("street", ""));
                ex.json(StubServer.obj("success", 1, "code", 1, "msg", "ok"));
            }
        };
        s.register("/jkda/mobile/wys/addAddress.json", saveAddress);
        s.register("/jkda/mobile/wys/updateAddress.json", saveAddress);
        // The shop's address service (the app names it by its own host): DELETE .../addresses/{id}.
        s.register("/ext/api.shop.example/user/v1/users/addresses/", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String id = ex.rest();
                String owner = null;
                for (Map<String, Object> m : new ArrayList<Map<String, Object>>(s.<Map<String, Object>>list(ADDRESSES))) {
                    if (String.valueOf(m.get("id")).equals(id)) {
                        owner = String.valueOf(num(m.get("healthAccount")));
                    }
                }
                deleteAddress(s, LoginHandlers.byHealthAccount(s, owner), id, ex);
            }
        });
    }

    private static void deleteAddress(StubServer s, LoginHandlers.Account a, String id, StubServer.Exchange ex) throws Exception {
        boolean removed = false;
        if (a != null) {
            List<Map<String, Object>> all = s.list(ADDRESSES);
            synchronized (all) {
                for (Iterator<Map<String, Object>> it = all.iterator(); it.hasNext(); ) {
                    Map<String, Object> m = it.next();
                    if (num(m.get("healthAccount")) == a.healthAccount && String.valueOf(m.get("id")).equals(id)) {
                        it.remove();
                        removed = true;
                    }
                }
            }
        }
        ex.json(removed ? StubServer.obj("success", 1, "code", 1, "msg", "删除成功")
                : StubServer.obj("success", 0, "code", 0, "msg", "地址不存在"));
    }
}
