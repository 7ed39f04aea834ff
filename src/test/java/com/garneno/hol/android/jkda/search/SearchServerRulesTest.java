package com.garneno.hol.android.jkda.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the search stand-in that the search screens rely on: filters, sort, paging, the
 * choice of the result kind, the bar-code lookup and collections.
 */
public class SearchServerRulesTest {

    @Test
    public void drugsForbiddenForAChosenGroupAreLeftOut() throws Exception {
        JsonArray all = post("/jkda/jksearch/13.json", "key", "", "page", "1", "pageSize", "20").getAsJsonArray("list");
        JsonArray safe = post("/jkda/jksearch/13.json", "key", "", "page", "1", "pageSize", "20",
                "forbiddenPeopleList", "[\"孕妇\"]").getAsJsonArray("list");
        assertEquals(5, all.size());
        assertEquals(3, safe.size());
        assertEquals("奥美拉唑肠溶胶囊", safe.get(0).getAsJsonObject().get("medicinalName").getAsString());
    }

    @Test
    public void doctorsFilterByTitleAndSortByLevel() throws Exception {
        JsonArray chiefs = post("/jkda/jksearch/11.json", "key", "", "page", "1", "practiceTitleList", "主任医师")
                .getAsJsonArray("list");
        assertEquals(2, chiefs.size());
        JsonArray lowFirst = post("/jkda/jksearch/11.json", "key", "", "page", "1", "sort", "2").getAsJsonArray("list");
        assertEquals("主治医师", lowFirst.get(0).getAsJsonObject().get("practiceTitle").getAsString());
        JsonArray inWuhan = post("/jkda/jksearch/11.json", "key", "", "page", "1", "province", "湖北", "city", "武汉")
                .getAsJsonArray("list");
        assertEquals(3, inWuhan.size());
    }

    @Test
    public void hospitalsFilterByLevelAndPage() throws Exception {
        JsonObject firstLevel = post("/jkda/jksearch/10.json", "key", "", "page", "1", "pageSize", "20", "level", "三级甲等");
        assertEquals(4, firstLevel.get("totalCount").getAsInt());
        assertEquals(0, post("/jkda/jksearch/10.json", "key", "", "page", "1", "level", "二级甲等").get("totalCount").getAsInt());
        JsonObject page2 = post("/jkda/jksearch/10.json", "key", "", "page", "2", "pageSize", "3");
        assertEquals(4, page2.get("totalCount").getAsInt());
        assertEquals(1, page2.getAsJsonArray("list").size());
    }

    @Test
    public void theResultListOpensOnTheKindWithMostHitsAndNothingIsAFailure() throws Exception {
        assertEquals(10, post("/jkda/jksearch/home.json", "key", "同济").get("category").getAsInt());
        assertEquals(13, post("/jkda/jksearch/home.json", "key", "片").get("category").getAsInt());
        JsonObject none = post("/jkda/jksearch/home.json", "key", "不存在的词");
        assertEquals("0", none.get("success").getAsString());
    }

    @Test
    public void aBarCodeFindsItsDrug() throws Exception {
        JsonObject found = post("/jkda/jksearch/medicinal/barCode.json", "barCode", "6900000000705");
        assertEquals(1, found.get("success").getAsInt());
        assertEquals("阿莫西林胶囊", found.getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(0, post("/jkda/jksearch/medicinal/barCode.json", "barCode", "123").get("success").getAsInt());
    }

    @Test
    public void collectingTogglesAndIsKeptPerUser() throws Exception {
        String me = "92001";
        String other = "92002";
        assertEquals(0, post("/jkda/mobile/personcenter/addCollection.json", "id", "201", "type", "2").get("success").getAsInt());
        assertEquals(1, post("/jkda/mobile/personcenter/addCollection.json", "healthAccount", me, "id", "201", "type", "2")
                .get("isCollect").getAsInt());
        assertEquals(1, post("/jkda/mobile/personcenter/isCollect.json", "healthAccount", me, "id", "201", "type", "2")
                .get("isCollect").getAsInt());
        assertEquals(0, post("/jkda/mobile/personcenter/isCollect.json", "healthAccount", other, "id", "201", "type", "2")
                .get("isCollect").getAsInt());

        JsonObject page = post("/jkda/mobile/personcenter/getCollectionDetail.json", "healthAccount", me, "type", "2", "page", "1", "pageSize", "10");
        assertEquals(1, page.get("count").getAsInt());
        JsonObject row = page.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(201, row.get("collectId").getAsInt());
        assertEquals("张明", row.get("name").getAsString());
        assertEquals(1, post("/jkda/mobile/personcenter/collectionIndex.json", "healthAccount", me).get("doctorTotal").getAsInt());

        String recordId = row.get("id").getAsString();
        assertEquals(0, post("/jkda/mobile/personcenter/deleteCollection.json", "healthAccount", other, "ids", recordId, "type", "2")
                .get("success").getAsInt());
        assertEquals(1, post("/jkda/mobile/personcenter/deleteCollection.json", "healthAccount", me, "ids", recordId, "type", "2")
                .get("success").getAsInt());
        assertEquals(0, post("/jkda/mobile/personcenter/isCollect.json", "healthAccount", me, "id", "201", "type", "2")
                .get("isCollect").getAsInt());

        post("/jkda/mobile/personcenter/addCollection.json", "healthAccount", me, "id", "401", "type", "1");
        assertEquals(0, post("/jkda/mobile/personcenter/addCollection.json", "healthAccount", me, "id", "401", "type", "1")
                .get("isCollect").getAsInt());
        assertTrue(post("/jkda/mobile/personcenter/collectionIndex.json", "healthAccount", me).get("diseaseTotal").getAsInt() == 0);
    }
}
