/*
 * Gives every video call screen one shared WorkerThread and one shared CurrentUserSettings, both
 * held in static fields. The first onCreate of any subclass creates the worker, and every later
 * screen reuses it. Subclasses set up their UI after onPostCreate and tear it down at the start of
 * onDestroy. The accessors rtcEngine, config and event all go through the shared worker.
 */
package com.io.agora.openvcall.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garneno.hol.android.jkda.R;
import com.io.agora.openvcall.model.CurrentUserSettings;
import com.io.agora.openvcall.model.EngineConfig;
import com.io.agora.openvcall.model.MyEngineEventHandler;
import com.io.agora.openvcall.model.WorkerThread;

import io.agora.rtc.RtcEngine;

/**
 * Base of the video call screens: gives them the app's one video engine (worker(),
 * rtcEngine()), its call settings (config(), vSettings()) and its events (event()).
 * initUIandEvent runs once the screen is created, deInitUIandEvent when it goes.
 */
public abstract class AgoraBaseActivity extends AppCompatActivity {

    /**
     * Null until the first onCreate, then kept and never cleared here. rtcEngine(), config() and
     * event() dereference it, so they must not run before an onCreate.
     */
    private static WorkerThread workerThread;
    private static final CurrentUserSettings userSettings = new CurrentUserSettings();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class lock makes the null check and the creation one step, so two screens created
        // together still build only one worker.
        synchronized (AgoraBaseActivity.class) {
            if (workerThread == null) {
                workerThread = new WorkerThread(getApplicationContext(), getString(R.string.private_app_id));
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after onCreate and onStart, so any content view a subclass set in
        // onCreate exists when initUIandEvent runs.
        initUIandEvent();
    }

    @Override
    protected void onDestroy() {
        // The subclass's teardown runs first, before the framework's own destroy steps in
        // super.onDestroy.
        deInitUIandEvent();
        super.onDestroy();
    }

    protected abstract void initUIandEvent();

    protected abstract void deInitUIandEvent();

    protected WorkerThread worker() {
        return workerThread;
    }

    protected RtcEngine rtcEngine() {
        return workerThread.getRtcEngine();
    }

    protected EngineConfig config() {
        return workerThread.getEngineConfig();
    }

    protected MyEngineEventHandler event() {
        return workerThread.eventHandler();
    }

    protected CurrentUserSettings vSettings() {
        return userSettings;
    }
}
