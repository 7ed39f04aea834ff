/*
 * One named value within a health-record index card; IndexPage holds a list of these.
 */
package com.garneno.hol.android.jkda.data.bean.jkda;

import java.io.Serializable;

/**
 * 卡片里的一项指标
 */
public class IndexItem implements Serializable {
    /**
     * dataType is a plain int with no checked range, and dataValue stays a string, so no
     * formatting or units are applied here.
     */
    private int dataType;
    private String dataName;
    private String dataValue;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
