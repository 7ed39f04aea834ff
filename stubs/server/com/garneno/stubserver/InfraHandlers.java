package com.garneno.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Endpoints the app's infrastructure itself calls: the start-up call (operations the server asks
 * of each start), the statistics upload, the push-id binding and the read marks of the message
 * center.
 */
@SuppressWarnings("unchecked")
public class InfraHandlers {

    /** State keys. */
    public static final String INITIAL_OPERATIONS = "initial.operations";
    public static final String INITIAL_CALLS = "initial.calls";
    public static final String STATISTICS = "statistics";
    public static final String PUSH_RELATIONS = "push.relations";
    /** Health account -> the Getui client id it was last bound to. */
    public static final String GETUI_CIDS = "getui.cids";
    public static final String MESSAGE_READ_MARKS = "message.readMarks";
    public static final String TOKENS = "oauth.tokens";

    public static void install(final StubServer s) {
        // The operations answered to every start; by default only "1" (nothing to do) with the
        // service telephone. Tests replace the list to ask for a cache clear, login, update...
        List<Map<String, Object>> ops = s.list(INITIAL_OPERATIONS);
        if (ops.isEmpty()) {
            ops.add(StubServer.obj("operationCode", "1", "operationMessage", "", "telephone", "400-000-0000", "mailfee", 0));
        }

        s.register("/jkda/mobile/initial/initial.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                s.<Map<String, Object>>list(INITIAL_CALLS).add(StubServer.obj(
                        "channel", ex.param("channel"), "clientType", ex.param("clientType"),
                        "location", ex.param("location"), "appversion", ex.param("appversion")));
                List<Map<String, Object>> data;
                List<Map<String, Object>> held = s.list(INITIAL_OPERATIONS);
                synchronized (held) {
                    data = new ArrayList<Map<String, Object>>(held);
                }
                ex.json(StubServer.obj("success", true, "code", 1, "message", "ok", "data", data));
            }
        });

        // The OAuth token that data.apiservice's TokenInterceptor puts on every call: given for the
        // app's client credentials (Basic auth) and the password grant of the app's account, its
        // fields read from the form body; refused otherwise, and when they come in the query.
        s.register("/ext/api.example/oauthserver/oauth/token", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String basic = "Basic " + java.util.Base64.getEncoder().encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes("UTF-8"));
                if (!basic.equals(ex.header("Authorization")) || ex.raw.getRequestURI().getRawQuery() != null
                        || !"password".equals(ex.param("grant_type"))
                        || !"USERNAME".equals(ex.param("username")) || !"PASSWORD".equals(ex.param("password"))) {
                    ex.json(401, StubServer.obj("error", "unauthorized"));
                    return;
                }
                String token = Long.toHexString(s.nextId()) + Long.toHexString(System.nanoTime());
                s.<String>list(TOKENS).add(token);
                ex.json(StubServer.obj("token_type", "Bearer", "access_token", token, "scope", "all"));
            }
        });

        // Statistics events: a JSON array, as the body or in the "json" form field.
        s.register("/analyzer/dotcount/add", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                JsonElement body = ex.json() != null ? ex.json()
                        : ex.param("json") != null ? new JsonParser().parse(ex.param("json")) : null;
                if (body == null || !body.isJsonArray()) {
                    ex.json(StubServer.obj("success", false, "code", 0, "message", "no events"));
                    return;
                }
                JsonArray events = body.getAsJsonArray();
                List<Map<String, Object>> stored = s.list(STATISTICS);
                for (JsonElement e : events) {
                    stored.add((Map<String, Object>) StubServer.GSON.fromJson(e, Map.class));
                }
                ex.json(StubServer.obj("success", true, "code", 1, "message", "ok", "count", events.size()));
            }
        });

        // Push id <-> user binding ("json" form field holding userId, pushId, project).
        s.register("/msgcenter/pushRelation/pt", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String json = ex.param("json");
                Map<String, Object> relation = json == null ? null
                        : (Map<String, Object>) StubServer.GSON.fromJson(json, Map.class);
                if (relation == null || relation.get("pushId") == null) {
                    ex.json(StubServer.obj("success", false, "msg", "pushId missing"));
                    return;
                }
                Map<String, Map<String, Object>> relations = s.map(PUSH_RELATIONS);
                String pushId = String.valueOf(relation.get("pushId"));
                if (ex.rest().startsWith("/delete")) {
                    relations.remove(pushId);
                } else {
                    relations.put(pushId, relation);
                }
                ex.json(StubServer.obj("success", true, "msg", "ok"));
            }
        });

        // Getui client id of an account: bound at each start, read back to find a login elsewhere.
        s.register("/jkda/mobile/getui/bindCid.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount");
                String cid = ex.param("clientId");
                if (account == null || account.isEmpty() || cid == null || cid.isEmpty()) {
                    ex.json(StubServer.fail("参数错误"));
                    return;
                }
                s.<String, String>map(GETUI_CIDS).put(account, cid);
                ex.json(StubServer.ok());
            }
        });
        s.register("/jkda/mobile/getui/sendCid.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String cid = s.<String, String>map(GETUI_CIDS).get(ex.param("healthAccount", ""));
                ex.json(cid == null ? StubServer.fail("未绑定") : StubServer.ok("obj", cid));
            }
        });

        // Read marks of message-center messages by kind (see data.utils.MsgStateUtils).
        s.register("/jkda/mobile/mymessage/updateMessageRemindByStatus.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String account = ex.param("healthAccount");
                if (account == null || account.length() == 0 || "null".equals(account)) {
                    ex.json(StubServer.fail("not logged in"));
                    return;
                }
                s.<Map<String, Object>>list(MESSAGE_READ_MARKS).add(StubServer.obj(
                        "healthAccount", account, "primaryStatus", ex.param("primaryStatus"),
                        "secondStatus", ex.param("secondStatus"), "resourceId", ex.param("resourceId")));
                ex.json(StubServer.ok());
            }
        });
    }
}
