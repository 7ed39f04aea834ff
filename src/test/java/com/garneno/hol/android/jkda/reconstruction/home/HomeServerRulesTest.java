/*
 * Plain JUnit tests with no Robolectric runner. They call the server's endpoints directly through
 * ServerCalls get, post and postJson and check the JSON replies. Within a test, calls build on one
 * another's state (likes, bound cards, open orders), so their order matters. Each test uses its
 * own account numbers. The video test also adds records straight into the list from
 * StubServer.shared().
 */
package com.garneno.hol.android.jkda.reconstruction.home;

import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.garneno.hol.android.jkda.search.ServerCalls.get;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static com.garneno.hol.android.jkda.search.ServerCalls.postJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the home-area stand-in the screens rely on: one like per user, comments need text,
 * cards need their password and bind once, the sign status follows signing and ordering, one open
 * order per user, and the wiki search answers with the first category that has hits.
 */
public class HomeServerRulesTest {

    @Test
    public void anArticleIsLikedOncePerUserAndCommentsNeedText() throws Exception {
        // The first like by 93001 succeeds and a second by the same user is refused; a like by
        // 93002 still succeeds.
        assertTrue(get("/cms/article/pb/cleckLike/603?newsId=603&healthAccount=93001").get("success").getAsBoolean());
        assertFalse(get("/cms/article/pb/cleckLike/603?newsId=603&healthAccount=93001").get("success").getAsBoolean());
        assertTrue(get("/cms/article/pb/cleckLike/603?newsId=603&healthAccount=93002").get("success").getAsBoolean());
        // a like without a user still counts, and when the path has no id (here the unfilled {newsId})
        // the newsId query value names the article
        int likes = get("/cms/article/pb/603").getAsJsonArray("data").get(0).getAsJsonObject().get("likeNum").getAsInt();
        assertTrue(get("/cms/article/pb/cleckLike/%7BnewsId%7D?newsId=603").get("success").getAsBoolean());
        assertEquals(likes + 1, get("/cms/article/pb/603").getAsJsonArray("data").get(0).getAsJsonObject().get("likeNum").getAsInt());

        // A comment of only spaces is refused, and so is a comment with no user.
        assertFalse(postJson("/cms/articleComment/pt", "{\"articleId\":603,\"comment\":\"  \"}", "93001").get("success").getAsBoolean());
        assertFalse(postJson("/cms/articleComment/pt", "{\"articleId\":603,\"comment\":\"好\"}", null).get("success").getAsBoolean());
        // The comment count is read before the one valid comment, which must raise it by exactly
        // one.
        int before = get("/cms/article/pb/603").getAsJsonArray("data").get(0).getAsJsonObject().get("commentNum").getAsInt();
        assertTrue(postJson("/cms/articleComment/pt", "{\"articleId\":603,\"comment\":\"好\"}", "93001").get("success").getAsBoolean());
        assertEquals(before + 1, get("/cms/article/pb/603").getAsJsonArray("data").get(0).getAsJsonObject().get("commentNum").getAsInt());
    }

