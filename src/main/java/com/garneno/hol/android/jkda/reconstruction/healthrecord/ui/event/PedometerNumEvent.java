/*
 * Holds one int count, set in the constructor and read through getNum.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event;

public class PedometerNumEvent {

    private  int num;
    public PedometerNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
