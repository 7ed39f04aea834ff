/*
 * Single-method contract; implementers supply getBundle for the health report index.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

/**
 *  我的健康档案--健康报告 index
 *
 */
public interface HealthReportIndexView {
    void getBundle();
}
