/*
 * Contract for three asynchronous calls: fetching a schedule, submitting an order and fetching
 * info. None of them returns a value. Each one reports its outcome through the listener passed in
 * with the request.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.interactor;

import com.garneno.hol.android.jkda.data.bean.pe.PESubmitOrderBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEGetPEInfoListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEGetScheduleByCodeListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEPostCreateListener;

public interface PEGetScheduleByCodeInteractor {
    void getTimeData(String userCoupleInfoId, PEGetScheduleByCodeListener listener);
    void submitOrder(PESubmitOrderBean peSubmitOrderBean, PEPostCreateListener listener);
    void getPEInfo(String type, PEGetPEInfoListener listener);
}
