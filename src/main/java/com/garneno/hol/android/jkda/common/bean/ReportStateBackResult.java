/*
 * Carries a result with an int success flag, a message, two ints, a nested UserInfo and a list of
 * DiseaseBean, and can travel through an Android Parcel. writeToParcel and the Parcel constructor
 * handle the fields in the same order (success, msg, srId, isReport, userInfo, diseaseList). The
 * order must match because a Parcel is read back by position, and CREATOR is how the platform
 * rebuilds instances.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportStateBackResult implements Parcelable {

    private int success = 0;           //成功或者失败

    private String msg;               //返回信息

    private int srId;

    private int isReport;             //是否发起筛查

    private UserInfo userInfo;      //用户信息

    private List<DiseaseBean> diseaseList;  //用户现有疾病列表

    public ReportStateBackResult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering or adding a field on only one
     * side shifts every later read. diseaseList is always a new ArrayList because readList fills
     * an existing list, so a null list on the sending side arrives as an empty one.
     */
    protected ReportStateBackResult(Parcel in) {
        this.success = in.readInt();
        this.msg = in.readString();
        this.srId = in.readInt();
        this.isReport = in.readInt();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.diseaseList = new ArrayList<>();
        in.readList(this.diseaseList, DiseaseBean.class.getClassLoader());
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSrId() {
        return srId;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }

    public int getIsReport() {
        return isReport;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<DiseaseBean> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<DiseaseBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.success);
        dest.writeString(this.msg);
        dest.writeInt(this.srId);
        dest.writeInt(this.isReport);
        // A null userInfo is written as a null marker, so readParcelable returns null on the other
        // side.
        dest.writeParcelable(this.userInfo, 0);
        dest.writeList(this.diseaseList);
    }

    public static final Parcelable.Creator<ReportStateBackResult> CREATOR = new Parcelable.Creator<ReportStateBackResult>() {
        @Override
        public ReportStateBackResult createFromParcel(Parcel source) {
            return new ReportStateBackResult(source);
        }

        @Override
        public ReportStateBackResult[] newArray(int size) {
            return new ReportStateBackResult[size];
        }
    };
}
