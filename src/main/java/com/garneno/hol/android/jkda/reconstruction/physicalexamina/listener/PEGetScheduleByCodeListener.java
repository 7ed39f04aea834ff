/*
 * Receives the schedule request's outcome: the GetScheduleByCode result, or an error message.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener;

import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCode;

public interface PEGetScheduleByCodeListener {
    void onScheduleByCodeSuccess(GetScheduleByCode s);
    void onScheduleByCodeError(String e);
}
