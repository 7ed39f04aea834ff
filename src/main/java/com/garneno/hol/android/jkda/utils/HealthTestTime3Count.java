/*
 * Counts down a test timer and shows the remaining count in textViewT on each tick. When the timer
 * ends it hides fr_time, clears and hides textViewT, resets the count and notifies the listener.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.HealthTestListener3Interface;

/** 健康测试计时模块 */

public class HealthTestTime3Count extends CountDownTimer {

    private Context context;

    private View fr_time;
    private TextView textViewT;
    private TextView textView;
    private int time;
    private int i;

    private HealthTestListener3Interface healthTestListener3Interface;

    public HealthTestTime3Count(Context context, long millisInFuture, long countDownInterval, View fr_time, TextView textViewT, int time, HealthTestListener3Interface healthTestListener3Interface) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.fr_time = fr_time;
        this.textViewT = textViewT;
        this.time = time;
        // i keeps the starting count so that onFinish can restore time, letting the same object
        // start again with the same count.
        i = time;
        this.healthTestListener3Interface = healthTestListener3Interface;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Decrements before displaying, so with time 3 the first tick shows 2.
        time --;

        textViewT.setText(String.valueOf(time));
    }

    @Override
    public void onFinish() {
    	fr_time.setVisibility(View.GONE);
		textViewT.setVisibility(View.INVISIBLE);
		textViewT.setText("");
		time = i;
    	healthTestListener3Interface.onFinishTime3Listener();
    }


}
