/*
 * Registers a fake accelerometer on the shadow SensorManager, clicks start and advances the main
 * looper past the countdown. It then sends 66 events whose x alternates between 0 and 20 at 200 ms
 * steps of sensor time. After another 11.1 s of looper time the screen has started
 * HealthTestResultActivity, whose HEALTH_RESULT holds the count. The result screen built from that
 * intent shows the count in tv_2 between two string resources.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hand-shake self-test: after the start countdown, ten seconds of shakes are counted by the
 * ShakeListener and the result screen shows the count and its band.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthShakeHandMainTestActivityTest {

    @Test
    public void shakesAreCountedAndTheResultShown() throws Exception {
        HealthShakeHandMainTestActivity screen = Robolectric.buildActivity(HealthShakeHandMainTestActivity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) screen.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before start is clicked, so it is present when the test begins.
        sensors.addSensor(accelerometer);

        clickText(screen.getWindow().getDecorView(), "开始测试");
        // 4.1 s of looper time pass before any shake is sent, moving the test past the start
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        // i runs 0 to 65, 66 events; x changes between 0 and 20 sixty-five times, matching the
        // count of 65 asserted below. Timestamps step 200,000,000 ns, 200 ms, spanning 13 s of
        // sensor time.
        for (int i = 0; i <= 65; i++) {
            SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{i % 2 == 0 ? 0f : 20f, 0f, 9.8f})
                    .setTimestamp(i * 200_000_000L).build();
            sensors.sendSensorEventToListeners(shake);
        }
        // 11.1 s covers the ten-second counting window with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11100));

        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(HealthTestResultActivity.class.getName(), result.getComponent().getClassName());
        ArrayList<String> values = result.getStringArrayListExtra("HEALTH_RESULT");
        assertEquals("65", values.get(0));

        HealthTestResultActivity shown = Robolectric.buildActivity(HealthTestResultActivity.class, result).setup().get();
        // The shown text is shakehand + 65 + shakehand_good, the band expected for 65 shakes.
        assertEquals(shown.getString(R.string.shakehand) + 65 + shown.getString(R.string.shakehand_good),
                ((TextView) shown.findViewById(R.id.tv_2)).getText().toString());
    }
}
