package com.garneno.hol.android.jkda.data.bean.pay;

/**
 * Answer of paying with the health card; success tells whether it was paid.
 */
public class JianKangKaBean extends Result {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
