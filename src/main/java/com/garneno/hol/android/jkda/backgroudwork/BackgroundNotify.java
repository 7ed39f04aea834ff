/*
 * Relays progress from background upload and download work to whichever activity is currently in
 * front, and keeps the latest counts and errors for later reads. Each notify method first records
 * its state in fields. It then checks whether BaseActivity.currentActivity implements the matching
 * BackgroundReceiver interface and, if so, posts the callback to that activity's UI thread.
 * Because the state is stored before the dispatch, an activity that opens later can read the
 * remaining count and last error through the getters even if no receiver saw the event. The finish
 * methods set the count to zero and clear the error.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import com.garneno.hol.android.jkda.activity.BaseActivity;

// Singleton
public class BackgroundNotify {
    /**
     * Single shared instance, and the private constructor allows no other, so every background
     * worker feeds the same stored counts and errors.
     */
    public static final BackgroundNotify Instance = new BackgroundNotify();
    private BackgroundNotify() {    }

    public void dataUploadErrorOccurred(final Exception ex) {
        // A null exception leaves the previously stored error in place, but the null is still
        // forwarded to the receiver below.
        if (ex != null)
            this.dataUploadException = ex;
        // The receiver is looked up once and captured by the Runnable. The callback therefore goes
        // to the activity that was current at call time, even if another activity comes to front
        // before the Runnable runs.
        final BackgroundReceiver.DataUploadReceiver r = tryGetDataUploadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.dataUploadErrorOccurred(ex);
                }
            });
    }

    public void dataUploadRemain(final int remain) {
        this.dataUploadRemain = remain;
        final BackgroundReceiver.DataUploadReceiver r = tryGetDataUploadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.dataUploadRemain(remain);
                }
            });
    }

    public void dataUploadFinish() {
        // Finishing clears the error as well as the count, so a getter read after a successful run
        // no longer reports an earlier failure.
        this.dataUploadException = null;
        this.dataUploadRemain = 0;
        final BackgroundReceiver.DataUploadReceiver r = tryGetDataUploadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.dataUploadFinish();
                }
            });
    }

    public void dataDownloadErrorOccurred(final DataDownloadTypeEnum type, final Exception ex) {
        // Same rule as the upload error: a null exception keeps the earlier stored error, while
        // the type and null are still passed on.
        if (ex != null)
            this.dataDownloadException = ex;
        final BackgroundReceiver.DataDownloadReceiver r = tryGetDataDownloadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.dataDownloadErrorOccurred(type, ex);
                }
            });
    }
    public void dataDownloadRemain(final int remain) {
        this.dataDownloadRemain = remain;
        final BackgroundReceiver.DataDownloadReceiver r = tryGetDataDownloadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.dataDownloadRemain(remain);
                }
            });
    }
    public void dataDownloadFinish() {
        this.dataDownloadException = null;
        this.dataDownloadRemain = 0;
        final BackgroundReceiver.DataDownloadReceiver r = tryGetDataDownloadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.dataDownloadFinish();
                }
            });
    }

    public void fileUploadErrorOccurred(final String uuid, final Exception ex) {
        // The uuid is only forwarded to the receiver; just the exception is stored, so the getter
        // shows the last error without saying which file it came from.
        if (ex != null)
            this.fileUploadException = ex;
        final BackgroundReceiver.FileUploadReceiver r = tryGetFileUploadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.fileUploadErrorOccurred(uuid, ex);
                }
            });
    }

    public void fileUploadTaskRemain(final int remain) {
        this.fileUploadRemain = remain;
        final BackgroundReceiver.FileUploadReceiver r = tryGetFileUploadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.fileUploadTaskRemain(remain);
                }
            });
    }

    public void fileUploadTaskFinish() {
        this.fileUploadRemain = 0;
        this.fileUploadException = null;
        final BackgroundReceiver.FileUploadReceiver r = tryGetFileUploadReceiver();
        if (r != null)
            BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r.fileUploadTaskFinish();
                }
            });
    }

    /**
     * instanceof is false for a null currentActivity. These lookups therefore return null both
     * when no activity is set and when the current one does not take this kind of event; callers
     * then skip dispatch but keep the stored state.
     */
    private static BackgroundReceiver.DataDownloadReceiver tryGetDataDownloadReceiver() {
        if (BaseActivity.currentActivity instanceof BackgroundReceiver.DataDownloadReceiver) {
            return (BackgroundReceiver.DataDownloadReceiver)BaseActivity.currentActivity;
        } else {
            return null;
        }
    }

    private static BackgroundReceiver.FileUploadReceiver tryGetFileUploadReceiver() {
        if (BaseActivity.currentActivity instanceof BackgroundReceiver.FileUploadReceiver) {
            return (BackgroundReceiver.FileUploadReceiver)BaseActivity.currentActivity;
        } else {
            return null;
        }
    }

    private static BackgroundReceiver.DataUploadReceiver tryGetDataUploadReceiver() {
        if (BaseActivity.currentActivity instanceof BackgroundReceiver.DataUploadReceiver) {
            return (BackgroundReceiver.DataUploadReceiver)BaseActivity.currentActivity;
        } else {
            return null;
        }
    }

    private static BackgroundReceiver.ThreadMonitor tryGetThreadMonitor() {
        if (BaseActivity.currentActivity instanceof BackgroundReceiver.ThreadMonitor) {
            return (BackgroundReceiver.ThreadMonitor)BaseActivity.currentActivity;
        } else {
            return null;
        }
    }

    /**
     * Each remain counter is overwritten with the latest reported value rather than added up. For
     * example, reports of 5 then 3 leave 3, and a later finish call sets it to 0.
     */
    private int fileUploadRemain;
    public int getFileUploadRemain() { return fileUploadRemain; }
    private Exception fileUploadException;
    public Exception getFileUploadException() { return fileUploadException; }
    private int dataDownloadRemain;
    public int getDataDownloadRemain() { return dataDownloadRemain; }
    private Exception dataDownloadException;
    public Exception getDataDownloadException() { return dataDownloadException; }
    private int dataUploadRemain;
    private Exception dataUploadException;
}
