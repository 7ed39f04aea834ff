/*
 * On create it loads the account's saved count for today into the static CURRENT_SETP. It then
 * listens to the step counter sensor, or to the step detector if the phone has no counter, and
 * starts a save timer that restarts itself. Each sensor event advances CURRENT_SETP, first rolling
 * over to a new day when the date has changed. Bound clients read the count through the Messenger,
 * whose handler runs on the main looper. On destroy it stops listening, cancels the timer and
 * saves once more.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.bean.StepData;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.config.PedometerConstant;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.utils.PedometerCountDownTimer;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.utils.PedometerDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The step counter. It counts the logged-in account's steps of the day from the phone's step
 * sensor, saves them in the pedometer table (one row per account and day, "yyyy-MM-dd") every
 * SAVE_INTERVAL and when it stops, and answers a client's message (PedometerConstant.MSG_FROM_CLIENT)
 * with the current count (MSG_FROM_SERVER, data "step").
 */
public class StepService extends Service implements SensorEventListener {

    private static final String TAG = "StepService";
    private static final long SAVE_INTERVAL = 30 * 1000;

    /** The steps of the day counted so far. */
    public static int CURRENT_SETP = 0;

    /**
     * The handler reads only the static CURRENT_SETP, so it needs no reference to the service.
     */
    private final Messenger messenger = new Messenger(new MessengerHandler(Looper.getMainLooper()));
    private SensorManager sensorManager;
    private PedometerDao pedometerDao;
    private PedometerCountDownTimer saveTimer;
    private String today;
    private String healthAccount;
    /** The step counter's reading that stands for CURRENT_SETP's value at start; -1 until read. */
    private float counterBase = -1;
    /**
     * CURRENT_SETP at the moment counterBase was taken; each counter reading is added to this.
     */
    private int stepsAtBase;

    private static class MessengerHandler extends Handler {
        MessengerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only a client request that carries a reply Messenger gets an answer; any other
            // message goes to the default handling.
            if (msg.what == PedometerConstant.MSG_FROM_CLIENT && msg.replyTo != null) {
                Message reply = Message.obtain(null, PedometerConstant.MSG_FROM_SERVER);
                Bundle bundle = new Bundle();
                bundle.putInt("step", CURRENT_SETP);
                reply.setData(bundle);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pedometerDao = new PedometerDao(this);
        loadToday();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            // The cumulative step counter is preferred, and the detector, which fires once per
            // step, is used only when no counter exists. With neither sensor no steps are counted,
            // but the timer still saves.
            if (counter != null) {
                sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
            } else if (detector != null) {
                sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        startSaveTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then reloads the saved count.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (saveTimer != null) {
            saveTimer.cancel();
        }
        saveSteps();
        super.onDestroy();
    }

    /** Reads the account's saved count of today, so counting goes on from it. */
    private void loadToday() {
        today = getTodayDate();
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = identityBean == null ? null : identityBean.getHealthAccount();
        // Reset first, so a missing row or an unreadable step value leaves today at 0.
        CURRENT_SETP = 0;
        List<StepData> list = pedometerDao.getQueryStep(today, healthAccount);
        if (list != null && !list.isEmpty()) {
            try {
                CURRENT_SETP = Integer.parseInt(list.get(0).getStep());
            } catch (NumberFormatException e) {
                CURRENT_SETP = 0;
            }
        }
        // Forces the next counter reading to become the new base, since the counter reports steps
        // since boot rather than since today.
        counterBase = -1;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Checked on each event, so a new day is noticed only when a sensor event arrives after
        // the date has changed.
        if (!today.equals(getTodayDate())) {
            // a new day: yesterday's count is saved and today starts from 0
            saveSteps();
            loadToday();
        }
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float reading = event.values[0];
            // A negative base means none has been taken yet. A reading below the base means the
            // counter restarted, as after a reboot. In either case the current count becomes the
            // starting point again.
            if (counterBase < 0 || reading < counterBase) {
                counterBase = reading;
                stepsAtBase = CURRENT_SETP;
            }
            // Example: with a saved count of 1200, a first reading of 5000 sets the base; a later
            // reading of 5030 gives 1200 + 30 = 1230.
            CURRENT_SETP = stepsAtBase + (int) (reading - counterBase);
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            CURRENT_SETP++;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void startSaveTimer() {
        // Counts down SAVE_INTERVAL with one-second ticks that do nothing. On finish it saves and
        // starts itself again, repeating until onDestroy cancels it.
        saveTimer = new PedometerCountDownTimer(SAVE_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                saveSteps();
                start();
            }
        };
        saveTimer.start();
    }

    /** Writes the day's count: updates the account's row of the day, or adds it. */
    private synchronized void saveSteps() {
        // Without a logged-in account nothing is written, though steps are still counted in
        // memory.
        if (healthAccount == null || healthAccount.length() == 0) {
            return;
        }
        StepData stepData = new StepData();
        stepData.setHealth_account(healthAccount);
        stepData.setToday(today);
        stepData.setStep(String.valueOf(CURRENT_SETP));
        // Looks the row up first so that each account and day keeps a single row: it is inserted
        // the first time and updated after that.
        List<StepData> list = pedometerDao.getQueryStep(today, healthAccount);
        if (list == null || list.isEmpty()) {
            pedometerDao.insertStep(stepData);
        } else {
            pedometerDao.updateStep(stepData);
        }
        Log.d(TAG, "saved " + CURRENT_SETP + " steps of " + today);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The day before the given "yyyy-MM-dd" day, in the same form. */
    public static String getSpecifiedDayBefore(String specifiedDay) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // If the text cannot be parsed, the calendar keeps the current time, so the result is
            // the day before today.
            calendar.setTime(format.parse(specifiedDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Subtracting a day of the month rolls over months and years, so the first day of a month
        // gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format.format(calendar.getTime());
    }
}
