/*
 * Finishes a shake test: onFinishTimeListener stores the context and reads the count from the
 * given ShakeListener, then stops that listener. healthResult then turns the count into a
 * two-entry list, and the list is sent with TEST_TYPE 1 to HealthTestResultActivity. The context
 * field must be set before healthResult runs, because the result text is built from string
 * resources.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl;

import android.content.Context;
import android.content.Intent;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.HealthTestListenerInterface;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthTestResultActivity;

import java.util.ArrayList;

/**
 * 摇一摇
 */
public class HealthShakeHandListener implements HealthTestListenerInterface{
    @Override
    public void onFinishTimeListener(Context context, ShakeListener mShakeListener) {
        this.context = context;
        shakeCount = mShakeListener.getShakeCount();
        LoggerUtils.i("HealthShakeHandListener", shakeCount + "");
        mShakeListener.stop();
        healthResult();
        Intent in = new Intent(context, HealthTestResultActivity.class);
        in.putStringArrayListExtra(HEALTH_RESULT,tempResult);
        in.putExtra(TEST_TYPE,1);
        context.startActivity(in);
    }

    private Context context;
    private  final String HEALTH_RESULT ="HEALTH_RESULT";
    private String TEST_TYPE = "TEST_TYPE";
    private int shakeCount;
    /**
     * Rebuilt on every healthResult call and put into the Intent as the string-list extra under
     * the HEALTH_RESULT key.
     */
    private ArrayList<String> tempResult;
    private ArrayList<String> healthResult() {

        tempResult = new ArrayList<>();
        // The count falls into one of three bands: 100 or more is perfect, 61 to 99 is good, and 0
        // to 60 is bad. For example, 75 gives the Conv.NS value of 75, then the shakehand text +
        // "75" + the shakehand_good text. A negative count matches no branch and leaves the list
        // empty.
        if (shakeCount>=100){
            tempResult.add(Conv.NS(shakeCount));
            tempResult.add(context.getResources().getString(R.string.shakehand)+shakeCount+context.getResources().getString(R.string.shakehand_perfect));
        }else if (shakeCount<=99&&shakeCount>=61){
            tempResult.add(Conv.NS(shakeCount));
            tempResult.add(context.getResources().getString(R.string.shakehand)+shakeCount+context.getResources().getString(R.string.shakehand_good));
        }else if (shakeCount<=60&&shakeCount>=0){
            tempResult.add(Conv.NS(shakeCount));
            tempResult.add(context.getResources().getString(R.string.shakehand)+shakeCount+context.getResources().getString(R.string.shakehand_bad));
        }
        return tempResult;

    }
}
