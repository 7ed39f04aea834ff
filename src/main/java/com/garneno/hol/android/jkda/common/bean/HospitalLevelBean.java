/*
 * Holds a response made of msg, an int success value and a list of dictionary entries; only the
 * nested entry type can be sent through an Android Parcel. writeToParcel writes the seven entry
 * fields, and CREATOR reads them back through the Parcel constructor in the same order. That
 * shared order is the only thing that lets a round trip rebuild an entry. The outer class does not
 * implement Parcelable, so only the entries, not the whole response, can be passed this way.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HospitalLevelBean {

    private String msg;
    private int success;
    private List<DictionaryImfoListEntity> dictionaryImfoList;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setDictionaryImfoList(List<DictionaryImfoListEntity> dictionaryImfoList) {
        this.dictionaryImfoList = dictionaryImfoList;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public List<DictionaryImfoListEntity> getDictionaryImfoList() {
        return dictionaryImfoList;
    }



    public static class DictionaryImfoListEntity implements Parcelable {
        /** 字典明细id */
        private int dicId;
        /** 字典明细key */
        private String dicKey;
        /** 字典明细value */
        private String dicValue;
        /**父级key*/
        private int parentKey;
        /**分组Code*/
        private String groupType;


        /** 状态 */
        private String state;
        /** 备注 */
        private String bak;


        public void setDicId(int dicId) {
            this.dicId = dicId;
        }

        public void setDicKey(String dicKey) {
            this.dicKey = dicKey;
        }

        public void setDicValue(String dicValue) {
            this.dicValue = dicValue;
        }

        public void setParentKey(int parentKey) {
            this.parentKey = parentKey;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setBak(String bak) {
            this.bak = bak;
        }

        public int getDicId() {
            return dicId;
        }

        public String getDicKey() {
            return dicKey;
        }

        public String getDicValue() {
            return dicValue;
        }

        public int getParentKey() {
            return parentKey;
        }

        public String getGroupType() {
            return groupType;
        }

        public String getState() {
            return state;
        }

        public String getBak() {
            return bak;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.dicId);
            dest.writeString(this.dicKey);
            dest.writeString(this.dicValue);
            dest.writeInt(this.parentKey);
            dest.writeString(this.groupType);
            dest.writeString(this.state);
            dest.writeString(this.bak);
        }

        /**
         * No-argument constructor for ordinary creation; the ints start at 0 and the strings at
         * null.
         */
        public DictionaryImfoListEntity() {
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them. It is protected, so
         * outside code builds entries from a Parcel through CREATOR.
         */
        protected DictionaryImfoListEntity(Parcel in) {
            this.dicId = in.readInt();
            this.dicKey = in.readString();
            this.dicValue = in.readString();
            this.parentKey = in.readInt();
            this.groupType = in.readString();
            this.state = in.readString();
            this.bak = in.readString();
        }

        /**
         * Android looks up this public static field by name when it unmarshals an entry.
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
         * array of nulls of the requested size.
         */
        public static final Parcelable.Creator<DictionaryImfoListEntity> CREATOR = new Parcelable.Creator<DictionaryImfoListEntity>() {
            @Override
            public DictionaryImfoListEntity createFromParcel(Parcel source) {
                return new DictionaryImfoListEntity(source);
            }

            @Override
            public DictionaryImfoListEntity[] newArray(int size) {
                return new DictionaryImfoListEntity[size];
            }
        };
    }


}
