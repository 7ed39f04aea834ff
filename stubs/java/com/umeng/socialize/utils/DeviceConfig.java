// Stand-in for Umeng social share's DeviceConfig (the SDK is not started here): holds the application context the callers use.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    /** The running application, looked up when this class is first used. */
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
