/*
 * Fills a flat record of public fields from one CursorWapper row through the InitByCursor method
 * of Model.
 */
package com.garneno.hol.android.jkda.common.bean;

public class StrucTuringBean implements Model{
    /**
     * Public and mutable; values come from InitByCursor or from direct assignment.
     */
    public int structuring_id;
    public long course_id;
    public String content;
    public String documentName;
    public String customName;
    public String hospital;
    public long visitTime;
    public int unread;
    public long healthAccount;
    public String sex;
    public String age;
    public String doctor;
    public int structstatic;
    public String structuringDoctor;
    public String ks;
    public int billtype;
    public long createTime;
    public int createUser;

    /**
     * Assigns all eighteen fields, each from the column whose name equals the field name, using
     * getInt, getLong or getString to match the field's type; renaming a field therefore also
     * means changing its column string here, and customName is read last although it is declared
     * fifth.
     */
    @Override
    public void InitByCursor(CursorWapper cursor) {
        structuring_id=cursor.getInt("structuring_id");
        course_id=cursor.getLong("course_id");
        content=cursor.getString("content");
        documentName=cursor.getString("documentName");
        hospital=cursor.getString("hospital");
        visitTime=cursor.getLong("visitTime");
        unread=cursor.getInt("unread");
        healthAccount=cursor.getLong("healthAccount");
        sex=cursor.getString("sex");
        age=cursor.getString("age");
        doctor=cursor.getString("doctor");
        structstatic=cursor.getInt("structstatic");
        structuringDoctor=cursor.getString("structuringDoctor");
        ks=cursor.getString("ks");
        billtype=cursor.getInt("billtype");
        createTime=cursor.getLong("createTime");
        createUser=cursor.getInt("createUser");
        customName=cursor.getString("customName");
    }
}
