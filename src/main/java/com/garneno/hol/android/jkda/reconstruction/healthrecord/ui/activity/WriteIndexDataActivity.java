/*
 * Base for screens that enter indicator data for one account. onCreate reads a Parcelable of type
 * K from the "data" extra and the account from "healthAccount" before the parent's onCreate runs,
 * and finishes the screen with a toast when the account is empty. Subclasses get helpers for times
 * in "yyyy-MM-dd HH:mm" form and a closing animation on finish.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public abstract class WriteIndexDataActivity<K extends Parcelable> extends JZTActivityWithLogin{

    protected String healthAccount;
    protected K data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getParcelableExtra returns null when the extra is absent, so subclasses must allow data
        // to be null.
        data = intent.getParcelableExtra("data");
        healthAccount = intent.getStringExtra("healthAccount");
        if (StringUtils.isEmpty(healthAccount)) {
             // finish() does not end onCreate: the toast and super.onCreate below still run for an
             // empty account.
             finish();
             ToastUtil.show(this,"健康号不能为空!");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        //关闭窗体动画显示
        this.overridePendingTransition(R.anim.activity_hold, R.anim.activity_close);
    }

    /**
     * 判断时间是否在之后
     */
    protected boolean isAfterNow(String chooseTime) {
        // Starts as true, so an empty string or one that fails to parse, such as a date without
        // the time part, is treated as after now.
        boolean isAfterNow = true;
        if (!StringUtils.isEmpty(chooseTime)) {
            try {
                DateTime chooseDateTime = DateTime.parse(chooseTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));
                isAfterNow = chooseDateTime.isAfterNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isAfterNow;
    }

    /**
     * 格式化时间
     */
    protected String getTime(Date date) {
        // A new formatter on each call uses the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    protected String getDateTime(String time){
        // Turns "HH:mm" input into "HH:mm:ss", so 08:30 becomes 08:30:00; input in another pattern
        // throws IllegalArgumentException, which is not caught here.
        DateTime dateTime = DateTime.parse(time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));
        return dateTime.toString("yyyy-MM-dd HH:mm:ss");
    }
}
