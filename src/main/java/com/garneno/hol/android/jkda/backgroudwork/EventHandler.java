/*
 * Callback contract receiving a broadcast's integer type and string value.
 */
package com.garneno.hol.android.jkda.backgroudwork;

public interface EventHandler {
    void onChange(int type,String res);

}
