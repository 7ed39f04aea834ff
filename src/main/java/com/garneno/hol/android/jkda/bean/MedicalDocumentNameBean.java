/*
 * Holds one document of a medical record. InitByCursor fills it from one row of a local query, as
 * the Model interface requires, and the getters and setters read or change it afterwards.
 */
package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

/**
 * 病历里的一张单据：单据名、类型、未读数
 */
public class MedicalDocumentNameBean implements Model {
    /**
     * course_id is read as a long, while the other ids are ints.
     */
    private long course_id;
    private int structuring_id;
    private String documentName;
    private int billtype;
    private int unread_count;

    /**
     * Reads the columns of the same names; a column the query does not select reads as 0 or "".
     */
    @Override
    public void InitByCursor(CursorWapper cursor) {
        course_id = cursor.getLong("course_id");
        structuring_id = cursor.getInt("structuring_id");
        documentName = cursor.getString("documentName");
        billtype = cursor.getInt("billtype");
        // The count comes from the column "unread", not "unread_count" as the field is named, so a
        // query must select or alias that exact name.
        unread_count = cursor.getInt("unread");
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public int getStructuring_id() {
        return structuring_id;
    }

    public void setStructuring_id(int structuring_id) {
        this.structuring_id = structuring_id;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}
