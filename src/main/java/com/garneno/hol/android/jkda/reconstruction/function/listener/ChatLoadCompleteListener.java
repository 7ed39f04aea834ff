/*
 * Single no-argument callback, run when loading is reported finished.
 */
package com.garneno.hol.android.jkda.reconstruction.function.listener;

public interface ChatLoadCompleteListener {
    void notifyFinished();
}
