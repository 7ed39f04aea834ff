package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;

/**
 * A province, city or district of the examination server's area tree.
 */
public class PECity implements Serializable {
    private String areaId;
    private String name;
    private boolean sel;  // selected in the city chooser

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
