package com.io.agora.propeller.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns ACTION_HEADSET_PLUG broadcasts ("state" 1 plugged, 0 unplugged) into HeadsetPlugManager
 * events of a wired headset.
 */
public class HeadsetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.hasExtra("state")) {
            boolean plugged = intent.getIntExtra("state", 0) == 1;
            HeadsetPlugManager.getInstance().notifyHeadsetPlugged(plugged, HeadsetPlugManager.WIRED);
        }
    }
}
