/*
 * Extends MDSResult with a data list of MDSGetCart4DataObject entries; the getter returns the
 * stored list itself, which may be null.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

import java.util.List;

public class MDSGetCart4 extends MDSResult {
    private List<MDSGetCart4DataObject> data;

    public List<MDSGetCart4DataObject> getData() {
        return data;
    }

    public void setData(List<MDSGetCart4DataObject> data) {
        this.data = data;
    }
}
