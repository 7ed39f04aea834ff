/*
 * Plain holder whose accessors store and return values as given; the files list is the same object
 * passed to setFileBeans, not a copy.
 */
package com.garneno.hol.android.jkda.bean;

import java.util.List;

/**
 * One upload batch of original photos: server batch id, upload time and its files.
 */
public class AllMainBean {
    private int server_batch_id;
    /**
     * Kept as an int; nothing here sets its unit or format.
     */
    private int upload_time;
    private List<FileBean> fileBeans;

    public int getserver_batch_id() {
        return server_batch_id;
    }

    public void setserver_batch_id(int server_batch_id) {
        this.server_batch_id = server_batch_id;
    }

    public int getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(int upload_time) {
        this.upload_time = upload_time;
    }

    public List<FileBean> getFileBeans() {
        return fileBeans;
    }

    public void setFileBeans(List<FileBean> fileBeans) {
        this.fileBeans = fileBeans;
    }
}
