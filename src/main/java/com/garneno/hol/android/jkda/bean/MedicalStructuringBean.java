/*
 * Holds one structured medical-record entry for display. InitByCursor copies eight columns from a
 * CursorWapper row into the fields. The display time string, thumbnail url, current account and
 * hospital/record count text are never read from the cursor, so they stay at their defaults until
 * a caller sets them. Every field has a plain getter and setter with no checks or conversions.
 */
package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

public class MedicalStructuringBean implements Model {

    private long course_id;//病例id
    private int structuring_id;//结构化id
    /**
     * Read with getLong, like course_id and min_time, so the column must hold a value that fits a
     * long.
     */
    private long max_time;//最大就诊时间
    private long min_time;//最小就诊时间
    /**
     * Not filled by InitByCursor, so it stays null until setJzsjString is called.
     */
    private String jzsjString;//就诊时间
    private String hosptial;//医院名称
    private int unread_count;//未查看数量
    private String medical_name;//病历名称
    private String url;//缩略图
    private int billtype;//0:普通病历，1:账单病例

    //for ui
    private int healthAccount;//当前用户id
    private String hos_count;//共几家共几张就诊记录

    /**
     * Two column keys differ from the field names: "hospital" fills hosptial and "name" fills
     * medical_name. Renaming either column therefore means changing the key here. Fields the
     * cursor does not supply keep whatever they held before this call, which on a fresh bean is
     * null or 0.
     */
    @Override
    public void InitByCursor(CursorWapper cursor) {
        course_id = cursor.getLong("course_id");
        structuring_id = cursor.getInt("structuring_id");
        max_time = cursor.getLong("max_time");
        min_time = cursor.getLong("min_time");
        hosptial = cursor.getString("hospital");
        unread_count = cursor.getInt("unread_count");
        medical_name = cursor.getString("name");
        billtype=cursor.getInt("billtype");
    }

    /**
     * healthAccount comes only from setHealthAccount, never from the cursor, so it is 0 until set.
     */
    public int getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(int healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public String getHos_count() {
        return hos_count;
    }

    public void setHos_count(String hos_count) {
        this.hos_count = hos_count;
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

    public long getMax_time() {
        return max_time;
    }

    public void setMax_time(long max_time) {
        this.max_time = max_time;
    }

    public long getMin_time() {
        return min_time;
    }

    public void setMin_time(long min_time) {
        this.min_time = min_time;
    }

    public String getHosptial() {
        return hosptial;
    }

    public void setHosptial(String hosptial) {
        this.hosptial = hosptial;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getMedical_name() {
        return medical_name;
    }

    public void setMedical_name(String medical_name) {
        this.medical_name = medical_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJzsjString() {
        return jzsjString;
    }

    public void setJzsjString(String jzsjString) {
        this.jzsjString = jzsjString;
    }
}
