/*
 * Holds one int flag, isPgsh, that stays 0 until its setter is called.
 */
package com.garneno.hol.android.jkda.core.client.service.ehaoyao.result.order;

public class VersionResult {
    private int isPgsh;

    public int getIsPgsh() {
        return isPgsh;
    }

    public void setIsPgsh(int isPgsh) {
        this.isPgsh = isPgsh;
    }
}
