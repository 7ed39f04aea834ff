/*
 * Maps a dictionary response of msg, an int success flag and a list of DictionaryImfoListEntity
 * entries, each with dicId, dicKey, dicValue, parentKey, groupType, state and bak. The sample
 * payload in the Javadoc blocks uses keys that match the field names one to one, including the
 * spelling dictionaryImfoList. Neither class is Serializable, and all methods are plain accessors.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class ForbiddenPeopleBean {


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

    /**
     * msg : Add successful!
     * success : 1
     * dictionaryImfoList : [{"dicId":1,"dicKey":"DA4001","dicValue":"打印静配箱标签","parentKey":0,"groupType":"VoucherType","state":"1","bak":"正常"},{"dicId":2,"dicKey":"DA4002","dicValue":"打印静配明细标签","parentKey":0,"groupType":"VoucherType","state":"1","bak":"正常"},{"dicId":3,"dicKey":"DA4003","dicValue":"打印口服标签","parentKey":0,"groupType":"VoucherType","state":"1","bak":"正常"},{"dicId":4,"dicKey":"DA4004","dicValue":"打印西药退药单","parentKey":0,"groupType":"VoucherType","state":"1","bak":"正常"},{"dicId":5,"dicKey":"DA4005","dicValue":"打印中药退药单","parentKey":0,"groupType":"VoucherType","state":"1","bak":"正常"},{"dicId":6,"dicKey":"DA4006","dicValue":"打印批次领药单","parentKey":0,"groupType":"VoucherType","state":"1","bak":"正常"},{"dicId":7,"dicKey":"DA4007","dicValue":"打印配液袋标签","parentKey":0,"groupType":"VoucherType","state":"1","bak":"正常"},{"dicId":8,"dicKey":"DA4008","dicValue":"打印注射标签","parentKey":0,"groupType":"VoucherType","state":"1","bak":"正常"}]
     */

    private String msg;
    /**
     * success is an int, matching the numeric 1 in the sample.
     */
    private int success;
    /**
     * Null until set; getDictionaryImfoList returns the stored list itself, so changes the caller
     * makes to it show up in the bean.
     */
    private List<DictionaryImfoListEntity> dictionaryImfoList;

    /**
     * Static nested class, so entries can be built without a ForbiddenPeopleBean.
     */
    public static class DictionaryImfoListEntity {
        /**
         * dicId : 1
         * dicKey : DA4001
         * dicValue : 打印静配箱标签
         * parentKey : 0
         * groupType : VoucherType
         * state : 1
         * bak : 正常
         */

        private int dicId;
        private String dicKey;
        private String dicValue;
        /**
         * An unset parentKey also reads 0, the same value every sample entry carries.
         */
        private int parentKey;
        private String groupType;
        /**
         * state is a String while dicId and parentKey are ints, so a state check compares text
         * such as "1", not the number 1.
         */
        private String state;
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
    }
}
