/*
 * Pairs an index code with a list of IndexScaleListItem entries in a plain holder. Its setter
 * stores the given list by reference, without copying or checking it.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class IndexScaleList {

    private String indexCode;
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
