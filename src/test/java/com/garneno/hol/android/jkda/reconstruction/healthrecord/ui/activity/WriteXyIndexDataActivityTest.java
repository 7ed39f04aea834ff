package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;

import com.garneno.hol.android.jkda.R;
import com.garneno.stubserver.LoginHandlers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;

/**
 * Blood pressure entered by hand is saved and comes back as the latest reading of the
 * blood-pressure page.
 */
@RunWith(StubServerRule.Runner.class)
public class WriteXyIndexDataActivityTest {

    @Test
    public void aSavedReadingComesBackAsTheLatestReading() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);

        final WriteXyIndexDataActivity screen = Robolectric.buildActivity(WriteXyIndexDataActivity.class,
                new Intent().putExtra("healthAccount", me)).setup().get();
        screen.tv_type_num1.setText("150");
        screen.tv_type_num2.setText("95");
        screen.tv_type_num3.setText("72");
        screen.findViewById(R.id.tv_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });

        JsonArray history = post("/jkda/mobile/jkda/getTargetComparison.json", "healthAccount", me, "type", "1")
                .getAsJsonArray("historyList");
        assertEquals(1, history.size());
        JsonObject latest = history.get(0).getAsJsonObject();
        assertEquals("150", latest.getAsJsonArray("singleVoList").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("95", latest.getAsJsonArray("singleVoList").get(1).getAsJsonObject().get("value").getAsString());
        assertEquals("72", latest.getAsJsonArray("singleVoList").get(2).getAsJsonObject().get("value").getAsString());
        assertEquals("0", latest.get("isNormal").getAsString());
    }
}
