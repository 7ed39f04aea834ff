package com.garneno.hol.android.jkda;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installed first thing at start: a crash on any thread is logged and its stack trace kept in the
 * "crash" preferences (time and trace of the last crash), then the crash goes on to the handler
 * that was there before, so the process ends as it would have.
 */
public class CustomActivityOnCrash {

    private static final String TAG = "CustomActivityOnCrash";
    private static final String PREFS = "crash";

    private static boolean installed;

    public static synchronized void install(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    StringWriter trace = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(trace));
                    Log.e(TAG, "crash on thread " + thread.getName(), throwable);
                    SharedPreferences sp = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    sp.edit().putLong("time", System.currentTimeMillis())
                            .putString("stackTrace", trace.toString())
                            .commit();
                } catch (Throwable ignored) {
                    // the crash itself must still reach the previous handler
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
