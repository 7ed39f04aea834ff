/*
 * Pairs an index code with its list of reference ranges. HealthRecordList keys its referenceVoMap
 * by indexCode and stores referenceVolist as the value, so a change here shows up in that map.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import java.util.List;

/**
 * 指标范围list数组
 */
public class IndexScaleList {
    /**
     * 项目编码
     */
    private String indexCode;

    /**
     * 指标范围数组
     */
    private List<IndexScaleListItem> referenceVolist;

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public List<IndexScaleListItem> getReferenceVolist() {
        return referenceVolist;
    }

    public void setReferenceVolist(List<IndexScaleListItem> referenceVolist) {
        this.referenceVolist = referenceVolist;
    }
}
