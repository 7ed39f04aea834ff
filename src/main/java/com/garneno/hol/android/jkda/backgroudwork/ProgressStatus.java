/*
 * Plain holder of a task's progress with setters and getters and no checks, so percent is stored
 * as given and is not kept within 0 to 100.
 */
package com.garneno.hol.android.jkda.backgroudwork;

/**
 * 后台任务的进度：名称、百分比、状态文字
 */
public class ProgressStatus {
    private String name;
    private int percent;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
