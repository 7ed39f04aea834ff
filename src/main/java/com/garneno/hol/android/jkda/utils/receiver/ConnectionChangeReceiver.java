package com.garneno.hol.android.jkda.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;

/**
 * Registered by screens for the connectivity-change broadcast: tells the user when the network is
 * lost.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SystemUtil.checkNet(context)) {
            ToastUtil.show(context, "网络不可用，请检查网络");
        }
    }
}
