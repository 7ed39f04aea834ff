/*
 * Describes one doctor offered for sign-up: profile text, fee and discount figures, capability
 * flags and several online-status flags, all held as Strings with plain getters and setters. It is
 * the element type of WYSManagementData's list and the nested healthyDoctor of WYSSignStatusBean.
 * Being Serializable, an instance can be written whole into a byte stream, such as an Android
 * Bundle or Intent extra, and read back elsewhere.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and data serialized under the old shape then fails to
 * deserialize with InvalidClassException.
 */
public class WYSManagementInfo implements Serializable{
    /**
     * can_im and can_video are string flags whose accessors keep the underscore names, getCan_im
     * and getCan_video, so renaming a field means renaming its accessors too.
     */
    private String can_im;//是否可以im
    private String can_video;//是否可以视频
    private String brief;//签约说明
    private String discount;//优惠折扣
    /**
     * docId and operatorId are distinct fields despite sharing a note; each has its own setter,
     * and neither is filled from the other.
     */
    private String docId;//医生Id
    private String operatorId;//医生Id
    private String good;//擅长疾病
    private String headImgUrl;//医生头像
    private String hospital;//所在机构
    private String jobTitle;//职称
    private String name;//医生名字
    private String praise;//点赞
    private String sections;//机构科室
    private String serviceTerms;//服务条款
    private String sex;//性别
    /**
     * signFee, discount, signedNum and praise look numeric but are stored as text, so arithmetic
     * or formatting needs an explicit parse that can fail on empty or null values.
     */
    private String signFee;//签约费用
    private String signedNum;//已签约人数
    /**
     * The five online flags are independent strings; nothing here derives isOnline from the
     * others, so each must be read on its own.
     */
    private String isBopsOnline;
    private String isAppOnline;
    private String isOnline;
    private String isVideoOnline;
    private String isTextOnline;
    private String noPay;
    private String onlineDoctorVideo;

    /**
     * passtype and docType sit apart from the other fields with one-line accessors but behave the
     * same: unchecked strings, null until set.
     */
    private String passtype;
    private String docType;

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

    public String getOperatorId() { return operatorId; }

    public String getBrief() {
        return brief;
    }

    public String getSignedNum() {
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

    public String getIsOnline() { return isOnline; }

    public String getIsVideoOnline() {
        return isVideoOnline;
    }

    public String getIsTextOnline() {
        return isTextOnline;
    }

    public String getNoPay() { return noPay; }

    public String getOnlineDoctorVideo() { return onlineDoctorVideo; }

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

    public void setSignedNum(String signedNum) {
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

    public void setIsTextOnline(String isTextOnline) { this.isTextOnline = isTextOnline; }

    public void setNoPay(String noPay) { this.noPay = noPay; }

    public void setOnlineDoctorVideo(String onlineDoctorVideo) {
        this.onlineDoctorVideo = onlineDoctorVideo;
    }

    public String getPasstype() { return passtype; }

    public String getDocType() { return docType; }

    public void setPasstype(String passtype) { this.passtype = passtype; }

    public void setDocType(String docType) { this.docType = docType; }
}
