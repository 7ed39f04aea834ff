/*
 * Describes one doctor in management and signing lists: profile, hospital, ids, signing figures,
 * online and capability flags, and type codes. Each value is read and written through its own
 * getter and setter. The class implements Serializable, so an instance can go through Java
 * serialization, for example as an Android Intent extra, and every field type here (String and
 * int) is serializable. Apart from signedNum, every value is a String, so flags and codes are
 * compared as text.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding,
 * removing or retyping a field changes it, and data serialized before such a change will not
 * deserialize into the new class.
 */
public class WYSManagementInfo implements Serializable {
    /**
     * passtype : 1 免费，2是付费，3是信诺，4是圆方，5是动脉
     * docType : 1--内部医生，2--签约医生
     * videoType : 视频类型，1--信诺
     */

    private String headImgUrl;
    private String name;
    private String jobTitle;
    private String sections;
    private String hospital;
    private String docId;
    private String operatorId;
    private String brief;
    /**
     * The only int field; it reads 0 until set, while every other field here reads null until set.
     */
    private int signedNum;
    /**
     * Fee and discount are text, so applying the discount to the fee means parsing both, and null
     * or non-numeric text makes that fail.
     */
    private String signFee;
    private String discount;
    private String serviceTerms;
    private String good;
    private String sex;
    /**
     * can_video and can_im are Strings here, unlike the int flags in WYSDoctorBean, so compare
     * them with equals.
     */
    private String can_video;
    private String can_im;
    private String praise;
    /**
     * Five separate online flags follow, and none is derived from another, so each must be set and
     * read on its own.
     */
    private String isBopsOnline;
    private String isAppOnline;
    private String isOnline;
    private String isVideoOnline;
    private String isTextOnline;
    private String noPay;
    private String onlineDoctorVideo;
    /**
     * Pay type as text here, while WYSDoctorBean keeps the same code as an int, so moving a value
     * between the two means converting it.
     */
    private String passtype;

    private String docType;

    private String videoType;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getSections() {
        return sections;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDocId() {
        return docId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getBrief() {
        return brief;
    }

    public int getSignedNum() {
        return signedNum;
    }

    public String getSignFee() {
        return signFee;
    }

    public String getDiscount() {
        return discount;
    }

    public String getServiceTerms() {
        return serviceTerms;
    }

    public String getGood() {
        return good;
    }

    public String getSex() {
        return sex;
    }

    public String getCan_video() {
        return can_video;
    }

    public String getCan_im() {
        return can_im;
    }

    public String getPraise() {
        return praise;
    }

    public String getIsBopsOnline() {
        return isBopsOnline;
    }

    public String getIsAppOnline() {
        return isAppOnline;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getIsVideoOnline() {
        return isVideoOnline;
    }

    public String getIsTextOnline() {
        return isTextOnline;
    }

    public String getNoPay() {
        return noPay;
    }

    public String getOnlineDoctorVideo() {
        return onlineDoctorVideo;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setSignedNum(int signedNum) {
        this.signedNum = signedNum;
    }

    public void setSignFee(String signFee) {
        this.signFee = signFee;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setServiceTerms(String serviceTerms) {
        this.serviceTerms = serviceTerms;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCan_video(String can_video) {
        this.can_video = can_video;
    }

    public void setCan_im(String can_im) {
        this.can_im = can_im;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public void setIsBopsOnline(String isBopsOnline) {
        this.isBopsOnline = isBopsOnline;
    }

    public void setIsAppOnline(String isAppOnline) {
        this.isAppOnline = isAppOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsVideoOnline(String isVideoOnline) {
        this.isVideoOnline = isVideoOnline;
    }

    public void setIsTextOnline(String isTextOnline) {
        this.isTextOnline = isTextOnline;
    }

    public void setNoPay(String noPay) {
        this.noPay = noPay;
    }

    public void setOnlineDoctorVideo(String onlineDoctorVideo) {
        this.onlineDoctorVideo = onlineDoctorVideo;
    }

    public String getPasstype() {
        return passtype;
    }

    public String getDocType() {
        return docType;
    }

    public void setPasstype(String passtype) {
        this.passtype = passtype;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
