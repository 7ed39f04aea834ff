/*
 * Calls the examination endpoints of the test server directly through ShopCalls, with no screen.
 * The first test picks the next day that is not a Sunday and reads centre c3's free places for it.
 * It then creates an order and checks that the count falls by one, the order is unpaid with that
 * date, a refund is refused, a cancel succeeds only once, and the place comes back. The second
 * test fetches a report's PDF and checks its header, a page object, the end marker, and that
 * startxref points at the xref table.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina;

import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.garneno.hol.android.jkda.healthmall.ShopCalls.get;
import static com.garneno.hol.android.jkda.healthmall.ShopCalls.postJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The examination stand-in's rules: an order takes a place of its centre and day and stays unpaid,
 * an unpaid order is not refunded, only a booked order is cancelled, and a report is a real PDF.
 */
public class PEServerRulesTest {

    @Test
    public void anOrderTakesAPlaceAndStaysUnpaid() throws Exception {
        Calendar day = Calendar.getInstance();
        // Starts from tomorrow and skips Sundays: from a Saturday the loop passes Sunday and stops
        // on Monday.
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        // The schedule and the order list use yyyy-MM-dd; the create body gets the same date with
        // its dashes removed, as yyyyMMdd.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        int before = places("c3", date);

        JsonObject created = postJson("/exam/order/postCreate", "{\"customerName\":\"钱七\",\"customerIdentityNo\":\"420101199001011234\","
                + "\"appointmentHospitalCode\":\"c3\",\"appointmentPackageCode\":\"t1\",\"appointmentDate\":\"" + date.replace("-", "")
                + "\",\"orderPrice\":\"399\",\"health_account\":\"94001\"}");
        assertTrue(created.get("success").getAsBoolean());
        String number = created.getAsJsonArray("data").get(0).getAsJsonObject().get("sysordernum").getAsString();
        // Creating the order takes one place of c3 on that day.
        assertEquals(before - 1, places("c3", date));

        JsonObject order = get("/exam/exam/getOrderList", "healthAccount", "94001").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("0", order.get("paystate").getAsString());
        assertEquals(date, order.get("examTime").getAsString());
        assertEquals("订单未支付，无需退款", get("/exam/order/refund", "serviceNumber", number).get("message").getAsString());
        assertTrue(get("/exam/order/PostCancel", "serviceNumber", number).get("success").getAsBoolean());
        // The second cancel fails, because the order is no longer booked.
        assertFalse(get("/exam/order/PostCancel", "serviceNumber", number).get("success").getAsBoolean());
        // The cancel gave the place back, so the count is as it was at the start.
        assertEquals(before, places("c3", date));
    }

    @Test
    public void aReportIsARealPdf() throws Exception {
        String url = get("/exam/order/getTjList", "healthAccount", "94002").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("pdfurl").getAsString();
        // US_ASCII decoding keeps one char per byte, so positions in the string equal byte offsets
        // in the file.
        String pdf = new String(ShopCalls.bytes(url), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        assertTrue(pdf.contains("/Type /Page "));
        assertTrue(pdf.trim().endsWith("%%EOF"));
        // "startxref" is 9 chars, so +10 also skips one separator; the trimmed text up to "%%EOF"
        // is the offset, e.g. "startxref\n512\n%%EOF" gives 512.
        int xref = Integer.parseInt(pdf.substring(pdf.indexOf("startxref") + 10, pdf.lastIndexOf("%%EOF")).trim());
        // startsWith with an offset checks that "xref" begins exactly at that byte.
        assertTrue(pdf.startsWith("xref", xref));
    }

    private static int places(String center, String date) throws Exception {
        for (com.google.gson.JsonElement e : get("/exam/exam/getScheduleByCode", "code", center).getAsJsonArray("result")) {
            if (date.equals(e.getAsJsonObject().get("scheduleDate").getAsString())) {
                return e.getAsJsonObject().get("personCount").getAsInt();
            }
        }
        // -1 when no schedule entry has the date.
        return -1;
    }
}
