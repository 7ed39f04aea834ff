/*
 * Plain JUnit tests that post form fields to the stub server's health-record endpoints through
 * ServerCalls.post and check the JSON answers, with no activity involved. Each test uses its own
 * account, so readings and reminders stored by one test never appear in another. The bp helper
 * stores a blood-pressure reading and asserts it was accepted. The tests then read data back
 * through the comparison, list, index page, analysis, glucose, member and reminder endpoints.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The health-record rules the screens rest on: readings come back per check time with their
 * out-of-range flags, the home cards show the latest values (BMI for the body card), glucose is
 * grouped by day and slot, the analysis counts the readings, and a disease history is read back.
 */
public class RecordServerRulesTest {

    /**
     * Stores one blood-pressure reading as dataType 11 with systolic, diastolic and heart rate,
     * and fails unless the server answers success 1.
     */
    private static void bp(String account, String time, String high, String low, String rate) throws Exception {
        assertEquals(1, post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", account, "checkTime", time,
                "dataType", "11", "highPressure", high, "lowPressure", low, "heartRate", rate).get("success").getAsInt());
    }

    @Test
    public void readingsComeBackPerCheckTimeWithTheirFlags() throws Exception {
        String me = "71001";
        // The later reading is stored first, so the history order shown below follows check time,
        // not insertion order.
        bp(me, "2024-05-02 08:00:00", "150", "85", "70");
        bp(me, "2024-05-01 08:00:00", "120", "80", "66");
        // A dataType 11 post without pressure values is refused with success 0 and stores nothing,
        // which keeps the history at two entries.
        assertEquals(0, post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-03 08:00:00",
                "dataType", "11").get("success").getAsInt());

        JsonObject kpi = post("/jkda/mobile/jkda/getTargetComparison.json", "healthAccount", me, "type", "1");
        JsonArray history = kpi.getAsJsonArray("historyList");
        assertEquals(2, history.size());
        // The history runs oldest first, so index 1 is the later, 150/85 reading.
        JsonObject latest = history.get(1).getAsJsonObject();
        assertEquals("2024-05-02 08:00", latest.get("inputDateTimeString").getAsString());
        assertEquals("150", latest.getAsJsonArray("singleVoList").get(0).getAsJsonObject().get("value").getAsString());
        // isNormal "0" flags the reading with systolic 150.
        assertEquals("0", latest.get("isNormal").getAsString());
        JsonObject systolic = kpi.getAsJsonArray("chartList").get(0).getAsJsonObject();
        assertEquals(2, systolic.get("indexCode").getAsInt());
        // abnormal has one flag per history entry in the same order: 0 for the 120 reading and 1
        // for the 150 reading, which is also the single high count.
        assertEquals("[0,1]", systolic.getAsJsonArray("abnormal").toString());
        assertEquals(1, systolic.getAsJsonObject("numMap").get("highNums").getAsInt());

        JsonArray list = post("/jkda/mobile/jkda/listZB.json", "healthAccount", me).getAsJsonArray("data");
        boolean heartRateAs99 = false;
        for (int i = 0; i < list.size(); i++) {
            // Every listed entry belongs to the newest check, and the heart rate among them must
            // carry dataType 99.
            heartRateAs99 |= "99".equals(list.get(i).getAsJsonObject().get("dataType").getAsString());
            // the time as the app writes it: the KPI dialog adds the seconds
            assertEquals("2024-05-02 08:00", list.get(i).getAsJsonObject().get("dateTime").getAsString());
        }
        assertTrue(heartRateAs99);
    }

    @Test
    public void homeCardsShowTheLatestValuesAndTheBmi() throws Exception {
        String me = "71002";
        // Height 170 and weight 72.25 give a BMI of 72.25 / (1.70 × 1.70) = 72.25 / 2.89 = 25.0,
        // the value expected on the type 8 card.
        assertEquals(1, post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-01 09:00:00",
                "dataType", "10", "height", "170", "weight", "72.25").get("success").getAsInt());
        assertEquals(1, post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-01 09:00:00",
                "dataType", "7", "uricAcid", "500").get("success").getAsInt());
        JsonArray pages = post("/jkda/mobile/jkda/getIndexPage.json", "healthAccount", me).getAsJsonArray("indexList");
        for (int i = 0; i < pages.size(); i++) {
            JsonObject page = pages.get(i).getAsJsonObject();
            JsonArray items = page.getAsJsonArray("list");
            // Only index pages of types 8, 25 and 1 are checked; every other type falls through to
            // default.
            switch (page.get("dataType").getAsInt()) {
                case 8:
                    assertEquals("BMI", items.get(0).getAsJsonObject().get("dataName").getAsString());
                    assertEquals("25.0", items.get(0).getAsJsonObject().get("dataValue").getAsString());
                    break;
                case 25:
                    assertEquals(26, items.get(0).getAsJsonObject().get("dataType").getAsInt());
                    break;
                case 1:
                    // Neither stored reading fills page 1, so its list is empty.
                    assertEquals(0, items.size());
                    break;
                default:
                    break;
            }
        }
        JsonObject analysis = post("/jkda/mobile/jkda/getAnalysisResult.json", "healthAccount", me, "type", "25");
        assertTrue(analysis.get("success").getAsBoolean());
        // The first analysis text must contain 偏高 and the third must contain an <a> tag.
        assertTrue(analysis.getAsJsonArray("data").get(0).getAsJsonObject().get("text").getAsString().contains("偏高"));
        assertTrue(analysis.getAsJsonArray("data").get(2).getAsJsonObject().get("text").getAsString().contains("<a>"));
    }

    @Test
    public void glucoseIsGroupedByDayAndSlot() throws Exception {
        String me = "71003";
        // bloodSugarArray is a JSON string of readings keyed by indexCode. Code 6 (5.2) lands in
        // breakfastqBloodSugar and code 7 (9.1) in breakfasthBloodSugar.
        String sugars = "[{\"indexCode\":6,\"checkValue\":\"5.2\"},{\"indexCode\":7,\"checkValue\":\"9.1\"}]";
        assertEquals(1, post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-01 07:00:00",
                "dataType", "12", "bloodSugarArray", sugars).get("success").getAsInt());
        JsonArray days = post("/jkda/mobile/jkda/bloodSugarRecords.json", "healthAccount", me).getAsJsonArray("data");
        // Both readings share one check day, so they are grouped into a single day object.
        assertEquals(1, days.size());
        JsonObject day = days.get(0).getAsJsonObject();
        assertEquals("5.2", day.getAsJsonObject("breakfastqBloodSugar").get("value").getAsString());
        // The 5.2 reading gets status 0 and the 9.1 reading status 1.
        assertEquals(0, day.getAsJsonObject("breakfastqBloodSugar").get("status").getAsInt());
        assertEquals(1, day.getAsJsonObject("breakfasthBloodSugar").get("status").getAsInt());
        // A slot with no reading is left out of the day object, not sent empty.
        assertFalse(day.has("dawnBloodSugar"));
    }

    @Test
    public void aDiseaseHistoryIsReadBack() throws Exception {
        String me = "71004";
        // historyFamilylist is itself a JSON string inside memberJson, which is why its quotes are
        // escaped twice. historyPast is a comma-separated list, and the allergy list is an empty
        // string.
        String json = "{\"healthAccount\":\"" + me + "\",\"name\":\"李四\",\"historyPast\":\"1,2\","
                + "\"historyFamilylist\":\"[{\\\"belongCode\\\":\\\"2\\\",\\\"diseaseId\\\":\\\"3\\\"}]\",\"historyAllergicVoList\":\"\"}";
        assertEquals(1, post("/jkda/mobile/jkda/updateMember.json", "memberJson", json, "isUpdate", "1").get("success").getAsInt());
        JsonObject info = post("/jkda/mobile/jkda/getMemberJkdaInfo.json", "healthAccount", me)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1,2", info.getAsJsonArray("historyPastVoList").get(0).getAsJsonObject().get("diseaseIds").getAsString());
        assertEquals("2", info.getAsJsonArray("historyFamilyVoList").get(0).getAsJsonObject().get("belongCode").getAsString());
        // The empty allergy string reads back as an empty array.
        assertEquals(0, info.getAsJsonArray("historyAllergicVoList").size());
        // An empty member object, sent without isUpdate, is refused with success 0.
        assertEquals(0, post("/jkda/mobile/jkda/updateMember.json", "memberJson", "{}").get("success").getAsInt());
    }

    @Test
    public void anOutOfRangeCheckGivesAReminderUntilReadAndDone() throws Exception {
        String me = "71005";
        bp(me, "2024-05-01 08:00:00", "120", "80", "70");
        // A reading with systolic 120 creates no reminder.
        assertEquals(0, post("/jkda/mobile/jkda/getjktxlb.json", "healthAccount", me).getAsJsonArray("data").size());
        bp(me, "2024-05-02 08:00:00", "150", "80", "70");
        // A reading with systolic 150 does create one, which comes with recommended foods,
        // operatorState "1" and msgState 0.
        JsonObject reminder = post("/jkda/mobile/jkda/getjktxlb.json", "healthAccount", me).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("芹菜", reminder.getAsJsonArray("recommendFood").get(0).getAsJsonObject().get("foodName").getAsString());
        assertEquals("1", reminder.get("operatorState").getAsString());
        assertEquals(0, reminder.get("msgState").getAsInt());
        String id = reminder.get("id").getAsString();
        // Marking the reminder read answers with a remindCount of 0.
        assertEquals(0, post("/jkda/mobile/jkda/operatorJktxMsgState.json", "healthAccount", me, "id", id).get("remindCount").getAsInt());
        // For this reminder, operation type 1 is refused and type 0 is accepted. After type 0,
        // operatorState reads "0" and msgState reads 1.
        assertEquals(0, post("/jkda/mobile/jkda/operatorjktx.json", "id", id, "type", "1").get("success").getAsInt());
        assertEquals(1, post("/jkda/mobile/jkda/operatorjktx.json", "id", id, "type", "0").get("success").getAsInt());
        reminder = post("/jkda/mobile/jkda/getjktxlb.json", "healthAccount", me).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("0", reminder.get("operatorState").getAsString());
        assertEquals(1, reminder.get("msgState").getAsInt());
        // a deleted reminder is no longer listed
        assertEquals(1, post("/jkda/mobile/jkda/operatorjktx.json", "id", id, "type", "3").get("success").getAsInt());
        assertEquals(0, post("/jkda/mobile/jkda/getjktxlb.json", "healthAccount", me).getAsJsonArray("data").size());
    }
}
