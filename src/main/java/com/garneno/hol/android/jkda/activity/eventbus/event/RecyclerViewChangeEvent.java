/*
 * Event holding one int position fixed at construction, read back via getPosition.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

/**
 * RecyclerView滑动到制定位置的event
 */
public class RecyclerViewChangeEvent {

    private int position;

    public RecyclerViewChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
