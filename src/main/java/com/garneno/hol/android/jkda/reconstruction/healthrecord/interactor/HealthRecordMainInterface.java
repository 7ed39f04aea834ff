/*
 * Declares a request for a health account's newest report, with a cache mode and a Boolean dialog
 * flag.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import com.android.volley.task.base.CacheType;

public interface HealthRecordMainInterface {
    void getReportNew(CacheType cacheType, Boolean showDialogid, String healthAccount);
}
