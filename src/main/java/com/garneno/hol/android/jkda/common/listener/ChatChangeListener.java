package com.garneno.hol.android.jkda.common.listener;

/**
 * What a chat screen is told by its chat list.
 */
public interface ChatChangeListener {

    /**
     * The doctor asked for an evaluation: the evaluate button can be shown.
     */
    void notifyCommendShow();

    /**
     * The chat list has been loaded for the first time.
     */
    void notifyListFinished();
}
