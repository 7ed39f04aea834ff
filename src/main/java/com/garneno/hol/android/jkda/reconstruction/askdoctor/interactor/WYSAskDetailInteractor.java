/*
 * Contract for requesting the detail record identified by a vid.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor;

/**
 * WYSAskDetailActivity 的 Interactor
 */

public interface WYSAskDetailInteractor {

    void getWYSAskDetailTask(String vid);
}
