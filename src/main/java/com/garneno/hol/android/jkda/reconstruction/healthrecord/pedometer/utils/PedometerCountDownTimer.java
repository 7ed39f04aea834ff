package com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 *
 * Example of showing a 30 second countdown in a text field:
 *
 * <pre class="prettyprint">
 * new PedometerCountDownTimer(30000, 1000) {
 *
 *     public void onTick(long millisUntilFinished) {
 *         mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 *     }
 *
 *     public void onFinish() {
 *         mTextField.setText("done!");
 *     }
 *  }.start();
 * </pre>
 *     
 */
public abstract class PedometerCountDownTimer {

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;
    private final long mMillisInFuture;
    private boolean mCancelled = false;
    
    /**
     * The only message code; cancel() removes every pending message with it.
     */
    private static final int MSG = 1;

    // message handler
    private volatile Handler mHandler;
    private volatile Looper mServiceLooper;

    // time when the timer should finish
    private long mStopTimeInFuture;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public PedometerCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        
        // Each timer starts its own HandlerThread, so onTick and onFinish run on that thread, not
        // on the caller's.
        HandlerThread thread = new HandlerThread("[step counter]");
        thread.start();
        
        mServiceLooper = thread.getLooper();
        mHandler = new CounterHandler(mServiceLooper);
    }

    /**
     * Cancel the countdown. This also ends the timer's thread, so a cancelled timer cannot be
     * started again.
     */
    public synchronized final void cancel() {
        // Removing pending messages alone cannot stop a tick that is already running; the
        // mCancelled flag also stops it from re-posting.
        mCancelled = true;
        mHandler.removeMessages(MSG);
        mServiceLooper.quit();
    }

    /**
     * Start the countdown.
     */
    public synchronized final PedometerCountDownTimer start() {
        // A zero or negative duration calls onFinish at once on the calling thread, with no tick
        // and no message.
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            mCancelled = false;
        }
        return this;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    private class CounterHandler extends Handler
    {
        public CounterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Locks the same monitor as start(), so mStopTimeInFuture is never read halfway
            // through a restart.
            synchronized (PedometerCountDownTimer.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                // onFinish fires once, because this branch posts no further message.
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // Example: with an interval of 1000 ms and an onTick that takes 2300 ms, delay
                    // = -1300, which rises to 700, so the next tick lands on an interval boundary.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    // Only a cancel() made from inside onTick can be seen here: cancel() is
                    // synchronized, so one from another thread waits until this message is done
                    // and then removes the message posted below.
                    if (!mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    }
}
