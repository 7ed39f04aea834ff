/*
 * Calls the registration endpoints directly through ShopCalls.get and post, with no screen, and
 * checks the success, message, code and data fields of each JSON reply. The first test covers
 * verification codes and contacts kept per owner phone. The second test books one free number,
 * checks that it leaves the free list and that a second booking is answered with code 4, then
 * cancels it and checks that it returns. numbers() fetches the free rows for one doctor, date and
 * afternoon session, so the booking test compares the sizes of that one list.
 */
package com.garneno.hol.android.jkda.reconstruction.registering;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.garneno.hol.android.jkda.healthmall.ShopCalls.get;
import static com.garneno.hol.android.jkda.healthmall.ShopCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The registration stand-in's rules: codes go only to phone numbers, patients need an ID card
 * (children excepted) and belong to the account that added them, a bookable number is gone once
 * booked (the same patient is told so with code 4) and comes back when the booking is cancelled.
 */
public class RegisteringServerRulesTest {

    @Test
    public void codesGoToPhonesAndPatientsBelongToTheirAccount() throws Exception {
        // A two-digit number is refused as a phone.
        assertFalse(get("/registered/verification/getRecordsByPhoneNum", "phoneNum", "12").get("success").getAsBoolean());
        JsonObject code = get("/registered/verification/getRecordsByPhoneNum", "phoneNum", "13900000001");
        // The code is the first item of data and has six characters.
        assertEquals(6, code.getAsJsonArray("data").get(0).getAsString().length());

        // For an adult (isChild "0") the idCard is checked, and a malformed one is refused with
        // this message.
        assertEquals("身份证号码不正确", post("/registered/api/contact/insert", "ownPhoneNum", "13900000001", "name", "王五",
                "phoneNum", "13900000001", "idCard", "123", "isChild", "0").get("message").getAsString());
        // A child (isChild "1") is accepted without any idCard.
        assertTrue(post("/registered/api/contact/insert", "ownPhoneNum", "13900000001", "name", "王小五",
                "phoneNum", "13900000001", "isChild", "1", "sex", "1").get("success").getAsBoolean());
        JsonArray mine = get("/registered/api/contact/get", "ownPhoneNum", "13900000001").getAsJsonArray("data");
        assertEquals(1, mine.size());
        assertEquals("王小五", mine.get(0).getAsJsonObject().get("name").getAsString());
        // Contacts are listed per owner phone, so a different owner sees none.
        assertEquals(0, get("/registered/api/contact/get", "ownPhoneNum", "13900000002").getAsJsonArray("data").size());
    }

    @Test
    public void aBookedNumberIsGoneUntilTheBookingIsCancelled() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // The date is formatted yyyy/MM/dd, the form clinicDate takes.
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(day.getTime());
        JsonArray free = numbers(date);
        // HID identifies one free number, and booking takes it by that id.
        String hid = free.get(0).getAsJsonObject().get("HID").getAsString();

        JsonObject booked = post("/registered/api/getReservation", "HID", hid, "name", "赵六", "phoneNum", "13900000003",
                "ownPhoneNum", "13900000003", "IDCardNumber", "420101199001011234");
        assertEquals(1, booked.get("code").getAsInt());
        // Booking removes exactly one row: 10 free rows before leave 9.
        assertEquals(free.size() - 1, numbers(date).size());
        // Booking the same HID again with the same patient is answered with code 4.
        JsonObject again = post("/registered/api/getReservation", "HID", hid, "name", "赵六", "phoneNum", "13900000003");
        assertEquals(4, again.get("code").getAsInt());

        // regID comes back in the booking's data and is what cancellation takes.
        String regId = booked.getAsJsonArray("data").get(0).getAsJsonObject().get("regID").getAsString();
        assertEquals(1, get("/registered/api/reservation/getRecordsByPhoneNum", "phoneNum", "13900000003").getAsJsonArray("data").size());
        assertTrue(post("/registered/api/cancelReservation", "regID", regId).get("success").getAsBoolean());
        // A second cancel of the same regID fails, since nothing is booked under it any longer.
        assertFalse(post("/registered/api/cancelReservation", "regID", regId).get("success").getAsBoolean());
        assertEquals(free.size(), numbers(date).size());
    }

    private static JsonArray numbers(String date) throws Exception {
        // The free numbers are the rows of the first item in data.
        return get("/registered/api/getClinicNum", "doctorCode", "doc3", "clinicDate", date, "clinicDuration", "下午")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("rows");
    }
}
