/*
 * Drives BloodPressReceiver directly with a broadcast intent shaped like a BLE data notification,
 * with no Bluetooth stack involved. frame turns a spaced hex string into bytes under the extra the
 * receiver reads. onReceive parses the frame and reports through the listener, and httpRun then
 * saves the reading and opens the health record. The saved values are read back from the server's
 * comparison endpoint for the same account.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.app.Activity;
import android.content.Intent;

import com.garneno.hol.android.jkda.activity.bluetooth.BLEUtlis;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.stubserver.LoginHandlers;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A blood-pressure meter's frames: the result packet is read into systolic, diastolic and pulse,
 * which are saved for the user; the health record opens afterwards.
 */
@RunWith(StubServerRule.Runner.class)
public class BloodPressReceiverTest {

    /**
     * Spaces are stripped before hexToBytes so frames can be written byte by byte; the action and
     * extra keys are the ones the receiver reads.
     */
    private static Intent frame(String hex) {
        return new Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
                .putExtra("com.example.bluetooth.le.EXTRA_NOTIFY_DATA", BLEUtlis.hexToBytes(hex.replace(" ", "")));
    }

    @Test
    public void aResultFrameIsSavedAsAReading() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Filled by onFinishMeasure in the order systolic, diastolic, pulse; it stays null if the
        // frame is not taken as a result.
        final String[] result = new String[3];
        BloodPressReceiver receiver = new BloodPressReceiver(screen);
        // Only onFinishMeasure records anything; the other callbacks are left empty because this
        // test feeds a single result frame.
        receiver.setCallbackListener(new BloodPressReceiver.CallbackListener() {
            public void onConnectSuccess() {
            }

            public void onDisConnected() {
            }

            public void onMeasure(String heighB) {
            }

            public void onFinishMeasure(String heighB, String lowB, String pulse) {
                result[0] = heighB;
                result[1] = lowB;
                result[2] = pulse;
            }

            public void onSendMessage() {
            }

            public void onSendMessageForMeasure() {
            }

            public void onSendMessageForResult() {
            }
        });

        // Old device: systolic 0x0078 (high byte 9, low byte 8), diastolic 0x50, pulse 0x46.
        receiver.onReceive(screen, frame("55 0F 03 0C 05 01 08 1E 78 00 50 46 00 00 00"));
        // 0x78, 0x50 and 0x46 must come back as the decimal strings 120, 80 and 70.
        assertEquals("120", result[0]);
        assertEquals("80", result[1]);
        assertEquals("70", result[2]);

        // httpRun takes no arguments, so it must save the reading the receiver kept from
        // onReceive; it runs here so the save and the screen change happen within this test.
        receiver.httpRun();
        assertNotNull(waitForStarted(HealthRecordTabsActivity.class));
        // type 1 asks for the blood-pressure history; in the first entry's singleVoList, systolic
        // sits at index 0 and pulse at index 2.
        JsonArray history = post("/jkda/mobile/jkda/getTargetComparison.json", "healthAccount",
                String.valueOf(a.healthAccount), "type", "1").getAsJsonArray("historyList");
        assertEquals("120", history.get(0).getAsJsonObject().getAsJsonArray("singleVoList").get(0).getAsJsonObject()
                .get("value").getAsString());
        assertEquals("70", history.get(0).getAsJsonObject().getAsJsonArray("singleVoList").get(2).getAsJsonObject()
                .get("value").getAsString());
    }
}
