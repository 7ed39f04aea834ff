/*
 * Extends BaseResult with a count, a list of record items and a list of IndexScaleList reference
 * entries. It also offers those references as a map from index code to their reference item lists.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体检检查bean
 */

public class HealthRecordList extends BaseResult {
    private int count;
    private List<HealthRecordListItem> data;
    private List<IndexScaleList> reference;
    private Map<String, List<IndexScaleListItem>> referenceVoMap;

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
     * Builds the map once, on the first call while it is null, and then returns the cached map. A
     * later setReference does not rebuild it, and setReferenceVoMap replaces it outright. A null
     * or empty reference list gives an empty map, not null.
     */
    public Map<String, List<IndexScaleListItem>> getReferenceVoMap() {
        if (referenceVoMap == null) {
            referenceVoMap = new HashMap<String, List<IndexScaleListItem>>();
            if (reference != null && reference.size() != 0) {
                for (IndexScaleList item : reference) {
                    // If two entries share an index code, the later entry in the list replaces the
                    // earlier one's value.
                    referenceVoMap.put(item.getIndexCode(), item.getReferenceVolist());
                }
            }
            return referenceVoMap;
        }

        return referenceVoMap;
    }

    public void setReferenceVoMap(Map<String, List<IndexScaleListItem>> referenceVoMap) {
        this.referenceVoMap = referenceVoMap;
    }


}
