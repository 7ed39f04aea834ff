package com.garneno.hol.android.jkda.backgroudwork;

import android.content.Context;

import java.io.IOException;

// Singleton

/**
 * 后台服务
 *
 */
public class BackgroundWork {
    /**
     * Only the file upload worker is driven from here. init, start and stop all forward to the
     * same singleton.
     */
    public static final BackgroundWork Instance = new BackgroundWork();

    private BackgroundWork() {
    }


    public void init(Context context) throws IOException {
        UploadFilesBackgroudWork.INSTANCE.init(context);

    }

    public void start() {
        UploadFilesBackgroudWork.INSTANCE.start();
    }

    public void stop() {
        UploadFilesBackgroudWork.INSTANCE.stop();
    }

}
