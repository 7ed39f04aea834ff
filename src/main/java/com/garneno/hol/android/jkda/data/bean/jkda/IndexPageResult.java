/*
 * Wraps a list of IndexPage entries; indexList is null until setIndexList is called, and the
 * getter returns that same list.
 */
package com.garneno.hol.android.jkda.data.bean.jkda;

import java.util.List;

public class IndexPageResult {
    private List<IndexPage>             indexList;

    public List<IndexPage> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<IndexPage> indexList) {
        this.indexList = indexList;
    }
}
