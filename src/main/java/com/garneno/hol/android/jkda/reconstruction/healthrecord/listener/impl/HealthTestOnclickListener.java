/*
 * Runs a shake test in two timed phases from one click. onClick shows the countdown views and
 * starts a 4000 ms HealthTestTime3Count with this object as its listener. When
 * onFinishTime3Listener runs, it swaps the views, starts a new ShakeListener and starts an 11000
 * ms HealthTestTimeCount. That countdown carries both the ShakeListener and the
 * HealthShakeHandListener given to the constructor, which later reads the count. The getters
 * expose whichever timers and ShakeListener have been created so far.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.HealthTestListener3Interface;
import com.garneno.hol.android.jkda.utils.HealthTestTime3Count;
import com.garneno.hol.android.jkda.utils.HealthTestTimeCount;

public class HealthTestOnclickListener implements View.OnClickListener, HealthTestListener3Interface {
    private ShakeListener mShakeListener;
    private HealthTestTime3Count healthTestTime3Count;
    private HealthTestTimeCount healthTestTimeCount;
    private Context context;
    private TextView textView;
    private FrameLayout fr_time;
    private TextView textViewT;
    private TextView tv_num;

    public HealthTestOnclickListener(Context context, FrameLayout fr_time, TextView textView, TextView textViewT, TextView tv_num, HealthShakeHandListener healthShakeHandListener) {
        this.context = context;
        this.textView = textView;
        this.textViewT = textViewT;
        this.tv_num = tv_num;
        this.fr_time = fr_time;
        this.healthShakeHandListener = healthShakeHandListener;
    }

    private HealthShakeHandListener healthShakeHandListener;

    @Override
    public void onClick(View v) {

        tv_num.setVisibility(View.VISIBLE);
        textView.setVisibility(View.INVISIBLE);
        textViewT.setVisibility(View.INVISIBLE);
        fr_time.setVisibility(View.VISIBLE);

        // 4000 ms counted in 1000 ms ticks with a count of 4. This object is passed as the
        // listener whose onFinishTime3Listener starts the second phase.
        healthTestTime3Count = new HealthTestTime3Count(context, 4000, 1000, fr_time, tv_num, 4, this);
        healthTestTime3Count.start();//开始计时
    }

    @Override
    public void onFinishTime3Listener() {
        textViewT.setVisibility(View.VISIBLE);
        fr_time.setVisibility(View.GONE);
        tv_num.setVisibility(View.GONE);

        // A new ShakeListener is created and started on every run.
        // HealthShakeHandListener.onFinishTimeListener later reads the count from this same
        // instance and stops it.
        mShakeListener = new ShakeListener(context);
        mShakeListener.start();
        // 11000 ms in 1000 ms ticks with a count of 10, writing to textView and textViewT.
        healthTestTimeCount = new HealthTestTimeCount(context, 11000, 1000, textView, textViewT, 10, healthShakeHandListener, mShakeListener);
        healthTestTimeCount.start();//开始计时
    }

    /**
     * These getters return null until onClick or onFinishTime3Listener has created the object, so
     * callers must check for null.
     */
    public HealthTestTimeCount getHealthTestTimeCount() {
        return healthTestTimeCount;
    }

    public HealthTestTime3Count getHealthTestTime3Count() {
        return healthTestTime3Count;
    }

    public ShakeListener getmShakeListener() {
        return mShakeListener;
    }
}
