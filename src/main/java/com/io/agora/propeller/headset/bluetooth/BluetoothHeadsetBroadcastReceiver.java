/*
 * Listens for bluetooth headset connection-state broadcasts and forwards the connected and
 * disconnected states to HeadsetPlugManager's listeners, as plugged true or false with the
 * BLUETOOTH kind.
 */
package com.io.agora.propeller.headset.bluetooth;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.io.agora.propeller.headset.HeadsetPlugManager;

/**
 * Turns bluetooth headset connection changes into HeadsetPlugManager events of a bluetooth
 * headset.
 */
public class BluetoothHeadsetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // If EXTRA_STATE is missing, the state reads as STATE_DISCONNECTED and is reported as
        // unplugged.
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
        // Any other state, such as connecting or disconnecting, matches neither branch and sends
        // nothing.
        if (state == BluetoothProfile.STATE_CONNECTED) {
            HeadsetPlugManager.getInstance().notifyHeadsetPlugged(true, HeadsetPlugManager.BLUETOOTH);
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            HeadsetPlugManager.getInstance().notifyHeadsetPlugged(false, HeadsetPlugManager.BLUETOOTH);
        }
    }
}
