package com.garneno.hol.android.jkda;

import java.io.File;

/**
 * The app as Robolectric hosts it (robolectric.properties names it): the host's part that a device
 * does, giving the app its native library folder, which Fresco's loader opens at start; then the
 * app's own start.
 */
public class TestJztApplication extends JztApplication {

    @Override
    public void onCreate() {
        File lib = new File(getFilesDir().getParentFile(), "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        super.onCreate();
    }
}
