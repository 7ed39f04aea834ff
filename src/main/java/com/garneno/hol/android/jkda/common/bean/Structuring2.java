/*
 * Serializable record with ids, course and bill fields, several short-named text fields, creation
 * data, an untyped map and an untyped resource list. Its accessors only store and return values.
 * All fields are Strings except map and listStructuringResource, which are declared as Object, so
 * their shape depends on whatever deserializer fills them.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A structured medical record, as the sync sends it (billType may arrive as "3.0").
 */
public class Structuring2 implements Serializable {
    private String srId;
    private String courseId;
    private String courseName;
    /**
     * Declared as Object, so a generic mapper fills it with its own map or list structure, and
     * callers must check the actual type before casting.
     */
    private Object map;
    private String billName;
    /**
     * Kept as text, so equals against "3" fails for "3.0"; parse the value to a number before
     * comparing.
     */
    private String billType;
    private String yy;
    private String jzsj;
    private String sex;
    /**
     * Sex, age and creation time are stored as text, with no format checks.
     */
    private String age;
    private String ys;
    private String ks;
    private String createTime;
    private String createUser;
    private String customName;
    /**
     * The element type is Object, so a mapper cannot build a specific class for each element, and
     * each one must be converted before use.
     */
    private List<Object> listStructuringResource;

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Object getMap() {
        return map;
    }

    public void setMap(Object map) {
        this.map = map;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public String getJzsj() {
        return jzsj;
    }

    public void setJzsj(String jzsj) {
        this.jzsj = jzsj;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public List<Object> getListStructuringResource() {
        return listStructuringResource;
    }

    public void setListStructuringResource(List<Object> listStructuringResource) {
        this.listStructuringResource = listStructuringResource;
    }
}
