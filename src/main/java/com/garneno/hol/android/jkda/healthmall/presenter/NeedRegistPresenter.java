/*
 * Callbacks reporting success without data, or failure with a message.
 */
package com.garneno.hol.android.jkda.healthmall.presenter;

public interface NeedRegistPresenter {

    void success();

    void error(String msg);
}
