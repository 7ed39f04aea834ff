/*
 * Counts down on a verification-code button. Each tick disables the button and shows a falling
 * number, and onFinish re-enables it. The number shown is the time field, lowered by one on each
 * tick and not taken from millisUntilFinished, so it only tracks seconds when time matches
 * millisInFuture divided by the interval.
 */
package com.garneno.hol.android.jkda.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.garneno.hol.android.jkda.R;

/**
 * 验证码按钮倒计时
 *
 */
public class TimeCount extends CountDownTimer {
    private int time;
    private int initialTime;
    private int textSize;
    private Button button;

    public TimeCount(long millisInFuture, long countDownInterval, Button button, int time, int textSize) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.time = time;
        this.initialTime = time;
        this.textSize = textSize;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        button.setText("重新发送验证码");
        button.setClickable(true);
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
        // Resets the count, so the next start counts from the first value again.
        this.time = initialTime;
    }
    /**
     * Restores the button but keeps the count, so a restart goes on from the number reached.
     */
    public void onFinish2() {// 恢复按钮状态, 不重置计数
        button.setText("重新发送验证码");
        button.setClickable(true);
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
    }
    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        button.setEnabled(false);
        button.setClickable(false);
        time--;
        button.setText("重新发送(" + time + ")");
        // A textSize of 0 or less leaves the text size unchanged.
        if (textSize > 0) {
            button.setTextSize(textSize);
        }
        button.setBackgroundResource(R.drawable.byj_dl_yzm_2);

    }
    public void finishTmie(){
        // Runs one tick by hand: it disables the button and lowers the count by one. onTick
        // ignores its argument.
        onTick(60000);
    }

}
