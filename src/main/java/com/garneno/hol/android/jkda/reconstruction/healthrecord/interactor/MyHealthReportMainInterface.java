/*
 * Declares three requests for a health account: member data, the report list, and one report by
 * id. Each takes a cache mode and a Boolean dialog flag.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import com.android.volley.task.base.CacheType;

public interface MyHealthReportMainInterface {
    void getMemberData(CacheType cacheType, Boolean showDialogid, String healthAccount);
    //获取报告列表
    void getRecordData(CacheType cacheType, Boolean showDialogid, String healthAccount);
    void getReportData(CacheType cacheType, Boolean showDialogid, String reportId, String healthAccount);
}
