/*
 * Event object that holds, in a private field, the PayObject passed to its constructor.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.event;

import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;

public class PEPayFinishedEvent {
    private PayObject payObject;
    public PEPayFinishedEvent(PayObject payObject) {
        this.payObject = payObject;
    }
}
