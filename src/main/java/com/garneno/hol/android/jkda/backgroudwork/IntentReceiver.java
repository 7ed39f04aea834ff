/*
 * Forwards each received broadcast to the EventHandler registered under its action, passing the
 * int extra "type" (0 when absent) and the string extra "value".
 */
package com.garneno.hol.android.jkda.backgroudwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IntentReceiver extends BroadcastReceiver {

    /**
     * Shared static registry keyed by action string; a key mapped to null is skipped.
     */
    public static Map<String, EventHandler> handlers = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null action becomes the key "null".
        String key = String.valueOf(intent.getAction());
        int type = intent.getIntExtra("type", 0);
        String value = intent.getStringExtra("value");
        if (handlers.containsKey(key)) {
            if (handlers.get(key) != null)
                handlers.get(key).onChange(type, value);
        }
    }

}
