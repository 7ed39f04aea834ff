/*
 * Models a response made of a message, an int success code and a Data object. The Data object
 * wraps a list of IndicatorList records and a boolean surveyFlag. Each IndicatorList is one
 * measured indicator: its code and name, the checked value as a string, an int analysis result,
 * and check and submit times as strings. The classes only store and return values, and no method
 * parses, validates or links one field to another.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

public class IndicatorDataSet implements BaseDomain {
    private String msg;
    /**
     * Kept as an int rather than a boolean, so callers compare it against the codes the response
     * uses; it is 0 until set.
     */
    private int success;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * A non-static inner class, so a Data instance can only be created through an enclosing
     * IndicatorDataSet, as in set.new Data().
     */
    public class Data {
        private List<IndicatorList> list;
        /**
         * false until set, and nothing in this class reads it.
         */
        private boolean surveyFlag;

        public List<IndicatorList> getList() {
            return list;
        }

        public void setList(List<IndicatorList> list) {
            this.list = list;
        }

        public boolean isSurveyFlag() {
            return surveyFlag;
        }

        public void setSurveyFlag(boolean surveyFlag) {
            this.surveyFlag = surveyFlag;
        }
    }

    /**
     * Also a non-static inner class, so it too needs an enclosing IndicatorDataSet instance to be
     * created.
     */
    public class IndicatorList implements Serializable {
        private int id = 0;
        /**
         * healthAccount and uuid have no initializer, so they start as 0 and null, while the
         * fields below start as 0 or empty strings.
         */
        private int healthAccount;
        private String uuid;
        private int indexCode = 0; //指标编码
        private String indexName = ""; //指标名称
        /**
         * Held as a String, so callers must parse it before doing any arithmetic.
         */
        private String checkValue = ""; //检测值
        private int analysisResult = 0; //检测结果
        private String checkTime = ""; //检测时间
        private String submitTime = ""; //提交时间

        public String getCheckValue() {
            return checkValue;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHealthAccount() {
            return healthAccount;
        }

        public void setHealthAccount(int healthAccount) {
            this.healthAccount = healthAccount;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public int getAnalysisResult() {
            return analysisResult;
        }

        public void setAnalysisResult(int analysisResult) {
            this.analysisResult = analysisResult;
        }

        public void setCheckValue(String checkValue) {
            this.checkValue = checkValue;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public int getIndexCode() {
            return indexCode;
        }

        public void setIndexCode(int indexCode) {
            this.indexCode = indexCode;
        }
    }
}
