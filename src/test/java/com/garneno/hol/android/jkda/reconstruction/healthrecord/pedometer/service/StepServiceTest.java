/*
 * Robolectric tests of the step service. The first registers a shadow step-counter sensor, builds
 * the service and makes binding return that same instance. It then opens the main activity on the
 * record tab and posts a login event so the app binds; readings sent to the sensor's listeners
 * must show as today's steps beside the goal. The second compares the threads named "[step
 * counter]" before and after creating a service to find its save-timer thread, and checks that
 * destroying the service ends that thread.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.LoginStateEvent;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pedometer: steps the phone's step counter reports reach the record tab beside the day's goal.
 */
@RunWith(StubServerRule.Runner.class)
public class StepServiceTest {

    @Test
    public void countedStepsReachTheRecordTab() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // the phone has a step counter, and the system hands the app the service it binds
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added to the shadow SensorManager, so the service finds a step counter
        // when it registers its listener.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        StepService service = Robolectric.buildService(StepService.class).create().get();
        // Binding to the StepService component now yields this instance's binder, so the activity
        // talks to the service the test feeds.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), StepService.class),
                service.onBind(new Intent(app(), StepService.class)));

        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.RECORD_FRAGMENT_INDEX);
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        // the login binds the app to the step service again
        EventBus.getDefault().post(new LoginStateEvent(true));
        // Idling the main looper runs the event's handling and the resulting bind before any
        // readings arrive.
        shadowOf(Looper.getMainLooper()).idle();

        // The counter reports a running total. With the first reading, 1000, as the base, the last
        // reading gives 1234 − 1000 = 234 steps for the day.
        for (float reading : new float[]{1000, 1100, 1234}) {
            SensorEvent event = SensorEventBuilder.newBuilder(counter, new float[]{reading}).setTimestamp(1).build();
            shadowOf(sensors).sendSensorEventToListeners(event);
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "234".contentEquals(((TextView) main.findViewById(R.id.health_record_step_num)).getText());
            }
        });
        // The goal text beside the count reads 8000 steps.
        assertEquals("今日目标8000步", ((TextView) main.findViewById(R.id.health_record_step_dis)).getText().toString());
        service.onDestroy();
    }

    @Test
    public void stoppingTheServiceEndsItsSaveTimerThread() throws Exception {
        // the app starts its own step service first
        shadowOf(Looper.getMainLooper()).idle();
        // Threads that already exist are removed from the second snapshot, so only the thread this
        // service started remains, even though the app's own service has one running.
        Set<Thread> before = stepCounterThreads();
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        Set<Thread> started = stepCounterThreads();
        started.removeAll(before);
        assertEquals(1, started.size());

        service.destroy();
        Thread timer = started.iterator().next();
        // join waits at most 5 seconds for the thread to end; if it is still alive after that, the
        // assertion fails.
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    /**
     * Collects every live thread named "[step counter]" from the JVM's map of all stack traces.
     */
    private static Set<Thread> stepCounterThreads() {
        Set<Thread> threads = new HashSet<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("[step counter]")) {
                threads.add(t);
            }
        }
        return threads;
    }
}
