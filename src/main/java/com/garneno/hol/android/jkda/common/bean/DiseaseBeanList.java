/*
 * Extends BaseResult with the dictionary entries; data holds DiseaseListItem objects and is null
 * until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * 疾病字典列表
 */
public class DiseaseBeanList extends BaseResult {
    private List<DiseaseListItem> data;

    public List<DiseaseListItem> getData() {
        return data;
    }

    public void setData(List<DiseaseListItem> data) {
        this.data = data;
    }
}
