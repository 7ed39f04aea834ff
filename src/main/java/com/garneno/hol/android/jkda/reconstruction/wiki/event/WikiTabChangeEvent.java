/*
 * Carries one int position, set only in the constructor and read back through getPosition.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.event;

public class WikiTabChangeEvent {
    private int position;

    public WikiTabChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
