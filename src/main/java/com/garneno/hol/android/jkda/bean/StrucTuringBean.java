/*
 * Holds one row of document data: ids, content, department, hospital, visit and create times,
 * unread state, patient and doctor details, and structuring status. InitByCursor loads every one
 * of the eighteen fields from a CursorWapper by matching column name. Model is the only contract
 * it fulfils, and it has no other logic.
 */
package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

public class StrucTuringBean implements Model {
    public int structuring_id;
    /**
     * A long, unlike structuring_id, which is an int.
     */
    public long course_id;
    public String content;
    public String ks;
    public String documentName;
    public String hospital;
    public int billtype;  //1报告  2病历
    public long visitTime;
    public int unread;
    public long healthAccount;
    public String sex;
    public String age;
    public String doctor;
    public int structstatic; //1结构化  2未结构化
    public String structuringDoctor;
    public long createTime;
    public int createUser;
    public String customName;

    @Override
    public void InitByCursor(CursorWapper cursor) {
        structuring_id=cursor.getInt("structuring_id");
        course_id=cursor.getLong("course_id");
        content = cursor.getString("content");
        documentName = cursor.getString("documentName");
        hospital = cursor.getString("hospital");
        visitTime = cursor.getLong("visitTime");
        unread = cursor.getInt("unread");
        healthAccount = cursor.getLong("healthAccount");
        sex = cursor.getString("sex");
        age = cursor.getString("age");
        doctor = cursor.getString("doctor");
        structstatic = cursor.getInt("structstatic");
        structuringDoctor = cursor.getString("structuringDoctor");
        ks = cursor.getString("ks");
        // Read from the same column whose values the field comment gives as 1 for a report and 2
        // for a medical record.
        billtype = cursor.getInt("billtype");
        createTime = cursor.getLong("createTime");
        createUser = cursor.getInt("createUser");
        customName = cursor.getString("customName");
    }
}
