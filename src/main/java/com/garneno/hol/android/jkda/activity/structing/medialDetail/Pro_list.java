/*
 * Leaf entry of the Lists, Y_Lists, M_Lists nesting. It carries one record's bill type, course and
 * structuring IDs, read flag, name, sort key and url through plain accessors only.
 */
package com.garneno.hol.android.jkda.activity.structing.medialDetail;

public class Pro_list {
    /**
     * MedicalStructuringItemBean keeps billType, courseId and structuringId as Strings, but the
     * same kinds of values are numbers here. Copying between the two classes needs conversion in
     * both directions.
     */
    private int billtype;
    private long course_id;
    private int isRead;
    private String proName;
    /**
     * Only stored and returned. Nothing in this class sorts by it.
     */
    private int sortId;
    private String url;
    /**
     * An int is limited to 2147483647, so any id larger than that cannot be held here.
     */
    private int structing_id;

    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getStructing_id() {
        return structing_id;
    }

    public void setStructing_id(int structing_id) {
        this.structing_id = structing_id;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
