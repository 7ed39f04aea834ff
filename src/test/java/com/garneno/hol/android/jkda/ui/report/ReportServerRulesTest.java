/*
 * Checks the health-report rules by calling the server addresses directly through post, with no
 * screen involved. Each test uses its own healthAccount, so their readings, drugs and answers
 * never mix, whatever order JUnit runs them in. A v2 address wraps its JSON as Base64 text under
 * "encrypt", which secure() unwraps; the other addresses are read as plain JSON. Each test asserts
 * a state, changes it with a post, and asserts again, so the calls must stay in order within a
 * test.
 */
package com.garneno.hol.android.jkda.ui.report;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The health-report rules the screens rest on: an account has a report once it has readings, its
 * risks follow the readings, news stays until the report is read, saved base info and drugs come
 * back, and the survey gives the lifestyle estimate.
 */
public class ReportServerRulesTest {

    /** The reply of a v2/ address, decoded as SecurityUtil does. */
    static JsonObject secure(String path, String... pairs) throws Exception {
        // A v2 reply must carry "encrypt"; if it does not, get returns null and getAsString throws
        // a NullPointerException, which fails the test.
        String encoded = post(path, pairs).get("encrypt").getAsString();
        // The decoded bytes are read as UTF-8 and must form a JSON object; otherwise
        // getAsJsonObject throws IllegalStateException.
        return new JsonParser().parse(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void aReportFollowsTheReadingsAndHasNewsUntilRead() throws Exception {
        String me = "72001";
        // With no readings yet, the account has no report: isReport is 0, and report.json (next
        // line) gives an empty data array.
        assertEquals(0, secure("/jkda/mobile/report/v2/selectReport.json", "healthAccount", me).get("isReport").getAsInt());
        assertEquals(0, post("/jkda/mobile/health/report.json", "healthAccount", me).getAsJsonArray("data").size());

        // The reply is not checked; the asserts that follow show the effect of this 160 over 95
        // reading.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-01 08:00:00",
                "dataType", "11", "highPressure", "160", "lowPressure", "95");
        assertEquals(1, post("/jkda/mobile/health/has_news.json", "healthAccount", me)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("has_news").getAsInt());
        // Fetching the report counts as reading it: has_news was 1 just above and is 0 in the
        // check below.
        JsonObject report = post("/jkda/mobile/health/report.json", "healthAccount", me).getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject risk = report.getAsJsonArray("risks").get(0).getAsJsonObject();
        // The reading above is expected to give the risk 高血压 with tag 1.
        assertEquals("高血压", risk.get("disease_name").getAsString());
        assertEquals(1, risk.get("tag").getAsInt());
        assertEquals(0, post("/jkda/mobile/health/has_news.json", "healthAccount", me)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("has_news").getAsInt());

        JsonObject state = secure("/jkda/mobile/report/v2/selectReport.json", "healthAccount", me);
        assertEquals(1, state.get("isReport").getAsInt());
        // The srId of the v2 state equals the id that report.json returned, so the two addresses
        // describe one report.
        assertEquals(report.get("id").getAsLong(), state.get("srId").getAsLong());
    }

    @Test
    public void savedBaseInfoAndDrugsComeBack() throws Exception {
        String me = "72002";
        // Before the account has any reading, saving base info is refused with success 0.
        assertEquals(0, post("/jkda/mobile/report/updateCustomInfo.json", "healthAccount", me, "custAge", "40").get("success").getAsInt());
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-01 08:00:00",
                "dataType", "10", "height", "168", "weight", "60");
        // The same call succeeds once a reading with height and weight exists.
        assertEquals(1, post("/jkda/mobile/report/updateCustomInfo.json", "healthAccount", me, "custAge", "40", "custName", "王五")
                .get("success").getAsInt());
        JsonObject user = secure("/jkda/mobile/report/v2/selectReport.json", "healthAccount", me).getAsJsonObject("userInfo");
        assertEquals("40", user.get("custAge").getAsString());
        assertEquals("王五", user.get("custName").getAsString());
        // The height was never posted to updateCustomInfo; it comes from the reading, given back
        // as the text "168".
        assertEquals("168", user.get("custHeight").getAsString());

        assertEquals(1, post("/jkda/mobile/report/addDrugs.json", "healthAccount", me, "drugName", "二甲双胍片", "drugId", "502")
                .get("success").getAsInt());
        // The same drug name without a drugId is refused, so the list below holds exactly one
        // drug.
        assertEquals(0, post("/jkda/mobile/report/addDrugs.json", "healthAccount", me, "drugName", "二甲双胍片").get("success").getAsInt());
        JsonArray drugs = secure("/jkda/mobile/report/v2/getusingdrugs.json", "healthAccount", me).getAsJsonArray("usingDrugsList");
        assertEquals(1, drugs.size());
        String id = drugs.get(0).getAsJsonObject().get("currentId").getAsString();
        // deleteDrugs takes only the currentId from the list, not the account, and afterwards the
        // list is empty.
        assertEquals(1, post("/jkda/mobile/report/deleteDrugs.json", "currentId", id).get("success").getAsInt());
        assertEquals(0, secure("/jkda/mobile/report/v2/getusingdrugs.json", "healthAccount", me).getAsJsonArray("usingDrugsList").size());
    }

    @Test
    public void theSurveyGivesTheLifestyleEstimate() throws Exception {
        String me = "72003";
        // With no survey submitted, the estimate fails with success 0.
        assertEquals(0, post("/jkda/mobile/jkgl/lifeStyleAssess.json", "healthAccount", me).get("success").getAsInt());
        // Only the sport answer is sent here, and this partial set is refused; the full set of
        // eight on the next line is accepted.
        assertEquals(0, post("/jkda/mobile/question/submitAnswer.json", "healthAccount", me, "sport", "3").get("success").getAsInt());
        assertEquals(1, post("/jkda/mobile/question/submitAnswer.json", "healthAccount", me, "sport", "3", "smoke", "0",
                "drink", "0", "sleep", "0", "vegetable", "1", "fruit", "1", "oil", "2", "salt", "1").get("success").getAsInt());
        JsonObject estimate = post("/jkda/mobile/jkgl/lifeStyleAssess.json", "healthAccount", me);
        // With these answers the expected score is the text "80", and lifeStyle has five entries.
        assertEquals("80", estimate.get("liftScore").getAsString());
        assertEquals(5, estimate.getAsJsonArray("lifeStyle").size());
        // The state names 运动 (sport was answered 3) but not 吸烟 (smoke was answered 0).
        assertTrue(estimate.getAsJsonArray("lifeStyleState").toString().contains("运动"));
        assertFalse(estimate.getAsJsonArray("lifeStyleState").toString().contains("吸烟"));
        JsonObject indicators = post("/jkda/mobile/jkda/isExistTarget.json", "healthAccount", me);
        assertTrue(indicators.getAsJsonObject("data").get("surveyFlag").getAsBoolean());
    }
}
