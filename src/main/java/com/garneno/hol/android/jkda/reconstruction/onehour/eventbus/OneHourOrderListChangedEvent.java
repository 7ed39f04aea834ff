/*
 * Holds one int position, which only the constructor sets and the single getter reads back; no
 * range check is made.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.eventbus;

/***
 * 订单列表当前位置变化的Event，携带当前位置
 */
public class OneHourOrderListChangedEvent {

    private int currentPosition;

    public OneHourOrderListChangedEvent(int currentPosition) {
        this.currentPosition = currentPosition;
    }


    public int getCurrentPosition() {
        return currentPosition;
    }
}
