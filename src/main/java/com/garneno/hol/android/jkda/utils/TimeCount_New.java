/*
 * Counts down on a TextView for resending a verification code. Each tick disables it and shows the
 * remaining count with an s suffix, and onFinish enables it again and resets the count.
 */
package com.garneno.hol.android.jkda.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount_New extends CountDownTimer {
    private int time;
    private int initialTime;
    private int textSize;
    private TextView textView_code;
    public TimeCount_New(long millisInFuture, long countDownInterval, TextView textView, int time, int textSize) {
        super(millisInFuture, countDownInterval);
        this.textView_code = textView;
        this.time = time;
        this.initialTime = time;
        this.textSize = textSize;
    }

    public void finishTmie(){
        // One manual tick: it disables the view and lowers the count by one. The argument is
        // ignored.
        onTick(60000);
    }
    @Override
    public void onFinish() {//计时结束
        textView_code.setText("重新发送验证码");
        textView_code.setClickable(true);
        textView_code.setEnabled(true);
        this.time = initialTime;
    }
    /**
     * Enables the view but keeps the count, so a restart goes on from where it stopped.
     */
    public void onFinish2() {//恢复状态, 不重置计数
        textView_code.setText("重新发送验证码");
        textView_code.setClickable(true);
        textView_code.setEnabled(true);
    }
    @Override
    public void onTick(long millisUntilFinished) {//计时过程回调
        textView_code.setEnabled(false);
        textView_code.setClickable(false);
        // The count is its own field, lowered by one on each tick, and does not depend on
        // millisUntilFinished.
        time--;
        textView_code.setText(time + "s后重新发送");
        if (textSize > 0) {
            textView_code.setTextSize(textSize);
        }
    }
}
