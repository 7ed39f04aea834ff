/*
 * Counts down a shake test and shows "还剩Ns" in textViewT on each tick. On finish it shows
 * textView, clears and hides textViewT, resets the count and hands the context and shake listener
 * to the HealthShakeHandListener.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl.HealthShakeHandListener;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl.ShakeListener;

/** 健康测试计时模块 */

public class HealthTestTimeCount extends CountDownTimer {

    private Context context;

    private TextView textViewT;
    private TextView textView;
    private int time;
    private int i;
    private ShakeListener mShakeListener;
    private HealthShakeHandListener healthShakeHandListener;

    public HealthTestTimeCount(Context context, long millisInFuture, long countDownInterval, TextView textView, TextView textViewT, int time, HealthShakeHandListener healthShakeHandListener, ShakeListener mShakeListener) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.textViewT = textViewT;
        this.time = time;
        // i holds the starting count so that onFinish can reset time for a later run.
        i = time;
        this.healthShakeHandListener = healthShakeHandListener;
        this.mShakeListener = mShakeListener;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Displays before decrementing, so with time 5 the first tick shows 还剩5s and time becomes
        // 4.
        textViewT.setText("还剩" + time + "s");
        time --;
    }

    @Override
    public void onFinish() {
		textView.setVisibility(View.VISIBLE);
		textViewT.setVisibility(View.INVISIBLE);
		textViewT.setText("");
		time = i;
		// The listener gets the same context and ShakeListener that were passed to the
		// constructor.
		healthShakeHandListener.onFinishTimeListener(context , mShakeListener);
    }


}
