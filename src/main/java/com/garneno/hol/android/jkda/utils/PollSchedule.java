/*
 * Runs a task over and over with a fixed pause between runs. start() runs it at once on the
 * caller's thread. After each run a one-shot Timer waits delta milliseconds and runs it again on
 * that Timer's thread. stopIncrSyncTask() only raises a flag; the next check in innerIncrSync or
 * timeBegin resets the flag to false and ends the chain.
 */
package com.garneno.hol.android.jkda.utils;

import java.util.Timer;
import java.util.TimerTask;

public class PollSchedule {
    public final Runnable task;
    private int delta;
    private Timer timer;
    private volatile boolean isStoped = false;

    public PollSchedule(Runnable task, int delta) {
        this.task = task;
        this.delta = delta;
        this.isStoped = false;
    }

    public synchronized void start() {
        isStoped = false;
        innerIncrSync();
    }
    /**
     * 停止增量备份
     */
    public void stopIncrSyncTask() {
        isStoped = true;
    }

    private void timeBegin() {
        if (isStoped) {
            isStoped = false;
        } else {
            //计时器
            timer = new Timer();
            // A new Timer is made for each cycle because timeCancel discards the previous one. The
            // delay is counted from the end of the last run, not from its start.
            timer.schedule(new IncrementTimeTask(), delta);
        }
    }

    private void timeCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private synchronized void innerIncrSync() {
        //停止上一次备份任务
        timeCancel();
        if (isStoped) {
            isStoped = false;
        } else {
            try {
                task.run();
            } finally {
                // This sits in finally, so a task that throws still schedules its next run.
                timeBegin();
            }
        }
    }

    class IncrementTimeTask extends TimerTask {
        @Override
        public void run() {
            innerIncrSync();
        }
    }

}
