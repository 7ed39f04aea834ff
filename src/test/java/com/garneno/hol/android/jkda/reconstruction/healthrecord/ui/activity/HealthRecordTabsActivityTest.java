package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.hol.android.jkda.R;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * KPI history: the blood-pressure tab the health-record card opens shows the latest saved reading.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthRecordTabsActivityTest {

    @Test
    public void theBloodPressureTabShowsTheLatestReading() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        assertEquals(1, post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "11", "highPressure", "147", "lowPressure", "93", "heartRate", "71").get("success").getAsInt());
        // the other tabs stay alive beside this one and show their own latest readings
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "10", "height", "170", "weight", "80");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "12", "bloodSugarArray", "[{\"indexCode\":6,\"checkValue\":\"9.2\"}]");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "4", "triglyceride", "3.1", "cholesterolTotal", "6.5", "highCholesterol", "0.8", "lowCholesterol", "4.2");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "7", "uricAcid", "500");

        final HealthRecordTabsActivity screen = Robolectric.buildActivity(HealthRecordTabsActivity.class,
                new Intent().putExtra("accountId", me).putExtra("position", 1)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(screen.getWindow().getDecorView(), "2024-05-02 08:00") != null;
            }
        });
        View root = screen.getWindow().getDecorView();
        RecyclerView readings = (RecyclerView) root.findViewById(R.id.rv);
        assertEquals(3, readings.getAdapter().getItemCount());
        readings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        readings.layout(0, 0, 1080, readings.getMeasuredHeight());
        assertNotNull(findText(readings, "147"));
        assertNotNull(findText(readings, "93"));
        assertNotNull(findText(readings, "71"));

        // the uric-acid tab shows its out-of-range reading
        ((ViewPager) root.findViewById(R.id.health_record_viewpager)).setCurrentItem(4);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(screen.getWindow().getDecorView(), "500") != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
