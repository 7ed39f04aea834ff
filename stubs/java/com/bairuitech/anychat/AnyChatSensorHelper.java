// Stand-in for the AnyChat video SDK: its orientation sensor watcher; with no call there is nothing to rotate.
package com.bairuitech.anychat;

import android.content.Context;

public class AnyChatSensorHelper {

    public void InitSensor(Context context) {
    }
}
