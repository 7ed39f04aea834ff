/*
 * Requests recommended doctors for a department and a doctor, with an operation type string.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface GetRecommendPersenter {
    void getReconnmend(String deptId, String doctorId, String operationType);
}
