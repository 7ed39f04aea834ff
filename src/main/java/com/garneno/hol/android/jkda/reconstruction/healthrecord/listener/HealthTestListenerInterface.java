/*
 * Single callback, onFinishTimeListener, that hands the implementer a Context and a ShakeListener
 * and returns nothing.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener;

import android.content.Context;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl.ShakeListener;

public interface HealthTestListenerInterface {
    void onFinishTimeListener(Context mContext, ShakeListener mShakeListener);

}
