/*
 * Holds a health record response: a count, the record items in data, and reference ranges as a
 * list of IndexScaleList. getReferenceVoMap turns that list into a map from index code to range
 * list on its first call and caches the result. Later lookups by code then skip a scan of the
 * list.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康档案
 */
public class HealthRecordList extends BaseResult {
    private int count;

    private List<IndexScaleList> reference;

    private List<HealthRecordListItem> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<IndexScaleList> getReference() {
        return reference;
    }

    public void setReference(List<IndexScaleList> reference) {
        this.reference = reference;
    }

    public List<HealthRecordListItem> getData() {
        return data;
    }

    public void setData(List<HealthRecordListItem> data) {
        this.data = data;
    }

    /**
     * Built once; replacing reference afterwards leaves it unchanged unless
     * setReferenceVoMap(null) clears it first.
     */
    private Map<String, List<IndexScaleListItem>> referenceVoMap;

    public Map<String, List<IndexScaleListItem>> getReferenceVoMap() {
        if(referenceVoMap == null){
            referenceVoMap = new HashMap<>();
            if(reference != null && reference.size() != 0){
                for(IndexScaleList indexScaleList : reference){
                    // With duplicate index codes, the later entry replaces the earlier one, since
                    // HashMap.put overwrites.
                    referenceVoMap.put(indexScaleList.getIndexCode(), indexScaleList.getReferenceVolist());
                }
            }
        }
        return referenceVoMap;
    }

    public void setReferenceVoMap(Map<String, List<IndexScaleListItem>> referenceVoMap) {
        this.referenceVoMap = referenceVoMap;
    }

}
