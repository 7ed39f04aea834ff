package com.garneno.hol.android.jkda.domain;

import java.io.Serializable;

/**
 * A pass-through push message: type 1 shows content as a toast, type 2 asks for a login check of
 * the stored account.
 */
public class PushMessageResult implements Serializable {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
