/*
 * Holds one index reading as strings: a code, two name fields, up to two values, a unit and an
 * analysis text.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 指标记录的一项（如收缩压）：值、单位、分析结果
 */
public class HealthRecordListItemChild implements Serializable {
    private String indexCode;
    private String indexName;
    private String indexName_s;
    /**
     * Values are strings, so any numeric use needs parsing. Double.parseDouble throws
     * NumberFormatException on text such as "" or "--".
     */
    private String value;
    /**
     * A second value slot, null until set.
     */
    private String value2;
    private String unit;
    private String analysisResult;

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexName_s() {
        return indexName_s;
    }

    public void setIndexName_s(String indexName_s) {
        this.indexName_s = indexName_s;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAnalysisResult() {
        return analysisResult;
    }

    public void setAnalysisResult(String analysisResult) {
        this.analysisResult = analysisResult;
    }
}
