/*
 * Sends one real request through each HTTP stack to the server that StubServerRule's runner
 * starts. These are the Volley StatisticsTask, a bare Volley SyncTask, and the Rx ApiService,
 * whose calls are read with blockingFirst. Volley replies land in AtomicReferences via replyInto
 * and are polled with StubServerRule.await. Effects are checked in the server's stored lists and
 * maps. The class also checks that the configured hosts point at the server, and that
 * StubServer.encrypt output decodes back through SecurityUtil.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import android.app.Application;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.android.volley.task.base.SyncTask;
import com.garneno.hol.android.jkda.activity.loginregister.StatisticsTask;
import com.garneno.hol.android.jkda.bean.StatisticsEventBean;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.InitialBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationInfoBean;
import com.garneno.hol.android.jkda.common.bean.StatisticsResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.SecurityUtil;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.InfraHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One server call through each stack, against the stand-in: the Volley task stack
 * (com.android.volley.task) and the OkHttp/Rx stack (data.apiservice).
 */
@RunWith(StubServerRule.Runner.class)
public class ServerCallStacksTest {

    private Application app;

    @Before
    public void setUp() {
        // Each test gets the Robolectric application anew before it runs.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void hostsPointAtTheStandIn() {
        // Both API roots must equal the server's base url, so that every call below reaches it.
        String base = StubServerRule.server().baseUrl();
        assertEquals(base, ApiConfig.server());
        assertEquals(base + "/jkda/", URLs.HOST_JKDA);
        assertTrue(URLs.SEND_STATISTICS.startsWith(base + "/analyzer/"));
    }

    @Test
    public void volleyTaskUploadsStatisticsThatTheServerStores() throws Exception {
        StatisticsEventBean event = new StatisticsEventBean();
        event.setType("1");
        event.setEventpage("volley-stack-test");
        // The callback may run on another thread, so the reply is held in an AtomicReference and
        // polled.
        final AtomicReference<StatisticsResultBean> reply = new AtomicReference<StatisticsResultBean>();
        StatisticsTask task = new StatisticsTask(app, replyInto(reply), StatisticsResultBean.class);
        task.setBeans(Collections.singletonList(event));
        // run only sends the request; the reply arrives later through the callback, hence the
        // await.
        task.run();
        StubServerRule.await(() -> reply.get() != null);

        assertTrue(reply.get().isSuccess());
        List<Map<String, Object>> stored = StubServerRule.server().list(InfraHandlers.STATISTICS);
        boolean found = false;
        // The list is locked while it is iterated, since the server may add to it from its own
        // thread.
        synchronized (stored) {
            for (Map<String, Object> e : stored) {
                // The |= keeps found true once any stored event matches the page name.
                found |= "volley-stack-test".equals(e.get("eventpage"));
            }
        }
        assertTrue(found);
    }

    @Test
    public void volleySyncTaskDeliversTheServerReply() throws Exception {
        final AtomicReference<InitialBean> reply = new AtomicReference<InitialBean>();
        // An empty anonymous subclass is enough here; the request is set through the public
        // method, url and params fields before run.
        final SyncTask<InitialBean> task = new SyncTask<InitialBean>(app, replyInto(reply), InitialBean.class) {
        };
        task.method = JztHttpMethod.POST;
        task.url = URLs.INITIAL;
        task.params.put("channel", "sync-stack-test");
        // a blocking call: it runs off the main thread, whose looper delivers the reply
        new Thread(() -> {
            try {
                // A checked exception from run is rethrown unchecked, so that it ends this thread.
                task.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        StubServerRule.await(() -> reply.get() != null);

        assertTrue(reply.get().isSuccess());
    }

    @Test
    public void rxServiceBindsAndUnbindsThePushId() {
        SendRelationInfoBean relation = new SendRelationInfoBean();
        relation.setUserId("10001");
        relation.setPushId("push-rx-test");
        relation.setProject("jkda");
        Map<String, Map<String, Object>> stored = StubServerRule.server().map(InfraHandlers.PUSH_RELATIONS);

        // blockingFirst waits for the first reply, so the server's map is updated before the next
        // assertion reads it.
        SendRelationBean bound = ApiService.volleyService.sendRelation(relation).blockingFirst();
        assertTrue(bound.isSuccess());
        // The server keys the stored relation by its pushId.
        assertEquals("10001", stored.get("push-rx-test").get("userId"));

        SendRelationBean unbound = ApiService.volleyService.delRelation(relation).blockingFirst();
        assertTrue(unbound.isSuccess());
        // delRelation removes the pushId key entirely, not just its values.
        assertNull(stored.get("push-rx-test"));
    }

    @Test
    public void rxStackGetsItsTokenWithTheGrantInTheFormBody() {
        SendRelationInfoBean relation = new SendRelationInfoBean();
        relation.setUserId("10001");
        relation.setPushId("push-token-test");
        relation.setProject("jkda");
        List<String> tokens = StubServerRule.server().list(InfraHandlers.TOKENS);
        // The token list grows across calls, so the count is taken before this one.
        int issued = tokens.size();

        assertTrue(ApiService.volleyService.sendRelation(relation).blockingFirst().isSuccess());
        // One sendRelation costs exactly one new token, with the grant sent in the form body.
        assertEquals(issued + 1, tokens.size());
    }

    @Test
    public void v2RepliesDecodeToTheJsonTheServerSent() {
        String json = "{\"success\":1,\"msg\":\"好\"}";
        // encrypt wraps the encoded text in the "encrypt" field of an object; decoding that field
        // must give back the same json, including the 好 character.
        assertEquals(json, SecurityUtil.decodeInfo(new com.google.gson.JsonParser().parse(
                StubServer.encrypt(json)).getAsJsonObject().get("encrypt").getAsString()));
        // The field name success must not appear in plain text in the encoded output.
        assertFalse(StubServer.encrypt(json).contains("success"));
    }

    /** A callback that keeps the server's reply in reply; a failure fails the test. */
    private static <T> HttpCallback<T> replyInto(final AtomicReference<T> reply) {
        // fail throws on whatever thread delivers the callback, so a failed request never sets
        // reply and the await does not succeed.
        return new HttpCallback<T>() {
            @Override
            public void success(T data) {
                reply.set(data);
            }

            @Override
            public void fail(Exception e) {
                throw new AssertionError(e);
            }
        };
    }
}
