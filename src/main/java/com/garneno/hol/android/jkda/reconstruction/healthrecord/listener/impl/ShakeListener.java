/*
 * Counts shakes from the accelerometer between start() and stop(). Each reading is compared with
 * the one before it, and the first reading after start() only sets that reference. getShakeCount()
 * can be read at any time, including after stop(), because stop() only unregisters the listener.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇计数：监听加速度传感器，两次读数之间的加速度变化超过阈值计为摇动一次
 */
public class ShakeListener implements SensorEventListener {
    /**
     * 两次读数的加速度变化（m/s²）超过此值计为一次摇动
     */
    private static final float SHAKE_THRESHOLD = 12f;
    /**
     * 两次计数的最短间隔
     */
    private static final long MIN_INTERVAL_MS = 100;

    private final SensorManager sensorManager;
    private float lastX, lastY, lastZ;
    private boolean hasLast;
    private long lastShakeTime;
    private int shakeCount;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        shakeCount = 0;
        hasLast = false;
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public int getShakeCount() {
        return shakeCount;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (hasLast) {
            // Sum of the absolute changes on the three axes. For example, changes of 8, 3 and 2
            // m/s² give 13, which is above the threshold of 12 and counts as a shake.
            float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
            // The event timestamp is in nanoseconds, so dividing by 1,000,000 gives milliseconds
            // to compare with MIN_INTERVAL_MS.
            long now = event.timestamp / 1000000L;
            if (delta > SHAKE_THRESHOLD && now - lastShakeTime >= MIN_INTERVAL_MS) {
                shakeCount++;
                lastShakeTime = now;
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
