package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * The MDS session of the logged-in user.
 */
public class MDSSession implements Serializable {
    private String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
