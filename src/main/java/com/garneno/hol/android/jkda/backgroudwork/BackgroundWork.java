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
     * Drives the file upload worker and the data upload worker (the queued profile and address
     * events). init, start and stop forward to both singletons.
     */
    public static final BackgroundWork Instance = new BackgroundWork();

    private BackgroundWork() {
    }


    public void init(Context context) throws IOException {
        UploadFilesBackgroudWork.INSTANCE.init(context);
        UploadDataBackgroudWork.INSTANCE.init(context);

    }

    public void start() {
        UploadFilesBackgroudWork.INSTANCE.start();
        UploadDataBackgroudWork.INSTANCE.start();
    }

    public void stop() {
        UploadFilesBackgroudWork.INSTANCE.stop();
        UploadDataBackgroudWork.INSTANCE.stop();
    }

}
