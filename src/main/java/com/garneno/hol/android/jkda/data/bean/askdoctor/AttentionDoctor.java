/*
 * Read-only holder for one followed doctor, with getters and no setters; it is the entry type of
 * AttentionListResult's data list.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

/**
 * A doctor the user follows: ids, name, photo, department and rank.
 */
public class AttentionDoctor implements Serializable {
    private String operatorId;
    /**
     * docId is a number, while operatorId is kept as a string; a docId that is never set reads as
     * 0.
     */
    private int docId;
    private String name;
    private String photo;
    private String department;
    private String rank;

    public String getOperatorId() {
        return operatorId;
    }

    public int getDocId() {
        return docId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDepartment() {
        return department;
    }

    public String getRank() {
        return rank;
    }
}
