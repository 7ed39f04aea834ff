package com.garneno.hol.android.jkda.common.green.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ChunYu partner credentials of the user (partner, user_id, password, and the sign and atime
 * of the last signing), as the server hands them out. Kept in the greenDAO table BASE_INFO
 * under user_id so the ask-doctor tab still has them when the server cannot be reached, and
 * passed between screens as a Parcelable.
 */
public class BaseInfo implements Parcelable {

    private String user_id;
    private String partner;
    private String password;
    private String sign;
    private String atime;
    private String createdTime;

    public BaseInfo() {
    }

    public BaseInfo(String user_id, String partner, String password, String sign, String atime,
                    String createdTime) {
        this.user_id = user_id;
        this.partner = partner;
        this.password = password;
        this.sign = sign;
        this.atime = atime;
        this.createdTime = createdTime;
    }

    protected BaseInfo(Parcel in) {
        user_id = in.readString();
        partner = in.readString();
        password = in.readString();
        sign = in.readString();
        atime = in.readString();
        createdTime = in.readString();
    }

    public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel in) {
            return new BaseInfo(in);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(partner);
        dest.writeString(password);
        dest.writeString(sign);
        dest.writeString(atime);
        dest.writeString(createdTime);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAtime() {
        return atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
