/*
 * Holds one pharmacy kind as a text id and a name, each with a plain getter and setter; both stay
 * null until set.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * A kind of pharmacy (医保, 24 小时...).
 */
public class PharmType implements Serializable {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
