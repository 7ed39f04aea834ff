/*
 * Callbacks that report a created or edited address, or an error.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.listener;

public interface NewAddressBackListener {

    void newAddressSuccess();

    void editAddressSuccess();

    void httpError(String error, int currentPage);

}
