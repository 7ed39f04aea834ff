/*
 * Carries a reject record: an int id, an int time and a FileBean list, each with a getter and
 * setter. The list is null until setFileBeans is called, which stores the given reference.
 */
package com.garneno.hol.android.jkda.bean;

import java.util.List;

public class RejectMainBean {
    private int reject_id;
    private int reject_time;
    private List<FileBean> fileBeans;

    public List<FileBean> getFileBeans() {
        return fileBeans;
    }

    public void setFileBeans(List<FileBean> fileBeans) {
        this.fileBeans = fileBeans;
    }

    public int getReject_id() {
        return reject_id;
    }

    public void setReject_id(int reject_id) {
        this.reject_id = reject_id;
    }

    public int getReject_time() {
        return reject_time;
    }

    public void setReject_time(int reject_time) {
        this.reject_time = reject_time;
    }
}