    @Test
    public void aCardNeedsItsPasswordAndTypeAndBindsOnce() throws Exception {
        // wrongPassword uses another card with password "1". wrongType has the right card and
        // password but type 1. right sends type 2. again is the right body under a second user.
        String wrongPassword = "{\"userId\":93003,\"cardNum\":\"JK20170001\",\"password\":\"1\",\"type\":1}";
        String wrongType = "{\"userId\":93003,\"cardNum\":\"JY20170001\",\"password\":\"654321\",\"type\":1}";
        String right = "{\"userId\":93003,\"cardNum\":\"JY20170001\",\"password\":\"654321\",\"type\":2}";
        String again = "{\"userId\":93004,\"cardNum\":\"JY20170001\",\"password\":\"654321\",\"type\":2}";
        assertFalse(postJson("/healthcard/hc/df", wrongPassword, null).get("success").getAsBoolean());
        assertFalse(postJson("/healthcard/hc/df", wrongType, null).get("success").getAsBoolean());
        assertTrue(postJson("/healthcard/hc/df", right, null).get("success").getAsBoolean());
        // Once the card is bound to 93003, the second user's attempt is answered with the message
        // 该卡已被绑定.
        assertEquals("该卡已被绑定", postJson("/healthcard/hc/df", again, null).get("message").getAsString());

        // 93003 holds exactly one card, of type 2, and 93004 none, so the refused bind left
        // nothing behind.
        JsonArray mine = get("/healthcard/hc/df/93003").getAsJsonArray("data");
        assertEquals(1, mine.size());
        assertEquals(2, mine.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(0, get("/healthcard/hc/df/93004").getAsJsonArray("data").size());
        // The cardDes path with 0 returns two entries.
        assertEquals(2, get("/healthcard/hc/df/cardDes/0").getAsJsonArray("data").size());
    }

    @Test
    public void signingAndOrderingDriveTheSignStatus() throws Exception {
        String me = "93005";
        // A fresh account starts unsigned, and operator op803 lists one doctor for it.
        assertEquals("0", post("/jkda/mobile/wys/isSignedDoctor.json", "healthAccount", me).get("isSigned").getAsString());
        assertEquals(1, post("/jkda/mobile/wys/getAllHealthyDoctor.json", "healthAccount", me, "operatorId", "op803")
                .getAsJsonObject("data").getAsJsonArray("list").size());

        // The ternary turns success into 1 or 0, so expecting 0 means package op801-1 under
        // operator op803 is refused.
        assertEquals(0, post("/jkda/mobile/healthsuit/createOrder.json", "healthAccount", me, "packageId", "op801-1", "operatorId", "op803")
                .get("success").getAsBoolean() ? 1 : 0);
        JsonObject created = post("/jkda/mobile/healthsuit/createOrder.json", "healthAccount", me, "packageId", "op803-1", "operatorId", "op803");
        assertTrue(created.get("success").getAsBoolean());
        String orderNo = created.getAsJsonObject("packageOrderInfo").get("orderNo").getAsString();
        // While 93005 has an open order, a second order is refused.
        assertFalse(post("/jkda/mobile/healthsuit/createOrder.json", "healthAccount", me, "packageId", "op803-2", "operatorId", "op803")
                .get("success").getAsBoolean());
        // With the order open, the status is "1", getOrder returns that same order and the doctor
        // list is empty.
        assertEquals("1", post("/jkda/mobile/wys/isSignedDoctor.json", "healthAccount", me).get("isSigned").getAsString());
        assertEquals(orderNo, post("/jkda/mobile/healthsuit/getOrder.json", "healthAccount", me)
                .getAsJsonObject("packageOrderInfo").get("orderNo").getAsString());
        assertEquals(0, post("/jkda/mobile/wys/getAllHealthyDoctor.json", "healthAccount", me, "operatorId", "op803")
                .getAsJsonObject("data").getAsJsonArray("list").size());

        assertTrue(post("/jkda/mobile/healthsuit/cancelOrder.json", "healthAccount", me, "orderNo", orderNo).get("success").getAsBoolean());
        // the order was never paid: cancelling it leaves the user signed to no one
        assertEquals("0", post("/jkda/mobile/wys/isSignedDoctor.json", "healthAccount", me).get("isSigned").getAsString());
        // After the cancel a new order is accepted again, and the status then reads "2".
        assertTrue(post("/jkda/mobile/healthsuit/createOrder.json", "healthAccount", me, "packageId", "op803-2", "operatorId", "op803")
                .get("success").getAsBoolean());
        assertEquals("2", post("/jkda/mobile/wys/isSignedDoctor.json", "healthAccount", me).get("isSigned").getAsString());
        // Signing with another doctor is then answered with the message 您已经签约健管师.
        assertEquals("您已经签约健管师", post("/jkda/mobile/wys/signHealthyDoctor.json", "healthAccount", me, "docOperatorId", "op801")
                .get("msg").getAsString());
    }

    @Test
    public void theWikiSearchAnswersWithTheFirstCategoryThatHasHits() throws Exception {
        // For the key 协和, the first hit lies in category 11.
        JsonArray hits = postJson("/statistics/knowledge/search/home", "{\"key\":\"协和\",\"page\":1,\"pageSize\":20}", null)
                .getAsJsonArray("data");
        assertEquals(11, hits.get(0).getAsJsonObject().get("category").getAsInt());
        // With an empty key, category 15 gives six entries on page 1 and none on page 2, so all of
        // its entries fit on the first page.
        JsonArray page1 = postJson("/statistics/knowledge/search/category", "{\"key\":\"\",\"category\":15,\"page\":1}", null)
                .getAsJsonArray("data");
        JsonArray page2 = postJson("/statistics/knowledge/search/category", "{\"key\":\"\",\"category\":15,\"page\":2}", null)
                .getAsJsonArray("data");
        assertEquals(6, page1.size());
        assertEquals(0, page2.size());
    }

    @Test
    public void theVideoPayReminderCountsTheCallsWaitingForPayment() throws Exception {
        // With no video records for 93101, the reply still holds one entry, with vid 0 and count
        // 0.
        JsonObject none = post("/jkda/mobile/wys/getVideoPayState.json", "healthAccount", "93101")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(0, none.get("vid").getAsInt());
        assertEquals(0, none.get("count").getAsInt());

        // Two records are added straight into the server's video list for 93101, one with state 1
        // and one with state 2.
        java.util.List<java.util.Map<String, Object>> videos = StubServer.shared().list(AskHandlers.VIDEOS);
        videos.add(StubServer.obj("id", 93101001, "healthAccount", "93101", "state", 1));
        videos.add(StubServer.obj("id", 93101002, "healthAccount", "93101", "state", 2));
        JsonObject due = post("/jkda/mobile/wys/getVideoPayState.json", "healthAccount", "93101")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Only one of the two records is counted, and vid names the state-1 record, 93101001.
        assertEquals(93101001, due.get("vid").getAsInt());
        assertEquals(1, due.get("count").getAsInt());
        // A request without a healthAccount is refused.
        assertFalse(post("/jkda/mobile/wys/getVideoPayState.json").get("success").getAsBoolean());
    }
}
