/*
 * Callback contracts an activity implements to receive upload and download progress.
 * BackgroundNotify checks the current activity against each nested interface and invokes the
 * matching one on the UI thread.
 */
package com.garneno.hol.android.jkda.backgroudwork;

public interface BackgroundReceiver {
    public interface DataUploadReceiver {
        void dataUploadRemain(int remain);
        void dataUploadErrorOccurred(Exception ex);
        void dataUploadFinish();
    }

    public interface DataDownloadReceiver {
        void dataDownloadRemain(int remain);
        void dataDownloadErrorOccurred(DataDownloadTypeEnum type, Exception ex);
        void dataDownloadFinish();
    }

    public interface FileUploadReceiver
    {
        void fileUploadTaskRemain(int remain);
        void fileUploadErrorOccurred(String uuid, Exception ex);
        void fileUploadTaskFinish();
    }

    public interface ThreadMonitor {
    }

}
