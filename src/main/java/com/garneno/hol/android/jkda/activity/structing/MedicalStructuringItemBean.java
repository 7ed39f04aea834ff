/*
 * Describes one structured medical record entry shown in a list: its event and course IDs, bill
 * type, course name, hospital, target page url, read flag and a checkbox selection flag. Each date
 * is kept twice, as a long and as a String. The class never converts between the two forms, so
 * whoever fills it must set both and keep them consistent. Every field is a primitive or a String,
 * so the whole object can be written with Java serialization.
 */
package com.garneno.hol.android.jkda.activity.structing;

import java.io.Serializable;

public class MedicalStructuringItemBean implements Serializable{

    /**
     * Selection state. It starts false and changes only through setIsCheckBox, whose name differs
     * from the getter isCheckBox.
     */
    private boolean isCheckBox;

    public boolean isCheckBox() {
        return isCheckBox;
    }

    public void setIsCheckBox(boolean isCheckBox) {
        this.isCheckBox = isCheckBox;
    }




    /**
     * Numeric form of the value whose text form is jzsjString. The two are stored separately, and
     * setting one leaves the other unchanged.
     */
    private long jzsjLong;

    public long getJzsjLong() {
        return jzsjLong;
    }

    public void setJzsjLong(long jzsjLong) {
        this.jzsjLong = jzsjLong;
    }

    /**
     * Lower bound for the course in long form. Its text form lives in courseJzsjMinString and must
     * be set on its own.
     */
    private long courseJzsjMinLong;

    public long getCourseJzsjMinLong() {
        return courseJzsjMinLong;
    }

    public void setCourseJzsjMinLong(long courseJzsjMinLong) {
        this.courseJzsjMinLong = courseJzsjMinLong;
    }

    /**
     * Upper bound matching courseJzsjMinLong. Its text form is courseJzsjMaxString.
     */
    private long courseJzsjMaxLong;

    public long getCourseJzsjMaxLong() {
        return courseJzsjMaxLong;
    }

    public void setCourseJzsjMaxLong(long courseJzsjMaxLong) {
        this.courseJzsjMaxLong = courseJzsjMaxLong;
    }

    /**
     * 0 未读  1 已读
     */
    private int isReadCount;

    public int getIsReadCount() {
        return isReadCount;
    }

    public void setIsReadCount(int isReadCount) {
        this.isReadCount = isReadCount;
    }

    /**
     * Kept as a String here, while Pro_list stores structing_id as an int. Moving a value between
     * the two classes therefore needs a conversion.
     */
    private String structuringId;   //医疗事件ID

    public String getStructuringId() {
        return structuringId;
    }

    public void setStructuringId(String structuringId) {
        this.structuringId = structuringId;
    }

    /**
     * A String here but a long in Pro_list.course_id, so copying between the two classes needs
     * parsing.
     */
    private String courseId;    //诊疗序列ID

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Bill type is text here, whereas Pro_list.billtype is an int.
     */
    private String billType; //疾病类型
    private String courseName;  //疾病名

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getHospital() {
        return hospital;
    }
    //就诊医院

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after its accessors. It stays null until setHospital is called.
     */
    private String hospital;
    private String url; 	//页面跳转url

    private String jzsjString;
    public String getJzsjString() {
        return jzsjString;
    }

    public void setJzsjString(String jzsjString) {
        this.jzsjString = jzsjString;
    }

    //最早就诊时间
    private String courseJzsjMinString;
    public String getCourseJzsjMinString() {
        return courseJzsjMinString;
    }

    public void setCourseJzsjMinString(String courseJzsjMinString) {
        this.courseJzsjMinString = courseJzsjMinString;
    }

    //最晚就诊时间
    private String courseJzsjMaxString;
    public String getCourseJzsjMaxString() {
        return courseJzsjMaxString;
    }

    public void setCourseJzsjMaxString(String courseJzsjMaxString) {
        this.courseJzsjMaxString = courseJzsjMaxString;
    }
}
