/*
 * Receives the order submission outcome: the PEPostCreate response, or an error message.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener;

import com.garneno.hol.android.jkda.data.bean.pe.PEPostCreate;

public interface PEPostCreateListener {
    void onPostCreateSuccess(PEPostCreate s);
    void onPostCreateError(String e);
}
